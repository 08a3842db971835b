/*
 * Download callbacks for success, failure and progress, each tagged with an item position.
 */
package com.galbevio.app.net.interfaces;

/**
 * Http请求回调类
 */

public interface HttpCallBack {
    void fielSuccess(String filePath, int position);

    void fielOnFile(Throwable e, int position);

    void onProgress(long progress, int position, long total, String code);
}
