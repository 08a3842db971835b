/*
 * Shows one Message that the launching intent passes under the extra "message": its title,
 * creation time and intro text, on a white status bar.
 */
package com.galbevio.app.ui.activity.my;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaeger.library.StatusBarUtil;
import com.galbevio.app.R;
import com.galbevio.app.base.BaseActivity;
import com.galbevio.app.entity.Message;

public class MessageDetailActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_intro)
    TextView tvIntro;
    private Message message;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        // The fields must be bound before initView writes into them.
        ButterKnife.bind(this);
        setLeftImage();
        setTitle(getString(R.string.detail));
        initView();
    }

    private void initView() {
        // Yields null when the extra is absent, and then the views keep their layout text. A
        // Serializable of any other type fails this cast.
        message= (Message) getIntent().getSerializableExtra("message");
        if (message!=null){
            tvTitle.setText(message.getTitle());
            tvTime.setText(message.getCreate_time());
            tvIntro.setText(message.getIntro());
        }
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
    }
}
