/*
 * Connects MovieFragment's bound view fields to the views of its inflated layout and clears them
 * again on unbind.
 */
package com.galbevio.app.ui.fragment.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbevio.app.R;

public class MovieFragment_ViewBinding implements Unbinder {
  private MovieFragment target;

  /**
   * Looks up each field by id in source; findRequiredViewAsType throws if a view is missing or has
   * another type, naming the field in the message.
   */
  public MovieFragment_ViewBinding(MovieFragment target, View source) {
    this.target = target;

    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'nestedScrollView'", NestedScrollView.class);
    target.typeRecyclerView = Utils.findRequiredViewAsType(source, R.id.type_recyclerView, "field 'typeRecyclerView'", RecyclerView.class);
    target.regionRecyclerView = Utils.findRequiredViewAsType(source, R.id.region_recyclerView, "field 'regionRecyclerView'", RecyclerView.class);
    target.yearRecyclerView = Utils.findRequiredViewAsType(source, R.id.year_recyclerView, "field 'yearRecyclerView'", RecyclerView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ivBackTop = Utils.findRequiredViewAsType(source, R.id.iv_back_top, "field 'ivBackTop'", ImageView.class);
  }

  @Override
  public void unbind() {
    MovieFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's view fields are null until the next bind, so nothing may touch
    // them in between.
    target.emptyView = null;
    target.swipeRefreshLayout = null;
    target.nestedScrollView = null;
    target.typeRecyclerView = null;
    target.regionRecyclerView = null;
    target.yearRecyclerView = null;
    target.recyclerView = null;
    target.ivBackTop = null;
  }
}
