/*
 * Stand-in for ExoPlayer 2.12 (not served here): upstream.cache.CacheDataSourceFactory. Keeps its cache;
 * opens nothing.
 */
package com.google.android.exoplayer2.upstream.cache;

import com.google.android.exoplayer2.upstream.DataSource;

public final class CacheDataSourceFactory implements DataSource.Factory {

    private final Cache cache;

    /**
     * Ignores upstreamFactory and flags.
     */
    public CacheDataSourceFactory(Cache cache, DataSource.Factory upstreamFactory, int flags) {
        this.cache = cache;
    }
}
