/*
 * Stand-in for ExoPlayer 2.12 (not served here): upstream.cache.SimpleCache. Keeps its constructor arguments
 * and does nothing else (nothing is written to the folder).
 */
package com.google.android.exoplayer2.upstream.cache;

import com.google.android.exoplayer2.database.DatabaseProvider;

import java.io.File;

public final class SimpleCache implements Cache {

    private final File cacheDir;
    private final CacheEvictor evictor;
    private final DatabaseProvider databaseProvider;

    public SimpleCache(File cacheDir, CacheEvictor evictor, DatabaseProvider databaseProvider) {
        this.cacheDir = cacheDir;
        this.evictor = evictor;
        this.databaseProvider = databaseProvider;
    }
}
