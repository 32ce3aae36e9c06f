/*
 * Builds the Retrofit instance used for the JSON API calls, with Gson conversion and an OkHttp
 * client whose single interceptor passes every response through getResponseString before handing
 * it back. getResponseString pulls the entire body into OkHttp's buffer and decodes a clone of it,
 * so the body is still unread when Retrofit's converter parses it.
 */
package com.lanreren.freemusicdownloadermp3download.More.Data;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class APIClient
{
    /**
     * Every call builds a new OkHttpClient and Retrofit, so callers never share an instance.
     */
    public static Retrofit getClient()
    {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException
            {
                Request request = chain.request();
                Response response = chain.proceed(request);
                // The returned text is discarded here; the call's only effect is that the whole
                // body gets buffered.
                getResponseString(response);
                return response;
            }
        });
        OkHttpClient client = httpClient.build();
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl("http://203.0.113.10/");
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.client(client);
        return builder.build();
    }

    public static String getResponseString(Response response)
    {
        String bodyString = " ";
        ResponseBody body = response.body();
        Charset UTF8 = Charset.forName("UTF-8");
        BufferedSource source = body.source();
        try {
            // Long.MAX_VALUE asks the source to buffer until the body ends; on IOException it logs
            // and decodes whatever was buffered.
            source.request(Long.MAX_VALUE);
        } catch (IOException e)
        {
            e.printStackTrace();
        }
        Buffer buffer = source.buffer();
        Charset charset = UTF8;
        MediaType contentType = body.contentType();
        if (contentType != null)
        {
            // A charset parameter in Content-Type wins; without one, UTF-8 is used.
            charset = contentType.charset(UTF8);
        }

        if (charset != null) {
            // Reading from a clone leaves the original buffer intact for the converter.
            bodyString = buffer.clone().readString(charset);
        }

        return bodyString;
    }
}
