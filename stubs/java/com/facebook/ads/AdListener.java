/*
 * Stand-in for Facebook Audience Network SDK 5.x (not served here): AdListener, the base of
 * NativeAdListener.
 */
package com.facebook.ads;

public interface AdListener {

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
