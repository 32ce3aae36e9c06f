/*
 * Handles Facebook native banner ad events for VideoMainAct. On a successful load it inflates
 * native_banner_fb into the activity's native ad layout, binds the advertiser text and call to
 * action, and registers the clickable views. On an error it requests an AdMob native ad instead,
 * using VideoAdMobNativeListener and VideoAdMobFailListener. The remaining callbacks only log. The
 * activity's nativeBannerAd must already hold the ad being loaded, or onAdLoaded binds nothing.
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
import com.google.android.gms.ads.AdRequest;
import com.lanreren.freemusicdownloadermp3download.R;
import com.lanreren.freemusicdownloadermp3download.Video.VideoMainAct;

import app.util.FileCopier;

import java.util.ArrayList;
import java.util.List;

public class VideoFacebookAdListener implements NativeAdListener {

	public final VideoMainAct activity;

	public VideoFacebookAdListener(VideoMainAct activity) {
		this.activity = activity;
	}

	@Override
	public void onAdClicked(Ad ad) {
		Log.e("lb........", "PhotoView facebook onAdClicked");
	}

	@Override
	public void onAdLoaded(Ad ad) {
		// The layout is shown and the placeholder hidden before the identity check, so both happen
		// even when the check below returns early.
		activity.nativeAdLayout.setVisibility(View.VISIBLE);
		activity.adsTextLayout.setVisibility(View.GONE);
		Log.e("lb........", "PhotoView facebook onAdLoaded");

		// Binds only when the callback's ad is the same object stored on the activity; an unset or
		// different ad returns here.
		if (activity.nativeBannerAd == null || activity.nativeBannerAd != ad) {
			Log.e("Tag", "Load");
			return;
		}

		NativeBannerAd nativeBannerAd = activity.nativeBannerAd;
		// Detaches the ad from views it was registered with on any earlier load before the new
		// layout is registered.
		nativeBannerAd.unregisterView();

		// The container is looked up again and the banner is inflated with attachToRoot false,
		// then added explicitly. The result is stored in bannerLayout for the lookups below.
		activity.nativeAdLayout = activity.findViewById(R.id.native_banner_ad_container);
		activity.bannerLayout = (LinearLayout) LayoutInflater.from(activity)
				.inflate(R.layout.native_banner_fb, activity.nativeAdLayout, false);
		activity.nativeAdLayout.addView(activity.bannerLayout);

		// The cleared ad_choices_container receives the AdOptionsView at index 0, so it holds only
		// that one view.
		RelativeLayout adChoicesContainer = activity.bannerLayout.findViewById(R.id.ad_choices_container);
		AdOptionsView adOptionsView = new AdOptionsView(activity, nativeBannerAd, activity.nativeAdLayout);
		adChoicesContainer.removeAllViews();
		adChoicesContainer.addView(adOptionsView, 0);

		TextView nativeAdTitle = activity.bannerLayout.findViewById(R.id.native_ad_title);
		TextView nativeAdSocialContext = activity.bannerLayout.findViewById(R.id.native_ad_social_context);
		TextView sponsoredLabel = activity.bannerLayout.findViewById(R.id.native_ad_sponsored_label);
		MediaView nativeIconView = activity.bannerLayout.findViewById(R.id.native_icon_view);
		Button nativeAdCallToAction = activity.bannerLayout.findViewById(R.id.native_ad_call_to_action);

		nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
		// INVISIBLE rather than GONE keeps the button's space when the ad has no call to action.
		nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
		nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
		nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
		sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

		// Only the title and the button become clickable; the MediaView is passed separately as
		// the icon view.
		List<View> clickableViews = new ArrayList<>();
		clickableViews.add(nativeAdTitle);
		clickableViews.add(nativeAdCallToAction);
		nativeBannerAd.registerViewForInteraction(activity.bannerLayout, nativeIconView, clickableViews);

		// The ad space gets the border_fb drawable here, while the AdMob path sets it to black.
		activity.adsSpaceLayout.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.drawable.border_fb));
		Log.e("Tag", "Inflated");
	}

	/**
	 * Any load error starts one AdMob request with FileCopier.nativeAdIdAlt, and the new listeners
	 * write into the same VideoMainAct fields.
	 */
	@Override
	public void onError(Ad ad, AdError adError) {
		Log.e("lb........", "PhotoView facebook onError");

		// Fall back to an AdMob native ad
		AdLoader.Builder builder = new AdLoader.Builder(activity, FileCopier.nativeAdIdAlt);
		// A successful load goes to VideoAdMobNativeListener. A failure is only logged by
		// VideoAdMobFailListener, so there is no further fallback.
		builder.forUnifiedNativeAd(new VideoAdMobNativeListener(activity));
		builder.withAdListener(new VideoAdMobFailListener(activity)).build().loadAd(new AdRequest.Builder().build());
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
