/*
 * Builds the settings screen, which shows the download folder path, wires the rate, share and
 * more-apps rows, and fills an ad area sized from the screen height. onCreate stores the display
 * height in mheight, looks up views, then calls settingAdsSet. When a network is active,
 * settingAdsSet requests a Facebook native ad; otherwise it shows a placeholder text view. A
 * Facebook load error hides the Facebook container and falls back to a Google native ad in a
 * separate placeholder. Both ad paths size their media view to one fifth of mheight, so mheight
 * must be set before any ad code runs.
 */
package com.lanreren.freemusicdownloadermp3download.Ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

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
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.lanreren.freemusicdownloadermp3download.R;

import app.ads.InterstitialHelper;
import app.util.FileCopier;
import app.util.AppUtils;

import java.util.ArrayList;

public class SettingActivity extends AppCompatActivity {
    public TextView userPath;
    /**
     * Display height in pixels, set in onCreate. The spacer and both ad media views use a fifth of
     * it, so 1920 gives 384 (integer division).
     */
    public int mheight;
    public TextView settingTvSpace;
    public ScrollView setingAdsScroll;
    public LinearLayout logo;
    public LinearLayout image;
    public FrameLayout settingframe;

    private FrameLayout settinglytTempBig;
    private Space settingspace;
    /**
     * Sizes the spacer and either starts the Facebook ad request or shows the offline placeholder.
     * It reads mheight and settingTvSpace, so it must run after both are assigned in onCreate.
     */
    private void settingAdsSet() {

        settinglytTempBig = (FrameLayout) findViewById(R.id.lytTempBig);
        settingspace = (Space)findViewById(R.id.space);
        settingframe= (FrameLayout) findViewById(R.id.frame);
        ViewGroup.LayoutParams layoutParams = settingspace.getLayoutParams();
        // With a display height of 2340 pixels, the spacer becomes 468 pixels tall and full width.
        layoutParams.height = mheight / 5;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        settingspace.setLayoutParams(layoutParams);

        // Ads are requested only while a network is connected or connecting; offline, no request
        // is made and only settingTvSpace is shown.
        if (settingIsConnected(this)) {

            // The temporary block stays visible while the ad loads; a successful Facebook or
            // Google load hides it again.
            settinglytTempBig.setVisibility(View.VISIBLE);
            settingloadFBNativeAds();

        } else {

            settingTvSpace.setVisibility(View.VISIBLE);

        }
    }

    public LinearLayout ll_rate, ll_share, ll_moreApp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        InterstitialHelper.showInterstitial();

        DisplayMetrics metrics = new DisplayMetrics();
        // getMetrics fills the metrics object with the default display's size, and its height is
        // kept for all later sizing.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        mheight = metrics.heightPixels;

        userPath = findViewById(R.id.userPath);
        ll_rate = findViewById(R.id.ll_rate);
        ll_share = findViewById(R.id.ll_share);
        ll_moreApp = findViewById(R.id.ll_moreApp);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Shows the public Downloads directory joined with MainActivity.DOWNLOAD_LOCATION; it is
        // only displayed as text here.
        userPath.setText(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + MainActivity.DOWNLOAD_LOCATION);

