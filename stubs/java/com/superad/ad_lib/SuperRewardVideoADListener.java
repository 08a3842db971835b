/*
 * Stand-in for the superad ad SDK (com.superad.ad_lib, not served by any registry; ad services are
 * not rebuilt): the reward video ad's callbacks.
 */
package com.superad.ad_lib;

import java.util.Map;

public interface SuperRewardVideoADListener {
    void onReward(Map<String, Object> map);

    void onADLoad();

    void onADShow();

    void onADClick();

    void onVideoComplete();

    void onADClose();

    void onError(AdError error);

    void onAdTypeNotSupport();
}
