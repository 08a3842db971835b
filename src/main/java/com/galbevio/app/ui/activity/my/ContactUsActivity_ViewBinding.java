/*
 * Butter Knife binding that runs the base binding and then assigns tvContactUs from the source
 * view. unbind nulls that field first and then calls the base unbind.
 */
package com.galbevio.app.ui.activity.my;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.galbevio.app.R;
import com.galbevio.app.base.BaseActivity_ViewBinding;

/**
 * ButterKnife binding of ContactUsActivity's views.
 */
public class ContactUsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ContactUsActivity target;

  @UiThread
  public ContactUsActivity_ViewBinding(ContactUsActivity target) {
    // Falls back to the decor view, so it requires setContentView to have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactUsActivity_ViewBinding(ContactUsActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if R.id.tv_contact_us is missing or is not a TextView.
    target.tvContactUs = Utils.findRequiredViewAsType(source, R.id.tv_contact_us, "field 'tvContactUs'", TextView.class);
  }

  @Override
  public void unbind() {
    ContactUsActivity target = this.target;
    // Guards against a second unbind: target is already null by then, so the call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContactUs = null;

    super.unbind();
  }
}
