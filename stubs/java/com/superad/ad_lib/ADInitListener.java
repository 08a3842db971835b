/*
 * Stand-in for the superad ad SDK (com.superad.ad_lib, not served by any registry; ad services are
 * not rebuilt): the answer to ADManage.initSDK.
 */
package com.superad.ad_lib;

public interface ADInitListener {
    void onSuccess();

    void onError(int code, String message);
}
