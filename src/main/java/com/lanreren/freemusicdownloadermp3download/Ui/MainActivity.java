/*
 * Runs the app's home screen: a set of image buttons that open other screens or share and rate the
 * app, a three-column "more apps" grid filled from SplashAct's list, a native ad slot, a custom
 * exit dialog and the storage-permission flow. onCreate must run first, because it finds the views
 * and stores the screen height in mheight, which homeSetAds and both ad binders use to size media
 * to a fifth of the screen. The ad slot loads a Facebook native ad and only calls the Google
 * loader from its onError callback. Permission handling moves through isStoragePermissionGranted,
 * onRequestPermissionsResult, createDoubleButtonAlert and onResume, sharing the one, per and
 * denialCount fields and request code 1.
 */
package com.lanreren.freemusicdownloadermp3download.Ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.lanreren.freemusicdownloadermp3download.Common.MyApplication;
import com.lanreren.freemusicdownloadermp3download.Download.DownMainAct;
import com.lanreren.freemusicdownloadermp3download.More.Data.AppList;
import com.lanreren.freemusicdownloadermp3download.Music.MusicActivity;
import com.lanreren.freemusicdownloadermp3download.R;
import com.lanreren.freemusicdownloadermp3download.Video.VideoMainAct;
import com.lanreren.freemusicdownloadermp3download.WP.WPMainActivity;
import com.lanreren.freemusicdownloadermp3download.Wallpaper.WallpaperAct;

