/*
 * Handles a click that deletes the video open in the DownVideoPlayer, after the user confirms.
 * Answering "Yes" stops playback, deletes the file, rescans saved files through ImageScanner,
 * refreshes the video list held in FileCopier's static fields and closes the player. Answering
 * "No" only dismisses the dialog.
 */
package app.media;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.util.FileCopier;
import app.util.ImageScanner;

import com.lanreren.freemusicdownloadermp3download.Download.DownVideoPlayer;

import java.io.File;

public class DeleteVideoClickListener implements View.OnClickListener {


    public final DownVideoPlayer player;
    public final File file;

    public DeleteVideoClickListener(DownVideoPlayer player, File file) {
        this.player = player;
        this.file = file;
    }

    public void onClick(View view) {
        // Pausing first keeps the video from playing behind the dialog; after "No" the player
        // stays paused.
        this.player.pausePlayer();
        final File sourceFile = new File(this.file.getPath());
        AlertDialog.Builder builder = new AlertDialog.Builder(this.player);
        builder.setMessage("Are you sure to delete this Video?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        player.player.stop(false);
                        File file = new File(String.valueOf(sourceFile));
                        file.delete();
                        ImageScanner.scanSavedFiles();
                        file.delete();
                        // FileCopier.videoAdapter and videoRecycler are static fields filled by
                        // DownVideoFragment, so that fragment must have built its view before this
                        // runs.
                        FileCopier.videoAdapter.notifyDataSetChanged();
                        FileCopier.videoRecycler.setAdapter(FileCopier.videoAdapter);
                        Toast.makeText(player, "Deleted Successfully", Toast.LENGTH_SHORT).show();
                        // Finishing ends the player activity, whose file no longer exists.
                        player.finish();

                    }

                });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                dialog.dismiss();
            }
        });


        AlertDialog alertDialog = builder.create();

        alertDialog.show();
    }
}
