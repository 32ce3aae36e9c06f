/*
 * Toggles playback of the player activity's shared ExoPlayer when a video row is tapped. The row's
 * thumbnail is shown while paused and hidden while playing.
 */
package app.onlinevideo;

import android.util.Log;
import android.view.View;

import com.lanreren.freemusicdownloadermp3download.Video.OnlineVideoPlayer;

import com.google.android.exoplayer2.BasePlayer;

public class PlaybackToggleListener implements View.OnClickListener {

    public final OnlineVideoPlayer.VideoAdapter adapter;
    public final OnlineVideoPlayer.VideoAdapter.VideoViewHolder viewHolder;

    public PlaybackToggleListener(OnlineVideoPlayer.VideoAdapter videoAdapter, OnlineVideoPlayer.VideoAdapter.VideoViewHolder videoViewHolder) {
        this.adapter = videoAdapter;
        this.viewHolder = videoViewHolder;
    }

    @Override
    public void onClick(View view) {
        // The player is read once per click from the adapter's activity; the branches below use
        // that same activity field.
        BasePlayer exoPlayer = adapter.activity.player;
        // When isPlaying() is true, setPlayWhenReady(false) is called and the thumbnail shown.
        // Otherwise, once there is a player, setPlayWhenReady(true) is called and the thumbnail
        // hidden.
        if (exoPlayer != null && exoPlayer.isPlaying()) {
            adapter.activity.player.setPlayWhenReady(false);
            Log.e("simpleExoPlayer", "simpleExoPlayer::::::555555555");
            viewHolder.videoThumb.setVisibility(View.VISIBLE);
            return;
        }
        // With no player created yet, the tap is ignored and the thumbnail is left as it was.
        if (exoPlayer == null) {
            return;
        }
        adapter.activity.player.setPlayWhenReady(true);
        viewHolder.videoThumb.setVisibility(View.GONE);
    }
}
