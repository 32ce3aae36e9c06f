/*
 * Click handler that shares the wallpaper at wallpaperView.startPosition. It works out the same
 * Downloads/APP_NAME folder and title-based .jpg name used for saving, and stores the item's URL
 * and title on the activity. If that file exists it is shared at once through a FileProvider URI
 * in an ACTION_SEND chooser; otherwise WallpaperView's ShareTask is started with the URL.
 */
package app.wallpaper.handlers;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.lanreren.freemusicdownloadermp3download.R;
import com.lanreren.freemusicdownloadermp3download.Ui.SplashAct;
import com.lanreren.freemusicdownloadermp3download.Wallpaper.WallpaperView;

import app.util.AppUtils;

import java.io.File;

public class ShareImageClickListener implements View.OnClickListener {
    public final WallpaperView wallpaperView;

    public ShareImageClickListener(WallpaperView wallpaperView) {
        this.wallpaperView = wallpaperView;
    }

    @Override
    public void onClick(View v) {
        // startPosition must be a valid index into wallList, or the get calls below throw
        // IndexOutOfBoundsException.
        int position = this.wallpaperView.startPosition;
        StringBuilder builder = new StringBuilder();
        AppUtils.appendStorageRoot(builder, "/");
        File file = new File(builder.append(Environment.DIRECTORY_DOWNLOADS).append("/").append(SplashAct.APP_NAME).toString());
        if (!file.exists()) {
            file.mkdirs();
        }
        this.wallpaperView.currentUrl = this.wallpaperView.wallList.get(position).getLarge();
        this.wallpaperView.currentTitle = this.wallpaperView.wallList.get(position).getTitle();
        String url = this.wallpaperView.currentUrl;
        File imageFile = new File(file, AppUtils.buildString(new StringBuilder(), this.wallpaperView.currentTitle, ".jpg"));
        // Without a saved file, ShareTask is started with the URL, but only while a network
        // is connected.
        if (!imageFile.exists()) {
            if (this.wallpaperView.isNetworkConnected()) {
                this.wallpaperView.new ShareTask().execute(new String[]{url});
            } else {
                Toast.makeText(this.wallpaperView, "Please Connect Your Internet!!", Toast.LENGTH_SHORT).show();
            }
        } else {
            // FileProvider.getUriForFile needs the authority, the package name plus ".provider",
            // to match a provider declared for the app and the folder to lie within its configured
            // paths, or it throws IllegalArgumentException.
            Uri uri = FileProvider.getUriForFile(this.wallpaperView, this.wallpaperView.getApplicationContext().getPackageName() + ".provider", imageFile);
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("text/plain");
            intent.setType("image/*");
            intent.putExtra("android.intent.extra.SUBJECT", this.wallpaperView.getString(R.string.app_name));
            // The text extra is a promotion line ending in the Play Store details link, formed by
            // appending getPackageName() to the "?id=" URL.
            intent.putExtra("android.intent.extra.TEXT", "\nTry this awesome application Click the link to Download now :-\n\n\"" + ("https://play.google.com/store/apps/details?id=" + this.wallpaperView.getPackageName()) + "");
            intent.putExtra("android.intent.extra.STREAM", uri);
            this.wallpaperView.startActivity(Intent.createChooser(intent, "Share using"));
        }
    }
}
