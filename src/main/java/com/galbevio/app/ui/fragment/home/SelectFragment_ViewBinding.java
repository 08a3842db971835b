/*
 * Links a SelectFragment's fields to the views of its inflated layout and later cuts those links.
 * The constructor fills seven fields from the source view by id, and unbind sets the same seven
 * back to null, so unbind belongs after construction and works once.
 */
package com.galbevio.app.ui.fragment.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbevio.app.R;
import com.stx.xhb.androidx.XBanner;

public class SelectFragment_ViewBinding implements Unbinder {
    private SelectFragment target;

    /**
     * Each lookup finds the id under source and casts it to the field's type. The quoted text
     * names the field in the exception thrown when the id is absent or of another type, so
     * construction stops at the first bad view.
     */
    public SelectFragment_ViewBinding(SelectFragment target, View source) {
        this.target = target;

        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.xbanner = Utils.findRequiredViewAsType(source, R.id.x_banner, "field 'xbanner'", XBanner.class);
        target.llRecentPlay = Utils.findRequiredViewAsType(source, R.id.ll_recent_play, "field 'llRecentPlay'", LinearLayout.class);
        target.tvRecentPlayLookAll = Utils.findRequiredViewAsType(source, R.id.tv_recent_play_look_all, "field 'tvRecentPlayLookAll'", TextView.class);
        target.recentPlayRecyclerView = Utils.findRequiredViewAsType(source, R.id.recent_play_recyclerView, "field 'recentPlayRecyclerView'", RecyclerView.class);
        target.videoRecyclerView = Utils.findRequiredViewAsType(source, R.id.video_recyclerView, "field 'videoRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SelectFragment target = this.target;
        // The target is cleared on the first call, so a second unbind throws instead of doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.emptyView = null;
        target.swipeRefreshLayout = null;
        target.xbanner = null;
        target.llRecentPlay = null;
        target.tvRecentPlayLookAll = null;
        target.recentPlayRecyclerView = null;
        target.videoRecyclerView = null;
    }
}