import app.startup.StartupTasks;
import app.util.FileCopier;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static and set in onCreate to the app_name string, so it holds the value from the most
     * recently created instance.
     */
    public static String DOWNLOAD_LOCATION;
    /**
     * Set to 1 by isStoragePermissionGranted when storage access is available; nothing in this
     * class resets it.
     */
    public static int permistion;
    /**
     * Static handle to the most recently created instance, assigned in onCreate.
     */
    public static MainActivity mainActivity;
    /**
     * Static count of denials reported with a rationale; on API 30 and up a value of at least 1
     * makes a later plain denial show the settings dialog instead of asking again.
     */
    public static int per = 0;
    public static boolean openrate = false;
    public ImageView img_download;
    public ImageView img_music;
    public ImageView img_rate;
    public ImageView img_setting;
    public ImageView img_share;
    public ImageView img_video;
    public ImageView img_wallpaper;
    public ImageView img_whatsapp;

    /**
     * Screen height in pixels, filled in onCreate; the ad space and both ad media views are set to
     * a fifth of it.
     */
    public int mheight;
    public RecyclerView more_recycler;
    public LinearLayout ll;
    public RelativeLayout relOut;
    public Dialog exit_dialog;
    /**
     * Set when the user picks Settings in createDoubleButtonAlert, so that onResume re-checks
     * storage access after returning from the system settings screen.
     */
    public boolean one = false;
    /**
     * Used only below API 30; see onRequestPermissionsResult for how it moves.
     */
    public int denialCount = 0;
    /**
     * The settings alert currently built; createDoubleButtonAlert checks it to avoid stacking a
     * second copy while one is showing.
     */
    public AlertDialog dialog;
    private LinearLayout mainAdView;
    public LinearLayout splashLogo;
    public LinearLayout mainImage;
    public TextView homeTvSpace;
    private FrameLayout homeLytTempBig;
    public FrameLayout homeFrame;
    private Space homeSpace;
    public ScrollView adsScroll;
    /**
     * Facebook native ad for the slot; onAdLoaded compares callbacks against it.
     */
    private NativeAd homeNativeAd;
    /**
     * Google native ad currently shown; the previous one is destroyed when a new one arrives.
     */
    private UnifiedNativeAd homeUnifiedNativeAds;
    private NativeAdLayout homeNativeAdLayout;

    /**
     * Shows a non-cancelable explanation; on OK it requests storage access only when READ and
     * WRITE are not both granted.
     */
    public void permissiondialog() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle("Required Permission");
        builder.setMessage("Give permission to access storage file");
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (!MainActivity.this.permissionAlreadyGranted()) {
                    MainActivity.this.requestPermission();
                }
            }
        });
        androidx.appcompat.app.AlertDialog dialog = builder.create();
        dialog.setTitle("Required Permission");
        dialog.setCancelable(false);
        dialog.show();
        // Dialog buttons exist only after show(), so colouring must follow it.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.black));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.black));
    }

    /**
     * Offers the app's system details screen, opened with request code 101 so onActivityResult can
     * re-check on return; Cancel closes this activity.
     */
    private void openSettingsDialog() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle("Required Permissions");
        builder.setMessage("This app require permission to use awesome feature. Grant them in app settings.");
        builder.setPositiveButton("Take Me To SETTINGS", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                Uri uri = Uri.fromParts("package", MainActivity.this.getPackageName(), null);
                intent.setData(uri);
                MainActivity.this.startActivityForResult(intent, 101);
            }
        });
        builder.setNegativeButton("Cancle", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                MainActivity.this.finish();
            }
        });
        androidx.appcompat.app.AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.black));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.black));
    }

    /**
     * True only when READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE are both granted; one
     * missing permission gives false.
     */
    private boolean permissionAlreadyGranted() {
        int read = ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE");
        int write = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
        if (read == PackageManager.PERMISSION_GRANTED && write == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    /**
     * Whatever the rationale checks return, the method always ends by requesting both storage
     * permissions with code 1, answered in onRequestPermissionsResult.
     */
    private void requestPermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_EXTERNAL_STORAGE");
        }
        ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 1);
    }

    /**
     * Opens the video screen; used by the img_video button.
     */
    public void nextactivity() {
        startActivity(new Intent(this, VideoMainAct.class));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            if (permissionAlreadyGranted()) {
                return;
            }
            requestPermission();
        }
    }

    /**
     * super is not called, so Back never closes this screen directly: when online it opens
     * ThanksAct, when offline it shows the exit dialog built in onCreate.
     */
    public void onBackPressed() {
        if (homeIsConnected(this)) {
            startActivity(new Intent(this, ThanksAct.class));
            return;
        }
        exit_dialog.show();
    }

    /**
     * Dispatch by view id through nested switches; share and rate are handled here, the other
     * buttons each start a screen, and an unmatched id does nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_share:
                share();
                return;
            case R.id.img_rate:
                rate();
                return;
            default:
                switch (v.getId()) {
                    case R.id.img_download:
                        startActivity(new Intent(this, DownMainAct.class));
                        return;
                    case R.id.img_music:
                        startActivity(new Intent(this, MusicActivity.class));
                        return;
                    default:
                        switch (v.getId()) {
                            case R.id.img_setting:
                                startActivity(new Intent(this, SettingActivity.class));
                                return;
                            case R.id.img_video:
                                nextactivity();
                                return;
                            case R.id.img_wallpaper:
                                startActivity(new Intent(this, WallpaperAct.class));
                                return;
                            case R.id.img_whatsapp:
                                startActivity(new Intent(this, WPMainActivity.class));
                                return;
                            default:
                                return;
                        }
                }
        }
    }

    /**
     * Order matters: the layout is set before any findViewById, mheight is stored before
     * homeSetAds, and the exit dialog is built before Back can reach onBackPressed.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        mainActivity = this;
        // An AppOpenManager is created only when its static appOpenAd is still null, so repeated
        // creation of this screen does not add another one while an ad is held.
        if (AppOpenManager.appOpenAd == null) {
            new AppOpenManager(MyApplication.instance, true);
        }
        StartupTasks.run();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this.mheight = displayMetrics.heightPixels;
        this.img_wallpaper = (ImageView) findViewById(R.id.img_wallpaper);
        this.img_share = (ImageView) findViewById(R.id.img_share);
        this.img_rate = (ImageView) findViewById(R.id.img_rate);
        this.img_setting = (ImageView) findViewById(R.id.img_setting);
        this.img_music = (ImageView) findViewById(R.id.img_music);
        this.img_download = (ImageView) findViewById(R.id.img_download);
        this.img_whatsapp = (ImageView) findViewById(R.id.img_whatsapp);
        // The video button is found through a local and gets its listener before the other
        // buttons, which are wired the same way.
        ImageView imageView = (ImageView) findViewById(R.id.img_video);
        this.img_video = imageView;
        imageView.setOnClickListener(this);
        this.img_wallpaper.setOnClickListener(this);
        this.img_setting.setOnClickListener(this);
        this.img_whatsapp.setOnClickListener(this);
        this.img_music.setOnClickListener(this);
        this.img_download.setOnClickListener(this);
        this.img_share.setOnClickListener(this);
        this.img_rate.setOnClickListener(this);
        this.more_recycler = (RecyclerView) findViewById(R.id.recycler_view);
        DOWNLOAD_LOCATION = getResources().getString(R.string.app_name);
        // Non-cancelable exit dialog: Yes sets FileCopier.isAdOpened and calls finishAffinity,
        // closing this activity and those below it in the task; No clears the flag and dismisses;
        // the rate link opens the store page.
        this.exit_dialog = new Dialog(this);
        this.exit_dialog.setContentView(R.layout.exit_dailog);
        this.exit_dialog.setCancelable(false);
        TextView yes = (TextView) this.exit_dialog.findViewById(R.id.tv_yes);
        TextView tvRate = (TextView) this.exit_dialog.findViewById(R.id.rate);
        yes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                FileCopier.isAdOpened = true;
                MainActivity.this.finishAffinity();
            }
        });
        ((TextView) this.exit_dialog.findViewById(R.id.tv_no)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                FileCopier.isAdOpened = false;
                MainActivity.this.exit_dialog.dismiss();

            }
        });
        tvRate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MainActivity.this.exit_dialog.dismiss();
                String appPackageName = MainActivity.this.getPackageName();
                try {
                    // The market scheme needs a store app to handle it; when none exists the
                    // exception is caught and a toast is shown instead.
                    MainActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(MainActivity.this, "You don't have Google Play Store installed", Toast.LENGTH_LONG).show();
                }
            }
        });
        this.relOut = (RelativeLayout) findViewById(R.id.relOut);
        this.ll = (LinearLayout) findViewById(R.id.ll);
        this.more_recycler = (RecyclerView) findViewById(R.id.recycler_view);
        // A null or empty list shows the fallback layout and hides both the grid and its
        // container.
        if (SplashAct.use_app_List == null || SplashAct.use_app_List.isEmpty()) {
            this.relOut.setVisibility(View.VISIBLE);
            this.more_recycler.setVisibility(View.GONE);
            this.ll.setVisibility(View.GONE);
        } else {
            // Shuffles the shared static list in place, so the grid order changes each time this
            // screen is created and SplashAct's list keeps the new order.
            Collections.shuffle(SplashAct.use_app_List);
            // Three items per row.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
            this.more_recycler.setLayoutManager(gridLayoutManager);
            // The adapter keeps a reference to the same shared list rather than its own copy.
            More_Data_Adapter more_data_adapter = new More_Data_Adapter(this, SplashAct.use_app_List);
            this.more_recycler.setAdapter(more_data_adapter);

        }

        // Return value ignored; if access is missing the call itself issues the permission
        // request.
        isStoragePermissionGranted();

        splashLogo = (LinearLayout) findViewById(R.id.logo);
        mainImage = (LinearLayout) findViewById(R.id.image);
        homeTvSpace = (TextView) findViewById(R.id.tvSpace);

        adsScroll = (ScrollView) findViewById(R.id.ads);
        // Offline, the ad scroll area is hidden before homeSetAds decides what else to show.
        if (!homeIsConnected(this)) {
            adsScroll.setVisibility(View.GONE);
        }

        homeSetAds();
    }

    /**
     * Shares a text/plain message containing a store link built from this app's package name,
     * through a chooser titled "choose one".
     */
    private void share() {
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.SUBJECT", getResources().getString(R.string.app_name));
        intent.putExtra("android.intent.extra.TEXT", "\nTry this awesome application " + " Click the link to Download now\n\nhttps://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n");
        startActivity(Intent.createChooser(intent, "choose one"));
    }

    /**
     * Opens the https store page for this package; a toast is shown when no app can handle the
     * link.
     */
    private void rate() {
        try {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "You don't have Google Play Store installed", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Reserves a fifth of the screen for the ad space, then, online, shows the placeholder layout
     * and starts the Facebook load; offline it shows mainImage and hides the spacer text.
     */
    private void homeSetAds() {
        homeLytTempBig = findViewById(R.id.lytTempBig);
        homeSpace = (Space) findViewById(R.id.space);
        homeFrame = (FrameLayout) findViewById(R.id.frame);

        ViewGroup.LayoutParams localLayoutParams = homeSpace.getLayoutParams();
        // A fifth of the screen height at full width. For example, 2400 px gives
        // 480 px.
        localLayoutParams.height = (this.mheight / 5);
        localLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        homeSpace.setLayoutParams(localLayoutParams);
        if (homeIsConnected(this)) {
            homeLytTempBig.setVisibility(View.VISIBLE);
            homeLoadFBNativeAds();
        } else {
            mainImage.setVisibility(View.VISIBLE);
            homeTvSpace.setVisibility(View.GONE);
        }

    }

    // Fallback used when the Facebook native ad fails to load.
    private void homeLoadGoogleNativeAds() {
        // Ad unit id comes from FileCopier.nativeAdId.
        AdLoader.Builder builder = new AdLoader.Builder(this, FileCopier.nativeAdId);
        FrameLayout fl_adplaceholder = findViewById(R.id.fl_adplaceholder);
        builder.forUnifiedNativeAd(unifiedNativeAd -> {
            // A previous Google ad is destroyed before the new one replaces it, so only the latest
            // is held.
            if (MainActivity.this.homeUnifiedNativeAds != null) {
                MainActivity.this.homeUnifiedNativeAds.destroy();
            }
            MainActivity.this.homeUnifiedNativeAds = unifiedNativeAd;

            // Only the first arrival finds the placeholder GONE; it then swaps the placeholder for
            // the ad frame and sets the Google border, while later arrivals only replace the
            // content.
            if (fl_adplaceholder.getVisibility() == View.GONE) {
                fl_adplaceholder.setVisibility(View.VISIBLE);
                homeLytTempBig.setVisibility(View.GONE);
                homeFrame.setBackgroundDrawable(ContextCompat.getDrawable(MainActivity.this, R.drawable.bordergoogle));
            }
            UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.google_native, null);
            homePopulateUnifiedNativeAdsView(unifiedNativeAd, adView);
            // Clearing first keeps a single ad view in the placeholder when ads reload.
            fl_adplaceholder.removeAllViews();
            fl_adplaceholder.addView(adView);
        });
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            // Failures are ignored, so the layout keeps whatever the Facebook error path left
            // visible.
            public void onAdFailedToLoad(int errorCode) {
            }
        }).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Binds a Google native ad into the inflated google_native view: the asset views are
     * registered, the media view is sized to a fifth of the screen, and setNativeAd is called
     * last, after every asset is filled.
     */
    private void homePopulateUnifiedNativeAdsView(UnifiedNativeAd nativead, UnifiedNativeAdView adView) {
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));

        com.google.android.gms.ads.formats.MediaView mediaView = adView.findViewById(R.id.ad_media);
        ViewGroup.LayoutParams localLayoutParams = mediaView.getLayoutParams();
        localLayoutParams.height = (this.mheight / 5);
        localLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mediaView.setLayoutParams(localLayoutParams);

        adView.setMediaView(mediaView);

        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));

        // A missing icon removes its view (GONE), while a missing body or call-to-action only
        // hides the view (INVISIBLE) so the layout keeps its space.
        if (nativead.getIcon() == null) {
            ((View) adView.getIconView()).setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativead.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        ((TextView) adView.getHeadlineView()).setText(nativead.getHeadline());
        if (nativead.getBody() == null) {
            ((View) adView.getBodyView()).setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativead.getBody());
        }
        if (nativead.getCallToAction() == null) {
            ((View) adView.getCallToActionView()).setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativead.getCallToAction());
        }

        adView.setNativeAd(nativead);
    }

    /**
     * Loads a Facebook native ad using FileCopier.carouselAdId; on success it is inflated into
     * native_ad_container, and on error the slot falls back to the Google loader.
     */
    private void homeLoadFBNativeAds() {
        this.homeNativeAdLayout = findViewById(R.id.native_ad_container);
        this.homeNativeAd = new NativeAd(this, FileCopier.carouselAdId);
        this.homeNativeAd.loadAd();
        this.homeNativeAd.setAdListener(new NativeAdListener() {
            public void onMediaDownloaded(Ad ad) {
                Log.e("lb..........", "MainActivity facebook onMediaDownloaded");
            }

            // Shows the logo, hides the Facebook container and starts the Google fallback.
            public void onError(Ad ad, AdError error) {
                Log.e("lb..........", "MainActivity facebook onError");
                splashLogo.setVisibility(View.VISIBLE);
                homeNativeAdLayout.setVisibility(View.GONE);
                homeLoadGoogleNativeAds();
            }

            // The slot is switched to the Facebook container first; inflation happens only if the
            // callback's ad is the one held in homeNativeAd, so a callback from another ad changes
            // visibility but binds nothing.
            public void onAdLoaded(Ad ad) {
                Log.e("lb..........", "MainActivity facebook onAdLoaded");
                adsScroll.setVisibility(View.VISIBLE);
                splashLogo.setVisibility(View.GONE);
                homeLytTempBig.setVisibility(View.GONE);
                homeNativeAdLayout.setVisibility(View.VISIBLE);
                if ((homeNativeAd != null) && (homeNativeAd == ad)) {
                    homeInflateAds(homeNativeAd);
                    homeFrame.setBackgroundDrawable(ContextCompat.getDrawable(MainActivity.this, R.drawable.border_fb));
                }
            }

            public void onAdClicked(Ad ad) {
                Log.e("lb..........", "MainActivity facebook onAdClicked");
            }

            public void onLoggingImpression(Ad ad) {
                Log.e("lb..........", "MainActivity facebook onLoggingImpression");
            }
        });
    }

    /**
     * unregisterView clears any earlier binding before a fresh native_facebook view is inflated
     * with attachToRoot false and added to the container by hand.
     */
    private void homeInflateAds(NativeAd nativeAd) {
        nativeAd.unregisterView();

        LayoutInflater inflater = LayoutInflater.from(this);
        mainAdView = (LinearLayout) inflater.inflate(R.layout.native_facebook, this.homeNativeAdLayout, false);
        this.homeNativeAdLayout.addView(mainAdView);

        // The AdChoices container is looked up through the activity, which finds it once the
        // inflated view has been added above.
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container11);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeAd, this.homeNativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        AdIconView nativeAdIconView = mainAdView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = mainAdView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = mainAdView.findViewById(R.id.native_ad_media);
        ViewGroup.LayoutParams localLayoutParams = nativeAdMedia.getLayoutParams();
        // Same fifth-of-screen height as the Google media view; for example 2000 px gives 400 px.
        localLayoutParams.height = (this.mheight / 5);
        localLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        nativeAdMedia.setLayoutParams(localLayoutParams);
        TextView nativeAdSocialContext = mainAdView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = mainAdView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = mainAdView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = mainAdView.findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // With no call to action the button turns INVISIBLE, keeping its place in the layout.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Only the title and the call-to-action button are passed as clickable; the media and icon
        // views are handed to registerViewForInteraction separately.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(mainAdView, nativeAdMedia, nativeAdIconView, clickableViews);
    }

    /**
     * Static check used across this screen; any exception while getting the network info is
     * printed and treated as offline, and a connecting network counts as connected.
     */
    public static boolean homeIsConnected(Context context) {
        NetworkInfo info = null;
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            info = manager.getActiveNetworkInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info != null && info.isConnectedOrConnecting();
    }


    @Override
    public void onResume() {
        super.onResume();

        // Re-check after returning from the app settings screen.
        if (one) {
            // Returns false and issues a request when access is still missing, after which one is
            // cleared; if access was granted, one stays true and the check repeats on each resume.
            if (!isStoragePermissionGranted()) {
                isStoragePermissionGranted();
                one = false;
            }
        }

    }

    /**
     * Opens this package's system details screen; NO_HISTORY and EXCLUDE_FROM_RECENTS keep that
     * screen out of the back stack and the recents list once the user leaves it.
     */
    public void openAppSettings(MainActivity activity) {
        Intent localIntent = new Intent();
        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        localIntent.addCategory("android.intent.category.DEFAULT");
        localIntent.setData(Uri.parse(new StringBuilder("package:").append(activity.getPackageName()).toString()));
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        localIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        activity.startActivity(localIntent);
    }


    /**
     * Handles request code 1 with a non-empty result, checking each permission in turn: a denial
     * with rationale shows the settings dialog on API 30 and up, or runs the denialCount counter
     * below it; a granted permission shows a toast unless the activity is finishing; any other
     * denial shows the settings dialog or asks again.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        int sdk = Build.VERSION.SDK_INT;

        // An empty grantResults array means the request was interrupted, so nothing is done.
        if (requestCode == 1 && grantResults.length > 0) {

            int length = permissions.length;
            for (int i = 0; i < length; i++) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                    Log.e("kkkkkkkkkkkkkkk", "denied" + permissions[i]);
                    per++;
                    if (sdk >= 30) {
                        // Both permissions can reach this call in one pass, but
                        // createDoubleButtonAlert skips building while its dialog is showing, so
                        // only one appears.
                        createDoubleButtonAlert(this, null, "You must allow Video to access photos, media and files on your device from Settings", "Settings", "Cancel");
                    } else {
                        // Counts denials; asks again on the second one, gives up on the third.
                        denialCount = denialCount + 1;
                        // denialCount is an instance field that lives across callbacks and counts each
                        // denied permission in the loop. One result with both permissions denied
                        // can therefore move it up by two. After a re-request it is set back to 1,
                        // so each later denial brings it to 2 again and asks again.
                        if (denialCount == 2 || denialCount == 3) {
                            if (denialCount == 3) {
                                return;
                            } else {
                                ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
                                denialCount = 1;
                                one = false;
                            }
                        }
                    }
                } else if (ContextCompat.checkSelfPermission(this, permissions[i]) == PackageManager.PERMISSION_GRANTED) {
                    if (!isFinishing()) {
                        Log.e("kkkkkkkkkkkkkkk", "allowed:::" + permissions[i]);
                        Toast.makeText(this, "Permission granted successfully", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Denied with no rationale to show: on API 30 and up, per decides between the
                    // settings dialog and a new request for WRITE only; below API 30 the settings
                    // dialog is shown at once.
                    if (sdk >= 30) {
                        if (per >= 1) {
                            // grantResults is indexed with the loop index i, so the result read
                            // is the one for permissions[i].
                            if (grantResults[i] != 0) {
                                Toast.makeText(this, "Read and write storage is not allowed！", Toast.LENGTH_SHORT).show();
                                Log.e("hhhhhhhhhh..........", "ifffffff 111111111111111");
                                createDoubleButtonAlert(this, null, "You must allow Video to access photos, media and files on your device from Settings", "Settings", "Cancel");
                            }
                        } else {
                            Log.e("hhhhhhhhhh..........", "elseeeee 000000000000");
                            // With per still 0 no rationale has been seen yet, so WRITE is
                            // requested again instead of sending the user to settings.
                            ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
                        }
                    } else {
                        Log.e("hhhhhhhhhh..........", "ifffffff 2222222222222222");
                        createDoubleButtonAlert(this, null, "You must allow Video to access photos, media and files on your device from Settings", "Settings", "Cancel");
                    }
                }
            }
        }


    }

    /**
     * Returns at once when access is already there and otherwise starts a request; the answer
     * arrives later in onRequestPermissionsResult, so false means "asked", not "refused".
     */
    public boolean isStoragePermissionGranted() {
        // Below API 23 storage permissions are granted at install, so no runtime check is needed.
        if (Build.VERSION.SDK_INT < 23) {
            Log.e("kk...", "set to never ask againPermission is granted");
            permistion = 1;
            return true;
        } else if (checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED && checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            Log.e("kk....", "set to never ask againPermission is granted");
            permistion = 1;
            return true;
        } else {
            Log.e("kk.....", "set to never ask againPermission is revoked");
            // Requests both permissions with code 1, the code onRequestPermissionsResult accepts.
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 1);
            return false;
        }
    }

    /**
     * Builds the non-cancelable settings prompt; nbutton labels the positive button (open
     * settings) and pbutton the negative one, and nothing is built while an earlier prompt from
     * this method is still showing.
     */
    public void createDoubleButtonAlert(Context context, String title, String desc, String nbutton, String pbutton) {
        AlertDialog alertDialog = this.dialog;
        if (alertDialog == null || !alertDialog.isShowing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            // The title is set only when non-null and non-empty; every call shown passes null.
            if (title != null && title.length() > 0) {
                builder.setTitle(title);
            }
            if (desc != null) {
                builder.setMessage(desc);
            }
            this.dialog = builder.setPositiveButton(nbutton, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Set before leaving so onResume knows to re-check when the user comes back
                    // from settings.
                    MainActivity.this.one = true;
                    MainActivity mainActivity = MainActivity.this;
                    mainActivity.openAppSettings(mainActivity);
                }
            }).setNegativeButton(pbutton, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Declining opens a second, non-cancelable prompt: Yes asks again (on API 30
                    // and up by reopening this settings prompt, whose guard passes because the
                    // first one has been dismissed), No closes the activity.
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(MainActivity.this);
                    builder1.setMessage("Give permission to access all video audio and image").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            if (Build.VERSION.SDK_INT >= 30) {
                                MainActivity mainActivity = MainActivity.this;
                                mainActivity.createDoubleButtonAlert(mainActivity, null, "You must allow Video to access photos, media and files on your device from Settings", "Settings", "Cancel");
                                return;
                            }
                            ActivityCompat.requestPermissions(MainActivity.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
                        }
                    }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            MainActivity.this.finish();
                        }
                    });
                    AlertDialog alert = builder1.create();
                    alert.show();
                    alert.setCancelable(false);
                }
            }).create();
            this.dialog.show();
            this.dialog.setCancelable(false);
        }
    }

    /**
     * Inner, non-static adapter so Show_App can start activities through the enclosing
     * MainActivity; it reads the list passed in directly, so changes to that list show up here.
     */
    public class More_Data_Adapter extends RecyclerView.Adapter<More_Data_Adapter.ViewHolder> {
        public Context context;
        public List<AppList.DATum> rv_listData;

        /**
         * The list must be non-null, since its size is logged at once; onCreate builds the adapter
         * only for a non-empty list.
         */
        public More_Data_Adapter(Context context, List<AppList.DATum> rv_listData) {
            this.context = context;
            this.rv_listData = rv_listData;
            Log.e("Moreapp", new StringBuilder("11111 :::: ").append(this.rv_listData.size()).toString());
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.more_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            final AppList.DATum listData = this.rv_listData.get(position);
            // Selecting the title lets a marquee-ellipsized TextView scroll, if the item layout
            // sets that mode.
            holder.textView.setSelected(true);
            holder.textView.setText(listData.getName());
            // Glide shows the launcher background placeholder until the icon loads, or keeps it if
            // loading fails.
            Glide.with(this.context).load(listData.getIcon()).placeholder(R.drawable.ic_launcher_background).into(holder.imageView);
            // The install button in more_item is always hidden; taps are handled by the row and
            // the icon.
            holder.btn_ins.setVisibility(View.GONE);
            holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    More_Data_Adapter mdt = More_Data_Adapter.this;
                    mdt.Show_App(mdt.context, listData.getPackageName());
                }
            });
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    More_Data_Adapter mdt = More_Data_Adapter.this;
                    mdt.Show_App(mdt.context, listData.getPackageName());
                }
            });
        }

        /**
         * Tries the store app through the market scheme and, if no app handles it, opens the https
         * store page for the same package.
         */
        public void Show_App(Context context, String Name_Of_App) {
            try {
                MainActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + Name_Of_App)));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                MainActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + Name_Of_App)));
            }
        }

        @Override
        public int getItemCount() {
            // Row count follows the shared list's current size.
            return this.rv_listData.size();
        }

        /**
         * Holds the more_item views found once per holder, so binding does not search the layout
         * again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public Button btn_ins;
            public ImageView imageView;
            public RelativeLayout relativeLayout;
            public TextView textView;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                this.imageView = (ImageView) itemView.findViewById(R.id.rv_imageView);
                this.btn_ins = (Button) itemView.findViewById(R.id.btn_ins);
                this.textView = (TextView) itemView.findViewById(R.id.rv_textView);
                this.relativeLayout = (RelativeLayout) itemView.findViewById(R.id.relativeLayout);
            }
        }
    }
}
