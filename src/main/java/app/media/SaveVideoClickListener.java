/*
 * Saves the video open in the player to an app-named folder under the public Downloads directory,
 * then starts the player's share action. It pauses playback and blocks clicks on the video area
 * for one second, and acts only when activityVar is 3. If a file with the same name already exists
 * in the folder, sharing starts at once. Otherwise a non-cancelable dialog offers to save, copying
 * with the player's copyFile before sharing.
 */
package app.media;

import android.content.DialogInterface;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.lanreren.freemusicdownloadermp3download.Download.DownVideoPlayer;
import com.lanreren.freemusicdownloadermp3download.R;

import app.util.AppUtils;

import java.io.File;
import java.io.IOException;

public class SaveVideoClickListener implements View.OnClickListener {

    public final DownVideoPlayer player;
    public final File file;

    public SaveVideoClickListener(DownVideoPlayer player, File file) {
        this.player = player;
        this.file = file;
    }

    public void onClick(View v) {
        player.pausePlayer();

        player.videoLayout.setClickable(false);
        // The Handler belongs to the click's thread, the main thread, so clicks on the video area
        // are allowed again there after 1000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                player.videoLayout.setClickable(true);
            }
        }, 1000);

        if (player.activityVar == 3) {
            File folderDir,savedFile;
            final File sourceFile;
            String folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + player.getString(R.string.app_name);
            folderDir = new File(folder);
            if (!folderDir.exists()) {
                folderDir.mkdirs();
            }
            savedFile = new File(AppUtils.newBuilder(folder, "/").append(this.file.getName()).toString());
            sourceFile = new File(this.file.getPath());
            final String path = this.file.getPath();
            // Existence is checked by file name only, so any file with that name counts as already
            // saved and no copy is made.
            if (savedFile.exists()) {
                player.shareVideo(player,path);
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
                                // Runs after both success and failure and shares the source path,
                                // not the saved copy.
                                player.shareVideo(player,path);
                            }

                        });

                // Cancel only closes the dialog; nothing is copied or shared.
                builder.setNegativeButton("Cancle", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                    }
                });

                AlertDialog dialog = builder.create();
                dialog.show();
            }
        }

    }
}
