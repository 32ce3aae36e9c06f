/*
 * Sets the home screen wallpaper from the image file, reaching the activity through the
 * SetWallpaperTask it holds rather than directly. A click dismisses the task's setDialog, decodes
 * the file, applies the bitmap through WallpaperManager and shows a toast with the result.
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

// --- Dialog Click Listeners for SetWallpaperTask ---
public class HomeWallpaperDialogClickListener implements View.OnClickListener {
    /**
     * The task is used only to reach its wallpaperView, for the dialog, the WallpaperManager
     * context and the toasts.
     */
    public final WallpaperView.SetWallpaperTask task;
    public final File imageFile;

    public HomeWallpaperDialogClickListener(WallpaperView.SetWallpaperTask task, File imageFile) {
        this.task = task;
        this.imageFile = imageFile;
    }

    @Override
    public void onClick(View v) {
        this.task.wallpaperView.setDialog.dismiss();
        Bitmap bitmap = BitmapFactory.decodeFile(String.valueOf(this.imageFile));
        // WallpaperManager.getInstance gets the activity itself here, not its application context
        // as in the listeners that hold WallpaperView directly.
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this.task.wallpaperView);
        try {
            if (Build.VERSION.SDK_INT >= 24) {
                // On API 24 and above, FLAG_SYSTEM applies the bitmap to the home screen only.
                wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_SYSTEM);
                Toast.makeText(this.task.wallpaperView, "Home screen wallpaper set", Toast.LENGTH_SHORT).show();
            } else {
                wallpaperManager.setBitmap(bitmap);
                Toast.makeText(this.task.wallpaperView, "Wallpaper set successfully!", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Any exception thrown by setBitmap leaves the wallpaper as it was and only shows this
            // toast.
            Toast.makeText(this.task.wallpaperView, "failed to set wallpaper", Toast.LENGTH_SHORT).show();
        }
    }
}
