/*
 * Stand-in for ExoPlayer 2.12 (not served here): Timeline, here only as a type that Player.EventListener
 * callbacks name.
 */
package com.google.android.exoplayer2;

public abstract class Timeline {
}
