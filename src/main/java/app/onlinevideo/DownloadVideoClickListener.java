/*
 * Click handler for a video's download button. It pauses OnlineVideoPlayer's player, shows the
 * thumbnail again, and then asks the player to download the video at the index given when the
 * listener was built.
 */
package app.onlinevideo;

import android.view.View;

import com.lanreren.freemusicdownloadermp3download.Video.OnlineVideoPlayer;

public class DownloadVideoClickListener implements View.OnClickListener {

    /**
     * Index into the player's video list, fixed when the listener is built.
     */
    public final int index;
    public final OnlineVideoPlayer player;

    public DownloadVideoClickListener(OnlineVideoPlayer onlineVideoPlayer, int index) {
        this.player = onlineVideoPlayer;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        // When player.player is null, setPlayWhenReady(false) and the thumbnail change are
        // skipped. downloadVideo still runs with mode 0 for this index.
        if (player.player != null) {
            player.player.setPlayWhenReady(false);
            player.videoThumb.setVisibility(View.VISIBLE);
        }
        player.downloadVideo(player, 0, index);
    }
}
