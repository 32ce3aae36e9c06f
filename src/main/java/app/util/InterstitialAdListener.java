/*
 * Tracks interstitial ad state for the rest of the app: FileCopier.isAdOpened is true while an ad
 * is on screen, and closing an ad at once requests the next one through InterstitialHelper with
 * the stored context. Load results are only logged.
 */
package app.util;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;

import app.ads.InterstitialHelper;

public final class InterstitialAdListener extends AdListener {
    public final Context context;

    public InterstitialAdListener(Context context) {
        this.context = context;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();

        FileCopier.isAdOpened = false;

        Log.d("i----", "close");
        InterstitialHelper.loadInterstitial(context);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        Log.d("i----", "faild---" + errorCode);
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        Log.d("i----", "loaded");
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
        FileCopier.isAdOpened = true;
    }
}
