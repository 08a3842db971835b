/*
 * Shows the contact text stored with the saved version data. The "version" preference is parsed
 * with Gson as a Version.DataBean, and its contact_us value goes into tvContactUs. When nothing is
 * saved, the text view keeps its layout default.
 */
package com.galbevio.app.ui.activity.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.galbevio.app.R;
import com.galbevio.app.base.BaseActivity;
import com.galbevio.app.entity.Version;
import com.galbevio.app.utils.PreferencesUtil;

/**
 * 联系我们：显示保存的版本设置里的联系方式
 */
public class ContactUsActivity extends BaseActivity {
    @BindView(R.id.tv_contact_us)
    TextView tvContactUs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        ButterKnife.bind(this);
        setLeftImage();
        setTitle(getString(R.string.contact_us));
        // The preference holds the DataBean JSON by itself, which is why it is parsed below as
        // Version.DataBean and not as Version.
        String savedVersion = PreferencesUtil.getString("version");
        // Skips parsing when the preference is null or "", so a fresh install shows no contact
        // text instead of crashing.
        if (!TextUtils.isEmpty(savedVersion)) {
            // Malformed JSON makes Gson throw here, and nothing catches it.
            tvContactUs.setText(new Gson().fromJson(savedVersion, Version.DataBean.class).getContact_us());
        }
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
    }
}
