package com.galbevio.app.view;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

/**
 * Forwards a click to the owning PlaySpeedPopWind, together with the six TextViews and the dialog
 * captured at construction.
 */
public final class PlaySpeedClickListener implements View.OnClickListener {
    public final TextView textView1;
    public final TextView textView2;
    public final TextView textView3;
    public final TextView textView4;
    public final TextView textView5;
    public final TextView textView6;
    public final Dialog dialog;
    public final PlaySpeedPopWind popWind;

    public PlaySpeedClickListener(PlaySpeedPopWind popWind, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, Dialog dialog) {
        this.popWind = popWind;
        this.textView1 = textView;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The arguments must follow the target method's parameter order, with the clicked view
        // passed last.
        this.popWind.onSpeed3Click(this.textView1, this.textView2, this.textView3, this.textView4, this.textView5, this.textView6, this.dialog, view);
    }
}
