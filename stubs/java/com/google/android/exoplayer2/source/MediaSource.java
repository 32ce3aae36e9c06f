/*
 * Stand-in for ExoPlayer 2.12 (not served here): source.MediaSource, what SimpleExoPlayer.prepare takes.
 */
package com.google.android.exoplayer2.source;

public interface MediaSource {
}
