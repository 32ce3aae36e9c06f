/*
 * Receives the Audience Network native banner callbacks for WPMainActivity and draws the banner
 * into the activity's views, reading and writing the activity's public layout and ad fields
 * directly. When the banner fails, onError builds an AdMob AdLoader with FileCopier.nativeAdIdAlt,
 * and an inner listener fills a google_native_banner view in adViewContainer instead. Either path
 * hides adsTextLayout and restyles adsSpaceLayout: the banner gets a border drawable and the
 * fallback gets black. The other callbacks only log.
 */
package app.image.callbacks;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.lanreren.freemusicdownloadermp3download.R;
import com.lanreren.freemusicdownloadermp3download.WP.WPMainActivity;

import app.util.FileCopier;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a loaded Facebook native banner in the status screen's ad container. On error it requests
 * an AdMob native ad instead and shows that in adViewContainer.
 */
public class WpAdListener implements NativeAdListener {

	/**
	 * The activity whose views and ad fields both paths update; it is held for the listener's
	 * whole life.
	 */
	public final WPMainActivity activity;

	public WpAdListener(WPMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAdClicked(Ad ad) {
		Log.e("lb........", "WPMain facebook onAdClicked");
	}

	@Override
	public void onAdLoaded(Ad ad) {
		// Runs for every ad that reaches this listener, before the check below decides whether to
		// draw it.
		activity.nativeAdLayout.setVisibility(View.VISIBLE);
		activity.adsTextLayout.setVisibility(View.GONE);
		Log.e("lb........", "WPMain facebook onAdLoaded");

		// Only the ad the activity currently holds is drawn.
		if (activity.nativeBannerAd == null || activity.nativeBannerAd != ad) {
			Log.e("Tag", "Load");
			return;
		}

		NativeBannerAd nativeBannerAd = activity.nativeBannerAd;
		// Detaches the banner from any views registered earlier, because it is registered again at
		// the end of this method.
		nativeBannerAd.unregisterView();

		// The container is looked up again, and native_banner_fb is inflated with it as parent but
		// not attached, then added explicitly on the next line.
		activity.nativeAdLayout = (NativeAdLayout) activity.findViewById(R.id.native_banner_ad_container);
		activity.adsLayout = (LinearLayout) LayoutInflater.from(activity)
				.inflate(R.layout.native_banner_fb, activity.nativeAdLayout, false);
		activity.nativeAdLayout.addView(activity.adsLayout);

		// The container is cleared before the AdOptionsView built for this banner is put at index
		// 0, so only one options view is ever shown.
		RelativeLayout adChoicesContainer = (RelativeLayout) activity.adsLayout.findViewById(R.id.ad_choices_container);
		AdOptionsView adOptionsView = new AdOptionsView(activity, nativeBannerAd, activity.nativeAdLayout);
		adChoicesContainer.removeAllViews();
		adChoicesContainer.addView(adOptionsView, 0);

		TextView nativeAdTitle = (TextView) activity.adsLayout.findViewById(R.id.native_ad_title);
		TextView nativeAdSocialContext = (TextView) activity.adsLayout.findViewById(R.id.native_ad_social_context);
		TextView sponsoredLabel = (TextView) activity.adsLayout.findViewById(R.id.native_ad_sponsored_label);
		MediaView nativeIconView = (MediaView) activity.adsLayout.findViewById(R.id.native_icon_view);
		Button nativeAdCallToAction = (Button) activity.adsLayout.findViewById(R.id.native_ad_call_to_action);

		nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
		// INVISIBLE rather than GONE keeps the button's space, so the row does not shift when the
		// ad has no call to action.
		nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
		nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
		nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
		sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

		// Only the title and the call-to-action button take clicks; nativeIconView is passed
		// separately as the icon view.
		List<View> clickableViews = new ArrayList<>();
		clickableViews.add(nativeAdTitle);
		clickableViews.add(nativeAdCallToAction);
		nativeBannerAd.registerViewForInteraction(activity.adsLayout, nativeIconView, clickableViews);

		// The border drawable is set only on this path; the AdMob fallback sets the black color
		// instead.
		activity.adsSpaceLayout.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.drawable.border_fb));
		Log.e("Tag", "Inflated");
	}

	@Override
	public void onLoggingImpression(Ad ad) {
		Log.e("lb........", "WPMain facebook onLoggingImpression");
	}

	@Override
	public void onMediaDownloaded(Ad ad) {
		Log.e("lb........", "WPMain facebook onMediaDownloaded");
	}

	@Override
	public void onError(Ad ad, AdError adError) {
		Log.e("lb........", "WPMain facebook onError");

		// Fall back to an AdMob native ad
		AdLoader.Builder builder = new AdLoader.Builder(activity, FileCopier.nativeAdIdAlt);
		// The fallback asks for the alternate native unit id from FileCopier, and nothing here
		// retries if it also fails; that failure is only logged below.
		builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
			@Override
			public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
				// The previously held ad is destroyed before being replaced.
				if (activity.unifiedNativeAd != null) {
					activity.unifiedNativeAd.destroy();
				}
				activity.unifiedNativeAd = unifiedNativeAd;

				// The fallback shows in adViewContainer, which is a different view from the
				// nativeAdLayout the banner uses.
				activity.adsTextLayout.setVisibility(View.GONE);
				activity.adViewContainer.setVisibility(View.VISIBLE);

				// Inflated with no parent and attached only after adViewContainer is cleared, so a
				// repeated load replaces the view instead of stacking it.
				UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) activity.getLayoutInflater()
						.inflate(R.layout.google_native_banner, null);
				// Each asset view is registered by id before setNativeAd is called, so the SDK
				// ties clicks and tracking to these views.
				unifiedNativeAdView.setIconView(unifiedNativeAdView.findViewById(R.id.ad_app_icon));
				unifiedNativeAdView.setHeadlineView(unifiedNativeAdView.findViewById(R.id.ad_headline));
				unifiedNativeAdView.setBodyView(unifiedNativeAdView.findViewById(R.id.ad_body));
				unifiedNativeAdView.setCallToActionView(unifiedNativeAdView.findViewById(R.id.ad_call_to_action));

				((TextView) unifiedNativeAdView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
				// A missing body is hidden with INVISIBLE and keeps its space, while a missing
				// icon below uses GONE and collapses.
				if (unifiedNativeAd.getBody() == null) {
					unifiedNativeAdView.getBodyView().setVisibility(View.INVISIBLE);
				} else {
					unifiedNativeAdView.getBodyView().setVisibility(View.VISIBLE);
					((TextView) unifiedNativeAdView.getBodyView()).setText(unifiedNativeAd.getBody());
				}
				if (unifiedNativeAd.getIcon() == null) {
					unifiedNativeAdView.getIconView().setVisibility(View.GONE);
				} else {
					((ImageView) unifiedNativeAdView.getIconView()).setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
					unifiedNativeAdView.getIconView().setVisibility(View.VISIBLE);
				}
				if (unifiedNativeAd.getCallToAction() == null) {
					unifiedNativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
				} else {
					unifiedNativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
					((Button) unifiedNativeAdView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
				}
				unifiedNativeAdView.setNativeAd(unifiedNativeAd);

				activity.adViewContainer.removeAllViews();
				activity.adViewContainer.addView(unifiedNativeAdView);
				activity.adsSpaceLayout.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.color.black));
			}
		});
		// Failures only log the error code under the vvvv.... tag; build and loadAd are chained,
		// so the request starts at once.
		builder.withAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode) {
				Log.e("vvvv....", "............errorCode :: " + errorCode);
			}
		}).build().loadAd(new AdRequest.Builder().build());
	}
}
