/*
 * Fills the WallpaperView's ad area when a native ad arrives. It destroys any ad already held in
 * wallpaperView.unifiedNativeAd, stores the new one there, hides adsText and shows adContainer. It
 * then inflates the google_native_banner layout, registers its icon, headline and body views, and
 * fills or hides the body, icon and call-to-action views by what the ad supplies. Only after
 * setNativeAd does the new view replace whatever adContainer held, and adsSpace then gets a black
 * background.
 */
package app.wallpaper.handlers;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.lanreren.freemusicdownloadermp3download.R;
import com.lanreren.freemusicdownloadermp3download.Wallpaper.WallpaperView;

import app.util.AppUtils;

public class GoogleNativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final WallpaperView wallpaperView;

    public GoogleNativeAdLoadedListener(WallpaperView wallpaperView) {
        this.wallpaperView = wallpaperView;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        // The earlier ad is destroyed before its field is overwritten, since once the reference is
        // replaced nothing here can reach it to release it.
        UnifiedNativeAd previousAd = this.wallpaperView.unifiedNativeAd;
        if (previousAd != null) {
            previousAd.destroy();
        }
        this.wallpaperView.unifiedNativeAd = unifiedNativeAd;
        this.wallpaperView.adsText.setVisibility(View.GONE);
        this.wallpaperView.adContainer.setVisibility(View.VISIBLE);
        UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) this.wallpaperView.getLayoutInflater().inflate(R.layout.google_native_banner, null);
        unifiedNativeAdView.setIconView(unifiedNativeAdView.findViewById(R.id.ad_app_icon));
        unifiedNativeAdView.setHeadlineView(unifiedNativeAdView.findViewById(R.id.ad_headline));
        unifiedNativeAdView.setBodyView(unifiedNativeAdView.findViewById(R.id.ad_body));
        // When AppUtils.setHeadlineGetBody returns null, the body is hidden with INVISIBLE, which
        // keeps its space.
        if (AppUtils.setHeadlineGetBody(unifiedNativeAd, (TextView) AppUtils.setCallToActionViewGetHeadline(unifiedNativeAdView, R.id.ad_call_to_action)) == null) {
            unifiedNativeAdView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) AppUtils.setBodyViewVisibility(unifiedNativeAdView, View.VISIBLE)).setText(unifiedNativeAd.getBody());
        }
        // A missing icon removes the icon view with GONE, so the layout closes the gap, while a
        // missing call to action below uses INVISIBLE and keeps its space.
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
        // The ad is bound only after every asset view is registered and filled, the order the
        // Google Mobile Ads SDK expects.
        unifiedNativeAdView.setNativeAd(unifiedNativeAd);
        // Clearing the container first makes each loaded ad replace the previous banner rather
        // than stack under it.
        this.wallpaperView.adContainer.removeAllViews();
        this.wallpaperView.adContainer.addView(unifiedNativeAdView);
        this.wallpaperView.adsSpace.setBackgroundDrawable(ContextCompat.getDrawable(this.wallpaperView, R.color.black));
    }
}
