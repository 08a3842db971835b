/*
 * Does for DownLoadFragment what the finished-list binding does, using the same six ids and field
 * names. Each field is looked up under source and cast, failing on a missing or mistyped view, and
 * unbind nulls all six.
 */
package com.galbevio.app.ui.fragment.my.download;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbevio.app.R;

public class DownLoadFragment_ViewBinding implements Unbinder {
    private DownLoadFragment target;

    public DownLoadFragment_ViewBinding(DownLoadFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.llEdit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'llEdit'", LinearLayout.class);
        target.tvAllSelect = Utils.findRequiredViewAsType(source, R.id.tv_all_select, "field 'tvAllSelect'", TextView.class);
        target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
        target.tvEmptyContent = Utils.findRequiredViewAsType(source, R.id.tv_empty_content, "field 'tvEmptyContent'", TextView.class);
    }

    @Override
    public void unbind() {
        DownLoadFragment target = this.target;
        // The target is cleared on the first call, so unbinding twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.llEdit = null;
        target.tvAllSelect = null;
        target.tvDelete = null;
        target.emptyView = null;
        target.tvEmptyContent = null;
    }
}
