/*
 * Stand-in for the Tencent ad SDK's banner view (com.qq.e, not served; ad services are not
 * rebuilt): the app only declares it, never makes one, so no banner ever shows.
 */
package com.qq.e.ads.banner2;

import android.content.Context;
import android.view.View;

public class UnifiedBannerView extends View {

    public UnifiedBannerView(Context context) {
        super(context);
    }
}
