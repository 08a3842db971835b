/*
 * Builds a share poster for a video and shows it as a centered dialog. The poster combines four
 * parts: an app icon and name chosen from the build's package and the runtime appId, the video's
 * name, a QR code for the download URL in the cached version data, and the video cover, loaded
 * asynchronously as the poster background. The save button passes the poster layout to the
 * registered onSaveClickListener. close() dismisses the dialog and can be called from outside, for
 * example once saving is done.
 */
package com.galbevio.app.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.galbevio.app.BuildConfig;
import com.galbevio.app.R;
import com.galbevio.app.base.BaseApplication;
import com.galbevio.app.base.Constant;
import com.galbevio.app.entity.Version;
import com.galbevio.app.entity.VideoDetail;
import com.galbevio.app.utils.GlideRoundTransform;
import com.galbevio.app.utils.GlideUtils;
import com.galbevio.app.utils.PreferencesUtil;
import com.galbevio.app.utils.QRCodeUtil;

/**
 * 分享海报界面
 */
public class SharePosterDialog {

    private Context mContext;
    /**
     * Kept in a field rather than a local variable so that close() can dismiss it later.
     */
    Dialog dialog;
    /**
     * The poster area handed to the save listener when the user taps save.
     */
    private LinearLayout llSharePosterTwo;
    private onSaveClickListener onSaveClickListener;
    /**
     * Filled with the cover image only when Glide finishes loading, which can happen after the
     * dialog is already visible.
     */
    private RelativeLayout rlBackground;
    private VideoDetail mVideoDetail;

    public void setOnSaveClickListener(SharePosterDialog.onSaveClickListener onSaveClickListener) {
        this.onSaveClickListener = onSaveClickListener;
    }

    /**
     * Builds and shows the poster immediately. videoDetail and its getVod_info() must be non-null,
     * because both are dereferenced without checks.
     */
    public SharePosterDialog(Context mContext, VideoDetail videoDetail) {
        this.mContext = mContext;
        this.mVideoDetail = videoDetail;

        View mMenuView = LayoutInflater.from(mContext).inflate(R.layout.pop_share_videeo_poster, null);


        dialog = new Dialog(mContext, R.style.DialogRight);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(mMenuView);
        Window window = dialog.getWindow();

        WindowManager.LayoutParams wl = window.getAttributes();
        // The dialog is centered, spans the full screen width and is as tall as its content.
        wl.gravity = Gravity.CENTER;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);

        llSharePosterTwo = mMenuView.findViewById(R.id.ll_share_poster_two);
        TextView tvClose = mMenuView.findViewById(R.id.iv_share_close);
        rlBackground = mMenuView.findViewById(R.id.rl_background);
        TextView tvVideoName = mMenuView.findViewById(R.id.tv_video_name);
        ImageView ivAppIcon = mMenuView.findViewById(R.id.iv_app_icon);
        TextView tvAppName = mMenuView.findViewById(R.id.tv_app_name);
        ImageView ivQrCode = mMenuView.findViewById(R.id.iv_qr_code);
        TextView tvSaveLocal = mMenuView.findViewById(R.id.tv_save_local);


