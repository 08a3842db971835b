/*
 * Stand-in for the superad ad SDK (com.superad.ad_lib, not served by any registry; ad services are
 * not rebuilt): the interstitial ad's callbacks.
 */
package com.superad.ad_lib;

public interface SuperHalfUnifiedInterstitialADListener {
    void onAdLoad();

    void onAdShow();

    void onAdClicked();

    void onADClosed();

    void onError(AdError error);

    void onAdTypeNotSupport();

    void onRenderSuccess();

    void onRenderFail();
}
