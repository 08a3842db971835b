/*
 * Binds ShortVideoFragment's single adContainer field to the FrameLayout with that id in the
 * inflated view and fails if it is missing; unbind nulls it again and may run only once.
 */
package com.galbevio.app.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbevio.app.R;

public class ShortVideoFragment_ViewBinding implements Unbinder {
  private ShortVideoFragment target;

  public ShortVideoFragment_ViewBinding(ShortVideoFragment target, View source) {
    this.target = target;

    target.adContainer = Utils.findRequiredViewAsType(source, R.id.adContainer, "field 'adContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ShortVideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adContainer = null;
  }
}
