/*
 * Sets the lock screen wallpaper from the image file, reaching the activity through the
 * SetWallpaperTask it holds. A click dismisses the task's setDialog, decodes the file and, on API
 * 24 and above, applies it with FLAG_LOCK, showing a toast in every outcome.
 */
package app.wallpaper.handlers;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.lanreren.freemusicdownloadermp3download.Wallpaper.WallpaperView;

import java.io.File;

public class LockWallpaperDialogClickListener implements View.OnClickListener {
    /**
     * Only the task's wallpaperView is used, for the dialog, the WallpaperManager context and the
     * toasts.
     */
    public final WallpaperView.SetWallpaperTask task;
    public final File imageFile;

    public LockWallpaperDialogClickListener(WallpaperView.SetWallpaperTask task, File imageFile) {
        this.task = task;
        this.imageFile = imageFile;
    }

    @Override
    public void onClick(View v) {
        this.task.wallpaperView.setDialog.dismiss();
        Bitmap bitmap = BitmapFactory.decodeFile(String.valueOf(this.imageFile));
        // The activity itself is passed to WallpaperManager.getInstance, not its application
        // context.
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this.task.wallpaperView);
        try {
            if (Build.VERSION.SDK_INT >= 24) {
                wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK);
                Toast.makeText(this.task.wallpaperView, "Lock screen wallpaper set", Toast.LENGTH_SHORT).show();
            } else {
                // Below API 24 the lock screen cannot be targeted, so nothing is set and only this
                // toast appears.
                Toast.makeText(this.task.wallpaperView, "Lock screen wallpaper not supported", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(this.task.wallpaperView, "failed to set wallpaper", Toast.LENGTH_SHORT).show();
        }
    }
}
