/*
 * Binds a loaded Google unified native ad into the music screen's ad container. It destroys the
 * activity's previous ad, stores the new one, hides the text placeholder and inflates
 * google_native_banner. It then maps icon, headline, body and call-to-action views and shows or
 * hides each asset by whether the ad supplies it. The ad is attached to the view before the view
 * replaces whatever the container held.
 */
package music.ads;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.lanreren.freemusicdownloadermp3download.Music.MusicActivity;
import com.lanreren.freemusicdownloadermp3download.R;

import androidx.core.content.ContextCompat;
import app.util.AppUtils;

public class MusicUnifiedAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final MusicActivity activity;

    public MusicUnifiedAdListener(MusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        // Destroy the previously loaded ad.
        if (activity.unifiedNativeAd != null) {
            // Must happen before the field is reassigned below, or the old ad's reference is lost
            // without being destroyed.
            activity.unifiedNativeAd.destroy();
        }
        activity.unifiedNativeAd = unifiedNativeAd;
        activity.adsTextLayout.setVisibility(View.GONE);
        activity.adViewContainer.setVisibility(View.VISIBLE);
        // Inflated without a parent; it joins adViewContainer only at the end, after all assets
        // are bound.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater()
                .inflate(R.layout.google_native_banner, null);
        // Set other ad assets.
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        // The nested helpers take the call_to_action id and the headline TextView; a null result
        // leaves the body INVISIBLE, otherwise the body view is made visible with the ad's body
        // text.
        if (AppUtils.setHeadlineGetBody(unifiedNativeAd, (TextView) AppUtils.setCallToActionViewGetHeadline(adView, R.id.ad_call_to_action)) == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) AppUtils.setBodyViewVisibility(adView, View.VISIBLE)).setText(unifiedNativeAd.getBody());
        }
        // The icon may not always be available.
        if (unifiedNativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            AppUtils.bindIcon(unifiedNativeAd, (ImageView) adView.getIconView(), adView, View.VISIBLE);
        }
        // A missing call to action leaves the button INVISIBLE and keeps its space, while a
        // missing icon above uses GONE.
        if (unifiedNativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            ((Button) AppUtils.setCallToActionViewVisibility(adView, View.VISIBLE)).setText(unifiedNativeAd.getCallToAction());
        }
        // Assign native ad object to the native view.
        adView.setNativeAd(unifiedNativeAd);
        // Clearing first keeps one ad view in the container across repeated loads.
        activity.adViewContainer.removeAllViews();
        activity.adViewContainer.addView(adView);
        // Sets the ad space background to black, replacing the border a banner from the other
        // network may have set.
        activity.adsSpace.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.color.black));
    }
}
