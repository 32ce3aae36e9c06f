package com.lanreren.freemusicdownloadermp3download.Common;

import android.app.Application;
import android.content.SharedPreferences;

import i.d.b.b.f2.g0.r;
import i.d.b.b.f2.g0.t;
import i.d.b.b.u1.c;

public class MyApplication extends Application {


    public static MyApplication instance;
    public static SharedPreferences preferences;
    public static SharedPreferences.Editor editor;
    public static Object dataSourceFactory;
    public r cache = null;
    public c databaseProvider = null;
    /**
     * 1024*1024*1024 is 1,073,741,824, under the int limit of 2,147,483,647; one more factor of 2
     * would overflow int.
     */
    public int maxCacheSize = (int)1024*1024*1024;

    public void onCreate(){
        super.onCreate();
        // Static handles let other classes reach the application and its preferences without a
        // Context.
        instance = this;

        preferences = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
        editor =
                preferences.edit();
        if(cache == null){
            cache = new r(maxCacheSize);
        }
        if(databaseProvider != null){
            databaseProvider = new c(MyApplication.this);
        }
        // The factory is static and built once per process, from the cache directory and the cache
        // above.
        if(dataSourceFactory == null){
            dataSourceFactory = new t(
                    getApplicationContext().getCacheDir(), cache, databaseProvider);
        }
    }


}
