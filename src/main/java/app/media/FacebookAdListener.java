/*
 * Handles callbacks for a Facebook native banner ad on the full-image screen and writes its
 * results into that activity's fields. When the ad loads, it swaps the placeholder for the ad
 * container, inflates the banner layout, fills the ad-choices slot, texts, icon and
 * call-to-action, and registers the views for taps. When the ad fails, it starts a Google native
 * ad request instead, whose loaded and failed listeners also get the activity. The other callbacks
 * only log.
 */
package app.media;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdLoader;
import com.lanreren.freemusicdownloadermp3download.Download.FullImageViewDow;
import com.lanreren.freemusicdownloadermp3download.R;

import java.util.ArrayList;

import app.util.FileCopier;
import app.util.AppUtils;

public class FacebookAdListener implements NativeAdListener {
    /**
     * Shared with the activity: onAdLoaded reads facebookNativeAd and replaces facebookAdContainer
     * and facebookAdView on it, so those fields change after each matching load.
     */
    public final FullImageViewDow activity;

    public FacebookAdListener(FullImageViewDow activity) {
        this.activity = activity;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
        Log.e("lb........", "Full Image facebook onMediaDownloaded");
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e("lb........", "Full Image facebook onError");
        // fall back to a Google native ad when the Facebook ad fails
        AdLoader.Builder builder = new AdLoader.Builder(activity, FileCopier.nativeAdIdAlt);
        builder.forUnifiedNativeAd(new FullImageAdLoadedListener(activity));
        AppUtils.loadAd(builder.withAdListener(new FullImageAdFailedListener(activity)).build());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Visibility is switched before the identity check below, so the container shows and the
        // placeholder hides even for a callback that then returns without inflating anything.
        activity.facebookAdContainer.setVisibility(View.VISIBLE);
        activity.adPlaceholder.setVisibility(View.GONE);
        Log.e("lb........", "Full Image facebook onAdLoaded");
        NativeBannerAd nativeBannerAd = activity.facebookNativeAd;
        // Only the ad instance the activity currently holds is rendered; a callback for any other
        // ad returns here.
        if (nativeBannerAd == null || nativeBannerAd != ad) {
            Log.e("Tag", "Load");
            return;
        }
        // Dropping earlier view bindings first lets the ad be registered again on the newly
        // inflated view.
        nativeBannerAd.unregisterView();
        activity.facebookAdContainer = (NativeAdLayout) activity.findViewById(R.id.native_banner_ad_container);
        // Inflated without attaching to the parent, then added explicitly on the next line.
        activity.facebookAdView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.native_banner_fb, activity.facebookAdContainer, false);
        activity.facebookAdContainer.addView(activity.facebookAdView);
        RelativeLayout adChoicesContainer = activity.facebookAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(activity, nativeBannerAd, activity.facebookAdContainer);
        // Clearing first keeps exactly one options view in the slot if this runs again.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        TextView adTitle = activity.facebookAdView.findViewById(R.id.native_ad_title);
        TextView adSocialContext = activity.facebookAdView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = activity.facebookAdView.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeAdIcon = activity.facebookAdView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = activity.facebookAdView.findViewById(R.id.native_ad_call_to_action);
        // INVISIBLE keeps the button's space when setCallToActionTextGetHasCallToAction is false.
        ArrayList clickableViews = AppUtils.setSponsoredLabelGetClickableViews(sponsoredLabel,
                AppUtils.bindBannerTextsGetSponsored(nativeAdCallToAction, AppUtils.setCallToActionTextGetHasCallToAction(nativeBannerAd, nativeAdCallToAction) ? View.VISIBLE : View.INVISIBLE, nativeBannerAd, adTitle, adSocialContext),
                adTitle, nativeAdCallToAction);
        // The icon MediaView and the list built above decide which views respond to taps.
        nativeBannerAd.registerViewForInteraction(activity.facebookAdView, nativeAdIcon, clickableViews);
        activity.adBackground.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.drawable.border_fb));
        Log.e("Tag", "Inflated");
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.e("lb........", "Full Image facebook onAdClicked");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.e("lb........", "Full Image facebook onLoggingImpression");
    }
}
