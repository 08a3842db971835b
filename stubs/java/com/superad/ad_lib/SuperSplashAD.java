/*
 * Stand-in for the superad ad SDK (com.superad.ad_lib, not served by any registry; ad services are
 * not rebuilt): the splash ad: it loads no ad and answers onError.
 */
package com.superad.ad_lib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public class SuperSplashAD {

    public SuperSplashAD(Context context, ViewGroup adContainer, long adId, SuperSplashADListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(new AdError(-1, "no ad")));
    }
}
