/*
 * Fills one ad row when a unified native ad arrives. The fragment keeps only the newest ad, and
 * the row's container replaces its placeholder. A freshly inflated ad view is filled from the ad's
 * assets, registered with the ad and made the container's only child. One listener is created per
 * AdViewHolder and reaches the fragment through the holder's adapter, so screenHeight must already
 * be set.
 */
package app.wallpaper.handlers;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.lanreren.freemusicdownloadermp3download.R;

public class NativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    private final WallpaperFragment.WallpaperAdapter.AdViewHolder holder;

    public NativeAdLoadedListener(WallpaperFragment.WallpaperAdapter.AdViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        WallpaperFragment fragment = holder.getAdapter().getFragment();
        // One fragment field holds the ad for all ad rows, so the ad it held before is destroyed
        // before it is replaced.
        if (fragment.nativeAd != null) {
            fragment.nativeAd.destroy();
        }
        fragment.nativeAd = nativeAd;
        if (holder.adContainer.getVisibility() == View.GONE) {
            holder.adContainer.setVisibility(View.VISIBLE);
            holder.placeholder.setVisibility(View.GONE);
        }
        // Inflated with no parent; it is attached below only after every asset view is set up.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(holder.getAdapter().context).inflate(R.layout.google_big, null);
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        ViewGroup.LayoutParams layoutParams = mediaView.getLayoutParams();
        // Media height scales with the screen: a 1920-pixel-tall display gives 274 pixels.
        layoutParams.height = fragment.screenHeight / 7;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mediaView.setLayoutParams(layoutParams);
        adView.setMediaView(mediaView);
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        // A missing body or call to action uses INVISIBLE and keeps its space, while a missing
        // icon uses GONE and collapses.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        // Registers the filled views with the ad, after their text and images are set.
        adView.setNativeAd(nativeAd);
        // Clears any ad view left from an earlier load, so the container holds only this one.
        holder.adContainer.removeAllViews();
        holder.adContainer.addView(adView);

    }

}
