package com.galbevio.app.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

/**
 * 隐藏底部导航栏
 */
public class DialogUtils {
    private static final int HIDE_NAV = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

    /** Hides the navigation bar while the dialog shows */
    public static void hideBottomNav(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window != null) {
            window.getDecorView().setSystemUiVisibility(HIDE_NAV);
        }
    }

    /** Hides the activity's navigation bar (full screen playing) */
    public static void hideBottomNavInner(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(HIDE_NAV);
    }
}
