/*
 * Plain stand-in for SmartRefreshLayout 1.x (not served under this package): the application
 * only sets the default footer; no layout of the app uses the view itself.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.view.View;

public class SmartRefreshLayout {

    private static DefaultRefreshFooterCreator sFooterCreator;

    public interface DefaultRefreshFooterCreator {
        View createRefreshFooter(Context context, SmartRefreshLayout layout);
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }
}
