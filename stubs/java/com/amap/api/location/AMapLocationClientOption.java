/*
 * Stand-in for AMap's location SDK (com.amap.api.location; location is a device): the client's
 * settings. The stand-in client answers once in any case.
 */
package com.amap.api.location;

public class AMapLocationClientOption {

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        return this;
    }
}
