/*
 * Drives the Facebook native banner on the player screen. When the loaded ad is the one the player
 * holds, it unregisters old views, inflates the banner layout into the container and adds the
 * ad-choices view. It then fills the texts and registers the clickable views. On an error it falls
 * back to a Google native ad through PlayerAdLoadedListener and PlayerAdListener with an alternate
 * ad unit id. The remaining callbacks only log.
 */
package app.onlinevideo;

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
import com.lanreren.freemusicdownloadermp3download.R;
import com.lanreren.freemusicdownloadermp3download.Video.OnlineVideoPlayer;

import app.util.AppUtils;
import app.util.FileCopier;

import java.util.ArrayList;

public class PlayerFacebookAdListener implements NativeAdListener {

    public final OnlineVideoPlayer player;

    public PlayerFacebookAdListener(OnlineVideoPlayer onlineVideoPlayer) {
        this.player = onlineVideoPlayer;
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.e("lb........", "PhotoView facebook onAdClicked");
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The container is shown and the text placeholder hidden before the identity check below.
        // They therefore change even when the loaded ad is not the player's current one.
        player.nativeAdLayout.setVisibility(View.VISIBLE);
        player.adsTextLayout.setVisibility(View.GONE);
        Log.e("lb........", "PhotoView facebook onAdLoaded");
        NativeBannerAd nativeBannerAd = player.nativeBannerAd;
        // A callback for an ad the player no longer holds, or for any ad while none is held, stops
        // here without touching the banner views.
        if (nativeBannerAd == null || nativeBannerAd != ad) {
            Log.e("Tag", "Load");
            return;
        }
        // Unregistering first detaches views registered earlier for this ad before new ones are
        // registered below.
        nativeBannerAd.unregisterView();
        player.nativeAdLayout = player.findViewById(R.id.native_banner_ad_container);
        // The container is passed as parent only for layout parameters; attachToRoot is false, so
        // the banner is attached by hand on the next line.
        player.bannerLayout = (LinearLayout) LayoutInflater.from(player).inflate(R.layout.native_banner_fb, player.nativeAdLayout, false);
        player.nativeAdLayout.addView(player.bannerLayout);
        RelativeLayout relativeLayout = player.bannerLayout.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(player, nativeBannerAd, player.nativeAdLayout);
        // Clearing the ad-choices container leaves this AdOptionsView as its only child, at index
        // 0.
        relativeLayout.removeAllViews();
        relativeLayout.addView(adOptionsView, 0);
        TextView nativeAdTitle = player.bannerLayout.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = player.bannerLayout.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = player.bannerLayout.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeAdIconView = player.bannerLayout.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = player.bannerLayout.findViewById(R.id.native_ad_call_to_action);
        boolean hasCallToAction = AppUtils.setCallToActionTextGetHasCallToAction(nativeBannerAd, nativeAdCallToAction);
        int visibility = View.VISIBLE;
        // Without a call to action the button becomes INVISIBLE rather than GONE, so the banner
        // keeps its shape.
        if (!hasCallToAction) {
            visibility = View.INVISIBLE;
        }
        // The nested helpers take the views and the visibility chosen above. They produce the list
        // of views passed to registration.
        ArrayList clickableViews = AppUtils.setSponsoredLabelGetClickableViews(sponsoredLabel,
                AppUtils.bindBannerTextsGetSponsored(nativeAdCallToAction, visibility, nativeBannerAd, nativeAdTitle, nativeAdSocialContext),
                nativeAdTitle, nativeAdCallToAction);
        // The icon MediaView is given as the ad's icon, and the views in clickableViews are the
        // ones registered for taps.
        nativeBannerAd.registerViewForInteraction(player.bannerLayout, nativeAdIconView, clickableViews);
        player.adsSpace.setBackgroundDrawable(ContextCompat.getDrawable(player, R.drawable.border_fb));
        Log.e("Tag", "Inflated");
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e("lb........", "PhotoView facebook onError");
        OnlineVideoPlayer onlineVideoPlayer = player;
        // The fallback builds a Google AdLoader with the alternate native unit id, so a Facebook
        // error still leads to another ad request.
        AdLoader.Builder builder = new AdLoader.Builder(onlineVideoPlayer, FileCopier.nativeAdIdAlt);
        builder.forUnifiedNativeAd(new PlayerAdLoadedListener(onlineVideoPlayer));
        AppUtils.loadAd(builder.withAdListener(new PlayerAdListener(onlineVideoPlayer)).build());
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.e("lb........", "PhotoView facebook onLoggingImpression");
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
        Log.e("lb........", "PhotoView facebook onMediaDownloaded");
    }
}
