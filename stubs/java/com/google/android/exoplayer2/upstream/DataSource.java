/*
 * Stand-in for ExoPlayer 2.12 (not served here): upstream.DataSource, here only for its Factory type.
 */
package com.google.android.exoplayer2.upstream;

public interface DataSource {

    interface Factory {
    }
}
