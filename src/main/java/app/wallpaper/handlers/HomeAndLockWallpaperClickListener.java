/*
 * Click handler that sets the image file as wallpaper for both the home and lock screens. It
 * closes wallpaperView.setDialog, decodes the file to a bitmap and hands it to WallpaperManager,
 * then reports success or failure with a toast.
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

public class HomeAndLockWallpaperClickListener implements View.OnClickListener {
    public final WallpaperView wallpaperView;
    public final File imageFile;

    public HomeAndLockWallpaperClickListener(WallpaperView wallpaperView, File imageFile) {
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
                // From API 24, FLAG_LOCK | FLAG_SYSTEM targets both screens in one call; the null
                // crop hint uses the whole bitmap, and allowBackup is false here, unlike the
                // single-screen listeners.
                wallpaperManager.setBitmap(bitmap, null, false,
                        WallpaperManager.FLAG_LOCK | WallpaperManager.FLAG_SYSTEM);
                Toast.makeText(this.wallpaperView, "Wallpaper set successfully!", Toast.LENGTH_SHORT).show();
            } else {
                // Below API 24 there is no per-screen choice, so the plain setBitmap call is used.
                wallpaperManager.setBitmap(bitmap);
                Toast.makeText(this.wallpaperView, "Wallpaper set successfully!", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Any exception thrown by setBitmap ends here with only a failure toast.
            Toast.makeText(this.wallpaperView, "failed to set wallpaper", Toast.LENGTH_SHORT).show();
        }
    }
}
