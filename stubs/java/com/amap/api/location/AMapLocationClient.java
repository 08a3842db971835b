/*
 * Stand-in for AMap's location SDK (com.amap.api.location; location is a device and the served
 * SDK never answers without the vendor's service): startLocation answers once through the
 * listener, on the main looper: error code 12 without ACCESS_FINE_LOCATION, else a made-up fix.
 */
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void startLocation() {
        AMapLocation location = context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                // ASCII names: the app puts them into a URL as they are, which Android's HTTP stack
                // would percent-encode and the JVM's (under Robolectric) does not
                ? new AMapLocation(0, "Shilishi", "Shilisheng")
                : new AMapLocation(12, "", ""); // 12: no permission to locate
        handler.post(() -> listener.onLocationChanged(location));
    }

    /** An answer not yet delivered is dropped. */
    public void stopLocation() {
        handler.removeCallbacksAndMessages(null);
    }

    public void onDestroy() {
        stopLocation();
    }
}
