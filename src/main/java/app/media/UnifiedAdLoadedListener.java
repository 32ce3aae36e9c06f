/*
 * Renders a native ad from the Google Mobile Ads SDK into the download activity's ad container,
 * replacing any ad shown before. It maps layout views to ad assets and hides the body, icon and
 * call-to-action views when the ad has no value for them. It then binds the ad and swaps the new
 * view into the container.
 */
package app.media;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.lanreren.freemusicdownloadermp3download.Download.DownMainAct;
import com.lanreren.freemusicdownloadermp3download.R;

import app.util.AppUtils;

public class UnifiedAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final DownMainAct activity;

    public UnifiedAdLoadedListener(DownMainAct activity) {
        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
        // The previous ad is destroyed before the reference is overwritten, so the activity holds
        // only the newest ad.
        if (activity.nativeAd != null) {
            activity.nativeAd.destroy();
        }
        activity.nativeAd = ad;
        activity.adsTextLayout.setVisibility(View.GONE);
        activity.adViewContainer.setVisibility(View.VISIBLE);
        // The view is inflated with no parent and is attached to adViewContainer only after it has
        // been filled.
        UnifiedNativeAdView adView = (UnifiedNativeAdView)activity.getLayoutInflater().inflate(R.layout.google_native_banner, null);
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        // When setHeadlineGetBody returns null the body is hidden; otherwise the body text is shown.
        if (AppUtils.setHeadlineGetBody(ad, (TextView) AppUtils.setCallToActionViewGetHeadline(adView, R.id.ad_call_to_action)) == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) AppUtils.setBodyViewVisibility(adView, View.VISIBLE)).setText(ad.getBody());
        }
        if (ad.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            AppUtils.bindIcon(ad, (ImageView) adView.getIconView(), adView, View.VISIBLE);
        }
        if (ad.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            ((Button) AppUtils.setCallToActionViewVisibility(adView, View.VISIBLE)).setText(ad.getCallToAction());
        }
        // This is called after every asset view is registered and filled, so the SDK binds the ad
        // to the finished view.
        adView.setNativeAd(ad);
        // Clearing the container first keeps a single ad view in it when ads load repeatedly.
        activity.adViewContainer.removeAllViews();
        activity.adViewContainer.addView(adView);
        activity.adsSpaceLayout.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.color.black));
    }
}
