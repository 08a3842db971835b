/*
 * Assigns HomeFragment's seven view fields by looking each id up in a source view, then sets them
 * all back to null on unbind.
 */
package com.galbevio.app.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.galbevio.app.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a second unbind finds null and throws.
   */
  private HomeFragment target;

  /**
   * findRequiredViewAsType throws, naming the field, when an id is missing or the view has another
   * type, so the layout must contain all seven ids.
   */
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'tvAppName'", ImageView.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", RelativeLayout.class);
    target.tlTab = Utils.findRequiredViewAsType(source, R.id.tl_tab, "field 'tlTab'", TabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    target.llContinueWatch = Utils.findRequiredViewAsType(source, R.id.ll_continue_watch, "field 'llContinueWatch'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvClose = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'tvClose'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference means this binding no longer holds the fragment.
    this.target = null;

    target.tvAppName = null;
    target.llSearch = null;
    target.tlTab = null;
    target.vpContent = null;
    target.llContinueWatch = null;
    target.tvName = null;
    target.tvClose = null;
  }
}
