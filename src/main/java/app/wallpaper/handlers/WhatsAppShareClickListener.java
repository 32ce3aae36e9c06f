/*
 * Click handler that shares the wallpaper at wallpaperView.startPosition to WhatsApp. It resolves
 * the same Downloads/APP_NAME folder and title-based .jpg file as the save and share listeners,
 * and stores the item's URL and title on the activity. Without that file it starts WallpaperView's
 * WhatsAppShareTask with the URL, which needs both WhatsApp installed and a network connection.
 * With the file it sends a FileProvider URI straight to WhatsApp.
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

public class WhatsAppShareClickListener implements View.OnClickListener {
    public final WallpaperView wallpaperView;

    public WhatsAppShareClickListener(WallpaperView wallpaperView) {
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
        // With no saved file, the WhatsApp check comes before the network check, so a missing app
        // is reported even when offline.
        if (!imageFile.exists()) {
            if (this.wallpaperView.isPackageInstalled("com.whatsapp")) {
                if (this.wallpaperView.isNetworkConnected()) {
                    this.wallpaperView.new WhatsAppShareTask().execute(new String[]{url});
                } else {
                    Toast.makeText(this.wallpaperView, "Please Connect Your Internet!!", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this.wallpaperView, "WhatsApp is not currently installed on your phone", Toast.LENGTH_SHORT).show();
            }
        } else {
            // The URI is built before the install check, so getUriForFile runs even when WhatsApp
            // turns out to be absent.
            Uri uri = FileProvider.getUriForFile(this.wallpaperView, this.wallpaperView.getApplicationContext().getPackageName() + ".provider", imageFile);
            if (this.wallpaperView.isPackageInstalled("com.whatsapp")) {
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.setType("image/*");
                intent.putExtra("android.intent.extra.SUBJECT", this.wallpaperView.getString(R.string.app_name));
                intent.putExtra("android.intent.extra.TEXT", "\nTry this awesome application  Click the link to Download now :-\n\n\"" + ("https://play.google.com/store/apps/details?id=" + this.wallpaperView.getPackageName()) + "");
                intent.putExtra("android.intent.extra.STREAM", uri);
                // setPackage restricts the SEND intent to com.whatsapp, so the chooser offers only
                // WhatsApp's targets.
                intent.setPackage("com.whatsapp");
                this.wallpaperView.startActivity(Intent.createChooser(intent, "Share using"));
                // Returning here skips the not-installed toast below, which is reached only when
                // the package check fails.
                return;
            }
            Toast.makeText(this.wallpaperView, "WhatsApp is not currently installed on your phone", Toast.LENGTH_SHORT).show();
        }
    }
}
