/*
 * Stand-in for AMap's location SDK (com.amap.api.location; location is a device and the served
 * SDK never answers without the vendor's service): the listener that gets each answer.
 */
package com.amap.api.location;

public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
