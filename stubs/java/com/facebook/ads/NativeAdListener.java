/*
 * Stand-in for Facebook Audience Network SDK 5.x (not served here): NativeAdListener, told by
 * NativeAd / NativeBannerAd loads (onError with AdError.NO_FILL, or onAdLoaded after a test's
 * NativeAdBase.fillNextLoad).
 */
package com.facebook.ads;

public interface NativeAdListener extends AdListener {

    void onMediaDownloaded(Ad ad);
}
