/*
 * Declares the HTTP GET endpoints the app calls through Retrofit; each method returns a Call that
 * the caller runs.
 */
package com.lanreren.freemusicdownloadermp3download.Model;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface APIInterface
{
    @GET("api/token.php")
    Call<Tokan> Tokan_Url();

    @GET("api/main_url.php")
    Call<MainUrlResponse> Main_Url();

    /**
     * The Authorization header is sent with exactly the value passed in, on every call.
     */
    @GET("api/video_category.php")
    Call<CategoryList> doGetCategory(@Header("Authorization") String token);

    @GET
    Call<Video_List> doGetList(@Url String url, @Header("Authorization") String token, @Query("page") String page, @Query("category") String category);

    @GET("api/wallpaper_category.php")
    Call<Wallpaper_Cat> GetWallpaper_list(@Header("Authorization") String token);

    @GET("api/wallpaper.php")
    Call<WallPaper_List> Wallpaper(@Header("Authorization") String token, @Query("page") String page, @Query("category") String category);
}
