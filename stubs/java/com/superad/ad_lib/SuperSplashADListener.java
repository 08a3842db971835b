/*
 * Stand-in for the superad ad SDK (com.superad.ad_lib, not served by any registry; ad services are
 * not rebuilt): the splash ad's callbacks.
 */
package com.superad.ad_lib;

public interface SuperSplashADListener {
    void onAdLoad();

    void onError(AdError error);

    void onAdTypeNotSupport();

    void onADShow();

    void onADDismissed();

    void onADClicked();
}
