/*
 * Binds the single WebView of a VideoPlayWebActivity from its layout and clears that reference on
 * unbind, with the base binding set first and released last.
 */
package com.galbevio.app.ui.activity.video;

import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import com.galbevio.app.R;
import com.galbevio.app.base.BaseActivity_ViewBinding;

public class VideoPlayWebActivity_ViewBinding extends BaseActivity_ViewBinding {
  private VideoPlayWebActivity target;

  public VideoPlayWebActivity_ViewBinding(VideoPlayWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoPlayWebActivity_ViewBinding(VideoPlayWebActivity target, View source) {
    super(target, source);

    this.target = target;

    // A missing web_view id, or a view there that is not a WebView, throws IllegalStateException
    // here.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    VideoPlayWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;

    super.unbind();
  }
}
