/*
 * Connects SettingActivity to its layout. The constructor first lets BaseActivity_ViewBinding bind
 * the inherited views. It then looks up each settings view by resource id in the source view and
 * stores it in the matching field of the activity. unbind clears those fields again before handing
 * over to the base class. The one-argument constructor uses the window's decor view as the source,
 * so it must run after the activity's content view has been set. Each binding can be unbound once;
 * a second call fails.
 */
package com.galbevio.app.ui.activity.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.galbevio.app.R;
import com.galbevio.app.base.BaseActivity_ViewBinding;

public class SettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Kept so that unbind can reach the same activity. unbind sets it to null first, and that null
   * is the flag checked on any later call.
   */
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup casts to the stated widget type. If the id is missing from source, it fails with
    // the quoted field name in its message, so a layout lacking any of these ids stops binding at
    // that line.
    target.versionll = Utils.findRequiredViewAsType(source, R.id.versionll, "field 'versionll'", LinearLayout.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tvCopyRight = Utils.findRequiredViewAsType(source, R.id.tv_copy_right, "field 'tvCopyRight'", TextView.class);
    target.llClearCache = Utils.findRequiredViewAsType(source, R.id.ll_clear_cache, "field 'llClearCache'", LinearLayout.class);
    target.tvClearCacheClick = Utils.findRequiredViewAsType(source, R.id.tv_clear_cache_click, "field 'tvClearCacheClick'", TextView.class);
    target.tvClearCache = Utils.findRequiredViewAsType(source, R.id.tv_clear_cache, "field 'tvClearCache'", TextView.class);
    target.tvContactUs = Utils.findRequiredViewAsType(source, R.id.tv_contact_us, "field 'tvContactUs'", TextView.class);
    target.contactUs = Utils.findRequiredViewAsType(source, R.id.contact_us, "field 'contactUs'", TextView.class);
    target.llAdRecommend = Utils.findRequiredViewAsType(source, R.id.ll_ad_recommend, "field 'llAdRecommend'", LinearLayout.class);
    target.ivAdRecommend = Utils.findRequiredViewAsType(source, R.id.iv_ad_recommend, "field 'ivAdRecommend'", ImageView.class);
    target.llContentRecommend = Utils.findRequiredViewAsType(source, R.id.ll_content_recommend, "field 'llContentRecommend'", LinearLayout.class);
    target.ivContentRecommend = Utils.findRequiredViewAsType(source, R.id.iv_content_recommend, "field 'ivContentRecommend'", ImageView.class);
    target.llClearDeviceInfo = Utils.findRequiredViewAsType(source, R.id.ll_clear_device_info, "field 'llClearDeviceInfo'", LinearLayout.class);
    target.llDeviceId = Utils.findRequiredViewAsType(source, R.id.ll_device_id, "field 'llDeviceId'", LinearLayout.class);
    target.tvDeviceId = Utils.findRequiredViewAsType(source, R.id.tv_device_id, "field 'tvDeviceId'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the activity stop holding the view tree once it is unbound.
    // The base class is released last, the reverse of the constructor order.
    target.versionll = null;
    target.tvVersion = null;
    target.tvCopyRight = null;
    target.llClearCache = null;
    target.tvClearCacheClick = null;
    target.tvClearCache = null;
    target.tvContactUs = null;
    target.contactUs = null;
    target.llAdRecommend = null;
    target.ivAdRecommend = null;
    target.llContentRecommend = null;
    target.ivContentRecommend = null;
    target.llClearDeviceInfo = null;
    target.llDeviceId = null;
    target.tvDeviceId = null;

    super.unbind();
  }
}
