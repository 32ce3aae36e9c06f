/*
 * Stand-in for Google Mobile Ads SDK 19.x (not served here): AdListener, the callbacks of ad loads
 * and full-screen ads. Loads answer no-fill through onAdFailedToLoad(int) unless a test called
 * MobileAds.fillNextLoad first.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
