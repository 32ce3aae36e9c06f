/*
 * Keeps one app-wide interstitial in a static field. loadInterstitial replaces it with a fresh ad
 * bound to the given context and starts its request, and showInterstitial later displays whatever
 * ad that field holds. loadInterstitial must run first; before it, showInterstitial does nothing.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import app.util.FileCopier;
import app.util.InterstitialAdListener;

/**
 * Holds the AdMob interstitial: loadInterstitial starts a load with FileCopier.interstitialAdId,
 * showInterstitial shows it once it has loaded.
 */
public class InterstitialHelper {
    /**
     * Shared by both methods; each loadInterstitial call overwrites it, so only the latest ad can
     * be shown.
     */
    public static InterstitialAd interstitialAd;

    public static void loadInterstitial(Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(FileCopier.interstitialAdId);
        // The listener reloads after each close and keeps FileCopier.isAdOpened up to date.
        interstitialAd.setAdListener(new InterstitialAdListener(context));
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public static void showInterstitial() {
        // Nothing is shown until a load has finished; a failed or missing load is skipped.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }
}
