/*
 * Binds a loaded Google unified native ad into the player screen's ad container. It destroys the
 * activity's previous ad, stores the new one, hides the text placeholder and inflates
 * google_native_banner. It then maps icon, headline, body and call-to-action views, hiding any
 * asset the ad lacks. The container is emptied and refilled with the bound view, and the ad space
 * turns black.
 */
package music.ads;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.lanreren.freemusicdownloadermp3download.Music.MusicPlayAct;
import com.lanreren.freemusicdownloadermp3download.R;

import androidx.core.content.ContextCompat;
import app.util.AppUtils;

public class PlayerUnifiedAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final MusicPlayAct activity;

    public PlayerUnifiedAdListener(MusicPlayAct activity) {
        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        // Destroy the previously loaded ad.
        if (activity.unifiedNativeAd != null) {
            // Runs before the field is overwritten below; afterwards the old ad could no longer be
            // destroyed.
            activity.unifiedNativeAd.destroy();
        }
        activity.unifiedNativeAd = unifiedNativeAd;
        activity.adsTextLayout.setVisibility(View.GONE);
        activity.adViewContainer.setVisibility(View.VISIBLE);
        // Inflated with no parent and added to adViewContainer only after every asset is bound.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater()
                .inflate(R.layout.google_native_banner, null);
        // Set other ad assets.
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        // The helpers receive the call_to_action id and the headline TextView; a null result makes
        // the body INVISIBLE, otherwise it is shown with the ad's body text.
        if (AppUtils.setHeadlineGetBody(unifiedNativeAd, (TextView) AppUtils.setCallToActionViewGetHeadline(adView, R.id.ad_call_to_action)) == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) AppUtils.setBodyViewVisibility(adView, View.VISIBLE)).setText(unifiedNativeAd.getBody());
        }
        // A missing icon is GONE and frees its space, unlike the INVISIBLE body and button.
        if (unifiedNativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            AppUtils.bindIcon(unifiedNativeAd, (ImageView) adView.getIconView(), adView, View.VISIBLE);
        }
        if (unifiedNativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            ((Button) AppUtils.setCallToActionViewVisibility(adView, View.VISIBLE)).setText(unifiedNativeAd.getCallToAction());
        }
        // Assign native ad object to the native view.
        adView.setNativeAd(unifiedNativeAd);
        // Removing old views first keeps one ad view in the container across repeated loads.
        activity.adViewContainer.removeAllViews();
        activity.adViewContainer.addView(adView);
        activity.adsSpace.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.color.black));
    }
}
