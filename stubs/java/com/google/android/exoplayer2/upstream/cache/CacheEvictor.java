/*
 * Stand-in for ExoPlayer 2.12 (not served here): upstream.cache.CacheEvictor, the type SimpleCache takes.
 */
package com.google.android.exoplayer2.upstream.cache;

public interface CacheEvictor {
}
