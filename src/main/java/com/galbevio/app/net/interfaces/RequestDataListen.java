package com.galbevio.app.net.interfaces;

/**
 * 请求回调
 */
public interface RequestDataListen {

    /**
     * 请求成功回调
     *
     * @param result      成功后的json
     * @param requestCode 请求码
     */
    void onSuccess(String result, int requestCode);

    /**
     * 错误提示
     *
     * @param message
     */
    void errorMessage(String message);

    /**
     * 请求失败回调
     *
     * @param e 错误信息
     */
    void error(Throwable e);
}
