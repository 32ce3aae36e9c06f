/*
 * Stand-in for Google Mobile Ads SDK 19.x (not served here): formats.UnifiedNativeAd. Made only by
 * the AdLoader stand-in after a test's MobileAds.fillNextLoad(headline, body, callToAction); it
 * gives back those texts, and no icon (getIcon() is null).
 */
package com.google.android.gms.ads.formats;

public class UnifiedNativeAd {

    private final String headline;
    private final String body;
    private final String callToAction;

    /** Used by the AdLoader stand-in (another package); not part of the SDK's API. */
    public UnifiedNativeAd(String headline, String body, String callToAction) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public NativeAd.Image getIcon() {
        return null;
    }

    public void destroy() {
    }

    public interface OnUnifiedNativeAdLoadedListener {

        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }
}
