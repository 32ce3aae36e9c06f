/*
 * Ad listener whose only override reacts to a failed ad load, logging the error code through
 * AppUtils.logError.
 */
package app.wallpaper.handlers;

import com.google.android.gms.ads.AdListener;
import com.lanreren.freemusicdownloadermp3download.Wallpaper.WallpaperView;

import app.util.AppUtils;

public class GoogleAdListener extends AdListener {
    public GoogleAdListener(WallpaperView wallpaperView) {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        AppUtils.logError("............errorCode :: ", errorCode, "vvvv....");
    }
}
