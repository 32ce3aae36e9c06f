/*
 * Stand-in for ExoPlayer 2.12 (not served here): PlaybackParameters, here only as a type that Player.EventListener callbacks
 * name; never made.
 */
package com.google.android.exoplayer2;

public final class PlaybackParameters {

    private PlaybackParameters() {
    }
}
