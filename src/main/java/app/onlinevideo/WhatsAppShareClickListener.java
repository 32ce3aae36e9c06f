/*
 * Shares the video at a given list index to WhatsApp. It checks that WhatsApp is installed, pauses
 * playback and looks for the video as a title-named .mp4 in the app's folder under public
 * Downloads. An existing file is shared directly, otherwise it is downloaded when online. A toast
 * explains any other outcome.
 */
package app.onlinevideo;

import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.lanreren.freemusicdownloadermp3download.R;
import com.lanreren.freemusicdownloadermp3download.Video.OnlineVideoPlayer;

import java.io.File;
import java.io.IOException;

public class WhatsAppShareClickListener implements View.OnClickListener {

    public final int index;
    public final OnlineVideoPlayer player;

    public WhatsAppShareClickListener(OnlineVideoPlayer onlineVideoPlayer, int index) {
        this.player = onlineVideoPlayer;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        boolean whatsAppInstalled = false;
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, which leaves
            // whatsAppInstalled false.
            player.getPackageManager().getPackageInfo("com.whatsapp", 1);
            whatsAppInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            // WhatsApp is not installed
        }
        if (whatsAppInstalled) {
            // The setPlayWhenReady(false) call and the thumbnail change happen only when player.player is
            // non-null.
            if (player.player != null) {
                player.player.setPlayWhenReady(false);
                player.videoThumb.setVisibility(View.VISIBLE);
            }
            String rootPathToDownload = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)+"/"+player.getString(R.string.app_name);
            File folder = new File(rootPathToDownload);
            if (!folder.exists()) {
                // mkdirs also creates missing parent folders; its result is not checked.
                folder.mkdirs();
            }
            File downloadDir = new File(rootPathToDownload);
            // The name is the video title plus .mp4, so a title such as "Song" maps to Song.mp4 in
            // that folder.
            File videoFile = new File(downloadDir, player.videoList.get(index).getTitle() + ".mp4");
            // isInside rejects a title with path parts such as ../ that resolves to a file outside
            // the download folder; such a file is never shared.
            if (videoFile.exists() && isInside(downloadDir, videoFile)) {
                player.shareToWhatsApp(String.valueOf(videoFile));
            } else if (player.isNetworkAvailable()) {
                player.downloadVideo(player, 2, index);
            } else {
                Toast.makeText(player, "Please Connect Your Internet!!", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(player, "Whatsapp Not Installed..!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Compares canonical paths, so "." and ".." segments and symbolic links are resolved before
     * the prefix check.
     */
    private static boolean isInside(File dir, File file) {
        try {
            // The trailing separator keeps a sibling such as Downloads/AppX from counting as
            // inside Downloads/App.
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            // Any failure to resolve a canonical path counts as outside the folder.
            return false;
        }
    }
}
