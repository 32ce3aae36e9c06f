/*
 * Receives the callbacks for the Facebook native banner ad that WallpaperView keeps in its
 * nativeBannerAd field. On a load, it inflates the native_banner_fb layout into WallpaperView's
 * banner container, fills in the texts and registers the banner for clicks. On an error, it starts
 * a Google native ad load for the same screen instead. It reads and replaces WallpaperView's
 * public fields directly, and the identity check means the ad must already be stored in
 * nativeBannerAd when its load reports here. The remaining callbacks only log.
 */
package app.wallpaper.handlers;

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
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdLoader;
import com.lanreren.freemusicdownloadermp3download.R;
import com.lanreren.freemusicdownloadermp3download.Wallpaper.WallpaperView;

import app.util.FileCopier;
import app.util.AppUtils;

import java.util.ArrayList;

/**
 * Shows a Facebook native banner ad in WallpaperView and falls back to a Google native ad if it
 * fails.
 */
public class WallpaperViewFacebookAdListener implements NativeAdListener {
    /**
     * The screen whose fields are read and replaced, and also the Context used for inflation, for
     * the AdOptionsView and for the fallback loader.
     */
    public final WallpaperView wallpaperView;

    public WallpaperViewFacebookAdListener(WallpaperView wallpaperView) {
        this.wallpaperView = wallpaperView;
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.e("lb........", "PhotoView facebook onAdClicked");
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The container is shown before the ad is checked, so it stays visible even when the check
        // below returns early.
        this.wallpaperView.nativeAdLayout.setVisibility(View.VISIBLE);
        // adsText is hidden on every load callback, whether or not the ad matches.
        this.wallpaperView.adsText.setVisibility(View.GONE);
        Log.e("lb........", "PhotoView facebook onAdLoaded");
        // The ad is read once into a local, so the identity check and every step below use the
        // same object.
        NativeBannerAd nativeBannerAd = this.wallpaperView.nativeBannerAd;
        // Ignores a callback for any ad other than the one currently held in nativeBannerAd.
        if (nativeBannerAd == null || nativeBannerAd != ad) {
            Log.e("Tag", "Load");
            return;
        }
        // Clears the ad's earlier view registration before it is registered again on the newly
        // inflated layout.
        nativeBannerAd.unregisterView();
        // The container is looked up again by the id native_banner_ad_container before anything is
        // inflated into it.
        this.wallpaperView.nativeAdLayout = this.wallpaperView.findViewById(R.id.native_banner_ad_container);
        // The banner is inflated without attaching (false) and is then added to the container
        // explicitly.
        this.wallpaperView.bannerLayout = (LinearLayout) LayoutInflater.from(this.wallpaperView).inflate(R.layout.native_banner_fb, this.wallpaperView.nativeAdLayout, false);
        this.wallpaperView.nativeAdLayout.addView(this.wallpaperView.bannerLayout);
        RelativeLayout container = this.wallpaperView.bannerLayout.findViewById(R.id.ad_choices_container);
        // Built for this ad and its container layout; this view is the one that ends up in the
        // choices slot.
        AdOptionsView choices = new AdOptionsView(this.wallpaperView, nativeBannerAd, this.wallpaperView.nativeAdLayout);
        // Removing the old views first keeps a single AdOptionsView in the choices slot.
        container.removeAllViews();
        container.addView(choices, 0);
        TextView headline = this.wallpaperView.bannerLayout.findViewById(R.id.native_ad_title);
        TextView social = this.wallpaperView.bannerLayout.findViewById(R.id.native_ad_social_context);
        TextView sponsored = this.wallpaperView.bannerLayout.findViewById(R.id.native_ad_sponsored_label);
        MediaView media = this.wallpaperView.bannerLayout.findViewById(R.id.native_icon_view);
        Button action = this.wallpaperView.bannerLayout.findViewById(R.id.native_ad_call_to_action);
        // The call-to-action is VISIBLE or INVISIBLE depending on AppUtils.setCallToActionTextGetHasCallToAction; INVISIBLE
        // keeps its layout space. The collected views become the ad's interactive views, with
        // media as its icon.
        ArrayList<View> views = AppUtils.setSponsoredLabelGetClickableViews(sponsored,
                AppUtils.bindBannerTextsGetSponsored(action, AppUtils.setCallToActionTextGetHasCallToAction(nativeBannerAd, action) ? View.VISIBLE : View.INVISIBLE,
                        nativeBannerAd, headline, social),
                headline, action);
        // The whole inflated banner is registered, with media as the icon view and the list built
        // above as the clickable views. Java evaluated that nested expression from the inside out,
        // so the call-to-action text was set before the texts were bound.
        nativeBannerAd.registerViewForInteraction(this.wallpaperView.bannerLayout, media, views);
        // The Facebook border is applied only after a matching ad has been drawn, never on ignored
        // callbacks or errors.
        this.wallpaperView.adsSpace.setBackgroundDrawable(ContextCompat.getDrawable(this.wallpaperView, R.drawable.border_fb));
        Log.e("Tag", "Inflated");
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Every Facebook error, whatever its code, leads to exactly one Google request, which uses
        // FileCopier.nativeAdIdAlt as the unit id.
        Log.e("lb........", "PhotoView facebook onError");
        // Fall back to a Google native ad
        AdLoader.Builder builder = new AdLoader.Builder(this.wallpaperView, FileCopier.nativeAdIdAlt);
        // GoogleNativeAdLoadedListener renders the fallback ad, and GoogleAdListener only logs its
        // failure.
        builder.forUnifiedNativeAd(new GoogleNativeAdLoadedListener(this.wallpaperView));
        // The ad listener is attached before build(), so a failure of the fallback reaches
        // GoogleAdListener; the built loader is then handed to AppUtils.loadAd.
        AppUtils.loadAd(builder.withAdListener(new GoogleAdListener(this.wallpaperView)).build());
    }

    /**
     * The impression and media callbacks only log, and nothing here depends on their order.
     */
    @Override
    public void onLoggingImpression(Ad ad) {
        Log.e("lb........", "PhotoView facebook onLoggingImpression");
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
        Log.e("lb........", "PhotoView facebook onMediaDownloaded");
    }
}
