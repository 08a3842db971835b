/*
 * Stand-in for the superad ad SDK (com.superad.ad_lib, not served by any registry; ad services are
 * not rebuilt): the SDK's set-up. It holds nothing to set up, so it succeeds; every ad then
 * answers that it has none.
 */
package com.superad.ad_lib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ADManage {

    public void initSDK(Context context, String appId, ADInitListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onSuccess);
    }
}
