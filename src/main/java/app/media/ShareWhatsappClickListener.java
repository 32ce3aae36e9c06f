/*
 * Shares the video open in the player to WhatsApp, first offering to save it to an app-named
 * folder under the public Downloads directory. If the com.whatsapp package is not installed, it
 * only shows a toast. With activityVar 3, an existing file of the same name leads straight to
 * player.shareToWhatsApp. Otherwise a non-cancelable dialog offers to save with copyFile, then
 * shares. Unlike SaveVideoClickListener, it neither pauses playback nor blocks the video area.
 */
package app.media;

import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.lanreren.freemusicdownloadermp3download.Download.DownVideoPlayer;
import com.lanreren.freemusicdownloadermp3download.R;

import app.util.AppUtils;

import java.io.File;
import java.io.IOException;

public class ShareWhatsappClickListener implements View.OnClickListener {


    public final DownVideoPlayer player;
    public final File file;

    public ShareWhatsappClickListener(DownVideoPlayer player, File file) {
        this.player = player;
        this.file = file;
    }

    public void onClick(View v) {
        File folderDir, savedFile;
        final File sourceFile;
        boolean isWhatsappInstalled;
        try {
            PackageManager packageManager = player.getPackageManager();
            // getPackageInfo throws NameNotFoundException when the package is absent, and the
            // catch turns that into false; the returned info is not used.
            isWhatsappInstalled = true;
            packageManager.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            isWhatsappInstalled = false;
        }
        if (!isWhatsappInstalled) {
            Toast.makeText(player, "Whatsapp Not Installed..!", Toast.LENGTH_SHORT).show();
        } else {
            // For any other activityVar, the click does nothing once the install check has passed.
            if (player.activityVar == 3) {

                String folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + player.getString(R.string.app_name);
                folderDir = new File(folder);
                if (!folderDir.exists()) {
                    folderDir.mkdirs();
                }
                savedFile = new File(AppUtils.newBuilder(folder, "/").append(this.file.getName()).toString());
                sourceFile = new File(this.file.getPath());
                // The saved copy is matched by name only, and sharing always uses the original
                // path, whether or not a copy exists.
                if (savedFile.exists()) {
                    player.shareToWhatsApp(this.file.getPath());
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(player);
                    builder.setTitle("Video Save !!!");
                    builder.setMessage("Save this Video File ?");
                    builder.setCancelable(false);

                    builder.setPositiveButton("Save", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {

                                    try {
                                        player.copyFile(sourceFile, savedFile);
                                        Toast.makeText(player, "Video save sucessfully...!", Toast.LENGTH_SHORT).show();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        // The failed copy leaves an empty or partial file, which would pass for a save.
                                        savedFile.delete();
                                        Toast.makeText(player, "Video save failed...!", Toast.LENGTH_SHORT).show();
                                    }
                                    // Sits outside the try, so it shares even when the copy
                                    // failed.
                                    player.shareToWhatsApp(file.getPath());
                                }

                            });

                    // Cancel closes the dialog without saving or sharing.
                    builder.setNegativeButton("Cancle", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.cancel();
                        }
                    });

                    AlertDialog alertDialog = builder.create();


                    alertDialog.show();
                }

            }
        }
    }
}
