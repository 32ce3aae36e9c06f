/*
 * Click handler that saves the wallpaper at wallpaperView.startPosition into a folder named
 * SplashAct.APP_NAME under the Downloads directory. It creates the folder when missing, records
 * the item's large URL and title on the activity as currentUrl and currentTitle, and derives the
 * target file name from the title and ".jpg". The download itself runs in WallpaperView's
 * DownloadTask, started with that URL.
 */
package app.wallpaper.handlers;

import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.lanreren.freemusicdownloadermp3download.Ui.SplashAct;
import com.lanreren.freemusicdownloadermp3download.Wallpaper.WallpaperView;

import app.util.AppUtils;

import java.io.File;

public class SaveImageClickListener implements View.OnClickListener {
    public final WallpaperView wallpaperView;

    public SaveImageClickListener(WallpaperView wallpaperView) {
        this.wallpaperView = wallpaperView;
    }

    @Override
    public void onClick(View v) {
        // startPosition indexes wallList, so it must be a valid index or the get calls below throw
        // IndexOutOfBoundsException.
        int position = this.wallpaperView.startPosition;
        StringBuilder builder = new StringBuilder();
        AppUtils.appendStorageRoot(builder, "/");
        // The folder path is whatever AppUtils.appendStorageRoot wrote into the builder, followed
        // by DIRECTORY_DOWNLOADS, "/" and the app name.
        File file = new File(builder.append(Environment.DIRECTORY_DOWNLOADS).append("/").append(SplashAct.APP_NAME).toString());
        if (!file.exists()) {
            file.mkdirs();
        }
        // The item's URL and title are stored on the activity as shared state for the current item
        // before any task starts.
        this.wallpaperView.currentUrl = this.wallpaperView.wallList.get(position).getLarge();
        this.wallpaperView.currentTitle = this.wallpaperView.wallList.get(position).getTitle();
        String url = this.wallpaperView.currentUrl;
        // The existence check goes by this title-based name, so two items with the same title map
        // to the same file and the second counts as already downloaded.
        File imageFile = new File(file, AppUtils.buildString(new StringBuilder(), this.wallpaperView.currentTitle, ".jpg"));
        // DownloadTask starts only when a network is connected. An existing file is never fetched
        // again.
        if (!imageFile.exists()) {
            Log.e("====llll===", "video if");
            if (this.wallpaperView.isNetworkConnected()) {
                this.wallpaperView.new DownloadTask().execute(new String[]{url});
            } else {
                Toast.makeText(this.wallpaperView, "Please Connect Your Internet!!", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this.wallpaperView, "This Image Already Downloaded", Toast.LENGTH_SHORT).show();
        }
    }
}
