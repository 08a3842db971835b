/*
 * Confirmation dialog with a submit and a cancel label: submit dismisses the dialog and then
 * notifies onConfirmClickListener, while cancel only dismisses it. The listener must be set before
 * submit is tapped.
 */
package com.galbevio.app.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.galbevio.app.R;

public class ChangeOverDialog extends AlertDialog {
    private onConfirmClickListener onConfirmClickListener;

    public ChangeOverDialog(Context context) {
        super(context);
    }

    public ChangeOverDialog.onConfirmClickListener getOnConfirmClickListener() {
        return onConfirmClickListener;
    }

    public void setOnConfirmClickListener(ChangeOverDialog.onConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_change_over);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView tvSubmit = findViewById(R.id.tvSubmit);
        TextView cancelTv = findViewById(R.id.cancelTv);
        // dismiss() runs first, so the callback is reached with the dialog already closing; the
        // callback gets no arguments.
        tvSubmit.setOnClickListener(view -> {
            dismiss();
            onConfirmClickListener.onClickListener();
        });
        cancelTv.setOnClickListener(view -> dismiss());
    }

    public interface onConfirmClickListener {
        void onClickListener();
    }
}
