/*
 * Renders a Google unified native ad into a DownVideoPlayer's ad container, replacing any earlier
 * ad. It destroys the previous ad and keeps the new one on the player. A newly inflated ad view is
 * filled with the headline, body, icon and call-to-action, hiding each optional part the ad lacks,
 * and then swapped into the container.
 */
package app.media;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.lanreren.freemusicdownloadermp3download.Download.DownVideoPlayer;
import com.lanreren.freemusicdownloadermp3download.R;

import app.util.AppUtils;

public class GoogleAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    public final DownVideoPlayer player;

    public GoogleAdLoadedListener(DownVideoPlayer player) {
        this.player = player;
    }

    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        // The previous ad is destroyed before the field is overwritten, so the player holds only
        // the new one.
        if (this.player.nativeAd != null) {
            this.player.nativeAd.destroy();
        }
        this.player.nativeAd = unifiedNativeAd;
        this.player.adsTextLayout.setVisibility(View.GONE);
        this.player.adViewContainer.setVisibility(View.VISIBLE);
        // Inflated with a null parent, so the root's layout params are dropped; the view is added
        // to the container below.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) this.player.getLayoutInflater().inflate(R.layout.google_native_banner, null);

        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        TextView callToActionTv = (TextView) AppUtils.setCallToActionViewGetHeadline(adView, R.id.ad_call_to_action);
        // A missing body is hidden with INVISIBLE, which keeps its space; a missing icon below
        // uses GONE, which removes the space.
        if (AppUtils.setHeadlineGetBody(unifiedNativeAd, callToActionTv) == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) AppUtils.setBodyViewVisibility(adView, View.VISIBLE)).setText(unifiedNativeAd.getBody());
        }
        if (unifiedNativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ImageView iconView = (ImageView) (adView.getIconView());
            AppUtils.bindIcon(unifiedNativeAd, iconView, adView, View.VISIBLE);
        }
        if (unifiedNativeAd.getCallToAction() == null) {
            (adView.getCallToActionView()).setVisibility(View.INVISIBLE);

        } else {
            Button btn = (Button) AppUtils.setCallToActionViewVisibility(adView, View.VISIBLE);
            btn.setText(unifiedNativeAd.getCallToAction());
        }
        // setNativeAd comes after every asset view is registered and filled; the container is then
        // emptied so it holds only this view.
        adView.setNativeAd(unifiedNativeAd);
        this.player.adViewContainer.removeAllViews();
        this.player.adViewContainer.addView(adView);
        this.player.adsSpaceLayout.setBackgroundDrawable(ContextCompat.getDrawable(this.player,R.color.black));
    }
}
