/*
 * Logs the error code when the player screen's native ad fails to load; nothing is hidden or
 * retried.
 */
package app.onlinevideo;

import com.google.android.gms.ads.AdListener;
import com.lanreren.freemusicdownloadermp3download.Video.OnlineVideoPlayer;

import app.util.AppUtils;

public class PlayerAdListener extends AdListener {

    public PlayerAdListener(OnlineVideoPlayer onlineVideoPlayer) {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        AppUtils.logError("............errorCode :: ", errorCode, "vvvv....");
    }
}
