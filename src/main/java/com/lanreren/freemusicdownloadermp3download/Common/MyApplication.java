/*
 * Sets up shared state for the whole process when the app starts. It keeps itself in a static
 * field and opens a private preferences file with one shared editor. It also builds a single
 * SimpleCache in the app's cache directory, which removes the least recently used entries once the
 * total passes maxCacheSize. Other classes use these statics; DownVideoPlayer, for example,
 * streams through videoCache.
 */
package com.lanreren.freemusicdownloadermp3download.Common;

import android.app.Application;
import android.content.SharedPreferences;

import com.google.android.exoplayer2.database.ExoDatabaseProvider;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

public class MyApplication extends Application {


    public static MyApplication instance;
    public static SharedPreferences preferences;
    public static SharedPreferences.Editor editor;
    public static SimpleCache videoCache;
    public LeastRecentlyUsedCacheEvictor evictor = null;
    public ExoDatabaseProvider databaseProvider = null;
    /**
     * 1024*1024*1024 = 1,073,741,824 bytes (1 GiB), which still fits in an int; doubling it in int
     * arithmetic would overflow to a negative size.
     */
    public int maxCacheSize = 1024*1024*1024;

    public void onCreate(){
        super.onCreate();
        instance = this;

        preferences = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
        editor =
                preferences.edit();
        // The evictor and the database provider are instance fields, so these null checks only
        // skip work if the fields were set before onCreate runs.
        if(evictor == null){
            evictor = new LeastRecentlyUsedCacheEvictor(maxCacheSize);
        }
        if(databaseProvider == null){
            databaseProvider = new ExoDatabaseProvider(MyApplication.this);
        }
        // The cache is static and built once per process, from the cache directory and the evictor
        // above.
        if(videoCache == null){
            videoCache = new SimpleCache(
                    getApplicationContext().getCacheDir(), evictor, databaseProvider);
        }
    }


}
