/*
 * Plain stand-in for SmartRefreshLayout 1.x's classic footer (not served under this package).
 */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.widget.TextView;

public class ClassicsFooter extends TextView {

    private int mDrawableSize;

    public ClassicsFooter(Context context) {
        super(context);
    }

    public ClassicsFooter setDrawableSize(float size) {
        mDrawableSize = (int) size;
        return this;
    }
}
