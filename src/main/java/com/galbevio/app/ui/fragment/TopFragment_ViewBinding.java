/*
 * Binds TopFragment's tab strip and pager fields to the TabLayout and ViewPager with their ids,
 * throwing if either is missing or has another type; unbind nulls both fields.
 */
package com.galbevio.app.ui.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.galbevio.app.R;

public class TopFragment_ViewBinding implements Unbinder {
  private TopFragment target;

  public TopFragment_ViewBinding(TopFragment target, View source) {
    this.target = target;

    target.tlTab = Utils.findRequiredViewAsType(source, R.id.tl_top_tab, "field 'tlTab'", TabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_top_content, "field 'vpContent'", ViewPager.class);
  }

  @Override
  public void unbind() {
    TopFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the fragment reference marks the binding as cleared, so a later unbind throws.
    this.target = null;

    target.tlTab = null;
    target.vpContent = null;
  }
}
