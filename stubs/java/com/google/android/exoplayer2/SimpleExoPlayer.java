/*
 * Stand-in for ExoPlayer 2.12 (not served here): SimpleExoPlayer and its Builder. It decodes
 * nothing; it keeps its media source, playWhenReady and playback state and tells its listeners each
 * change: onPlayerStateChanged(playWhenReady, state) on any change of either, plus
 * onPlaybackStateChanged, onPlayWhenReadyChanged and onIsPlayingChanged when those change.
 * Changes the app makes (prepare -> STATE_BUFFERING, setPlayWhenReady, stop and release ->
 * STATE_IDLE) are told at once, on the calling thread, as 2.12 does; STATE_READY, which in 2.12
 * comes from the playback thread, follows prepare through the main looper. Playback never ends by
 * itself.
 *
 * Test hook (nothing in the app calls it):
 *   public void endPlayback()   moves the player to STATE_ENDED and tells its listeners.
 */
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer extends BasePlayer {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArrayList<Player.EventListener> listeners = new CopyOnWriteArrayList<>();
    private MediaSource mediaSource;
    private boolean playWhenReady;
    private int playbackState = Player.STATE_IDLE;
    private boolean released;

    private SimpleExoPlayer() {
    }

    /**
     * Never tells onTimelineChanged, onTracksChanged or onIsLoadingChanged, which 2.12 reports
     * while preparing; the source is kept but never read.
     */
    public void prepare(MediaSource mediaSource) {
        this.mediaSource = mediaSource;
        setState(playWhenReady, Player.STATE_BUFFERING);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!released && playbackState == Player.STATE_BUFFERING) {
                    setState(playWhenReady, Player.STATE_READY);
                }
            }
        });
    }

    public void addListener(Player.EventListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void removeListener(Player.EventListener listener) {
        listeners.remove(listener);
    }

    @Override
    public int getPlaybackState() {
        return playbackState;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        setState(playWhenReady, playbackState);
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    /**
     * With reset, only the source is dropped; 2.12 also clears the timeline and position and tells
     * onTimelineChanged.
     */
    public void stop(boolean reset) {
        if (reset) {
            mediaSource = null;
        }
        setState(playWhenReady, Player.STATE_IDLE);
    }

    public void release() {
        released = true;
        setState(playWhenReady, Player.STATE_IDLE);
    }

    public void endPlayback() {
        setState(playWhenReady, Player.STATE_ENDED);
    }

    private void setState(boolean newPlayWhenReady, int newState) {
        boolean oldPlayWhenReady = playWhenReady;
        int oldState = playbackState;
        boolean wasPlaying = isPlaying();
        playWhenReady = newPlayWhenReady;
        playbackState = newState;
        boolean playing = isPlaying();
        if (oldPlayWhenReady == newPlayWhenReady && oldState == newState) {
            return;
        }
        for (Player.EventListener listener : listeners) {
            listener.onPlayerStateChanged(newPlayWhenReady, newState);
            if (oldState != newState) {
                listener.onPlaybackStateChanged(newState);
            }
            if (oldPlayWhenReady != newPlayWhenReady) {
                listener.onPlayWhenReadyChanged(newPlayWhenReady, Player.PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST);
            }
            if (wasPlaying != playing) {
                listener.onIsPlayingChanged(playing);
            }
        }
    }

    public static final class Builder {

        /**
         * Ignores the context.
         */
        public Builder(Context context) {
        }

        public SimpleExoPlayer build() {
            return new SimpleExoPlayer();
        }
    }
}
