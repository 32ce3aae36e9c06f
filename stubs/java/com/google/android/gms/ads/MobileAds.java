/*
 * Stand-in for Google Mobile Ads SDK 19.x (not served here): MobileAds. initialize(Context) does
 * nothing (there is no SDK to start). Every ad load answers no-fill.
 *
 * Test hook (nothing in the app calls it):
 *   public static void MobileAds.fillNextLoad(String headline, String body, String callToAction)
 * After it, the next load of each Google format delivers an ad instead of no-fill, once:
 * the next AdLoader.loadAd delivers a UnifiedNativeAd whose getHeadline()/getBody()/getCallToAction()
 * give these texts (getIcon() gives null); the next InterstitialAd.loadAd calls onAdLoaded() and
 * makes isLoaded() true; the next AppOpenAd.load calls onAppOpenAdLoaded. Later loads answer
 * no-fill again.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    private static String[] nativeFill;
    private static boolean interstitialFill;
    private static boolean appOpenFill;

    private MobileAds() {
    }

    public static void initialize(Context context) {
    }

    public static synchronized void fillNextLoad(String headline, String body, String callToAction) {
        nativeFill = new String[]{headline, body, callToAction};
        interstitialFill = true;
        appOpenFill = true;
    }

    static synchronized String[] takeNativeFill() {
        String[] texts = nativeFill;
        nativeFill = null;
        return texts;
    }

    static synchronized boolean takeInterstitialFill() {
        boolean fill = interstitialFill;
        interstitialFill = false;
        return fill;
    }

    /** Used by the app-open stand-in (another package); not part of the SDK's API. */
    public static synchronized boolean takeAppOpenFill() {
        boolean fill = appOpenFill;
        appOpenFill = false;
        return fill;
    }
}
