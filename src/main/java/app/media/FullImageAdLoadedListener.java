/*
 * Fills the full-image screen's native ad slot when an AdMob unified native ad arrives. It
 * destroys and replaces the activity's previous ad, hides adPlaceholder, inflates
 * google_native_banner, binds the headline, body, icon and call to action through AppUtils
 * helpers, and swaps the result into googleAdContainer. Each helper sets one thing and returns the
 * next view or value, so the calls nest and their order within each condition matters. It reads
 * and writes the activity's public fields directly.
 */
package app.media;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.lanreren.freemusicdownloadermp3download.Download.FullImageViewDow;
import com.lanreren.freemusicdownloadermp3download.R;

import app.util.AppUtils;

public class FullImageAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    /**
     * The activity's nativeAd, adPlaceholder, googleAdContainer and adBackground fields are all
     * changed on each load.
     */
    public final FullImageViewDow activity;

    public FullImageAdLoadedListener(FullImageViewDow activity) {
        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        // Destroy the ad already held before replacing the reference; once it is overwritten it
        // can no longer be destroyed.
        if (activity.nativeAd != null) {
            activity.nativeAd.destroy();
        }
        activity.nativeAd = nativeAd;
        activity.adPlaceholder.setVisibility(View.GONE);
        activity.googleAdContainer.setVisibility(View.VISIBLE);
        // Inflated with no parent, so it is attached only later, after the container has been
        // cleared.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.google_native_banner, null);
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        // When setHeadlineGetBody returns null the body view is hidden; otherwise the body text is
        // set.
        if (AppUtils.setHeadlineGetBody(nativeAd, (TextView) AppUtils.setCallToActionViewGetHeadline(adView, R.id.ad_call_to_action)) == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) AppUtils.setBodyViewVisibility(adView, View.VISIBLE)).setText(nativeAd.getBody());
        }
        // A missing icon uses GONE and collapses its space, while the body and call to action use
        // INVISIBLE and keep theirs.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            AppUtils.bindIcon(nativeAd, (ImageView) adView.getIconView(), adView, View.VISIBLE);
        }
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            ((Button) AppUtils.setCallToActionViewVisibility(adView, View.VISIBLE)).setText(nativeAd.getCallToAction());
        }
        // setNativeAd is called after the asset views are registered, so they are tied to this ad.
        adView.setNativeAd(nativeAd);
        // Clear first so repeated loads replace the ad view rather than stacking them.
        activity.googleAdContainer.removeAllViews();
        activity.googleAdContainer.addView(adView);
        // ContextCompat.getDrawable turns the color resource into a drawable for
        // setBackgroundDrawable.
        activity.adBackground.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.color.black));
    }
}
