package com.galbevio.app.utils;

import android.util.Log;

import com.galbevio.app.base.Constant;

/**
 * 日志: written only while Constant.IS_DEBUG is on.
 */
public class LogUtils {

    private static final String TAG = "galbevio";

    public static void e(String msg) {
        if (Constant.IS_DEBUG) {
            Log.e(TAG, String.valueOf(msg));
        }
    }
}
