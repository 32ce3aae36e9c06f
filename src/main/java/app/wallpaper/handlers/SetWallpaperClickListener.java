/*
 * Tap handler for WallpaperView's set button. It takes the wallpaper at startPosition, records its
 * large URL and title on the activity, and looks for <title>.jpg in Downloads/<app name> under
 * external storage. Without that file it starts SetWallpaperTask with the URL, or shows a toast
 * when offline. With the file it opens setDialog and binds the home, lock and both buttons to it.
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

/**
 * Handles the set-wallpaper tap. An image already saved under the app folder is reused; otherwise
 * SetWallpaperTask is started.
 */
public class SetWallpaperClickListener implements View.OnClickListener {
    public final WallpaperView wallpaperView;

    public SetWallpaperClickListener(WallpaperView wallpaperView) {
        this.wallpaperView = wallpaperView;
    }

    @Override
    public void onClick(View v) {
        int position = this.wallpaperView.startPosition;
        StringBuilder builder = new StringBuilder();
        // Example: the builder becomes "/storage/emulated/0/" here, then
        // "/storage/emulated/0/Download/<APP_NAME>" on the line that builds the folder.
        AppUtils.appendStorageRoot(builder, "/");
        // This folder path and the "<title>.jpg" name below are built the same way in the save and
        // share listeners. They must stay identical so a file saved by one listener is found by
        // the others.
        File file = new File(builder.append(Environment.DIRECTORY_DOWNLOADS).append("/").append(SplashAct.APP_NAME).toString());
        Log.e("-------->>>>>>>>>>", "Filesssss " + file);
        if (!file.exists()) {
            file.mkdirs();
        }
        // startPosition must be a valid index into wallList, or get throws.
        this.wallpaperView.currentUrl = this.wallpaperView.wallList.get(position).getLarge();
        // Both fields are written on the activity before use, so they always reflect the latest
        // tap.
        this.wallpaperView.currentTitle = this.wallpaperView.wallList.get(position).getTitle();
        String url = this.wallpaperView.currentUrl;
        File imageFile = new File(file, AppUtils.buildString(new StringBuilder(), this.wallpaperView.currentTitle, ".jpg"));
        // The name depends only on the title, so two wallpapers with the same title share one
        // saved file.
        if (!imageFile.exists()) {
            Log.e("====llll===", "video if");
            if (this.wallpaperView.isNetworkConnected()) {
                // SetWallpaperTask is an inner class of WallpaperView, so it is created through
                // this instance, and it receives the large image URL as its only argument.
                this.wallpaperView.new SetWallpaperTask().execute(new String[]{url});
            } else {
                Toast.makeText(this.wallpaperView, "Please Connect Your Internet!!", Toast.LENGTH_SHORT).show();
            }
        } else {
            // The three buttons are rebound on every tap so they act on this image's file, not on
            // one from an earlier tap.
            this.wallpaperView.setDialog.show();
            this.wallpaperView.homeButton.setOnClickListener(new HomeWallpaperClickListener(this.wallpaperView, imageFile));
            this.wallpaperView.lockButton.setOnClickListener(new LockWallpaperClickListener(this.wallpaperView, imageFile));
            this.wallpaperView.bothButton.setOnClickListener(new HomeAndLockWallpaperClickListener(this.wallpaperView, imageFile));
        }
    }
}
