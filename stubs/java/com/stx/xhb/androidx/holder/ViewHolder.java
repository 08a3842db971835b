/*
 * Stand-in for XBanner's page holder type (com.stx.xhb.androidx.holder, not served by any
 * registry): a page's layout and how a banner item is bound into it.
 */
package com.stx.xhb.androidx.holder;

import android.view.View;

public interface ViewHolder<T> {

    int getLayoutId();

    void onBind(View itemView, T data, int position);
}
