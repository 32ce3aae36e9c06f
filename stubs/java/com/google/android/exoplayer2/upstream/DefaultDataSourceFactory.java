/*
 * Stand-in for ExoPlayer 2.12 (not served here): upstream.DefaultDataSourceFactory. Keeps its user agent;
 * opens nothing.
 */
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory implements DataSource.Factory {

    private final String userAgent;

    public DefaultDataSourceFactory(Context context, String userAgent) {
        this.userAgent = userAgent;
    }
}
