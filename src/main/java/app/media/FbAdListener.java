/*
 * Handles events from a Facebook native banner ad shown in a DownVideoPlayer. On load it shows the
 * native ad container, hides the text placeholder and inflates the banner layout into the
 * container. It then binds the ad's title, social context, sponsored label, icon and
 * call-to-action, and registers the clickable views with the ad. On error it falls back to a
 * Google native ad, handled by GoogleAdLoadedListener and AdFailedListener. The remaining
 * callbacks only log.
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
import com.google.android.gms.ads.AdLoader;
import com.lanreren.freemusicdownloadermp3download.Download.DownVideoPlayer;
import com.lanreren.freemusicdownloadermp3download.R;

import app.util.FileCopier;

import app.util.AppUtils;

import java.util.ArrayList;

public class FbAdListener implements NativeAdListener {
    public final DownVideoPlayer player;

    public FbAdListener(DownVideoPlayer player) {
        this.player = player;
    }

    public void onAdClicked(Ad ad) {
        Log.e("lb........","Down Video facebook onAdClicked");
    }

    public void onAdLoaded(Ad ad) {

        // These visibility changes run before the check below, so they apply even when the loaded
        // ad is not the player's current nativeBannerAd.
        this.player.nativeAdLayout.setVisibility(View.VISIBLE);
        this.player.adsTextLayout.setVisibility(View.GONE);
        Log.e("lb........","Down Video facebook onAdLoaded");
        DownVideoPlayer downVideoPlayer = this.player;
        // Only the ad object the player currently holds is rendered; if the field is null or holds
        // a different ad, nothing is bound.
        if (downVideoPlayer.nativeBannerAd == null || downVideoPlayer.nativeBannerAd != ad) {
            Log.e("Tag", "Load");
            return;
        }

        // Unregistering releases any views bound by an earlier load before new ones are registered
        // below.
        downVideoPlayer.nativeBannerAd.unregisterView();
        downVideoPlayer.nativeAdLayout = (NativeAdLayout) downVideoPlayer.findViewById(R.id.native_banner_ad_container);
        downVideoPlayer.adsLayout = (LinearLayout) LayoutInflater.from(downVideoPlayer).inflate(R.layout.native_banner_fb, downVideoPlayer.nativeAdLayout, false);
        downVideoPlayer.nativeAdLayout.addView(downVideoPlayer.adsLayout);
        RelativeLayout adChoicesContainer = (RelativeLayout) downVideoPlayer.adsLayout.findViewById(R.id.ad_choices_container);
        // Because the ad choices container is cleared first, it holds only this one AdOptionsView.
        AdOptionsView adOptionsView = new AdOptionsView(downVideoPlayer, downVideoPlayer.nativeBannerAd, downVideoPlayer.nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        TextView nativeAdTitle = (TextView) downVideoPlayer.adsLayout.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = (TextView) downVideoPlayer.adsLayout.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = (TextView) downVideoPlayer.adsLayout.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeAdIconView = (MediaView) downVideoPlayer.adsLayout.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = (Button) downVideoPlayer.adsLayout.findViewById(R.id.native_ad_call_to_action);

        // The views in this list become clickable for the ad. The call-to-action button is
        // INVISIBLE, keeping its space, when AppUtils.setCallToActionTextGetHasCallToAction is false.
        ArrayList list = AppUtils.setSponsoredLabelGetClickableViews(sponsoredLabel, AppUtils.bindBannerTextsGetSponsored(nativeAdCallToAction, AppUtils.setCallToActionTextGetHasCallToAction(downVideoPlayer.nativeBannerAd
                , nativeAdCallToAction) ? View.VISIBLE : View.INVISIBLE, downVideoPlayer.nativeBannerAd, nativeAdTitle, nativeAdSocialContext),
                nativeAdTitle, nativeAdCallToAction);
        // Clicks on the views in the list are routed to the ad; the icon MediaView is passed
        // separately as the ad's icon.
        downVideoPlayer.nativeBannerAd.registerViewForInteraction(downVideoPlayer.adsLayout, nativeAdIconView, list);
        // A border is set for the Facebook ad; GoogleAdLoadedListener sets black instead when the
        // fallback shows.
        this.player.adsSpaceLayout.setBackgroundDrawable(ContextCompat.getDrawable(this.player,R.drawable.border_fb));
        Log.e("Tag", "Inflated");
    }

    public void onError(Ad ad, AdError adError) {
        Log.e("lb........","Down Video facebook onError");
        DownVideoPlayer downVideoPlayer = this.player;
        // The fallback uses the alternative unit id in FileCopier.nativeAdIdAlt. AdFailedListener
        // only logs a failure, so no further fallback follows.
        AdLoader.Builder builder = new AdLoader.Builder(downVideoPlayer, FileCopier.nativeAdIdAlt);
        builder.forUnifiedNativeAd(new GoogleAdLoadedListener(downVideoPlayer));
        AdLoader adLoader = builder.withAdListener(new AdFailedListener(downVideoPlayer)).build();
        AppUtils.loadAd(adLoader);

    }

    public void onLoggingImpression(Ad ad) {
        Log.e("lb........","Down Video facebook onLoggingImpression");
    }

    public void onMediaDownloaded(Ad ad) {
        Log.e("lb........","Down Video facebook onMediaDownloaded");
    }
}
