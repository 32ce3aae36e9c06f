/*
 * Failure listener for the full-image screen's AdMob request. The code is appended straight to a
 * fixed prefix, so code 3 logs "............errorCode :: 3" under tag vvvv...., and no retry or
 * fallback follows.
 */
package app.media;

import com.google.android.gms.ads.AdListener;
import com.lanreren.freemusicdownloadermp3download.Download.FullImageViewDow;

import app.util.AppUtils;

/**
 * Only logs the error code; the activity passed in is not kept.
 */
public class FullImageAdFailedListener extends AdListener {
    public FullImageAdFailedListener(FullImageViewDow activity) {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        AppUtils.logError("............errorCode :: ", errorCode, "vvvv....");
    }
}
