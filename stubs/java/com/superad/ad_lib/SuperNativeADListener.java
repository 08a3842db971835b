/*
 * Stand-in for the superad ad SDK (com.superad.ad_lib, not served by any registry; ad services are
 * not rebuilt): the native express ad's callbacks.
 */
package com.superad.ad_lib;

public interface SuperNativeADListener {
    void onADLoad();

    void onADShow();

    void onADClick();

    void onADClose();

    void onError(AdError error);

    void onAdTypeNotSupport();

    void onRenderFail();

    void onRenderSuccess();
}
