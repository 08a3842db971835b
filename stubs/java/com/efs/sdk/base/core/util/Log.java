/*
 * Stand-in for the log helper of Umeng's efs SDK (com.efs.sdk, not served; analytics services are
 * not rebuilt): writes to Android's log.
 */
package com.efs.sdk.base.core.util;

public class Log {

    public static void e(String tag, String message) {
        android.util.Log.e(tag, message);
    }
}
