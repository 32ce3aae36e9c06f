/*
 * Fills one ad row of the video list with a freshly loaded native ad. It destroys the ad the
 * adapter held before and stores the new one. It then inflates a large ad layout and registers its
 * icon, headline, body, media and call-to-action views. Each view is filled or hidden from the
 * ad's assets, and the built view is put into the row's placeholder.
 */
package app.onlinevideo;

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

import app.util.AppUtils;

public class FragmentAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    public final VideoListFragment.VideoAdapter.AdViewHolder holder;

    public FragmentAdLoadedListener(VideoListFragment.VideoAdapter.AdViewHolder adViewHolder) {
        this.holder = adViewHolder;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        // The adapter keeps a single native ad, so the older one is destroyed before the new one
        // takes its place.
        if (holder.adapter.nativeAd != null) {
            holder.adapter.nativeAd.destroy();
        }
        holder.adapter.nativeAd = unifiedNativeAd;
        // A failed load earlier hides the placeholder. Showing it again here gives the new ad view
        // a visible parent, and the container is hidden instead.
        if (holder.adPlaceholder.getVisibility() == View.GONE) {
            holder.adPlaceholder.setVisibility(View.VISIBLE);
            holder.adContainer.setVisibility(View.GONE);
        }
        UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(holder.adapter.context).inflate(R.layout.google_big, null);
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        // Media takes an eighth of the screen height and the full width
        ViewGroup.LayoutParams layoutParams = mediaView.getLayoutParams();
        // Integer division drops any remainder; for example, a screenHeight of 1920 gives a media
        // height of 240 pixels.
        layoutParams.height = holder.adapter.fragment.screenHeight / 8;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mediaView.setLayoutParams(layoutParams);
        adView.setMediaView(mediaView);
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        if (unifiedNativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            AppUtils.bindIcon(unifiedNativeAd, (ImageView) adView.getIconView(), adView, View.VISIBLE);
        }
        // When setHeadlineGetBody returns null, the body is made INVISIBLE, which keeps its layout
        // space.
        if (AppUtils.setHeadlineGetBody(unifiedNativeAd, (TextView) adView.getHeadlineView()) == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) AppUtils.setBodyViewVisibility(adView, View.VISIBLE)).setText(unifiedNativeAd.getBody());
        }
        if (unifiedNativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            ((Button) AppUtils.setCallToActionViewVisibility(adView, View.VISIBLE)).setText(unifiedNativeAd.getCallToAction());
        }
        adView.setNativeAd(unifiedNativeAd);
        // Clearing first leaves the placeholder holding just this one ad view, even when the row
        // gets a new ad.
        holder.adPlaceholder.removeAllViews();
        holder.adPlaceholder.addView(adView);
    }
}
