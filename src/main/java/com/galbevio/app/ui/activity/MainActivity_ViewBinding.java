/*
 * Butter Knife binding for MainActivity. The constructor first runs the base binding and then
 * looks up the easy_navigation_bar view into the target's field. unbind clears that field and then
 * hands over to the base class.
 */
package com.galbevio.app.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.galbevio.app.R;
import com.galbevio.app.base.BaseActivity_ViewBinding;
import com.next.easynavigation.view.EasyNavigationBar;

/**
 * Butter Knife binding for the bottom navigation bar of MainActivity.
 */
public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // With no source given, views are searched in the window's decor view, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws IllegalStateException if the id is missing from the layout or the view is not an
    // EasyNavigationBar.
    target.easyNavigationBar = Utils.findRequiredViewAsType(source, R.id.easy_navigation_bar, "field 'easyNavigationBar'", EasyNavigationBar.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws instead of silently doing nothing, because target was already set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.easyNavigationBar = null;

    // This class clears its own field before the base class clears the fields it bound.
    super.unbind();
  }
}
