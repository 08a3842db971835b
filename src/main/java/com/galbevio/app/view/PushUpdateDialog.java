/*
 * Shows a prompt for a pushed version upgrade on a transparent window background. The upgrade
 * button calls the registered onConfirmClickListener but does not close the dialog. "Later" and
 * the close icon only dismiss it.
 */
package com.galbevio.app.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbevio.app.R;

/**
 * 推送版本升级提示弹框
 */
public class PushUpdateDialog extends AlertDialog {

    /**
     * 推送升级回调接口
     */
    public interface onConfirmClickListener {
        void onClickListener();
    }

    /**
     * Called when the upgrade button is tapped. It must be set before that tap, because the
     * handler calls it without a null check.
     */
    private PushUpdateDialog.onConfirmClickListener onConfirmClickListener;

    public onConfirmClickListener getOnConfirmClickListener() {
        return onConfirmClickListener;
    }

    public void setOnConfirmClickListener(onConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }

    /**
     * 构造器
     */
    public PushUpdateDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set in onCreate, so the views looked up below only exist once the dialog
        // has been shown.
        setContentView(R.layout.push_update_dialog);

        //设置背景透明度
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        TextView tv_push_update = findViewById(R.id.tv_push_update);
        TextView tv_again = findViewById(R.id.tv_again);
        ImageView iv_close = findViewById(R.id.iv_close);
        //推送升级
        tv_push_update.setOnClickListener(v -> {
            // The dialog is not dismissed here, so the listener decides whether the prompt stays
            // open.
            onConfirmClickListener.onClickListener();
        });

        //稍后再说
        tv_again.setOnClickListener(v -> {
            dismiss();
        });

        //关闭
        iv_close.setOnClickListener(v -> {
            dismiss();
        });
    }
}
