/*
 * A dialog that inflates its wheel layout in the constructor and lets callers change the line of
 * text shown with it.
 */
package com.galbevio.app.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.galbevio.app.R;

/**
 * 加载进度框: a spinning wheel with a line of text.
 */
public class ProgressWheelDialog extends Dialog {

    private TextView tvTitle;

    public ProgressWheelDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_progress_wheel);
        // Looked up once here; setTitleText depends on the layout holding this id.
        tvTitle = findViewById(R.id.tv_progress_title);
    }

    public void setTitleText(String text) {
        tvTitle.setText(text);
    }
}
