/*
 * Stand-in for the superad ad SDK (com.superad.ad_lib, not served by any registry; ad services are
 * not rebuilt): the Kuaishou short-video content page: it delivers no page and answers
 * onAdTypeNotSupport, its only failure callback.
 */
package com.superad.ad_lib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SuperKsContentPageAD {

    public SuperKsContentPageAD(Context context, long adId, SuperKsContentPageADListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onAdTypeNotSupport);
    }
}
