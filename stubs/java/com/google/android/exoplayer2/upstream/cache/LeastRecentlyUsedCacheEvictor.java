/*
 * Stand-in for ExoPlayer 2.12 (not served here): upstream.cache.LeastRecentlyUsedCacheEvictor. Evicts
 * nothing.
 */
package com.google.android.exoplayer2.upstream.cache;

public final class LeastRecentlyUsedCacheEvictor implements CacheEvictor {

    public LeastRecentlyUsedCacheEvictor(long maxBytes) {
    }
}
