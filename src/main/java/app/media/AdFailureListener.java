/*
 * Ad listener that only logs the error code when a native ad request fails; the activity passed to
 * the constructor is not kept.
 */
package app.media;

import com.google.android.gms.ads.AdListener;
import com.lanreren.freemusicdownloadermp3download.Download.DownMainAct;

import app.util.AppUtils;

public class AdFailureListener extends AdListener {
    public AdFailureListener(DownMainAct activity) {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        AppUtils.logError("............errorCode :: ", errorCode, "vvvv....");
    }
}