        ll_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tries the store app's market scheme first. If no activity handles it,
                // ActivityNotFoundException sends the user to the web store page for the same
                // package instead.
                try {
                    Intent i = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + getPackageName()));
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }

            }
        });

        ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Sends plain text with the app name as subject and a store link built from the
                // package name; the chooser lets the user pick the target app.
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareSub = getResources().getString(R.string.app_name);
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareSub);
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, "\nTry this awesome application " +
                        " Click the link to Download now" + "\n\nhttps://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n");
                startActivity(Intent.createChooser(sharingIntent, "choose one"));
            }
        });
        ll_moreApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens MoreAppAct on top of this screen, so the back button returns here.
                Intent intent = new Intent(SettingActivity.this, MoreAppAct.class);
                startActivity(intent);

            }
        });
        logo = findViewById(R.id.logo);
        image = findViewById(R.id.image);
        settingTvSpace = findViewById(R.id.tvSpace);
        setingAdsScroll = findViewById(R.id.ads);
        // Must come after the logo, settingTvSpace and setingAdsScroll lookups, because the
        // offline branch and the ad callbacks use those fields.
        settingAdsSet();
    }
    /**
     * Renders a loaded Facebook ad. It unregisters earlier views, inflates native_facebook into
     * settingnativeAdLayout, adds the AdChoices view, sizes the media to mheight / 5 and fills the
     * text fields. Only then does it register the view for interaction.
     */
    private void settingInflateAds(NativeAd nativeAd) {

        nativeAd.unregisterView();

        LayoutInflater inflater = LayoutInflater.from(this);
        settingadView = (LinearLayout) inflater.inflate(R.layout.native_facebook, settingnativeAdLayout, false);

        // The inflated view is attached here because inflate was called with attachToRoot false.
        settingnativeAdLayout.addView(settingadView);

        // This lookup searches the whole activity hierarchy, which includes settingadView now that
        // it was added above.
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container11);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeAd, settingnativeAdLayout);

        // The container is cleared first, so only one AdOptionsView is present if this runs again.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);


        AdIconView nativeAdIcon = settingadView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = settingadView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = settingadView.findViewById(R.id.native_ad_media);
        ViewGroup.LayoutParams layoutParamsmMedia = nativeAdMedia.getLayoutParams();
        layoutParamsmMedia.height = mheight / 5;
        layoutParamsmMedia.width = ViewGroup.LayoutParams.MATCH_PARENT;
        nativeAdMedia.setLayoutParams(layoutParamsmMedia);
        TextView nativeAdSocialContext = settingadView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = settingadView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = settingadView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = settingadView.findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // the ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Media and icon views are passed for the SDK to render into; only the title and
        // call-to-action button are registered as clickable.
        nativeAd.registerViewForInteraction(
                settingadView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }

    /**
     * Returns false when the service lookup throws or there is no active network, and true when
     * the active network is connected or connecting. It is static, so callers need only a Context.
     */
    public static boolean settingIsConnected(Context context) {
        NetworkInfo info = null;
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            info = connectivity.getActiveNetworkInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info != null && info.isConnectedOrConnecting();
    }


    /**
     * Loads a Google native ad with FileCopier.nativeAdId into fl_adplaceholder. It is reached
     * only from the Facebook error callback, and it hands the built loader to AppUtils.loadAd.
     */
    private void settingLoadGoogleNativeAds() {
        AdLoader.Builder builder = new AdLoader.Builder(this, FileCopier.nativeAdId);

        FrameLayout fl_adplaceholder = findViewById(R.id.fl_adplaceholder);



        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {

            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {

                // The previous ad is destroyed before being replaced, so the field holds only the
                // newest ad.
                if (settingunifiedNativeAds != null) {
                    settingunifiedNativeAds.destroy();
                }
                settingunifiedNativeAds = ad;

                // These switches happen only while the placeholder is still GONE, so a later load
                // replaces the ad view without redoing them.
                if (fl_adplaceholder.getVisibility() == View.GONE) {
                    fl_adplaceholder.setVisibility(View.VISIBLE);
                    settinglytTempBig.setVisibility(View.GONE);
                    settingframe.setBackgroundDrawable(ContextCompat.getDrawable(SettingActivity.this, R.drawable.bordergoogle));
                }

                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.google_native, null);
                settingpopulateUnifiedNativeAdsView(ad, adView);
                // Old content is cleared so a newly loaded ad replaces the previous view instead
                // of stacking beneath it.
                fl_adplaceholder.removeAllViews();
                fl_adplaceholder.addView(adView);
            }

        });
        AdLoader adLoader = builder.withAdListener(new AdListener() {

            // Failures are ignored, so the logo made visible by the Facebook error stays on
            // screen.
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        }).build();

        AppUtils.loadAd(adLoader);

    }
    /**
     * Current Google ad, kept so it can be destroyed when a newer one arrives.
     */
    private UnifiedNativeAd settingunifiedNativeAds;
    /**
     * Current Facebook request; onAdLoaded renders only an ad that is this same instance.
     */
    private NativeAd settingnativeAd;
    private NativeAdLayout settingnativeAdLayout;
    private LinearLayout settingadView;
    /**
     * Creates a Facebook native ad with FileCopier.carouselAdId and requests it. The listener
     * either renders it into native_ad_container or, on error, falls back to the Google path.
     */
    private void settingloadFBNativeAds() {

        settingnativeAdLayout = findViewById(R.id.native_ad_container);
        settingnativeAd = new NativeAd(this, FileCopier.carouselAdId);

        settingnativeAd.loadAd();
        settingnativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

                Log.e("lb..........", "MainActivity facebook onMediaDownloaded");

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("lb..........", "MainActivity facebook onError");

                // On error the logo takes the ad's place, and the Facebook container is hidden
                // before the fallback request.
                logo.setVisibility(View.VISIBLE);
                settingnativeAdLayout.setVisibility(View.GONE);

                // Fall back to the Google native ad
                settingLoadGoogleNativeAds();
            }


            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("lb..........", "MainActivity facebook onAdLoaded");

                // Visibility is switched before the identity check below, so it changes even for
                // an ad that is then skipped.
                setingAdsScroll.setVisibility(View.VISIBLE);
                logo.setVisibility(View.GONE);
                settinglytTempBig.setVisibility(View.GONE);
                settingnativeAdLayout.setVisibility(View.VISIBLE);


                    // Skips callbacks for an ad that is not the current request, so a stale ad is
                    // never inflated.
                    if (settingnativeAd == null || settingnativeAd != ad) {
                        return;
                    }

                    // Inflate Native Ad into Container
                    settingInflateAds(settingnativeAd);
                    // The frame border marks a Facebook ad; the Google path sets bordergoogle
                    // instead.
                    settingframe.setBackgroundDrawable(ContextCompat.getDrawable(SettingActivity.this, R.drawable.border_fb));


            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.e("lb..........", "MainActivity facebook onAdClicked");

            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.e("lb..........", "MainActivity facebook onLoggingImpression");

            }

        });

    }

    /**
     * Binds the icon, headline, body, media and call-to-action views to the ad, and sizes the
     * media to mheight / 5. Missing assets are hidden, with GONE for the icon and INVISIBLE for
     * the body and button. setNativeAd comes last, after every asset view is registered.
     */
    private void settingpopulateUnifiedNativeAdsView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        com.google.android.gms.ads.formats.MediaView adGoogleMedia = adView.findViewById(R.id.ad_media);
        ViewGroup.LayoutParams layoutParamsmMedia = adGoogleMedia.getLayoutParams();
        layoutParamsmMedia.height = mheight / 5;
        layoutParamsmMedia.width = ViewGroup.LayoutParams.MATCH_PARENT;
        adGoogleMedia.setLayoutParams(layoutParamsmMedia);
        adView.setMediaView(adGoogleMedia);
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));

        // A missing icon uses GONE, so the headline can take its space.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);

        } else {
            ImageView iconView = (ImageView) adView.getIconView();
            AppUtils.bindIcon(nativeAd, iconView, adView, View.VISIBLE);
        }


        // When setHeadlineGetBody returns null the body is hidden, but with INVISIBLE it still takes
        // space.
        if (AppUtils.setHeadlineGetBody(nativeAd, (TextView) adView.getHeadlineView()) == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            TextView tvNativeAdBody = (TextView) AppUtils.setBodyViewVisibility(adView, View.VISIBLE);
            tvNativeAdBody.setText(nativeAd.getBody());


        }

        // INVISIBLE keeps the button's space when the ad has no call to action, so the rest of the
        // layout does not move.
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            Button btnBtnCallToAction = (Button) AppUtils.setCallToActionViewVisibility(adView, View.VISIBLE);
            btnBtnCallToAction.setText(nativeAd.getCallToAction());


        }


        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAd);
    }
}
