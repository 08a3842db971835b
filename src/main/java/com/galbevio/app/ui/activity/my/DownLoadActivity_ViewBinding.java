/*
 * Butter Knife binding that runs the base binding and then assigns the TabLayout and ViewPager
 * from the source view. unbind nulls both fields, then unbinds the base.
 */
package com.galbevio.app.ui.activity.my;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.galbevio.app.R;
import com.galbevio.app.base.BaseActivity_ViewBinding;
import com.google.android.material.tabs.TabLayout;

/**
 * ButterKnife binding of DownLoadActivity's views.
 */
public class DownLoadActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DownLoadActivity target;

  @UiThread
  public DownLoadActivity_ViewBinding(DownLoadActivity target) {
    // Uses the window's decor view as the root, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownLoadActivity_ViewBinding(DownLoadActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if either id is absent or the view has another type, so the layout must provide both
    // views.
    target.tlTab = Utils.findRequiredViewAsType(source, R.id.tl_tab, "field 'tlTab'", TabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
  }

  @Override
  public void unbind() {
    DownLoadActivity target = this.target;
    // Makes a repeated unbind fail loudly, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlTab = null;
    target.vpContent = null;

    // The base bindings are cleared last, after this class's own fields.
    super.unbind();
  }
}
