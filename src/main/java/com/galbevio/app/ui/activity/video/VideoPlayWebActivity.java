/*
 * Opens the "url" extra in a WebView with JavaScript enabled. It reuses the privacy-agreement
 * layout, which must contain web_view for the binding.
 */
package com.galbevio.app.ui.activity.video;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.galbevio.app.R;
import com.galbevio.app.base.BaseActivity;

/**
 * 网页播放：在 WebView 中打开传入的 "url"
 */
public class VideoPlayWebActivity extends BaseActivity {

    @BindView(R.id.web_view)
    WebView webView;
    @Autowired(name = "url")
    String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_agreement);
        // Binding must follow setContentView, or web_view cannot be found.
        ButterKnife.bind(this);
        setLeftImage();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
    }
}
