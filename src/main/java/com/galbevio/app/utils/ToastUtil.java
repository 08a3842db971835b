/*
 * Shows a short toast on the application context, so it needs no activity.
 */
package com.galbevio.app.utils;

import android.widget.Toast;

import com.galbevio.app.base.BaseApplication;

/**
 * 吐司
 */
public class ToastUtil {

    public static void show(String msg) {
        Toast.makeText(BaseApplication.context, msg, Toast.LENGTH_SHORT).show();
    }
}
