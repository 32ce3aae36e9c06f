/*
 * Sets a saved image as the wallpaper when the dialog's home-and-lock button is tapped. It
 * dismisses WallpaperView's dialog, decodes the file into a bitmap and hands it to
 * WallpaperManager, then reports the outcome with a toast. The task field is used only to reach
 * its WallpaperView, which supplies the dialog and the context.
 */
package app.music.main.handlers;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.lanreren.freemusicdownloadermp3download.Wallpaper.WallpaperView;

import java.io.File;

/**
 * Home-and-lock counterpart of HomeWallpaperDialogClickListener, opened from SetWallpaperTask with
 * the file it was given.
 */
public class BothWallpaperDialogClickListener implements View.OnClickListener {
    public final WallpaperView.SetWallpaperTask task;
    public final File imageFile;

    public BothWallpaperDialogClickListener(WallpaperView.SetWallpaperTask task, File imageFile) {
        this.task = task;
        this.imageFile = imageFile;
    }

    @Override
    public void onClick(View v) {
        this.task.wallpaperView.setDialog.dismiss();
        // The File is turned into its path string for decodeFile, which decodes the whole image
        // with no scaling options.
        Bitmap bitmap = BitmapFactory.decodeFile(String.valueOf(this.imageFile));
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this.task.wallpaperView);
        try {
            // On API 24 and up one call sets both screens; older versions set their single
            // wallpaper.
            if (Build.VERSION.SDK_INT >= 24) {
                // A null crop hint uses the whole bitmap, true allows the system to back it up,
                // and the combined flags target the lock and home screens together.
                wallpaperManager.setBitmap(bitmap, null, true,
                        WallpaperManager.FLAG_LOCK | WallpaperManager.FLAG_SYSTEM);
                Toast.makeText(this.task.wallpaperView, "Wallpaper set successfully!", Toast.LENGTH_SHORT).show();
            } else {
                wallpaperManager.setBitmap(bitmap);
                Toast.makeText(this.task.wallpaperView, "Wallpaper set successfully!", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // An exception thrown in either branch, including an IOException from setBitmap, ends
            // in this failure toast.
            Toast.makeText(this.task.wallpaperView, "failed to set wallpaper", Toast.LENGTH_SHORT).show();
        }
    }
}
