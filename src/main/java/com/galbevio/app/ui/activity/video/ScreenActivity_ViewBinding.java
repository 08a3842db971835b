/*
 * Binds ScreenActivity's three views by id after the base binding runs, and clears them on unbind.
 * The one-argument constructor searches the activity's decor view. findRequiredViewAsType throws
 * if an id is missing or its view has another type.
 */
package com.galbevio.app.ui.activity.video;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.galbevio.app.R;
import com.galbevio.app.base.BaseActivity_ViewBinding;

public class ScreenActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ScreenActivity target;

  public ScreenActivity_ViewBinding(ScreenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ScreenActivity_ViewBinding(ScreenActivity target, View source) {
    super(target, source);

    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
    target.textTip = Utils.findRequiredViewAsType(source, R.id.textTip, "field 'textTip'", TextView.class);
  }

  @Override
  public void unbind() {
    ScreenActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.swipeRefreshLayout = null;
    target.listView = null;
    target.textTip = null;

    // This class clears its own fields before the base class releases its bindings.
    super.unbind();
  }
}
