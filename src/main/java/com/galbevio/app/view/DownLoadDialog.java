/*
 * Download prompt: tapping the ad text forwards to onConfirmClickListener without closing the
 * dialog, and the close icon dismisses it. Back and outside-touch behaviour are left at the
 * AlertDialog defaults. The listener must be set before the ad text is tapped.
 */
package com.galbevio.app.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbevio.app.R;

/**
 * 描述：下载弹窗
 */
public class DownLoadDialog extends AlertDialog {
    private onConfirmClickListener onConfirmClickListener;

    public DownLoadDialog(Context context) {
        super(context);
    }

    public void setOnConfirmClickListener(onConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download_dialog);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView tvAd = findViewById(R.id.tv_ad);
        ImageView iv_close = findViewById(R.id.iv_close);
        // The dialog stays open after the callback; the listener decides whether to dismiss it.
        tvAd.setOnClickListener(view -> {
            onConfirmClickListener.onClickListener();
        });
        iv_close.setOnClickListener(view -> {
            dismiss();
        });
    }

    public interface onConfirmClickListener {
        void onClickListener();
    }
}
