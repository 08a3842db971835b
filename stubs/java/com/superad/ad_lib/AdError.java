/*
 * Stand-in for the superad ad SDK (com.superad.ad_lib, not served by any registry; ad services are
 * not rebuilt): why an ad did not load.
 */
package com.superad.ad_lib;

public class AdError {
    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    @Override
    public String toString() {
        return "AdError{errorCode=" + errorCode + ", errorMsg=" + errorMsg + "}";
    }
}