        // The outer branch picks branding by build package and the inner branches pick it by
        // appId. If the package is CHONG_YOU_PACKAGE but appId is none of the five values listed,
        // or no package matches at all, the icon and name keep whatever the layout defines.
        if (BuildConfig.APPLICATION_ID.equals(Constant.CHONG_YOU_PACKAGE)) {
            if (BaseApplication.appId.equals("10001")) {
                GlideUtils.showCirBgImageTwo(mContext, ivAppIcon, R.mipmap.icon_jibaoge_logo);
                tvAppName.setText(mContext.getString(R.string.app_jibaoge_name));
            } else if (BaseApplication.appId.equals("10003")) {
                GlideUtils.showCirBgImageTwo(mContext, ivAppIcon, R.mipmap.app_water_polo_logo);
                tvAppName.setText(mContext.getString(R.string.app_water_polo_name));
            } else if (BaseApplication.appId.equals("10009")) {
                GlideUtils.showCirBgImageTwo(mContext, ivAppIcon, R.mipmap.app_bihu_logo);
                tvAppName.setText(mContext.getString(R.string.app_bihu_name));
            } else if (BaseApplication.appId.equals("10000")) {
                GlideUtils.showCirBgImageTwo(mContext, ivAppIcon, R.mipmap.app_shipin293_logo);
                tvAppName.setText(mContext.getString(R.string.app_shipin293_name));
            } else if (BaseApplication.appId.equals("10017")) {
                GlideUtils.showCirBgImageTwo(mContext, ivAppIcon, R.mipmap.app_shipinvod_logo);
                tvAppName.setText(mContext.getString(R.string.app_shipinvod_name));
            }
        } else if (BuildConfig.APPLICATION_ID.equals(Constant.DUO_DUO_PACKAGE)) {
            GlideUtils.showCirBgImageTwo(mContext, ivAppIcon, R.mipmap.app_duoduo_logo);
            tvAppName.setText(mContext.getString(R.string.app_duoduo_name));
        } else if (BuildConfig.APPLICATION_ID.equals(Constant.JIU_JIU_PACKAGE)) {
            // For JIU_JIU_PACKAGE, only appId "10008" gets its own branding. Any other appId falls
            // back to the jiujiu logo and name.
            if (BaseApplication.appId.equals("10008")) {
                GlideUtils.showCirBgImageTwo(mContext, ivAppIcon, R.mipmap.app_woju_logo);
                tvAppName.setText(mContext.getString(R.string.app_woju_name));
            } else {
                GlideUtils.showCirBgImageTwo(mContext, ivAppIcon, R.mipmap.app_jiujiu_logo);
                tvAppName.setText(mContext.getString(R.string.app_jiujiu_name));
            }
        } else if (BuildConfig.APPLICATION_ID.equals(Constant.JIU_DU_PACKAGE)) {
            GlideUtils.showCirBgImageTwo(mContext, ivAppIcon, R.mipmap.app_jiudu_logo);
            tvAppName.setText(mContext.getString(R.string.app_jiudu_name));
        }

        // A null name leaves the layout's default text in place.
        if (mVideoDetail.getVod_info().getVod_name() != null)
            tvVideoName.setText(mVideoDetail.getVod_info().getVod_name());

        // The QR code depends on version data cached under the "version" key. If that value is
        // empty or missing, or Gson parses it to null, no QR code is drawn. Otherwise the download
        // URL is encoded into a 200 by 200 bitmap.
        String versionJson = PreferencesUtil.getString("version");
        if (!TextUtils.isEmpty(versionJson)) {
            Version.DataBean version = new Gson().fromJson(versionJson, Version.DataBean.class);
            if (version != null) {
                ivQrCode.setImageBitmap(QRCodeUtil.createQRCodeBitmap(version.getDownload_url(), 200, 200));
            }
        }

        RequestBuilder<Drawable> coverRequest = Glide.with(mContext).load(mVideoDetail.getVod_info().getVod_pic()).fitCenter();
        RequestOptions requestOptions = new RequestOptions().transform(new CenterCrop(), new GlideRoundTransform(2));
        // The cover goes to a SimpleTarget rather than an ImageView because it is used as the
        // background of rlBackground.
        coverRequest.apply(requestOptions).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                rlBackground.setBackground(resource);
            }
        });

        tvClose.setOnClickListener(v -> {
            close();
        });

        tvSaveLocal.setOnClickListener(v -> {
            // The save listener must be set before the user taps save, because it is called
            // without a null check. It receives the poster layout, not a bitmap.
            onSaveClickListener.saveClick(llSharePosterTwo);
        });


        dialog.show();
    }

    public interface onSaveClickListener {
        void saveClick(LinearLayout linearLayout);
    }


    /**
     * The null check guards dismiss, and the method can be called by the save listener or the
     * close button.
     */
    public void close() {
        if (dialog != null)
            dialog.dismiss();
    }
}
