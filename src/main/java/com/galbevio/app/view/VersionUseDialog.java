/*
 * Shows a blocking notice with one submit button that neither outside taps nor the back key can
 * close. Tapping submit only calls the listener; the dialog does not dismiss itself, so closing it
 * is up to the listener, which must be set before the tap.
 */
package com.galbevio.app.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.TextView;

import com.galbevio.app.R;

public class VersionUseDialog extends AlertDialog {

    private onConfirmClickListener onConfirmClickListener;

    public VersionUseDialog(Context context) {
        super(context);
    }

    public VersionUseDialog.onConfirmClickListener getOnConfirmClickListener() {
        return onConfirmClickListener;
    }

    public void setOnConfirmClickListener(VersionUseDialog.onConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_version_use);
        Window window = this.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        this.setCanceledOnTouchOutside(false);
        // Uses the same back-key filter as the update dialog: back events with repeat count 0 are
        // swallowed.
        this.setOnKeyListener(onKeyListener);
        TextView submitTv = (TextView) findViewById(R.id.tv_submit);
        // There is no dismiss here, so the dialog stays on screen after the callback returns.
        submitTv.setOnClickListener(view -> {
            onConfirmClickListener.onClickListener();
        });
    }

    /**
     * 使用自定义的DialogInterface.OnKeyListener()接口实例
     * 拦截返回键，按返回键不会消失对话框
     */
    private DialogInterface.OnKeyListener onKeyListener = (dialog, keyCode, event) -> {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return true;
        } else {
            return false;
        }
    };

    public interface onConfirmClickListener {
        void onClickListener();
    }
}
