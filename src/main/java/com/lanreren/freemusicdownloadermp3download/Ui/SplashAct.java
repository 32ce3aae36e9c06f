/*
 * Runs the launch screen: it reads the first-run flag and, when a network is available, starts
 * three jobs at once. One is an async fetch of a promoted-app list into the static use_app_List,
 * which ThanksAct reads later. One is a remote-config fetch that sets the ad toggle and the
 * FileCopier ad IDs. The last preloads an interstitial. Animation_Start waits five seconds, then
 * calls InterstitialHelper.showInterstitial and swaps the spinner for a start button. Tapping that
 * button calls nextactivity, which opens MainActivity and ends this screen. onPause and onResume
 * hold back and later re-post the delayed navigation that btnClick schedules.
 */
package com.lanreren.freemusicdownloadermp3download.Ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.lanreren.freemusicdownloadermp3download.Common.MyApplication;
import com.lanreren.freemusicdownloadermp3download.More.Data.APIClient;
import com.lanreren.freemusicdownloadermp3download.More.Data.APIInterface;
import com.lanreren.freemusicdownloadermp3download.More.Data.AppList;
import com.lanreren.freemusicdownloadermp3download.R;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import retrofit2.Call;
import retrofit2.Callback;
import app.ads.InterstitialHelper;

import app.util.FileCopier;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class SplashAct extends AppCompatActivity {

    /**
     * The static fields outlive this activity and are shared with other screens; onCreate sets
     * APP_NAME, SAVED_FILES_LOCATION and the two video flags on each launch.
     */
    public static String APP_NAME;
    public static String SAVED_FILES_LOCATION;
    public static boolean download_video = false;
    public static boolean online_video = false;
    /**
     * Set by onPause when it cancels btnClick's pending runnable; onResume checks it to re-post
     * the runnable, then clears it.
     */
    public static boolean pau_res = false;
    public static String updatenow = "no";
    /**
     * Read from the "PREFERENCE" store in onCreate; it is true when no value has been saved under
     * "firstrun".
     */
    public static boolean firstrun;
    public static int mpos = 0;
    /**
     * Replaced with a new empty list in each onCreate and filled later by LoadAppData's callback,
     * so it can still be empty when another screen reads it.
     */
    public static List<AppList.DATum> use_app_List;
    public ImageView iv;
    public LottieAnimationView progress_circular;
    public RelativeLayout splash;
    public ImageView title;
    public int mheight;
    public Button start_btn;
    /**
     * Both stay null until btnClick runs; onPause and onResume skip their work while either is
     * null.
     */
    public Handler mHandler;
    public Runnable runnable;
    public ProgressDialog dialog;
    public APIInterface apiInterface;
    public ArrayList<String> permissionsList;
    public ArrayList<String> permissionsNeeded;

    public boolean checkpermission = false;
    public FirebaseRemoteConfig mFirebaseRemoteConfig;
    public boolean firebase_ads;
    /**
     * Both are set to true only inside a successful remote-config fetch, so they stay false when
     * offline or when the fetch fails.
     */
    public boolean report_config_success = false;
    public AlertDialog.Builder builder1;




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full screen without a title bar
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash);
        // Private app preferences; only the "firstrun" flag is read from them here.
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("PREFERENCE", MODE_PRIVATE);
        firstrun = prefs.getBoolean("firstrun", true);



        iv = findViewById(R.id.iv_logo);
        title = findViewById(R.id.title);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        mheight = displayMetrics.heightPixels;



        // Builds the Retrofit service from the client that APIClient supplies; LoadAppData issues
        // its request through it.
        apiInterface = APIClient.getClient().create(APIInterface.class);
        // The list is created before LoadAppData enqueues its request, so the callback appends to
        // this fresh list and entries from an earlier launch are dropped.
        use_app_List = new ArrayList<>();
        // When offline, neither network job starts and no interstitial is preloaded, but the start
        // button still appears after the delay.
        if(isConnected()) {
            LoadAppData();
            FirebaseLoadRemoteConfig();
            // The stored toggle defaults to true, so before remote config has ever written
            // "AdmobAdsShow" the interstitial is preloaded; after that, the value committed by the
            // last successful fetch applies.
            if (MyApplication.preferences.getBoolean("AdmobAdsShow", true)) {
                InterstitialHelper.loadInterstitial(SplashAct.this);
            }
        }



        APP_NAME = getString(R.string.app_name);
        online_video = true;
        download_video = true;
        // The result is a relative path, e.g. "/Download/" followed by the app name, because
        // Environment.DIRECTORY_DOWNLOADS is "Download".
        SAVED_FILES_LOCATION = "/" +  Environment.DIRECTORY_DOWNLOADS + "/" + getString(R.string.app_name);
        builder1 = new AlertDialog.Builder(this);



        permissionsNeeded = new ArrayList<String>();
        permissionsList = new ArrayList<String>();
        checkpermission = false;



        splash = findViewById(R.id.splash);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.thanks);
        splash.startAnimation(animation);

        start_btn = (Button) findViewById(R.id.start_btn);
        progress_circular = (LottieAnimationView) findViewById(R.id.progress_circular);


        // The button starts hidden; Animation_Start shows it after five seconds, and a tap moves
        // straight on to MainActivity.
        start_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                nextactivity();

            }
        });



        Animation_Start();



    }


    /**
     * The response arrives on the main thread, so use_app_List is changed on the UI thread. Each
     * entry is rebuilt from four fields: ID, name, package name and icon. Any entry whose package
     * name equals this app's own is skipped, so the app never lists itself. A failed request only
     * cancels the call.
     */
    private void LoadAppData() {

        Call<AppList> call = apiInterface.doGetAppList("example publisher");
        call.enqueue(new Callback<AppList>() {
            @Override
            public void onResponse(Call<AppList> call, Response<AppList> response) {

                // Entries are copied only when response.code() is 200. Otherwise
                // response.message() is logged and the list is left unchanged.
                if (response.code() == 200) {
                    // On code 200 the body is used directly; when DATA is empty nothing is added.
                    if (!response.body().getDATA().isEmpty()) {

                        for (int i = 0; i <response.body().getDATA().size(); i++) {
                            AppList.DATum appEntry = new AppList.DATum();
                            appEntry.setID(response.body().getDATA().get(i).getID());
                            appEntry.setName(response.body().getDATA().get(i).getName());
                            appEntry.setPackageName(response.body().getDATA().get(i).getPackageName());
                            appEntry.setIcon(response.body().getDATA().get(i).getIcon());

                            if (!appEntry.getPackageName().equals(getPackageName())) {
                                use_app_List.add(appEntry);

                                Log.e("rrr1", "....AppList...size :: " +use_app_List.size());

                            }


                        }

                    }

                }else {
                    Log.e("rrr1", "....AppList...response :: " +response.message());

                }
            }

            @Override
            public void onFailure(Call<AppList> call, Throwable t) {
                call.cancel();
            }
        });



    }



    /**
     * Counts as connected only when there is an active network that is both available and
     * connected. Any exception from the lookup is logged and gives false.
     */
    public boolean isConnected() {
        try {
            ConnectivityManager cm = (ConnectivityManager) this.getApplicationContext().
                    getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            return activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected();
        } catch (Exception e) {
            Log.e("Connectivity Exception", e.getMessage());
        }
        return false;
    }



    /**
     * A minimum fetch interval of 0 makes every launch ask the server rather than reuse a cached
     * result. The listener is tied to this activity, so it is dropped if the activity stops before
     * the fetch finishes. A failed fetch changes nothing: the stored toggle and the FileCopier IDs
     * keep their earlier values.
     */
    private void FirebaseLoadRemoteConfig() {
        if(isConnected()) {
            mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            // Settings with no minimum fetch interval
            FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();
            long cacheExpiration = 0;
            settingsBuilder.setMinimumFetchIntervalInSeconds(0);
            FirebaseRemoteConfigSettings settings = settingsBuilder.build();
            mFirebaseRemoteConfig.setConfigSettingsAsync(settings);
            mFirebaseRemoteConfig.fetch().addOnCompleteListener(this, new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    if (task.isSuccessful()) {
                        // Activate the fetched config when it differs from the active one
                        mFirebaseRemoteConfig.activateFetched();
                               report_config_success = true;
                               // Parsed as an integer, and only 1 enables ads; an unset or
                               // non-numeric value counts as off.
                               boolean valu;
                               try {
                                   valu = Integer.parseInt(new StringBuilder().append(mFirebaseRemoteConfig.getString("AdmobAdsShow")).toString()) == 1;
                               } catch (NumberFormatException e) {
                                   valu = false;
                               }
                               // commit writes synchronously, so the check further down and the
                               // preload in onCreate on the next launch both see the new value.
                               // For example, "1" stores true and "2" stores false.
                               MyApplication.editor.putBoolean("AdmobAdsShow",valu).commit();
                        firebase_ads = true;
                        // Only the value 1 loads the ad IDs below from remote config. Any other
                        // number, or an unset or non-numeric value (0), keeps the current FileCopier values.
                        try {
                            FileCopier.onlineAdsId = Integer.parseInt(new StringBuilder().append(mFirebaseRemoteConfig.getString("Online_Ads_ID")).toString());
                        } catch (NumberFormatException e) {
                            FileCopier.onlineAdsId = 0;
                        }

                        Log.e("fi----","Online_Ads_ID---   "+mFirebaseRemoteConfig.getString("Online_Ads_ID"));
                        if (FileCopier.onlineAdsId == 1) {
                            // InterstitialHelper.interstitialAd is cleared before the new IDs are
                            // assigned and loadInterstitial is called again below.
                            InterstitialHelper.interstitialAd = null;
                            // Each ID is copied from its remote-config key as a string, replacing
                            // whatever FileCopier held before.
                            FileCopier.carouselAdId= mFirebaseRemoteConfig.getString("fb_native");
                            FileCopier.carouselAdIdAlt = mFirebaseRemoteConfig.getString("fb_native_banner");
                            FileCopier.appOpenAdId= mFirebaseRemoteConfig.getString("AppOpen_Ad");
                            FileCopier.interstitialAdId= mFirebaseRemoteConfig.getString("google_interstitial");
                            FileCopier.nativeAdId= mFirebaseRemoteConfig.getString("google_native");
                            FileCopier.nativeAdIdAlt= mFirebaseRemoteConfig.getString("google_native_banner");

                            Log.e("fi----","AppOpen_Ad---"+FileCopier.appOpenAdId);
                            Log.e("fi----","google_native---"+FileCopier.nativeAdId);
                            Log.e("fi----","FB_NATIVE---"+FileCopier.carouselAdId);
                            Log.e("fi----","google_native_banner---"+FileCopier.nativeAdIdAlt);
                            Log.e("fi----","FB_NATIVE_BANNER---"+FileCopier.carouselAdIdAlt);

                            // Reloads the interstitial with the new interstitialAdId only if the
                            // toggle committed above allows ads.
                            if (MyApplication.preferences.getBoolean("AdmobAdsShow", true)) {
                                InterstitialHelper.loadInterstitial(SplashAct.this);
                            }
                        }
                    }
                }
            });
        }
    }



    /**
     * Posts nextactivity 5000 ms later and keeps the handler and runnable in fields, so onPause
     * can cancel the post and onResume can re-post it.
     */
    private void btnClick() {
        mHandler = new Handler();
        runnable = new Runnable() {
            public void run() {

                nextactivity();

            }
        };

        mHandler.postDelayed(runnable, 5000);

    }




    /**
     * The progress dialog is only built and configured here. The spinner stays visible until the
     * delayed task replaces it with the start button.
     */
    public void Animation_Start() {
        dialog = new ProgressDialog(this);
        dialog.setMessage("Please wait...");
        dialog.setCancelable(false);
        dialog.setTitle("Ads is Loading");
        progress_circular.setVisibility(View.VISIBLE);



        // This handler and runnable are local rather than kept in fields, so onPause does not
        // remove them and the five-second task still runs after a pause.
        Handler handler = new Handler();
        // After 5 seconds showInterstitial() runs and the start button replaces the spinner. The user must tap to
        // continue.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                InterstitialHelper.showInterstitial();
                start_btn.setVisibility(View.VISIBLE);
                progress_circular.setVisibility(View.GONE);
            }

        }, 5000);

    }



    /**
     * Called by the start button and by btnClick's runnable; finish removes the splash, so back
     * from MainActivity does not return here.
     */
    public void nextactivity() {
        Intent intent = new Intent(SplashAct.this, MainActivity.class);
        startActivity(intent);
        finish();

    }




    /**
     * Left empty, so the back button does nothing while the splash is showing.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Cancels btnClick's pending navigation only if it was scheduled, and records that with
     * pau_res so it can be resumed.
     */
    @Override
    public void onPause() {
        super.onPause();

        Log.e("llll.......", "onPause:.........pau_res :::  "+pau_res);
        if(mHandler != null && runnable != null){
            pau_res = true;
            mHandler.removeCallbacks(runnable);

        }
    }

    /**
     * After a pause the navigation is re-posted with a shorter 2000 ms delay. For example, pausing
     * three seconds into btnClick's five-second wait, then resuming, moves on two seconds after
     * the resume. Clearing pau_res stops a second resume from posting it again.
     */
    @Override
    public void onResume() {

        Log.e("llll.......", "onResume:............ pau_res " + pau_res);

        super.onResume();

        if(pau_res){
            if(mHandler != null && runnable != null){

                mHandler.postDelayed(runnable,2000);
                pau_res = false;
            }
        }

    }
}
