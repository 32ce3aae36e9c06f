/*
 * Stand-in for Google Mobile Ads SDK 19.x (not served here): InterstitialAd. loadAd answers no-fill
 * (onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL)) on the main looper and isLoaded() stays false,
 * unless a test called MobileAds.fillNextLoad first: then the load calls onAdLoaded() and isLoaded()
 * is true. show() of a loaded ad calls onAdOpened() and, as the ad shows nothing, onAdClosed();
 * show() of an ad that is not loaded does nothing, as in the SDK.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    /**
     * Ignores the ID, so every unit answers the same way.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Ignores the request.
     */
    public void loadAd(AdRequest adRequest) {
        final boolean fill = MobileAds.takeInterstitialFill();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = fill;
                if (adListener == null) {
                    return;
                }
                if (fill) {
                    adListener.onAdLoaded();
                } else {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdOpened();
                    adListener.onAdClosed();
                }
            }
        });
    }
}
