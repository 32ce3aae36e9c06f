/*
 * Ad listener for the player screen's Google native ad request; when a load fails it only logs the
 * error code through AppUtils.logError.
 */
package music.ads;

import com.google.android.gms.ads.AdListener;
import com.lanreren.freemusicdownloadermp3download.Music.MusicPlayAct;

import app.util.AppUtils;

public class PlayerAdFailedListener extends AdListener {
    public PlayerAdFailedListener(MusicPlayAct activity) {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        AppUtils.logError("............errorCode :: ", errorCode, "vvvv....");
    }
}
