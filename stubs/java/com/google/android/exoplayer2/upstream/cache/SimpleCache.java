/*
 * Stand-in for ExoPlayer 2.12 (not served here): upstream.cache.SimpleCache. Does nothing (nothing is
 * written to the folder).
 */
package com.google.android.exoplayer2.upstream.cache;

import com.google.android.exoplayer2.database.DatabaseProvider;

import java.io.File;

public final class SimpleCache implements Cache {

    public SimpleCache(File cacheDir, CacheEvictor evictor, DatabaseProvider databaseProvider) {
    }
}
