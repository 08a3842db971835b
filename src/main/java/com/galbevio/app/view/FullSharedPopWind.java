/*
 * Builds and immediately shows a full-height dialog anchored to the right edge, with a copy-link
 * action and a generate-poster action. Copy link reads the saved version JSON from
 * PreferencesUtil, puts its download URL on the clipboard, dismisses the dialog and calls
 * sharedCopy. The poster action hands the dialog to sharedClick and leaves closing it to the
 * listener. Because the constructor already shows the dialog, setOnSaveClickListener is called
 * afterwards, but before either action is tapped.
 */
package com.galbevio.app.view;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galbevio.app.R;
import com.galbevio.app.entity.Version;
import com.galbevio.app.utils.DialogUtils;
import com.galbevio.app.utils.PreferencesUtil;
import com.galbevio.app.utils.ToastUtil;

/**
 * 描述：右侧滑出分享弹窗
 */
public class FullSharedPopWind {
    private onSharedClickListener onSharedClickListener;
    private Context mContext;

    public void setOnSaveClickListener(FullSharedPopWind.onSharedClickListener onSaveClickListener) {
        this.onSharedClickListener = onSaveClickListener;
    }

    public FullSharedPopWind(Context context, View img, int topY, int leftData) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_share, null);
        Dialog mDialog = new Dialog(context, R.style.DialogRight);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setContentView(view);
        Window dialogWindow = mDialog.getWindow();
        // Width wraps the content and height fills the window, so the panel is a strip along the
        // right edge.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.RIGHT | Gravity.CENTER_HORIZONTAL;//可设置dialog的位置
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.setWindowAnimations(R.style.AnimationMenu);
        dialogWindow.setAttributes(lp);
        DialogUtils.hideBottomNav(mDialog);
        TextView tv_copy_link = view.findViewById(R.id.tv_copy_link);
        TextView tv_generate_poster = view.findViewById(R.id.tv_generate_poster);
        tv_copy_link.setOnClickListener(v -> {
            String versionString = PreferencesUtil.getString("version");
            // If no version is saved, or it parses to null, the tap does nothing: no copy, no
            // toast, no dismiss and no callback.
            if (!TextUtils.isEmpty(versionString)) {
                Version.DataBean version = new Gson().fromJson(versionString, Version.DataBean.class);
                if (version != null) {
                    ClipboardManager copy = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    // The clip has no label; only the download URL text is copied.
                    ClipData clipData = ClipData.newPlainText(null, version.getDownload_url());
                    copy.setPrimaryClip(clipData);
                    ToastUtil.show("复制成功");
                    mDialog.dismiss();
                    onSharedClickListener.sharedCopy();
                }
            }
        });
        tv_generate_poster.setOnClickListener(v -> onSharedClickListener.sharedClick(mDialog));
        mDialog.show();
    }

    public interface onSharedClickListener {
        void sharedClick(Dialog mDialog);

        void sharedCopy();
    }

}
