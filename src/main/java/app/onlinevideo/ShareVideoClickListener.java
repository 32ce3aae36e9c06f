/*
 * Share-button handler for OnlineVideoPlayer. It pauses playback, blocks taps on itemLayout for a
 * second, then looks for a downloaded copy named after the video's title in the app's Downloads
 * folder. A copy inside that folder is shared directly. Otherwise the player downloads it with
 * mode 1 when online, or a toast asks for a connection.
 */
package app.onlinevideo;

import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.lanreren.freemusicdownloadermp3download.R;
import com.lanreren.freemusicdownloadermp3download.Video.OnlineVideoPlayer;

import java.io.File;
import java.io.IOException;

public class ShareVideoClickListener implements View.OnClickListener {

    public final int index;
    public final OnlineVideoPlayer player;

    public ShareVideoClickListener(OnlineVideoPlayer onlineVideoPlayer, int index) {
        this.player = onlineVideoPlayer;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        player.player.setPlayWhenReady(false);
        // itemLayout stops taking taps for 1000 ms after each click.
        player.itemLayout.setClickable(false);
        // Handler() binds to the looper of the thread running onClick, the main thread, so run
        // executes there.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                player.itemLayout.setClickable(true);
            }
        }, 1000L);
        // Files are kept in Downloads/<app name>. The folder is created if missing, and the result
        // of mkdirs is not checked.
        String rootPathToDownload = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)+"/"+player.getString(R.string.app_name);
        File folder = new File(rootPathToDownload);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // A second File for the same path; it serves as the parent of videoFile and as the bound
        // for isInside.
        File downloadDir = new File(rootPathToDownload);
        // The file name is the title plus ".mp4", so two videos with equal titles map to one file.
        File videoFile = new File(downloadDir, player.videoList.get(index).getTitle() + ".mp4");
        // A title whose canonical path leaves downloadDir (for example, one containing "../") is
        // treated as absent and falls through to download.
        if (videoFile.exists() && isInside(downloadDir, videoFile)) {
            // Example: the title "clip" gives <Downloads>/<app name>/clip.mp4; if that file exists
            // it is shared at once, with no network check.
            player.shareVideo(player, String.valueOf(videoFile));
        } else if (player.isNetworkAvailable()) {
            player.downloadVideo(player, 1, index);
        } else {
            Toast.makeText(player, "Please Connect Your Internet!!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The separator is appended so a sibling such as "<dir>X" does not match the prefix. Any
     * IOException counts as outside.
     */
    private static boolean isInside(File dir, File file) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            // Example: dir /d/App and file /d/AppX/v.mp4 give the base /d/App/, which
            // /d/AppX/v.mp4 does not start with, so the file counts as outside.
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }
}
