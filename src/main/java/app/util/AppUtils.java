/*
 * Stateless static helpers that assemble storage paths, log messages and native ad views. Each ad
 * helper does one binding step and returns the next view or value, so callers such as
 * FullImageAdLoadedListener nest them and must keep the nesting order. None of the helpers checks
 * its arguments for null.
 */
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
 * Small shared helpers.
 */
public class AppUtils {

    public static StringBuilder newBuilder(String s) {
        return new StringBuilder(s);
    }

    /**
     * Example: newBuilder("a", "b") returns a builder holding "ab", ready for further appends.
     */
    public static StringBuilder newBuilder(String a, String b) {
        return new StringBuilder(a).append(b);
    }

    /**
     * Appends the external storage root and the separator, e.g. "/storage/emulated/0/".
     */
    public static StringBuilder appendStorageRoot(StringBuilder builder, String separator) {
        // The storage directory is appended through the File's string form, which is its path.
        return builder.append(Environment.getExternalStorageDirectory()).append(separator);
    }

    /**
     * Appends to the builder it is given, so that builder keeps both strings afterwards;
     * SetWallpaperClickListener passes an empty builder to get "<title>.jpg".
     */
    public static String buildString(StringBuilder builder, String a, String b) {
        return builder.append(a).append(b).toString();
    }

    public static String join(String a, String b, String c) {
        return a + b + c;
    }

    /**
     * An int argument widens to long; concatInt("n=", 5) gives "n=5".
     */
    public static String concatInt(String s, long value) {
        return s + value;
    }

    /**
     * The inflater comes from parent's context, while root and attachToRoot are passed through, so
     * parent and root may be different views.
     */
    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attachToRoot);
    }

    /**
     * The value is appended to the message with no separator: logError("code ", 3, "t") logs "code
     * 3" under tag t.
     */
    public static void logError(String message, int value, String tag) {
        Log.e(tag, message + value);
    }

    /**
     * Sends a default request with no targeting, the same kind of request every ad load in these
     * files builds.
     */
    public static void loadAd(AdLoader adLoader) {
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Sets the call-to-action view from its id and returns the headline view.
     */
    public static View setCallToActionViewGetHeadline(UnifiedNativeAdView adView, int id) {
        // This only reads the headline view, so it must already have been set with
        // setHeadlineView.
        adView.setCallToActionView(adView.findViewById(id));
        return adView.getHeadlineView();
    }

    /**
     * Sets the headline text and returns the body text, which is null when the ad has no body.
     */
    public static String setHeadlineGetBody(UnifiedNativeAd nativeAd, TextView headline) {
        headline.setText(nativeAd.getHeadline());
        return nativeAd.getBody();
    }

    /**
     * Sets the body view's visibility and returns the body view.
     */
    public static View setBodyViewVisibility(UnifiedNativeAdView adView, int visibility) {
        adView.getBodyView().setVisibility(visibility);
        return adView.getBodyView();
    }

    /**
     * Sets the call-to-action view's visibility and returns the call-to-action view.
     */
    public static View setCallToActionViewVisibility(UnifiedNativeAdView adView, int visibility) {
        adView.getCallToActionView().setVisibility(visibility);
        return adView.getCallToActionView();
    }

    /**
     * Throws if the ad has no icon, so callers check getIcon first, as FullImageAdLoadedListener
     * does; the drawable goes to iconView and the visibility to adView's icon view.
     */
    public static void bindIcon(UnifiedNativeAd nativeAd, ImageView iconView, UnifiedNativeAdView adView, int visibility) {
        iconView.setImageDrawable(nativeAd.getIcon().getDrawable());
        adView.getIconView().setVisibility(visibility);
    }

    /**
     * Sets the call-to-action text and tells whether the ad has a call to action.
     */
    public static boolean setCallToActionTextGetHasCallToAction(NativeBannerAd nativeBannerAd, Button callToAction) {
        callToAction.setText(nativeBannerAd.getAdCallToAction());
        return nativeBannerAd.hasCallToAction();
    }

    /**
     * Shows or hides the call to action, fills the title and social context, and returns the
     * sponsored label text.
     */
    public static String bindBannerTextsGetSponsored(Button callToAction, int visibility, NativeBannerAd nativeBannerAd, TextView title, TextView socialContext) {
        callToAction.setVisibility(visibility);
        title.setText(nativeBannerAd.getAdvertiserName());
        socialContext.setText(nativeBannerAd.getAdSocialContext());
        return nativeBannerAd.getSponsoredTranslation();
    }

    /**
     * Sets the sponsored label and returns the views that take clicks: the title and the call to
     * action.
     */
    public static ArrayList<View> setSponsoredLabelGetClickableViews(TextView sponsoredLabel, String sponsoredText, TextView title, Button callToAction) {
        // A new list is built on each call, so the caller owns it and may add views.
        sponsoredLabel.setText(sponsoredText);
        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(title);
        clickableViews.add(callToAction);
        return clickableViews;
    }
}
