/*
 * Finds the seven views that HistoricalRecordActivity's fields need by id, stores them into the
 * activity, and sets them to null again on unbind. The one-argument constructor searches the
 * window's decor view, and the two-argument one searches any given root. findRequiredViewAsType
 * fails binding at once if a view is absent or has another type.
 */
package com.galbevio.app.ui.activity.my;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.galbevio.app.R;
import com.galbevio.app.base.BaseActivity_ViewBinding;

public class HistoricalRecordActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null only between bind and unbind. unbind uses it to reach the fields it clears.
   */
  private HistoricalRecordActivity target;

  @UiThread
  public HistoricalRecordActivity_ViewBinding(HistoricalRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoricalRecordActivity_ViewBinding(HistoricalRecordActivity target, View source) {
    // The base binding is set up before this class's own fields are filled.
    super(target, source);

    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
    target.tvEmptyContent = Utils.findRequiredViewAsType(source, R.id.tv_empty_content, "field 'tvEmptyContent'", TextView.class);
    target.llEdit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'llEdit'", LinearLayout.class);
    target.tvAllSelect = Utils.findRequiredViewAsType(source, R.id.tv_all_select, "field 'tvAllSelect'", TextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
  }

  @Override
  public void unbind() {
    HistoricalRecordActivity target = this.target;
    // A second unbind throws here because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.emptyView = null;
    target.tvEmptyContent = null;
    target.llEdit = null;
    target.tvAllSelect = null;
    target.tvDelete = null;

    // The base class's bindings are released after this class's fields are nulled.
    super.unbind();
  }
}
