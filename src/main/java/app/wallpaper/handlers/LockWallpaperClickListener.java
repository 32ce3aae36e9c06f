/*
 * Click handler that sets the image file as the lock screen wallpaper. It dismisses
 * wallpaperView.setDialog first, decodes the file with BitmapFactory and gives the bitmap to
 * WallpaperManager, reporting the result in a toast.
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

public class LockWallpaperClickListener implements View.OnClickListener {
    public final WallpaperView wallpaperView;
    public final File imageFile;

    public LockWallpaperClickListener(WallpaperView wallpaperView, File imageFile) {
        this.wallpaperView = wallpaperView;
        this.imageFile = imageFile;
    }

    @Override
    public void onClick(View v) {
        this.wallpaperView.setDialog.dismiss();
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this.wallpaperView.getApplicationContext());
        Bitmap bitmap = BitmapFactory.decodeFile(String.valueOf(this.imageFile));
        try {
            if (Build.VERSION.SDK_INT >= 24) {
                // FLAG_LOCK, which targets the lock screen alone, exists only from API 24, hence
                // the version check.
                wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK);
                Toast.makeText(this.wallpaperView, "Lock screen wallpaper set", Toast.LENGTH_SHORT).show();
            } else {
                // Below API 24 no wallpaper is changed at all; the user only sees this toast,
                // after the dialog has already closed.
                Toast.makeText(this.wallpaperView, "Lock screen wallpaper not supported", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(this.wallpaperView, "failed to set wallpaper", Toast.LENGTH_SHORT).show();
        }
    }
}
