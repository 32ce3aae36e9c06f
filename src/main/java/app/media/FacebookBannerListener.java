/*
 * Handles callbacks for a native banner ad requested by the download activity and renders that ad
 * into the activity's layout. On success it inflates a banner layout, fills it through AppUtils
 * helpers and registers the views for clicks and impressions. On error it requests a native ad
 * from the Google Mobile Ads SDK with the alternate unit id, and UnifiedAdLoadedListener renders
 * that ad instead. The other callbacks only log. It reads and writes public fields of the activity
 * directly, so those fields must be set up before an ad is requested.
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
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdLoader;
import com.lanreren.freemusicdownloadermp3download.Download.DownMainAct;
import com.lanreren.freemusicdownloadermp3download.R;

import java.util.ArrayList;

import app.util.AppUtils;
import app.util.FileCopier;

public class FacebookBannerListener implements NativeAdListener {

    public final DownMainAct activity;

    public FacebookBannerListener(DownMainAct activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The container is shown and the placeholder text hidden before the identity check below,
        // so this happens even for an ad that is then ignored.
        activity.nativeAdLayout.setVisibility(View.VISIBLE);
        activity.adsTextLayout.setVisibility(View.GONE);

        Log.e("lb........", "Down Main facebook onAdLoaded");
        NativeBannerAd bannerAd = activity.nativeBannerAd;
        // Ignores callbacks for any ad other than the one the activity currently holds, such as a
        // request that finished after nativeBannerAd was replaced.
        if (bannerAd == null || bannerAd != ad) {
            Log.e("Tag","Load");
            return;
        }
        // Clears any earlier view registration so the ad can be bound to the freshly inflated
        // layout below.
        bannerAd.unregisterView();
        activity.nativeAdLayout = (NativeAdLayout) activity.findViewById(R.id.native_banner_ad_container);
        // The layout is inflated without attaching (false) and then added explicitly; it is also
        // stored in adsLayout so the lookups below search the new banner.
        LinearLayout bannerLayout = activity.adsLayout = (LinearLayout) LayoutInflater.from(activity)
                .inflate(R.layout.native_banner_fb, activity.nativeAdLayout, false);
        activity.nativeAdLayout.addView(bannerLayout);
        RelativeLayout adChoicesContainer = (RelativeLayout) activity.adsLayout.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(activity, bannerAd, activity.nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        TextView titleView = (TextView) activity.adsLayout.findViewById(R.id.native_ad_title);
        TextView socialContextView = (TextView) activity.adsLayout.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = (TextView) activity.adsLayout.findViewById(R.id.native_ad_sponsored_label);
        MediaView iconView = (MediaView) activity.adsLayout.findViewById(R.id.native_icon_view);
        Button callToActionButton = (Button) activity.adsLayout.findViewById(R.id.native_ad_call_to_action);
        // the call-to-action button is hidden when the ad has none
        ArrayList clickableViews = AppUtils.setSponsoredLabelGetClickableViews(sponsoredLabel,
                AppUtils.bindBannerTextsGetSponsored(callToActionButton,
                        !AppUtils.setCallToActionTextGetHasCallToAction(bannerAd, callToActionButton) ? View.INVISIBLE : View.VISIBLE,
                        bannerAd, titleView, socialContextView),
                titleView, callToActionButton);
        // The innermost helper runs first, and its result picks the button visibility passed to
        // the next helper; the list returned by the outermost helper becomes the clickable views,
        // with iconView as the icon.
        bannerAd.registerViewForInteraction(activity.adsLayout, iconView, clickableViews);
        activity.adsSpaceLayout.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.drawable.border_fb));
        Log.e("Tag","Inflated");
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e("lb........", "Down Main facebook onError");

        // fall back to an AdMob native ad
        AdLoader.Builder builder = new AdLoader.Builder(activity, FileCopier.nativeAdIdAlt);
        builder.forUnifiedNativeAd(new UnifiedAdLoadedListener(activity));
        // A failure of this fallback request is only logged by AdFailureListener, and no further
        // ad is tried.
        AppUtils.loadAd(builder.withAdListener(new AdFailureListener(activity)).build());
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.e("lb........", "Down Main facebook onAdClicked");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.e("lb........", "Down Main facebook onLoggingImpression");
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
        Log.e("lb........", "Down Main facebook onMediaDownloaded");
    }
}
