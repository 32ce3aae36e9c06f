/*
 * Handles native banner ad events on the player screen, matching the music screen's handler but
 * acting on MusicPlayAct. When the loaded ad is the activity's current nativeBannerAd, onAdLoaded
 * inflates native_banner_fb into the container, adds an ad options view, binds the ad texts and
 * call to action through AppUtils helpers, and registers the clickable views. onError requests a
 * Google native ad instead, sending success to PlayerUnifiedAdListener and failure to
 * PlayerAdFailedListener. Other callbacks only log. It writes nativeAdLayout, bannerLayout and
 * adsSpace on the activity.
 */
package music.ads;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdLoader;
import com.lanreren.freemusicdownloadermp3download.Music.MusicPlayAct;
import com.lanreren.freemusicdownloadermp3download.R;

import java.util.List;

import androidx.core.content.ContextCompat;
import app.util.AppUtils;
import app.util.FileCopier;

public class PlayerFacebookAdListener implements NativeAdListener {
    public final MusicPlayAct activity;

    public PlayerFacebookAdListener(MusicPlayAct activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.e("lb........", "Music Player facebook onAdClicked");
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // These two visibility changes run before the ad check, so they apply even when the
        // callback's ad is not bound.
        activity.nativeAdLayout.setVisibility(View.VISIBLE);
        activity.adsTextLayout.setVisibility(View.GONE);
        Log.e("lb........", "Music Player facebook onAdLoaded");

        // A callback for an ad other than the one the activity holds now returns here without
        // binding.
        if (activity.nativeBannerAd == null || activity.nativeBannerAd != ad) {
            Log.e("Tag","Load");
            return;
        }
        // Drops any earlier view registration before the new banner views are registered below.
        activity.nativeBannerAd.unregisterView();
        // Add the Ad view into the ad container.
        activity.nativeAdLayout = activity.findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflate the Ad view.
        activity.bannerLayout = (LinearLayout) inflater.inflate(R.layout.native_banner_fb, activity.nativeAdLayout , false);
        activity.nativeAdLayout.addView(activity.bannerLayout);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = activity.bannerLayout.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(activity, activity.nativeBannerAd, activity.nativeAdLayout);
        // Emptying first means a repeated load leaves a single options view at index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = activity.bannerLayout.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = activity.bannerLayout.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = activity.bannerLayout.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeAdIconView = activity.bannerLayout.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = activity.bannerLayout.findViewById(R.id.native_ad_call_to_action);

        // true from the helper gives VISIBLE, false gives INVISIBLE, so a missing call to action
        // still keeps its space.
        int visibility = AppUtils.setCallToActionTextGetHasCallToAction(activity.nativeBannerAd, nativeAdCallToAction)
                ? View.VISIBLE : View.INVISIBLE;
        String sponsoredText = AppUtils.bindBannerTextsGetSponsored(nativeAdCallToAction, visibility,
                activity.nativeBannerAd, nativeAdTitle, nativeAdSocialContext);

        // The returned views, with the banner layout and icon view, are what the ad registers for
        // clicks.
        List<View> clickableViews = AppUtils.setSponsoredLabelGetClickableViews(sponsoredLabel, sponsoredText,
                nativeAdTitle, nativeAdCallToAction);

        activity.nativeBannerAd.registerViewForInteraction(
                activity.bannerLayout, nativeAdIconView, clickableViews);
        // Uses border_fb here; the Google fallback sets a black background instead.
        activity.adsSpace.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.drawable.border_fb));

        Log.e("Tag","Inflated");
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e("lb........", "Music Player facebook onError");
        // Fall back to a Google native ad.
        AdLoader.Builder builder = new AdLoader.Builder(activity, FileCopier.nativeAdIdAlt);
        builder.forUnifiedNativeAd(new PlayerUnifiedAdListener(activity));
        AppUtils.loadAd(builder.withAdListener(new PlayerAdFailedListener(activity)).build());
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.e("lb........", "Music Player facebook onLoggingImpression");
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
        Log.e("lb........", "Music Player facebook onMediaDownloaded");
    }
}
