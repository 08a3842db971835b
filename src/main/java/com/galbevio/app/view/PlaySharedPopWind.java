/*
 * Shows a full-screen share dialog with two actions: copy a download link to the clipboard, or
 * hand off to the caller to generate a poster. The link comes from a Version.DataBean stored as
 * JSON in preferences under the "version" key, and it is parsed with Gson on each tap. The
 * constructor builds and shows the dialog and keeps it in a field, so close() can dismiss it
 * later.
 */
package com.galbevio.app.view;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galbevio.app.R;
import com.galbevio.app.entity.Version;
import com.galbevio.app.utils.DialogUtils;
import com.galbevio.app.utils.PreferencesUtil;
import com.galbevio.app.utils.ToastUtil;

public class PlaySharedPopWind {
    private Context mContext;

    Dialog dialog;

    private onBillClickListener onbillClickListener;

    /**
     * Must be set before the poster action is tapped, because billOnClick is called without a null
     * check.
     */
    public void setBillClickListener(onBillClickListener onbillClickListener) {
        this.onbillClickListener = onbillClickListener;
    }

    public interface onBillClickListener {
        void billOnClick();
    }

    public PlaySharedPopWind(Context mContext) {
        this.mContext = mContext;
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_share_detail, null);

        /**
         * 把新建的布局设置成dialog的布局，并设置布局大小，都在window当中。
         */
        dialog = new Dialog(mContext, R.style.DialogBottom);
        //点击空白区域就关闭
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(contentView);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(params);
        DialogUtils.hideBottomNav(dialog);  //隐藏底部导航栏


        View shareView = contentView.findViewById(R.id.shareView);
        // A tap on shareView closes the dialog, just like the cancel text below.
        shareView.setOnClickListener(v -> dialog.dismiss());

        TextView tvCopyLink = contentView.findViewById(R.id.tv_copy_link);
        TextView tv_generate_poster = contentView.findViewById(R.id.tv_generate_poster);


        contentView.findViewById(R.id.cancelTv).setOnClickListener(v -> dialog.dismiss());


        tvCopyLink.setOnClickListener(v -> {
            String string = PreferencesUtil.getString("version");
            // If nothing is stored, or Gson yields null, the tap does nothing: the dialog stays
            // open and no toast appears. Stored text that is not valid JSON makes Gson throw, and
            // nothing here catches it.
            if (!TextUtils.isEmpty(string)) {
                Version.DataBean dataBean = new Gson().fromJson(string, Version.DataBean.class);
                if (dataBean != null) {
                    //获取剪贴板管理器：
                    ClipboardManager cm = (ClipboardManager) this.mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    // 创建普通字符型ClipData
                    ClipData mClipData = ClipData.newPlainText(null, dataBean.getDownload_url());
                    // 将ClipData内容放到系统剪贴板里。
                    cm.setPrimaryClip(mClipData);
                    // Dismisses and confirms only after the clipboard has been written.
                    dialog.dismiss();
                    ToastUtil.show("复制成功");
                }
            }
        });

        tv_generate_poster.setOnClickListener(v -> {
            // The listener runs before the dismiss, while the dialog is still showing.
            onbillClickListener.billOnClick();
            dialog.dismiss();
        });

        dialog.show();
    }

    /**
     * Lets the host close the dialog from outside. Calling it again after the dialog is gone just
     * dismisses a dialog that is not showing.
     */
    public void close() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }


}
