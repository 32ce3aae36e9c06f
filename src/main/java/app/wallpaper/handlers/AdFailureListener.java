/*
 * Logs the error code when a Google ad fails to load; the activity passed to the constructor is
 * neither stored nor used.
 */
package app.wallpaper.handlers;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.lanreren.freemusicdownloadermp3download.Wallpaper.WallpaperAct;

public class AdFailureListener extends AdListener {
    public AdFailureListener(WallpaperAct activity) {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.e("vvvv....", "............errorCode :: " + errorCode);
    }
}
