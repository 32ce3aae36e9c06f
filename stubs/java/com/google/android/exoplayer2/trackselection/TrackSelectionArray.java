/*
 * Stand-in for ExoPlayer 2.12 (not served here): trackselection.TrackSelectionArray, here only as a type that
 * Player.EventListener.onTracksChanged names.
 */
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {

    private TrackSelectionArray() {
    }
}
