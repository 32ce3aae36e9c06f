/*
 * Stand-in for ExoPlayer 2.12 (not served here): ExoPlaybackException, here only as the type of
 * Player.EventListener.onPlayerError; never thrown (nothing is decoded).
 */
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {

    private ExoPlaybackException() {
    }
}
