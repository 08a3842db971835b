/*
 * Binds SearchActivity's search bar, history and hot-search lists, ad container and scroll view to
 * its fields, after the base class has bound its own. unbind clears all of them and then calls the
 * base unbind. A second unbind throws because the first one nulls target.
 */
package com.galbevio.app.ui.activity.search;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.galbevio.app.R;
import com.galbevio.app.base.BaseActivity_ViewBinding;

/**
 * Binds the search bar, history, hot-search and ad views after the base class bindings.
 */
public class SearchActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // With no explicit root, views are looked up from the window's decor view, so the content view
    // must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    // The base fields are bound before the ten below.
    super(target, source);

    this.target = target;

    // A missing id or a wrong view type throws here, so fields after the failing one stay unbound.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    target.llHistoricalRecord = Utils.findRequiredViewAsType(source, R.id.ll_historical_record, "field 'llHistoricalRecord'", LinearLayout.class);
    target.historicalRecordRecyclerView = Utils.findRequiredViewAsType(source, R.id.historical_record_recyclerView, "field 'historicalRecordRecyclerView'", RecyclerView.class);
    target.hotSearchRecyclerView = Utils.findRequiredViewAsType(source, R.id.hot_search_recyclerView, "field 'hotSearchRecyclerView'", RecyclerView.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.adContainer, "field 'adContainer'", FrameLayout.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'nestedScrollView'", NestedScrollView.class);
    target.tvHotSearch = Utils.findRequiredViewAsType(source, R.id.tv_hot_search, "field 'tvHotSearch'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is taken and nulled before any field is cleared, so a repeated call stops at the
    // check instead of clearing again.
    this.target = null;

    target.ivBack = null;
    target.etSearch = null;
    target.tvSearch = null;
    target.ivDelete = null;
    target.llHistoricalRecord = null;
    target.historicalRecordRecyclerView = null;
    target.hotSearchRecyclerView = null;
    target.adContainer = null;
    target.nestedScrollView = null;
    target.tvHotSearch = null;

    super.unbind();
  }
}
