/*
 * Builds Retrofit clients for the app's API, with Gson turning JSON bodies into the Model classes.
 */
package com.lanreren.freemusicdownloadermp3download.Model;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class APIClient
{
    public static final String BASE_URL = "http://203.0.113.10/";

    /**
     * Each call builds a new Retrofit with the fixed base URL, and the relative paths in
     * APIInterface resolve against it.
     */
    public static Retrofit getRetrofit()
    {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(BASE_URL);
        builder.addConverterFactory(GsonConverterFactory.create());
        return builder.build();
    }

    /**
     * getClient, getTokan and getWallpaperTokan return identical APIInterface proxies, each one
     * built from a fresh Retrofit.
     */
    public static APIInterface getClient()
    {
        return getRetrofit().create(APIInterface.class);
    }

    public static APIInterface getTokan()
    {
        return getRetrofit().create(APIInterface.class);
    }

    public static APIInterface getWallpaperTokan()
    {
        return getRetrofit().create(APIInterface.class);
    }
}
