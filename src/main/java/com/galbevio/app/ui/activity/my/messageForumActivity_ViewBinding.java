/*
 * Binds messageForumActivity's message input and submit button by resource id after the base
 * binding has run, using the decor view when no source is given. unbind nulls both fields and then
 * releases the base binding. A second unbind throws IllegalStateException.
 */
package com.galbevio.app.ui.activity.my;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.galbevio.app.R;
import com.galbevio.app.base.BaseActivity_ViewBinding;

public class messageForumActivity_ViewBinding extends BaseActivity_ViewBinding {
  private messageForumActivity target;

  @UiThread
  public messageForumActivity_ViewBinding(messageForumActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public messageForumActivity_ViewBinding(messageForumActivity target, View source) {
    super(target, source);

    this.target = target;

    target.etLeaveMessage = Utils.findRequiredViewAsType(source, R.id.et_leave_message, "field 'etLeaveMessage'", EditText.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
  }

  @Override
  public void unbind() {
    messageForumActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these ends the activity's references to the bound views.
    target.etLeaveMessage = null;
    target.tvSubmit = null;

    super.unbind();
  }
}
