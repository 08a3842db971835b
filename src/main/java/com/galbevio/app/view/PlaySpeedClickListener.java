/*
 * Click handler that forwards a tap to PlaySpeedPopWind.onSpeed3Click, together with six speed
 * labels and a dialog captured at construction, so the pop window's handler gets every view it
 * needs along with the clicked one.
 */
package com.galbevio.app.view;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

public final class PlaySpeedClickListener implements View.OnClickListener {
    public final TextView tvSpeed3;
    public final TextView tvSpeed2;
    public final TextView tvSpeed15;
    public final TextView tvSpeed125;
    public final TextView tvSpeed1;
    public final TextView tvSpeed075;
    public final Dialog dialog;
    public final PlaySpeedPopWind popWind;

    public PlaySpeedClickListener(PlaySpeedPopWind popWind, TextView tvSpeed3, TextView tvSpeed2, TextView tvSpeed15, TextView tvSpeed125, TextView tvSpeed1, TextView tvSpeed075, Dialog dialog) {
        this.popWind = popWind;
        this.tvSpeed3 = tvSpeed3;
        this.tvSpeed2 = tvSpeed2;
        this.tvSpeed15 = tvSpeed15;
        this.tvSpeed125 = tvSpeed125;
        this.tvSpeed1 = tvSpeed1;
        this.tvSpeed075 = tvSpeed075;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The labels are passed in constructor order and the clicked view comes last, so this
        // argument order must match onSpeed3Click's parameter list.
        this.popWind.onSpeed3Click(this.tvSpeed3, this.tvSpeed2, this.tvSpeed15, this.tvSpeed125, this.tvSpeed1, this.tvSpeed075, this.dialog, view);
    }
}
