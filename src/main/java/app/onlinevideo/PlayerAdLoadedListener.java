/*
 * Shows a freshly loaded native ad in the player activity's banner slot. It destroys the ad held
 * before and swaps the placeholder text layout for the ad container. It then inflates a native
 * banner layout, registers and fills its headline, body, icon and call-to-action views, binds the
 * ad and puts the view into the container. It also serves as the fallback that
 * PlayerFacebookAdListener builds when the Facebook banner fails.
 */
package app.onlinevideo;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.lanreren.freemusicdownloadermp3download.R;
import com.lanreren.freemusicdownloadermp3download.Video.OnlineVideoPlayer;

import app.util.AppUtils;

public class PlayerAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    public final OnlineVideoPlayer player;

    public PlayerAdLoadedListener(OnlineVideoPlayer onlineVideoPlayer) {
        this.player = onlineVideoPlayer;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        // The player holds a single native ad, so the previous one is destroyed before being
        // replaced.
        if (player.nativeAd != null) {
            player.nativeAd.destroy();
        }
        player.nativeAd = unifiedNativeAd;
        player.adsTextLayout.setVisibility(View.GONE);
        player.adViewContainer.setVisibility(View.VISIBLE);
        UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) player.getLayoutInflater().inflate(R.layout.google_native_banner, null);
        unifiedNativeAdView.setIconView(unifiedNativeAdView.findViewById(R.id.ad_app_icon));
        unifiedNativeAdView.setHeadlineView(unifiedNativeAdView.findViewById(R.id.ad_headline));
        unifiedNativeAdView.setBodyView(unifiedNativeAdView.findViewById(R.id.ad_body));
        TextView headlineView = (TextView) AppUtils.setCallToActionViewGetHeadline(unifiedNativeAdView, R.id.ad_call_to_action);
        // A null result from setHeadlineGetBody makes the body INVISIBLE, which keeps its layout space.
        if (AppUtils.setHeadlineGetBody(unifiedNativeAd, headlineView) == null) {
            unifiedNativeAdView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) AppUtils.setBodyViewVisibility(unifiedNativeAdView, View.VISIBLE)).setText(unifiedNativeAd.getBody());
        }
        // A missing icon removes the icon view from layout with GONE, whereas a missing body or
        // call to action only makes its view INVISIBLE and keeps the space.
        if (unifiedNativeAd.getIcon() == null) {
            unifiedNativeAdView.getIconView().setVisibility(View.GONE);
        } else {
            AppUtils.bindIcon(unifiedNativeAd, (ImageView) unifiedNativeAdView.getIconView(), unifiedNativeAdView, View.VISIBLE);
        }
        if (unifiedNativeAd.getCallToAction() == null) {
            unifiedNativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            ((Button) AppUtils.setCallToActionViewVisibility(unifiedNativeAdView, View.VISIBLE)).setText(unifiedNativeAd.getCallToAction());
        }
        unifiedNativeAdView.setNativeAd(unifiedNativeAd);
        // Clearing first keeps the container at one ad view across repeated loads.
        player.adViewContainer.removeAllViews();
        player.adViewContainer.addView(unifiedNativeAdView);
        // A black background marks the space once a Google native ad shows; the Facebook path sets
        // a bordered drawable instead.
        player.adsSpace.setBackgroundDrawable(ContextCompat.getDrawable(player, R.color.black));
    }
}
