package app.onlinevideo;

import android.util.Log;
import android.view.View;

import com.lanreren.freemusicdownloadermp3download.Video.OnlineVideoPlayer;

import i.d.b.b.c0;

public class PlaybackToggleListener implements View.OnClickListener {

    public final OnlineVideoPlayer.VideoAdapter adapter;
    public final OnlineVideoPlayer.VideoAdapter.VideoViewHolder viewHolder;

    public PlaybackToggleListener(OnlineVideoPlayer.VideoAdapter videoAdapter, OnlineVideoPlayer.VideoAdapter.VideoViewHolder videoViewHolder) {
        this.adapter = videoAdapter;
        this.viewHolder = videoViewHolder;
    }

    @Override
    public void onClick(View view) {
        c0 exoPlayer = adapter.player.player;
        // When T() is true, K(false) is called and the thumbnail shown. Otherwise K(true) is
        // called and the thumbnail hidden.
        if (exoPlayer != null && exoPlayer.T()) {
            adapter.player.player.K(false);
            Log.e("simpleExoPlayer", "simpleExoPlayer::::::555555555");
            viewHolder.videoThumb.setVisibility(View.VISIBLE);
            return;
        }
        adapter.player.player.K(true);
        viewHolder.videoThumb.setVisibility(View.GONE);
    }
}
