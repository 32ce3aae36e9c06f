package app.util;

import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.ArrayList;

/**
 * Small shared helpers. Several screens call the same helper under different names; each extra
 * name calls the first one.
 */
public class AppUtils {

    public static StringBuilder newBuilder(String s) {
        return new StringBuilder(s);
    }

    public static StringBuilder newLogBuilder(String s) {
        return newBuilder(s);
    }

    public static StringBuilder logBuilder(String s) {
        return newBuilder(s);
    }

    public static StringBuilder newBuilder(String a, String b) {
        return new StringBuilder(a).append(b);
    }

    /**
     * Appends the external storage root and the separator, e.g. "/storage/emulated/0/".
     */
    public static StringBuilder appendTo(StringBuilder builder, String separator) {
        return builder.append(Environment.getExternalStorageDirectory()).append(separator);
    }

    public static String buildString(StringBuilder builder, String a, String b) {
        return builder.append(a).append(b).toString();
    }

    public static String join(String a, String b, String c) {
        return a + b + c;
    }

    public static String concatInt(String s, long value) {
        return s + value;
    }

    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attachToRoot);
    }

    public static View inflateLayout(ViewGroup parent, int layout, ViewGroup root, boolean attachToRoot) {
        return inflate(parent, layout, root, attachToRoot);
    }

    public static void logError(String message, int value, String tag) {
        Log.e(tag, message + value);
    }

    public static void logValue(String message, int value, String tag) {
        logError(message, value, tag);
    }

    public static void logFailure(String message, int value, String tag) {
        logError(message, value, tag);
    }

    public static void logErrorCode(String message, int value, String tag) {
        logError(message, value, tag);
    }

    public static void loadAd(AdLoader adLoader) {
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Sets the call-to-action view from its id and returns the headline view.
     */
    public static View findChild(UnifiedNativeAdView adView, int id) {
        adView.setCallToActionView(adView.findViewById(id));
        return adView.getHeadlineView();
    }

    public static View findView(UnifiedNativeAdView adView, int id) {
        return findChild(adView, id);
    }

    public static View findTextView(UnifiedNativeAdView adView, int id) {
        return findChild(adView, id);
    }

    public static View bindCallToActionView(UnifiedNativeAdView adView, int id) {
        return findChild(adView, id);
    }

    /**
     * Sets the headline text and returns the body text, which is null when the ad has no body.
     */
    public static String bindHeadline(UnifiedNativeAd nativeAd, TextView headline) {
        headline.setText(nativeAd.getHeadline());
        return nativeAd.getBody();
    }

    public static String checkHeadline(UnifiedNativeAd nativeAd, TextView headline) {
        return bindHeadline(nativeAd, headline);
    }

    public static String getHeadlineText(UnifiedNativeAd nativeAd, TextView headline) {
        return bindHeadline(nativeAd, headline);
    }

    public static String bindCallToAction(UnifiedNativeAd nativeAd, TextView headline) {
        return bindHeadline(nativeAd, headline);
    }

    public static String populateBody(UnifiedNativeAd nativeAd, TextView headline) {
        return bindHeadline(nativeAd, headline);
    }

    public static View showBodyView(UnifiedNativeAdView adView, int visibility) {
        adView.getBodyView().setVisibility(visibility);
        return adView.getBodyView();
    }

    public static View bodyTextView(UnifiedNativeAdView adView, int visibility) {
        return showBodyView(adView, visibility);
    }

    public static View findBodyView(UnifiedNativeAdView adView, int visibility) {
        return showBodyView(adView, visibility);
    }

    public static View getBodyText(UnifiedNativeAdView adView, int visibility) {
        return showBodyView(adView, visibility);
    }

    public static View findBodyTextView(UnifiedNativeAdView adView, int visibility) {
        return showBodyView(adView, visibility);
    }

    public static View getTextView(UnifiedNativeAdView adView, int visibility) {
        return showBodyView(adView, visibility);
    }

    public static View showCallToActionView(UnifiedNativeAdView adView, int visibility) {
        adView.getCallToActionView().setVisibility(visibility);
        return adView.getCallToActionView();
    }

    public static View callToActionButton(UnifiedNativeAdView adView, int visibility) {
        return showCallToActionView(adView, visibility);
    }

    public static View findCtaView(UnifiedNativeAdView adView, int visibility) {
        return showCallToActionView(adView, visibility);
    }

    public static View getCtaButton(UnifiedNativeAdView adView, int visibility) {
        return showCallToActionView(adView, visibility);
    }

    public static View findCallToActionButton(UnifiedNativeAdView adView, int visibility) {
        return showCallToActionView(adView, visibility);
    }

    public static View findCallToActionView(UnifiedNativeAdView adView, int visibility) {
        return showCallToActionView(adView, visibility);
    }

    public static View getButton(UnifiedNativeAdView adView, int visibility) {
        return showCallToActionView(adView, visibility);
    }

    public static void bindIcon(UnifiedNativeAd nativeAd, ImageView iconView, UnifiedNativeAdView adView, int visibility) {
        iconView.setImageDrawable(nativeAd.getIcon().getDrawable());
        adView.getIconView().setVisibility(visibility);
    }

    public static void setIconImage(UnifiedNativeAd nativeAd, ImageView iconView, UnifiedNativeAdView adView, int visibility) {
        bindIcon(nativeAd, iconView, adView, visibility);
    }

    public static void loadIcon(UnifiedNativeAd nativeAd, ImageView iconView, UnifiedNativeAdView adView, int visibility) {
        bindIcon(nativeAd, iconView, adView, visibility);
    }

    /**
     * Sets the call-to-action text and tells whether the ad has a call to action.
     */
    public static boolean hasCallToAction(NativeBannerAd nativeBannerAd, Button callToAction) {
        callToAction.setText(nativeBannerAd.getAdCallToAction());
        return nativeBannerAd.hasCallToAction();
    }

    public static boolean shouldShowCta(NativeBannerAd nativeBannerAd, Button callToAction) {
        return hasCallToAction(nativeBannerAd, callToAction);
    }

    public static boolean isCallToActionVisible(NativeBannerAd nativeBannerAd, Button callToAction) {
        return hasCallToAction(nativeBannerAd, callToAction);
    }

    public static boolean canRegister(NativeBannerAd nativeBannerAd, Button callToAction) {
        return hasCallToAction(nativeBannerAd, callToAction);
    }

    /**
     * Shows or hides the call to action, fills the title and social context, and returns the
     * sponsored label text.
     */
    public static String bindBannerTexts(Button callToAction, int visibility, NativeBannerAd nativeBannerAd, TextView title, TextView socialContext) {
        callToAction.setVisibility(visibility);
        title.setText(nativeBannerAd.getAdvertiserName());
        socialContext.setText(nativeBannerAd.getAdSocialContext());
        return nativeBannerAd.getSponsoredTranslation();
    }

    public static String setupCta(Button callToAction, int visibility, NativeBannerAd nativeBannerAd, TextView title, TextView socialContext) {
        return bindBannerTexts(callToAction, visibility, nativeBannerAd, title, socialContext);
    }

    public static String configureCta(Button callToAction, int visibility, NativeBannerAd nativeBannerAd, TextView title, TextView socialContext) {
        return bindBannerTexts(callToAction, visibility, nativeBannerAd, title, socialContext);
    }

    public static String bindNativeBannerViews(Button callToAction, int visibility, NativeBannerAd nativeBannerAd, TextView title, TextView socialContext) {
        return bindBannerTexts(callToAction, visibility, nativeBannerAd, title, socialContext);
    }

    public static String bindBannerViews(Button callToAction, int visibility, NativeBannerAd nativeBannerAd, TextView title, TextView socialContext) {
        return bindBannerTexts(callToAction, visibility, nativeBannerAd, title, socialContext);
    }

    public static String prepareAdViews(Button callToAction, int visibility, NativeBannerAd nativeBannerAd, TextView title, TextView socialContext) {
        return bindBannerTexts(callToAction, visibility, nativeBannerAd, title, socialContext);
    }

    /**
     * Sets the sponsored label and returns the views that take clicks: the title and the call to
     * action.
     */
    public static ArrayList<View> collectViews(TextView sponsoredLabel, String sponsoredText, TextView title, Button callToAction) {
        sponsoredLabel.setText(sponsoredText);
        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(title);
        clickableViews.add(callToAction);
        return clickableViews;
    }

    public static ArrayList<View> collectClickViews(TextView sponsoredLabel, String sponsoredText, TextView title, Button callToAction) {
        return collectViews(sponsoredLabel, sponsoredText, title, callToAction);
    }

    public static ArrayList<View> interactionViews(TextView sponsoredLabel, String sponsoredText, TextView title, Button callToAction) {
        return collectViews(sponsoredLabel, sponsoredText, title, callToAction);
    }

    public static ArrayList<View> collectClickableViews(TextView sponsoredLabel, String sponsoredText, TextView title, Button callToAction) {
        return collectViews(sponsoredLabel, sponsoredText, title, callToAction);
    }

    public static ArrayList<View> viewListOf(TextView sponsoredLabel, String sponsoredText, TextView title, Button callToAction) {
        return collectViews(sponsoredLabel, sponsoredText, title, callToAction);
    }
}
