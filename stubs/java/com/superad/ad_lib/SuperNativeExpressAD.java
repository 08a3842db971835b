/*
 * Stand-in for the superad ad SDK (com.superad.ad_lib, not served by any registry; ad services are
 * not rebuilt): the native express ad: it loads no ad and answers onError.
 */
package com.superad.ad_lib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public class SuperNativeExpressAD {

    public SuperNativeExpressAD(Context context, ViewGroup adContainer, long adId, SuperNativeADListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(new AdError(-1, "no ad")));
    }
}
