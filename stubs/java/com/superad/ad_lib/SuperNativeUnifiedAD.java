/*
 * Stand-in for the superad ad SDK (com.superad.ad_lib, not served by any registry; ad services are
 * not rebuilt): the native unified ad: each showAd answers onError, no ad.
 */
package com.superad.ad_lib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public class SuperNativeUnifiedAD {
    private final SuperNativeUnifiedADListener listener;

    public SuperNativeUnifiedAD(ViewGroup adContainer, Context context, long adId, SuperNativeUnifiedADListener listener) {
        this.listener = listener;
    }

    public void showAd() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(new AdError(-1, "no ad")));
    }
}
