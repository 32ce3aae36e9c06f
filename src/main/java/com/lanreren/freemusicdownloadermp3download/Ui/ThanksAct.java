/*
 * Runs the exit prompt. "No" clears FileCopier.isAdOpened and closes only this screen. "Yes" sets
 * that flag and closes every activity in the task through finishAffinity. "Rate" opens the store
 * page. SplashAct.use_app_List is shuffled and shown in a three-column grid; when the list is
 * empty a fallback layout appears instead. When online, a Facebook native ad is loaded with
 * FileCopier.carouselAdId; if it reports an error, a Google unified native ad with
 * FileCopier.nativeAdId is loaded instead. Both ads size their media to a fifth of the screen
 * height, and back is ignored, so the user must pick a button.
 */
package com.lanreren.freemusicdownloadermp3download.Ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.lanreren.freemusicdownloadermp3download.R;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.util.FileCopier;

import more.apps.adapter.AppListAdapter;

import java.util.ArrayList;
import java.util.Collections;

public class ThanksAct extends AppCompatActivity {
    public ScrollView exitads;
    public LinearLayout image, logo, ll;
    public int mheight;
    public RelativeLayout relOut;
    public TextView rate, tv_no, tv_yes;
    public FrameLayout exitframe;
    private LinearLayout exitadView;
    private FrameLayout exitLytTempBig;
    private Space exitspace;
    public TextView exittvSpace;
    /**
     * The currently loaded ad objects; exitunifiedNativeAds is destroyed and replaced each time a
     * new Google ad arrives.
     */
    private NativeAd exitnativeAd;
    private NativeAdLayout exitnativeAdLayout;
    private UnifiedNativeAd exitunifiedNativeAds;
    public RecyclerView more_recycler;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thank);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        mheight = displayMetrics.heightPixels;

        tv_yes = findViewById(R.id.tv_yes);
        tv_no = findViewById(R.id.tv_no);
        rate = findViewById(R.id.rate);

        // Closes only this screen, so the user returns to the activity below it.
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileCopier.isAdOpened = false;
                finish();
            }
        });

        // finishAffinity closes this activity and the ones below it in the same task.
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileCopier.isAdOpened = true;
                finishAffinity();
            }
        });

        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuilder uriBuilder = new StringBuilder("market://details?id=").append(ThanksAct.this.getPackageName());
                try {
                    ThanksAct.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(uriBuilder.toString())));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(ThanksAct.this, "You don't have Google Play Store installed", Toast.LENGTH_LONG).show();
                }
            }
        });

        relOut = findViewById(R.id.relOut);
        ll = findViewById(R.id.ll);
        more_recycler = findViewById(R.id.recycler_view);
        GridLayoutManager layoutManager = new GridLayoutManager(ThanksAct.this, 3);
        more_recycler.setLayoutManager(layoutManager);

        // The shuffle reorders the shared static list in place, so the order changes on every
        // visit and any other reader sees the new order too.
        if (SplashAct.use_app_List != null && !SplashAct.use_app_List.isEmpty()) {
            Collections.shuffle(SplashAct.use_app_List);
            AppListAdapter adapter = new AppListAdapter(this, SplashAct.use_app_List);
            more_recycler.setAdapter(adapter);
        }else {
            // When there is no app list, the fallback layout is shown and the grid and its
            // container are hidden.
            relOut.setVisibility(View.VISIBLE);
            more_recycler.setVisibility(View.GONE);
            ll.setVisibility(View.GONE);
        }

        logo = findViewById(R.id.logo);
        image = (LinearLayout) findViewById(R.id.image);
        exittvSpace = (TextView) findViewById(R.id.tvSpace);

        exitads = findViewById(R.id.ads);
        // Offline only hides the ad scroll area; exitSetAds still runs and shows the offline
        // image.
        if(!exitScreenConnect(this)) {
            exitads.setVisibility(View.GONE);
        }
        exitSetAds();
    }

    /**
     * Uses isConnectedOrConnecting, so a connection that is still being set up counts as online.
     * An exception leaves info null, which gives false.
     */
    public static boolean exitScreenConnect(Context context) {
        NetworkInfo info = null;
        try {
            info = ((ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info != null && info.isConnectedOrConnecting();
    }
    /**
     * Reserves a space of a fifth of the screen height. When online it shows the placeholder
     * lytTempBig and starts the Facebook load; otherwise it shows the image and hides tvSpace.
     */
    private void exitSetAds() {
        exitLytTempBig = findViewById(R.id.lytTempBig);
        exitspace = (Space) findViewById(R.id.space);
        exitframe = (FrameLayout) findViewById(R.id.frame);
        ViewGroup.LayoutParams params = exitspace.getLayoutParams();
        // The reserved space is one fifth of the screen height, e.g. 2160 px gives 432 px.
        params.height = mheight / 5;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        exitspace.setLayoutParams(params);
        if (exitScreenConnect(this)) {
            exitLytTempBig.setVisibility(View.VISIBLE);
            exitloadFBNativeAds();
        } else {
            image.setVisibility(View.VISIBLE);
            exittvSpace.setVisibility(View.GONE);
        }
    }
    /**
     * Calls unregisterView first so the ad is not bound to two view trees. It then inflates
     * native_facebook without attaching it and adds the result to exitnativeAdLayout. The
     * AdChoices container is found through the activity and cleared before the options view goes
     * in. Only the title and the call-to-action button are registered as clickable.
     */
    private void exitinflateAds(NativeAd ad) {
        ad.unregisterView();
        LayoutInflater inflater = LayoutInflater.from(this);
        exitadView = (LinearLayout) inflater.inflate(R.layout.native_facebook, this.exitnativeAdLayout, false);
        this.exitnativeAdLayout.addView(exitadView);
        LinearLayout adChoicesContainer = (LinearLayout) findViewById(R.id.ad_choices_container11);
        AdOptionsView adOptionsView = new AdOptionsView(this, ad, this.exitnativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        AdIconView nativeAdIcon = (AdIconView) exitadView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = (TextView) exitadView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = (MediaView) exitadView.findViewById(R.id.native_ad_media);
        ViewGroup.LayoutParams params = nativeAdMedia.getLayoutParams();
        // Media height matches the reserved space, e.g. a 1920 px screen gives 384 px.
        params.height = mheight / 5;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        nativeAdMedia.setLayoutParams(params);
        TextView nativeAdSocialContext = (TextView) exitadView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = (TextView) exitadView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = (TextView) exitadView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = (Button) exitadView.findViewById(R.id.native_ad_call_to_action);
        nativeAdTitle.setText(ad.getAdvertiserName());
        nativeAdBody.setText(ad.getAdBodyText());
        nativeAdSocialContext.setText(ad.getAdSocialContext());
        // A missing call to action still keeps the button's space.
        nativeAdCallToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(ad.getAdCallToAction());
        sponsoredLabel.setText(ad.getSponsoredTranslation());
        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        ad.registerViewForInteraction(this.exitadView, nativeAdMedia, nativeAdIcon, clickableViews);
    }
    /**
     * On error the logo is shown, the Facebook layout is hidden, and loading falls through to the
     * Google native ad. On success the ad area is shown, the logo and placeholder are hidden, and
     * the views are filled in.
     */
    private void exitloadFBNativeAds() {
        this.exitnativeAdLayout = findViewById(R.id.native_ad_container);
        this.exitnativeAd = new NativeAd((Context) this, FileCopier.carouselAdId);
        exitnativeAd.loadAd();
        this.exitnativeAd.setAdListener(new NativeAdListener() {
            public void onLoggingImpression(Ad ad) {
                Log.e("lb..........", "Exit facebook onLoggingImpression");
            }

            public void onMediaDownloaded(Ad ad) {
                Log.e("lb..........", "Exit facebook onMediaDownloaded");
            }

            public void onError(Ad ad, AdError adError) {
                Log.e("lb..........", "Exit facebook onError");
                logo.setVisibility(View.VISIBLE);
                exitnativeAdLayout.setVisibility(View.GONE);
                exitloadGoogleNativeAds();
            }

            public void onAdLoaded(Ad ad) {
                Log.e("lb..........", "Exit facebook onAdLoaded");
                exitads.setVisibility(View.VISIBLE);
                logo.setVisibility(View.GONE);
                exitLytTempBig.setVisibility(View.GONE);
                exitnativeAdLayout.setVisibility(View.VISIBLE);
                // The views are filled only when the callback's ad is the one held in
                // exitnativeAd.
                if (exitnativeAd != null && exitnativeAd == ad) {
                    exitinflateAds(exitnativeAd);
                    exitframe.setBackgroundDrawable(ContextCompat.getDrawable(ThanksAct.this,R.drawable.border_fb));
                }
            }

            public void onAdClicked(Ad ad) {
                Log.e("lb..........", "Exit facebook onAdClicked");
            }
        });
    }
    /**
     * Each loaded ad destroys the one held before it. The frame is revealed and the placeholder
     * hidden only the first time, while the frame is still GONE. A fresh google_native view then
     * replaces the frame's children.
     */
    private void exitloadGoogleNativeAds() {
        AdLoader.Builder builder = new AdLoader.Builder((Context) this, FileCopier.nativeAdId);
        final FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                if (exitunifiedNativeAds != null) {
                    exitunifiedNativeAds.destroy();
                }
                exitunifiedNativeAds = unifiedNativeAd;
                if (frameLayout.getVisibility() == View.GONE) {
                    frameLayout.setVisibility(View.VISIBLE);
                    exitLytTempBig.setVisibility(View.GONE);
                    exitframe.setBackgroundDrawable(ContextCompat.getDrawable(ThanksAct.this,R.drawable.bordergoogle));
                }
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.google_native, null);
                exitpopulateUnifiedNativeAdsView(unifiedNativeAd, adView);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });
        builder.withAdListener(new AdListener() {
            // A failed load is ignored, so the logo that the Facebook error already revealed stays
            // in place.
            public void onAdFailedToLoad(int i) {
            }
        }).build().loadAd(new AdRequest.Builder().build());
    }
    /**
     * Binds the icon, headline, body, media and call-to-action views first, then calls setNativeAd
     * last so the ad is attached to views that are already registered. The media height is a fifth
     * of the screen, e.g. 2400 px gives 480 px.
     */
    private void exitpopulateUnifiedNativeAdsView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        com.google.android.gms.ads.formats.MediaView mediaView = (com.google.android.gms.ads.formats.MediaView) adView.findViewById(R.id.ad_media);
        ViewGroup.LayoutParams params = mediaView.getLayoutParams();
        params.height = this.mheight / 5;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mediaView.setLayoutParams(params);
        adView.setMediaView(mediaView);
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        // A missing icon is hidden with GONE. A missing body or call to action uses INVISIBLE so
        // the layout keeps its size.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        adView.setNativeAd(nativeAd);
    }
    /**
     * Left empty so back does nothing; the user has to choose one of the buttons.
     */
    @Override
    public void onBackPressed() {
    }

}
