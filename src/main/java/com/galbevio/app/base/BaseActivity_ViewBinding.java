/*
 * Fills BaseActivity's title-bar fields by looking up each view id in a source view and casting it
 * to the field's type, then clears them all on unbind. The one-argument constructor searches the
 * window's decor view, so the ids can sit anywhere in the content layout.
 * Utils.findRequiredViewAsType throws when a view is absent or of another type, naming the field
 * in its message, so every layout used with BaseActivity must carry all eleven ids.
 */
package com.galbevio.app.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbevio.app.R;

public class BaseActivity_ViewBinding implements Unbinder {
  /**
   * This becomes null once unbind has run, and the check in unbind relies on that.
   */
  private BaseActivity target;

  public BaseActivity_ViewBinding(BaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaseActivity_ViewBinding(BaseActivity target, View source) {
    this.target = target;

    target.rlBar = Utils.findRequiredViewAsType(source, R.id.rl_bar, "field 'rlBar'", RelativeLayout.class);
    target.ivTitleLeft = Utils.findRequiredViewAsType(source, R.id.iv_title_left, "field 'ivTitleLeft'", ImageView.class);
    target.rlTitleLeft = Utils.findRequiredViewAsType(source, R.id.rl_title_left, "field 'rlTitleLeft'", RelativeLayout.class);
    target.tvTitleTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_title, "field 'tvTitleTitle'", TextView.class);
    target.llRightImage = Utils.findRequiredViewAsType(source, R.id.ll_right_image, "field 'llRightImage'", LinearLayout.class);
    target.ivTitleRight = Utils.findRequiredViewAsType(source, R.id.iv_title_right, "field 'ivTitleRight'", ImageView.class);
    target.ivTitleRightTwo = Utils.findRequiredViewAsType(source, R.id.iv_title_right_two, "field 'ivTitleRightTwo'", ImageView.class);
    target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
    target.rlTitleRight = Utils.findRequiredViewAsType(source, R.id.rl_title_right, "field 'rlTitleRight'", RelativeLayout.class);
    target.llRightText = Utils.findRequiredViewAsType(source, R.id.ll_right_text, "field 'llRightText'", LinearLayout.class);
    target.tvTitleRightTwo = Utils.findRequiredViewAsType(source, R.id.tv_title_right_two, "field 'tvTitleRightTwo'", TextView.class);
  }

  @Override
  public void unbind() {
    BaseActivity target = this.target;
    // A second unbind throws because the first one cleared target, and target is cleared before
    // the fields so that this object no longer holds the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the views be released along with the activity's layout.
    target.rlBar = null;
    target.ivTitleLeft = null;
    target.rlTitleLeft = null;
    target.tvTitleTitle = null;
    target.llRightImage = null;
    target.ivTitleRight = null;
    target.ivTitleRightTwo = null;
    target.tvTitleRight = null;
    target.rlTitleRight = null;
    target.llRightText = null;
    target.tvTitleRightTwo = null;
  }
}
