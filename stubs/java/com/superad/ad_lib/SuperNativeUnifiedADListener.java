/*
 * Stand-in for the superad ad SDK (com.superad.ad_lib, not served by any registry; ad services are
 * not rebuilt): the native unified ad's callbacks.
 */
package com.superad.ad_lib;

public interface SuperNativeUnifiedADListener {
    void onADLoad();

    void onADShow();

    void onError(AdError error);

    void onADClose();

    void onRenderSuccess();

    void onRenderFail();

    void onAdTypeNotSupport();
}
