/*
 * Declares one Retrofit call that posts account_name as a form field and parses the JSON reply
 * into AppList.
 */
package com.lanreren.freemusicdownloadermp3download.More.Data;

import retrofit2.http.POST;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;

public interface APIInterface
{
    @FormUrlEncoded
    @POST("console/api/api.php")
    Call<AppList> doGetAppList(@Field("account_name") String AccountName);
}
