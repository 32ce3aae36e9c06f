/*
 * Stand-in for ExoPlayer 2.12 (not served here): BasePlayer, where isPlaying() is defined (ready and
 * playWhenReady; nothing here suppresses playback).
 */
package com.google.android.exoplayer2;

public abstract class BasePlayer implements Player {

    public final boolean isPlaying() {
        return getPlaybackState() == Player.STATE_READY && getPlayWhenReady();
    }
}
