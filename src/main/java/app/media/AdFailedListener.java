/*
 * Ad listener for a DownVideoPlayer whose only handled event, a failed load, passes the error code
 * to AppUtils.logError.
 */
package app.media;

import com.google.android.gms.ads.AdListener;
import com.lanreren.freemusicdownloadermp3download.Download.DownVideoPlayer;

import app.util.AppUtils;

public class AdFailedListener extends AdListener {

    public AdFailedListener(DownVideoPlayer player) {

    }

    public void onAdFailedToLoad(int i) {
        AppUtils.logError("............errorCode :: ", i, "vvvv....");
    }
}
