package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads SDK 19.x (not served here): FullScreenContentCallback, told by
 * AppOpenAd.show when the ad is shown and dismissed.
 */
public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
