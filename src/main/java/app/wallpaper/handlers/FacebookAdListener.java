/*
 * Handles callbacks from an Audience Network native banner ad shown in the wallpaper activity. On
 * an error it falls back to a Google native ad, handing a loaded ad to UnifiedAdLoadedListener and
 * a load failure to AdFailureListener. On load it shows the banner container and hides
 * adsTextLayout. When the loaded ad is the activity's nativeBannerAd, it inflates native_banner_fb
 * into the container, fills the title, social context, sponsored label and call to action, and
 * registers the views for clicks. All state lives in public fields of the activity, which must be
 * set before these callbacks run; the click, impression and media callbacks only log.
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
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.lanreren.freemusicdownloadermp3download.R;
import com.lanreren.freemusicdownloadermp3download.Wallpaper.WallpaperAct;

import app.util.FileCopier;

import java.util.ArrayList;
import java.util.List;

public class FacebookAdListener implements NativeAdListener {
    public final WallpaperAct activity;

    public FacebookAdListener(WallpaperAct activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e("lb........", "PhotoView facebook onError");
        // Fall back to a Google native ad.
        AdLoader.Builder builder = new AdLoader.Builder(activity, FileCopier.nativeAdIdAlt);
        builder.forUnifiedNativeAd(new UnifiedAdLoadedListener(activity));
        AdLoader adLoader = builder.withAdListener(new AdFailureListener(activity)).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The container is shown and the text placeholder hidden before the ad check below, so
        // both change even when the ad is not rendered.
        activity.nativeBannerAdContainer.setVisibility(View.VISIBLE);
        activity.adsTextLayout.setVisibility(View.GONE);
        Log.e("lb........", "PhotoView facebook onAdLoaded");
        // Renders only when the callback's ad is the same object as activity.nativeBannerAd; a
        // null field or a different ad just logs.
        if (activity.nativeBannerAd == null || activity.nativeBannerAd != ad) {
            Log.e("Tag", "Load");
        } else {
            // Drops any earlier view registration of the ad before registerViewForInteraction is
            // called again below.
            activity.nativeBannerAd.unregisterView();
            // Add the Ad view into the ad container.
            activity.nativeBannerAdContainer = activity.findViewById(R.id.native_banner_ad_container);
            LayoutInflater inflater = LayoutInflater.from(activity);
            // Inflate the Ad view.
            activity.adsLayout = (LinearLayout) inflater.inflate(R.layout.native_banner_fb, activity.nativeBannerAdContainer, false);
            activity.nativeBannerAdContainer.addView(activity.adsLayout);

            // Create native UI using the ad metadata.
            RelativeLayout adChoicesContainer = activity.adsLayout.findViewById(R.id.ad_choices_container);
            AdOptionsView adOptionsView = new AdOptionsView(activity, activity.nativeBannerAd, activity.nativeBannerAdContainer);
            // Clears the AdChoices slot so it holds only the new AdOptionsView at index 0.
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);

            TextView nativeAdTitle = activity.adsLayout.findViewById(R.id.native_ad_title);
            TextView nativeAdSocialContext = activity.adsLayout.findViewById(R.id.native_ad_social_context);
            TextView sponsoredLabel = activity.adsLayout.findViewById(R.id.native_ad_sponsored_label);
            MediaView nativeAdIconView = activity.adsLayout.findViewById(R.id.native_icon_view);
            Button nativeAdCallToAction = activity.adsLayout.findViewById(R.id.native_ad_call_to_action);

            // Set the Text.
            nativeAdCallToAction.setText(activity.nativeBannerAd.getAdCallToAction());
            // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
            // call to action.
            nativeAdCallToAction.setVisibility(activity.nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdTitle.setText(activity.nativeBannerAd.getAdvertiserName());
            nativeAdSocialContext.setText(activity.nativeBannerAd.getAdSocialContext());
            sponsoredLabel.setText(activity.nativeBannerAd.getSponsoredTranslation());
            // Create a list of clickable views
            List<View> clickableViews = new ArrayList<>();
            // Only the title and the button react to clicks; the icon view is passed separately as
            // the media view for the icon asset.
            clickableViews.add(nativeAdTitle);
            clickableViews.add(nativeAdCallToAction);
            // Register the Title and CTA button to listen for clicks.
            activity.nativeBannerAd.registerViewForInteraction(
                    activity.adsLayout,
                    nativeAdIconView,
                    clickableViews);
            activity.adsSpace.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.drawable.border_fb));
            Log.e("Tag", "Inflated");
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.e("lb........", "PhotoView facebook onAdClicked");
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
