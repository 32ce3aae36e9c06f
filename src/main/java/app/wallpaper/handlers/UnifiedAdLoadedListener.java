/*
 * Shows a Google unified native ad in the wallpaper activity once it loads. It destroys the
 * activity's previous unifiedNativeAd, stores the new one, and swaps adsTextLayout for
 * adViewContainer. It then inflates google_native_banner and binds the headline, body, icon and
 * call to action, hiding any asset the ad lacks. The populated view replaces the container's
 * contents and the ad space background turns black.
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
import com.lanreren.freemusicdownloadermp3download.Wallpaper.WallpaperAct;

public class UnifiedAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final WallpaperAct activity;

    public UnifiedAdLoadedListener(WallpaperAct activity) {
        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
        // You must call destroy on old ads when you are done with them,
        // otherwise you will have a memory leak.
        if (activity.unifiedNativeAd != null) {
            activity.unifiedNativeAd.destroy();
        }
        // Stored so the next load can destroy it in the check above.
        activity.unifiedNativeAd = ad;
        activity.adsTextLayout.setVisibility(View.GONE);
        activity.adViewContainer.setVisibility(View.VISIBLE);
        // Inflated without a parent; it is attached to adViewContainer only after all assets are
        // bound.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater()
                .inflate(R.layout.google_native_banner, null);
        // Set other ad assets.
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));

        ((TextView) adView.getHeadlineView()).setText(ad.getHeadline());

        // These assets aren't guaranteed to be in every UnifiedNativeAd, so it's important to check before trying to display them.
        if (ad.getBody() == null) {
            // A missing body or call to action turns INVISIBLE and keeps its space, while a
            // missing icon turns GONE and collapses.
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(ad.getBody());
        }
        if (ad.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(ad.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (ad.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(ad.getCallToAction());
        }
        // Called after the assets are filled so the view is tied to this ad.
        adView.setNativeAd(ad);

        // Removing old children first keeps a single ad view in the container across repeated
        // loads.
        activity.adViewContainer.removeAllViews();
        activity.adViewContainer.addView(adView);
        activity.adsSpace.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.color.black));
    }
}
