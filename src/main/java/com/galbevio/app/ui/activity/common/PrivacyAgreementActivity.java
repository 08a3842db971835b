/*
 * Shows a page whose title comes from the launching Intent's "title" extra and loads the Intent's
 * "url" extra into the layout's WebView. When the url extra is absent or empty, the WebView loads
 * nothing.
 */
package com.galbevio.app.ui.activity.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.galbevio.app.R;
import com.galbevio.app.base.BaseActivity;

/**
 * 用户协议/隐私政策: shows the "title" and loads the "url" of the launching Intent.
 */
public class PrivacyAgreementActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_agreement);
        ButterKnife.bind(this);
        setLeftImage();
        // A missing extra gives null here, which is passed on to setTitle unchanged.
        setTitle(getIntent().getStringExtra("title"));
        String url = getIntent().getStringExtra("url");
        // TextUtils.isEmpty covers both null and "", so neither one reaches loadUrl.
        if (!TextUtils.isEmpty(url)) {
            // The WebView is looked up directly instead of through a Butter Knife field, so the
            // layout must contain R.id.web_view.
            WebView webView = findViewById(R.id.web_view);
            webView.loadUrl(url);
        }
    }
}
