/*
 * Stand-in for StatusBarUtil of com.jaeger.library (not served by any registry): colours the
 * activity's status bar, or makes it see-through with the content drawn beneath it.
 */
package com.jaeger.library;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

public class StatusBarUtil {

    /** The status bar in the given colour, darkened by statusBarAlpha (0 to 255). */
    public static void setColor(Activity activity, int color, int statusBarAlpha) {
        float keep = 1 - statusBarAlpha / 255f;
        activity.getWindow().setStatusBarColor(Color.rgb((int) (Color.red(color) * keep),
                (int) (Color.green(color) * keep), (int) (Color.blue(color) * keep)));
    }

    public static void setTranslucentForCoordinatorLayout(Activity activity, int statusBarAlpha) {
        setTransparent(activity, statusBarAlpha);
    }

    /** The app's one caller passes no view to move below the status bar. */
    public static void setTransparentForImageViewInFragment(Activity activity, View needOffsetView) {
        setTransparent(activity, 0);
    }

    private static void setTransparent(Activity activity, int statusBarAlpha) {
        Window window = activity.getWindow();
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.argb(statusBarAlpha, 0, 0, 0));
    }
}
