/*
 * Stand-in for ExoPlayer 2.12 (not served here): upstream.cache.LeastRecentlyUsedCacheEvictor. Keeps its
 * size limit and evicts nothing.
 */
package com.google.android.exoplayer2.upstream.cache;

public final class LeastRecentlyUsedCacheEvictor implements CacheEvictor {

    private final long maxBytes;

    public LeastRecentlyUsedCacheEvictor(long maxBytes) {
        this.maxBytes = maxBytes;
    }
}
