/*
 * Stand-in for AMap's location SDK (com.amap.api.location; location is a device): one answer,
 * an error code (0 for a fix) and the fix's city and province.
 */
package com.amap.api.location;

public class AMapLocation {
    private final int errorCode;
    private final String city;
    private final String province;

    AMapLocation(int errorCode, String city, String province) {
        this.errorCode = errorCode;
        this.city = city;
        this.province = province;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getCity() {
        return city;
    }

    public String getProvince() {
        return province;
    }

    @Override
    public String toString() {
        return "AMapLocation{errorCode=" + errorCode + ", city=" + city + ", province=" + province + "}";
    }
}
