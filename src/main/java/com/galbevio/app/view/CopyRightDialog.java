/*
 * Shows the notice text passed to the constructor in a dialog that outside touches and the back
 * key cannot close. The close icon only forwards the tap to onClickListener, and nothing here
 * calls dismiss(), so the caller's onClick must close the dialog.
 */
package com.galbevio.app.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbevio.app.R;

public class CopyRightDialog extends AlertDialog {
    private onClickListener onClickListener;
    private String content;
    /**
     * Returns true, consuming the event, for back-key events with repeat count 0; held-down
     * repeats return false and fall through to normal handling.
     */
    private DialogInterface.OnKeyListener onKeyListener = (dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;

    public CopyRightDialog(Context context, String content) {
        super(context);
        this.content = content;
    }

    public void setOnClickListener(CopyRightDialog.onClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_copy_right);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView tvTip = findViewById(R.id.tv_tip);
        ImageView ivClose = findViewById(R.id.iv_close);
        tvTip.setText(content);
        //点击外部无法返回
        setCanceledOnTouchOutside(false);
        //点击返回键无法返回
        setOnKeyListener(onKeyListener);
        ivClose.setOnClickListener(view -> {
            onClickListener.onClick();
        });
    }

    public interface onClickListener {
        void onClick();
    }
}
