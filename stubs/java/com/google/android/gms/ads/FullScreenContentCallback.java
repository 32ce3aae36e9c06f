/*
 * Stand-in for Google Mobile Ads SDK 19.x (not served here): FullScreenContentCallback, told by
 * AppOpenAd.show when the ad is shown and dismissed.
 */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdShowedFullScreenContent() {
    }
}
