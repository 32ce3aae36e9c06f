/*
 * Stand-in for Facebook Audience Network SDK 5.x (not served here): NativeAdBase, the shared part
 * of NativeAd and NativeBannerAd. loadAd() answers no-fill (NativeAdListener.onError(ad,
 * AdError.NO_FILL)) on the main looper.
 *
 * Test hook (nothing in the app calls it):
 *   public static void NativeAdBase.fillNextLoad(String advertiserName, String bodyText,
 *           String socialContext, String callToAction, String sponsoredTranslation)
 * After it, the next loadAd() of a NativeAd or NativeBannerAd (once) calls onAdLoaded(ad), and the
 * ad's getAdvertiserName(), getAdBodyText(), getAdSocialContext(), getAdCallToAction() and
 * getSponsoredTranslation() give these texts (hasCallToAction() is callToAction != null). Later
 * loads answer no-fill again.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public abstract class NativeAdBase implements Ad {

    private static String[] nextFill;

    private NativeAdListener adListener;
    private String[] texts;

    /**
     * Ignores the context and placement ID, so every placement loads the same way here; the SDK
     * uses the ID to choose which ad to serve.
     */
    public NativeAdBase(Context context, String placementId) {
    }

    public static synchronized void fillNextLoad(String advertiserName, String bodyText, String socialContext,
                                                 String callToAction, String sponsoredTranslation) {
        nextFill = new String[]{advertiserName, bodyText, socialContext, callToAction, sponsoredTranslation};
    }

    private static synchronized String[] takeFill() {
        String[] fill = nextFill;
        nextFill = null;
        return fill;
    }

    public void setAdListener(NativeAdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Never calls onMediaDownloaded, which the SDK calls on a NativeAdListener once a NativeAd's
     * media is ready.
     */
    public void loadAd() {
        final String[] fill = takeFill();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                texts = fill;
                if (adListener == null) {
                    return;
                }
                if (fill != null) {
                    adListener.onAdLoaded(NativeAdBase.this);
                } else {
                    adListener.onError(NativeAdBase.this, AdError.NO_FILL);
                }
            }
        });
    }

    /**
     * Does nothing, since no views are ever registered here; the SDK detaches the views registered
     * for interaction.
     */
    public void unregisterView() {
    }

    public String getAdvertiserName() {
        return texts == null ? null : texts[0];
    }

    public String getAdBodyText() {
        return texts == null ? null : texts[1];
    }

    public String getAdSocialContext() {
        return texts == null ? null : texts[2];
    }

    public boolean hasCallToAction() {
        return texts != null && texts[3] != null;
    }

    public String getAdCallToAction() {
        return texts == null ? null : texts[3];
    }

    public String getSponsoredTranslation() {
        return texts == null ? null : texts[4];
    }
}
