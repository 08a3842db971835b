/*
 * Connects a MyFragment instance to the views of its inflated layout. The constructor looks up
 * fifteen views by resource id and stores each in the matching fragment field, and unbind later
 * nulls the same fifteen fields. The two lists must match one-to-one, so a field added to one has
 * to be added to the other. The binder holds the fragment only from construction until the first
 * unbind call.
 */
package com.galbevio.app.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbevio.app.R;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null here marks the bindings as already
   * released.
   */
  private MyFragment target;

  /**
   * Each lookup throws if its id is absent from source or the view has another type, and the
   * quoted field name goes into the message, so the layout must contain all fifteen ids.
   */
  public MyFragment_ViewBinding(MyFragment target, View source) {
    this.target = target;

    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.llHistoricalRecord = Utils.findRequiredViewAsType(source, R.id.ll_historical_record, "field 'llHistoricalRecord'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvMyCollection = Utils.findRequiredViewAsType(source, R.id.tv_my_collection, "field 'tvMyCollection'", TextView.class);
    target.tvMessageForum = Utils.findRequiredViewAsType(source, R.id.tv_message_forum, "field 'tvMessageForum'", TextView.class);
    target.tvInviteFriends = Utils.findRequiredViewAsType(source, R.id.tv_invite_friends, "field 'tvInviteFriends'", TextView.class);
    target.tvDownload = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'tvDownload'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.tvSetting = Utils.findRequiredViewAsType(source, R.id.tv_setting, "field 'tvSetting'", TextView.class);
    target.tvAboutUs = Utils.findRequiredViewAsType(source, R.id.tv_about_us, "field 'tvAboutUs'", TextView.class);
    target.tvUserAgreement = Utils.findRequiredViewAsType(source, R.id.tv_user_agreement, "field 'tvUserAgreement'", TextView.class);
    target.tvPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.tv_privacy_policy, "field 'tvPrivacyPolicy'", TextView.class);
    target.tvRedundant = Utils.findRequiredViewAsType(source, R.id.tv_redundant, "field 'tvRedundant'", TextView.class);
    target.tvRedundant2 = Utils.findRequiredViewAsType(source, R.id.tv_redundant2, "field 'tvRedundant2'", TextView.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.adContainer, "field 'adContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MyFragment target = this.target;
    // A second unbind call fails here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are, so this binder no longer refers to the fragment.
    this.target = null;

    target.nameTv = null;
    target.llHistoricalRecord = null;
    target.recyclerView = null;
    target.tvMyCollection = null;
    target.tvMessageForum = null;
    target.tvInviteFriends = null;
    target.tvDownload = null;
    target.tvMessage = null;
    target.tvSetting = null;
    target.tvAboutUs = null;
    target.tvUserAgreement = null;
    target.tvPrivacyPolicy = null;
    target.tvRedundant = null;
    target.tvRedundant2 = null;
    target.adContainer = null;
  }
}
