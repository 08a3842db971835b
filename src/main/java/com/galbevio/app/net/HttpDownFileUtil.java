/*
 * Downloads a file by splitting its URL into a host part and a path, building a one-off Retrofit
 * client for that host and enqueuing a streaming GET. On a response, a new thread hands the body
 * to FileUtils.writeFile2Disk; failures of either the request or the write go to fielOnFile with
 * the same position. The static call and isRead flag are shared by all downloads, so callResponse
 * can only cancel the most recently started one.
 */
package com.galbevio.app.net;

import com.galbevio.app.net.interfaces.DownLoadService;
import com.galbevio.app.net.interfaces.HttpCallBack;
import com.galbevio.app.utils.FileUtils;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpDownFileUtil {

    public static Call<ResponseBody> responseBodyCall;
    public static boolean isRead = true;

    /**
     * Clearing isRead makes a response that arrives after cancelling skip the disk write, until the
     * next startFileDown sets it again.
     */
    public static void callResponse() {
        if (responseBodyCall != null) {
            isRead = false;
            responseBodyCall.cancel();
        }
    }

    /**
     * 开始下载
     *
     * @param fileUrl 下载路径
     */
    public static void startFileDown(String fileUrl, final String filePath, final int position, final String fileName, final HttpCallBack mHttpCallBack) {
        int pathStart = fileUrl.indexOf("/", 8);
        String baseUrl = fileUrl.substring(0, pathStart);
        String downUrl = fileUrl.substring(fileUrl.indexOf("/", 8));
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        DownLoadService download = retrofit.create(DownLoadService.class);
        responseBodyCall = download.download(downUrl);
        isRead = true;
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                if (isRead) {
                    // Retrofit runs enqueue callbacks on the Android main thread, so the blocking
                    // disk write from the streamed body gets its own thread.
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            try {
                                FileUtils.writeFile2Disk(response, position, filePath, fileName, mHttpCallBack);
                            } catch (Exception e) {
                                e.printStackTrace();
                                mHttpCallBack.fielOnFile(e, position);
                            }
                        }
                    }.start();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable e) {
                // 下载文件失败
                e.printStackTrace();
                mHttpCallBack.fielOnFile(e, position);
            }
        });


    }


}
