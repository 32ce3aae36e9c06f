/*
 * Shows an AdMob unified native ad on VideoMainAct by building a view from the
 * google_native_banner layout and placing it in the activity's ad container.
 * onUnifiedNativeAdLoaded swaps the stored ad, hides the text placeholder, shows the container and
 * inflates the view. setUpAdMobView then binds the ad's assets and puts the view in the container.
 * VideoFacebookAdListener creates this listener as its fallback and also changes adsTextLayout and
 * adsSpaceLayout.
 */
package app.onlinevideo;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.lanreren.freemusicdownloadermp3download.R;
import com.lanreren.freemusicdownloadermp3download.Video.VideoMainAct;

public class VideoAdMobNativeListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

	public final VideoMainAct activity;

	public VideoAdMobNativeListener(VideoMainAct activity) {
		this.activity = activity;
	}

	@Override
	public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

		// Destroys the ad kept from an earlier load before replacing it, so the activity holds
		// only the newest ad.
		if (activity.unifiedNativeAd != null) {
			activity.unifiedNativeAd.destroy();
		}

		activity.unifiedNativeAd = unifiedNativeAd;

		// The placeholder is hidden and the container shown before the view is built, so the
		// container is visible even while it is still being filled.
		activity.adsTextLayout.setVisibility(View.GONE);
		activity.adViewContainer.setVisibility(View.VISIBLE);

		// Inflated with no parent; it is attached only when setUpAdMobView adds it to
		// adViewContainer.
		UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) activity.getLayoutInflater()
				.inflate(R.layout.google_native_banner, null);

		setUpAdMobView(unifiedNativeAd, unifiedNativeAdView);

		activity.adsSpaceLayout.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.color.black));
	}

	/**
	 * Asset views are registered before setNativeAd so the ad knows which child shows which asset.
	 * A null body or call to action makes its view INVISIBLE, which keeps its space. A null icon
	 * makes the icon GONE, which collapses its space.
	 */
	void setUpAdMobView(UnifiedNativeAd unifiedNativeAd, UnifiedNativeAdView unifiedNativeAdView) {
		unifiedNativeAdView.setIconView(unifiedNativeAdView.findViewById(R.id.ad_app_icon));
		unifiedNativeAdView.setHeadlineView(unifiedNativeAdView.findViewById(R.id.ad_headline));
		unifiedNativeAdView.setBodyView(unifiedNativeAdView.findViewById(R.id.ad_body));
		unifiedNativeAdView.setCallToActionView(unifiedNativeAdView.findViewById(R.id.ad_call_to_action));

		((TextView) unifiedNativeAdView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());

		if (unifiedNativeAd.getBody() == null) {
			unifiedNativeAdView.getBodyView().setVisibility(View.INVISIBLE);
		}
		else {
			unifiedNativeAdView.getBodyView().setVisibility(View.VISIBLE);
			((TextView) unifiedNativeAdView.getBodyView()).setText(unifiedNativeAd.getBody());
		}

		if (unifiedNativeAd.getIcon() == null) {
			unifiedNativeAdView.getIconView().setVisibility(View.GONE);
		}
		else {
			((ImageView) unifiedNativeAdView.getIconView()).setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
			unifiedNativeAdView.getIconView().setVisibility(View.VISIBLE);
		}

		if (unifiedNativeAd.getCallToAction() == null) {
			unifiedNativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
		}
		else {
			unifiedNativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
			((Button) unifiedNativeAdView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
		}

		// Called only after every asset is bound, tying the finished view to this ad.
		unifiedNativeAdView.setNativeAd(unifiedNativeAd);

		// Clearing first leaves exactly one ad view in the container across repeated loads.
		activity.adViewContainer.removeAllViews();
		activity.adViewContainer.addView(unifiedNativeAdView);
	}
}
