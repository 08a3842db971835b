/*
 * Shows the given content text in a dialog that the back key and outside touches cannot close. The
 * settings label forwards to onConfirmClickListener and leaves the dialog open, while the continue
 * label dismisses it, so the caller's callback must close it if needed.
 */
package com.galbevio.app.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.galbevio.app.R;

public class LocationDialog extends AlertDialog {
    private onConfirmClickListener onConfirmClickListener;
    private String content;
    private Context context;
    /**
     * Consumes back-key events with repeat count 0, which blocks the back key; repeated events
     * return false and are handled normally.
     */
    private DialogInterface.OnKeyListener onKeyListener = (dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;

    public LocationDialog(Context context, String content) {
        super(context);
        this.context = context;
        this.content = content;
    }

    public void setOnConfirmClickListener(LocationDialog.onConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.location_app_dialog);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView tv_location = findViewById(R.id.tv_location);
        TextView tv_continue_use = findViewById(R.id.tv_continue_use);
        TextView tv_setting = findViewById(R.id.tv_setting);
        tv_location.setText(content);
        //点击返回键无法返回
        setOnKeyListener(onKeyListener);
        //点击外部无法返回
        setCanceledOnTouchOutside(false);
        // The listener must be set before this label is tapped; it gets no arguments, and the
        // dialog is not dismissed here.
        tv_setting.setOnClickListener(view -> {
            onConfirmClickListener.onClickListener();
        });
        tv_continue_use.setOnClickListener(view -> dismiss());
    }

    public interface onConfirmClickListener {
        void onClickListener();
    }
}
