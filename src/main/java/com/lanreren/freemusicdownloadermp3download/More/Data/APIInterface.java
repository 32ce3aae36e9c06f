package com.lanreren.freemusicdownloadermp3download.More.Data;

import q.l0.o_2;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;

public interface APIInterface
{
    @FormUrlEncoded
    @o_2("console/api/api.php")
    Call<AppList> doGetAppList(@Field("account_name") String AccountName);
}
