/*
 * Shows a playback-speed menu as a dialog pinned to the right edge and as tall as the screen. The
 * constructor does all the work: it inflates six speed rows, highlights the row that matches the
 * current speed, wires a click handler to each row and then shows the dialog. Each handler
 * highlights its own row, clears the other five and passes the dialog and the chosen speed to the
 * registered onItemClickListener. The listener must be set with setItemClickListener before the
 * user taps a row, because every handler calls it without a null check.
 */
package com.galbevio.app.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.galbevio.app.R;
import com.galbevio.app.utils.DialogUtils;

/**
 * 播放器菜单
 */

public class PlaySpeedPopWind {

    private Context mContext;
    /**
     * Receives every speed choice. It is called directly from the row handlers, so it must be
     * non-null by the time a row is tapped.
     */
    private PlaySpeedPopWind.onItemClickListener onItemClickListener;

    public void setItemClickListener(PlaySpeedPopWind.onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Builds and shows the menu in one step. The speed argument only decides which row starts out
     * highlighted.
     */
    public PlaySpeedPopWind(Context mContext, View view, int skipSecond, float speed) {
        this.mContext = mContext;

        View mMenuView = LayoutInflater.from(mContext).inflate(R.layout.pop_speed, null);


        // Touching outside the menu cancels it, so a user can close it without choosing a speed.
        final Dialog dialog = new Dialog(mContext, R.style.DialogRight);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(mMenuView);
        Window window = dialog.getWindow();

        WindowManager.LayoutParams wl = window.getAttributes();
        // Right gravity, wrap-content width and match-parent height make the menu a side panel
        // that spans the screen's full height.
        wl.gravity = Gravity.RIGHT;
        wl.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setWindowAnimations(R.style.AnimationMenu);
        // The attributes are changed on the copy returned by getAttributes, so they only take
        // effect once they are written back here.
        window.setAttributes(wl);

        DialogUtils.hideBottomNav(dialog);

        TextView tvSpeed3 = mMenuView.findViewById(R.id.tv_speed_3);
        TextView tvSpeed2 = mMenuView.findViewById(R.id.tv_speed_2);
        TextView tvSpeed15 = mMenuView.findViewById(R.id.tv_speed_15);
        TextView tvSpeed125 = mMenuView.findViewById(R.id.tv_speed_125);
        TextView tvSpeed1 = mMenuView.findViewById(R.id.tv_speed);
        TextView tvSpeed075 = mMenuView.findViewById(R.id.tv_speed_075);

        // The comparison uses exact float equality. This works for these values because 3, 2, 1.5,
        // 1.25, 1 and 0.75 are all exactly representable in binary. A speed such as 1.1f matches
        // no branch, so no row starts highlighted.
        if (speed == 3) {
            tvSpeed3.setBackgroundResource(R.drawable.menu_select_shape);
        } else if (speed == 2) {
            tvSpeed2.setBackgroundResource(R.drawable.menu_select_shape);
        } else if (speed == 1.5f) {
            tvSpeed15.setBackgroundResource(R.drawable.menu_select_shape);
        } else if (speed == 1.25f) {
            tvSpeed125.setBackgroundResource(R.drawable.menu_select_shape);
        } else if (speed == 1f) {
            tvSpeed1.setBackgroundResource(R.drawable.menu_select_shape);
        } else if (speed == 0.75f) {
            tvSpeed075.setBackgroundResource(R.drawable.menu_select_shape);
        }


        // The 3x row gets a PlaySpeedClickListener built with this popup, all six rows and the
        // dialog. The other rows use inline lambdas.
        tvSpeed3.setOnClickListener(new PlaySpeedClickListener(this, tvSpeed3, tvSpeed2, tvSpeed15, tvSpeed125, tvSpeed1, tvSpeed075, dialog));

        // Each row handler sets its own row to the selected shape and the other five to the
        // unselected shape, so only one row stays highlighted. The dialog is passed on rather than
        // dismissed here, which leaves closing it to the listener.
        tvSpeed2.setOnClickListener(v -> {
            tvSpeed3.setBackgroundResource(R.drawable.menu_un_select_shape);
            tvSpeed2.setBackgroundResource(R.drawable.menu_select_shape);
            tvSpeed15.setBackgroundResource(R.drawable.menu_un_select_shape);
            tvSpeed125.setBackgroundResource(R.drawable.menu_un_select_shape);
            tvSpeed1.setBackgroundResource(R.drawable.menu_un_select_shape);
            tvSpeed075.setBackgroundResource(R.drawable.menu_un_select_shape);
            onItemClickListener.itemSpeedOnClick(dialog, 2f);
        });

        tvSpeed15.setOnClickListener(v -> {
            tvSpeed3.setBackgroundResource(R.drawable.menu_un_select_shape);
            tvSpeed2.setBackgroundResource(R.drawable.menu_un_select_shape);
            tvSpeed15.setBackgroundResource(R.drawable.menu_select_shape);
            tvSpeed125.setBackgroundResource(R.drawable.menu_un_select_shape);
            tvSpeed1.setBackgroundResource(R.drawable.menu_un_select_shape);
            tvSpeed075.setBackgroundResource(R.drawable.menu_un_select_shape);
            onItemClickListener.itemSpeedOnClick(dialog, 1.5f);
        });

        tvSpeed125.setOnClickListener(v -> {
            tvSpeed3.setBackgroundResource(R.drawable.menu_un_select_shape);
            tvSpeed2.setBackgroundResource(R.drawable.menu_un_select_shape);
            tvSpeed15.setBackgroundResource(R.drawable.menu_un_select_shape);
            tvSpeed125.setBackgroundResource(R.drawable.menu_select_shape);
            tvSpeed1.setBackgroundResource(R.drawable.menu_un_select_shape);
            tvSpeed075.setBackgroundResource(R.drawable.menu_un_select_shape);
            onItemClickListener.itemSpeedOnClick(dialog, 1.25f);
        });

        tvSpeed1.setOnClickListener(v -> {
            tvSpeed3.setBackgroundResource(R.drawable.menu_un_select_shape);
            tvSpeed2.setBackgroundResource(R.drawable.menu_un_select_shape);
            tvSpeed15.setBackgroundResource(R.drawable.menu_un_select_shape);
            tvSpeed125.setBackgroundResource(R.drawable.menu_un_select_shape);
            tvSpeed1.setBackgroundResource(R.drawable.menu_select_shape);
            tvSpeed075.setBackgroundResource(R.drawable.menu_un_select_shape);
            onItemClickListener.itemSpeedOnClick(dialog, 1f);
        });

        tvSpeed075.setOnClickListener(v -> {
            tvSpeed3.setBackgroundResource(R.drawable.menu_un_select_shape);
            tvSpeed2.setBackgroundResource(R.drawable.menu_un_select_shape);
            tvSpeed15.setBackgroundResource(R.drawable.menu_un_select_shape);
            tvSpeed125.setBackgroundResource(R.drawable.menu_un_select_shape);
            tvSpeed1.setBackgroundResource(R.drawable.menu_un_select_shape);
            tvSpeed075.setBackgroundResource(R.drawable.menu_select_shape);
            onItemClickListener.itemSpeedOnClick(dialog, 0.75f);
        });

        // The dialog is shown only after every row has its handler, so no tap can reach a row that
        // has none.
        dialog.show();
    }

    /** 3 倍速一行的点击（PlaySpeedClickListener 转来） */
    void onSpeed3Click(TextView tvSpeed3, TextView tvSpeed2, TextView tvSpeed15, TextView tvSpeed125, TextView tvSpeed1, TextView tvSpeed075, Dialog dialog, View v) {
        // Handles the 3x row the same way as the inline handlers: it selects that row, clears the
        // others and reports 3f together with the dialog.
        tvSpeed3.setBackgroundResource(R.drawable.menu_select_shape);
        tvSpeed2.setBackgroundResource(R.drawable.menu_un_select_shape);
        tvSpeed15.setBackgroundResource(R.drawable.menu_un_select_shape);
        tvSpeed125.setBackgroundResource(R.drawable.menu_un_select_shape);
        tvSpeed1.setBackgroundResource(R.drawable.menu_un_select_shape);
        tvSpeed075.setBackgroundResource(R.drawable.menu_un_select_shape);
        onItemClickListener.itemSpeedOnClick(dialog, 3f);
    }

    /**
     * Single callback that receives the dialog as well as the speed, so the caller can dismiss the
     * menu after applying the choice.
     */
    public interface onItemClickListener {
        void itemSpeedOnClick(Dialog dialog, float speed);
    }

}
