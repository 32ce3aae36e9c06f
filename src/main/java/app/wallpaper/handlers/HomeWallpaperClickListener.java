/*
 * Click handler that sets the image file as the home screen wallpaper. It dismisses
 * wallpaperView.setDialog, decodes the file with BitmapFactory and passes the bitmap to the
 * WallpaperManager of the application context, with a toast for the outcome.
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

public class HomeWallpaperClickListener implements View.OnClickListener {
    public final WallpaperView wallpaperView;
    public final File imageFile;

    public HomeWallpaperClickListener(WallpaperView wallpaperView, File imageFile) {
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
                // On API 24 and above, FLAG_SYSTEM limits the change to the home screen;
                // allowBackup is true and the null crop hint uses the whole bitmap.
                wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_SYSTEM);
                Toast.makeText(this.wallpaperView, "Home screen wallpaper set", Toast.LENGTH_SHORT).show();
            } else {
                // Below API 24 there is no way to pick a screen, so the toast says only that a
                // wallpaper was set.
                wallpaperManager.setBitmap(bitmap);
                Toast.makeText(this.wallpaperView, "Wallpaper set successfully!", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(this.wallpaperView, "failed to set wallpaper", Toast.LENGTH_SHORT).show();
        }
    }
}
