/*
 * Looks up each annotated view of FoundMovieFragment by id inside the source view and assigns it
 * to the matching field. unbind sets those fields back to null so the fragment no longer holds the
 * views.
 */
package com.galbevio.app.ui.fragment.found;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbevio.app.R;

public class FoundMovieFragment_ViewBinding implements Unbinder {
  private FoundMovieFragment target;

  public FoundMovieFragment_ViewBinding(FoundMovieFragment target, View source) {
    this.target = target;

    // Each lookup fails, naming the quoted field, if the id is missing or the view has another
    // type.
    target.typeRecyclerView = Utils.findRequiredViewAsType(source, R.id.type_recyclerView, "field 'typeRecyclerView'", RecyclerView.class);
    target.regionRecyclerView = Utils.findRequiredViewAsType(source, R.id.region_recyclerView, "field 'regionRecyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.foundRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'foundRecyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
    target.tvEmptyContent = Utils.findRequiredViewAsType(source, R.id.tv_empty_content, "field 'tvEmptyContent'", TextView.class);
  }

  @Override
  public void unbind() {
    FoundMovieFragment target = this.target;
    // A second unbind call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.typeRecyclerView = null;
    target.regionRecyclerView = null;
    target.swipeRefreshLayout = null;
    target.foundRecyclerView = null;
    target.emptyView = null;
    target.tvEmptyContent = null;
  }
}
