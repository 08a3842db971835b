/*
 * Retrofit endpoint that streams a response body from a URL given per call.
 */
package com.galbevio.app.net.interfaces;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DownLoadService {

    @GET
    @Streaming//大文件时要加不然会OOM
    Call<ResponseBody> download(@Url String url);

}
