/*
 * Stand-in for ExoPlayer 2.12 (not served here): upstream.cache.Cache, the type CacheDataSourceFactory takes.
 */
package com.google.android.exoplayer2.upstream.cache;

public interface Cache {
}
