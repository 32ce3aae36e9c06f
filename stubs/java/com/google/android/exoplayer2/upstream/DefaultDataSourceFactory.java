/*
 * Stand-in for ExoPlayer 2.12 (not served here): upstream.DefaultDataSourceFactory. Opens nothing.
 */
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory implements DataSource.Factory {

    public DefaultDataSourceFactory(Context context, String userAgent) {
    }
}
