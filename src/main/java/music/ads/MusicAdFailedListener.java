/*
 * Ad listener for the music screen's Google native ad request; when a load fails it only logs the
 * error code through AppUtils.logError.
 */
package music.ads;

import com.google.android.gms.ads.AdListener;
import com.lanreren.freemusicdownloadermp3download.Music.MusicActivity;

import app.util.AppUtils;

public class MusicAdFailedListener extends AdListener {
    public MusicAdFailedListener(MusicActivity activity) {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        AppUtils.logError("............errorCode :: ", errorCode, "vvvv....");
    }
}
