/*
 * Works on the player held by DownVideoPlayer's video adapter and on the thumbnail of the row this
 * listener was created for.
 */
package app.media;

import android.util.Log;
import android.view.View;

import com.lanreren.freemusicdownloadermp3download.Download.DownVideoPlayer;

/**
 * Toggles playback through the owner's player and keeps the row thumbnail in step with it: shown
 * after pausing, hidden after playing.
 */
public class PlayerToggleClickListener implements View.OnClickListener {
    public final DownVideoPlayer.VideoAdapter adapter;
    public final DownVideoPlayer.VideoAdapter.VideoViewHolder holder;

    public PlayerToggleClickListener(DownVideoPlayer.VideoAdapter adapter, DownVideoPlayer.VideoAdapter.VideoViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // A null player makes the tap do nothing; otherwise a playing player is paused, and in any
        // other state it gets setPlayWhenReady(true).
        if (adapter.player.player != null && adapter.player.player.isPlaying()) {
            adapter.player.player.setPlayWhenReady(false);
            Log.e("simpleExoPlayer", "simpleExoPlayer::::::555555555");
            holder.thumbnail.setVisibility(View.VISIBLE);
        } else if (adapter.player.player != null) {
            adapter.player.player.setPlayWhenReady(true);
            holder.thumbnail.setVisibility(View.GONE);
        }
    }
}
