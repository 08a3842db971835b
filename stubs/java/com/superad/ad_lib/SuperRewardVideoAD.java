/*
 * Stand-in for the superad ad SDK (com.superad.ad_lib, not served by any registry; ad services are
 * not rebuilt): the reward video ad: it loads no ad and answers onError.
 */
package com.superad.ad_lib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SuperRewardVideoAD {

    public SuperRewardVideoAD(Context context, long adId, SuperRewardVideoADListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(new AdError(-1, "no ad")));
    }
}
