/*
 * Stand-in for ExoPlayer 2.12 (not served here): source.TrackGroupArray, here only as a type that
 * Player.EventListener.onTracksChanged names.
 */
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {

    private TrackGroupArray() {
    }
}
