/*
 * Shows a permission notice whose title and body include an app name picked from the build's
 * application ID and BaseApplication.appId, then passes the body to TextViewUtil.setText as lists
 * of segments, colors and sizes. The agree and disagree labels only forward taps to their
 * listeners. The dialog never dismisses itself and cannot be cancelled, so those callbacks decide
 * what happens next. Both listeners must be set before either label is tapped.
 */
package com.galbevio.app.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import com.galbevio.app.BuildConfig;
import com.galbevio.app.R;
import com.galbevio.app.base.BaseApplication;
import com.galbevio.app.base.Constant;
import com.galbevio.app.utils.TextViewUtil;

import java.util.ArrayList;
import java.util.List;

public class AuthorityDialog extends AlertDialog {
    /**
     * Body text in pieces: even positions hold plain wording, and odd positions name a kind of
     * data being requested.
     */
    private final List<String> contentList = new ArrayList<>();
    /**
     * Color of the content entry at the same index; odd entries get Color.BLUE so the data names
     * stand out.
     */
    private final List<Integer> colorList = new ArrayList<>();
    /**
     * Size of the content entry at the same index, 16f for all seven.
     */
    private final List<Float> sizeList = new ArrayList<>();
    private Context context;
    private onAgreeClickListener onAgreeClickListener;
    private onDisAgreeClickListener onDisAgreeClickListener;
    /**
     * Stays unset when the application ID matches none of the listed packages, or in a CHONG_YOU
     * build when appId is none of the five listed values.
     */
    private String appName;

    public AuthorityDialog(Context context) {
        super(context);
        this.context = context;
    }

    public onAgreeClickListener getOnAgreeClickListener() {
        return onAgreeClickListener;
    }

    public void setOnAgreeClickListener(AuthorityDialog.onAgreeClickListener onAgreeClickListener) {
        this.onAgreeClickListener = onAgreeClickListener;
    }

    public onDisAgreeClickListener getOnDisAgreeClickListener() {
        return onDisAgreeClickListener;
    }

    public void setOnDisAgreeClickListener(AuthorityDialog.onDisAgreeClickListener onDisAgreeClickListener) {
        this.onDisAgreeClickListener = onDisAgreeClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.authority_dialog);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The outer branch keys on the build's package and the inner ones on
        // BaseApplication.appId. Example: a JIU_JIU build with appId "10008" gets app_woju_name,
        // and any other appId gets app_jiujiu_name; DUO_DUO and JIU_DU builds ignore appId.
        if (BuildConfig.APPLICATION_ID.equals(Constant.CHONG_YOU_PACKAGE)) {
            if (BaseApplication.appId.equals("10001")) {
                appName = context.getResources().getString(R.string.app_jibaoge_name);
            } else if (BaseApplication.appId.equals("10009")) {
                appName = context.getResources().getString(R.string.app_bihu_name);
            } else if (BaseApplication.appId.equals("10003")) {
                appName = context.getResources().getString(R.string.app_water_polo_name);
            } else if (BaseApplication.appId.equals("10000")) {
                appName = context.getResources().getString(R.string.app_shipin293_name);
            } else if (BaseApplication.appId.equals("10017")) {
                appName = context.getResources().getString(R.string.app_shipinvod_name);
            }
        } else if (BuildConfig.APPLICATION_ID.equals(Constant.DUO_DUO_PACKAGE)) {
            appName = context.getResources().getString(R.string.app_duoduo_name);
        } else if (BuildConfig.APPLICATION_ID.equals(Constant.JIU_JIU_PACKAGE)) {
            if (BaseApplication.appId.equals("10008")) {
                appName = context.getResources().getString(R.string.app_woju_name);
            } else {
                appName = context.getResources().getString(R.string.app_jiujiu_name);
            }
        } else if (BuildConfig.APPLICATION_ID.equals(Constant.JIU_DU_PACKAGE)) {
            appName = context.getResources().getString(R.string.app_jiudu_name);
        }
        TextView tv_title = findViewById(R.id.tv_title);
        TextView tv_content = findViewById(R.id.tv_content);
        TextView tv_agree = findViewById(R.id.tv_agree);
        TextView tv_disagree = findViewById(R.id.tv_disagree);
        // appName must be resolved before this point, since it goes into the title and into the
        // first and third content entries.
        tv_title.setText("感谢您下载" + appName);
        contentList.add("1、" + appName + "需要访问您的");
        contentList.add("设备信息");
        contentList.add("用户表示您为" + appName + "的用户\n" + "2、需要访问您的");
        contentList.add("位置信息");
        contentList.add("用户为您推荐当地最新的视频\n" + "3、需要访问您的");
        contentList.add("存储卡信息");
        contentList.add("用户下载保存视频信息");
        colorList.add(Color.BLACK);
        colorList.add(Color.BLUE);
        colorList.add(Color.BLACK);
        colorList.add(Color.BLUE);
        colorList.add(Color.BLACK);
        colorList.add(Color.BLUE);
        colorList.add(Color.BLACK);
        sizeList.add(16f);
        sizeList.add(16f);
        sizeList.add(16f);
        sizeList.add(16f);
        sizeList.add(16f);
        sizeList.add(16f);
        sizeList.add(16f);
        // All three lists hold seven entries in the same order, so adding a segment means adding
        // an entry at the same position in each list. Taps on single segments are ignored.
        TextViewUtil.setText(context, tv_content, contentList, colorList, sizeList, new TextViewUtil.OnTextClickListener() {
            @Override
            public void setOnTextClickListener(int position) {

            }
        });
        // Neither back nor outside touches close the dialog, so the caller must dismiss it from a
        // callback.
        setCancelable(false);
        tv_disagree.setOnClickListener(view -> onDisAgreeClickListener.onClickListener());
        tv_agree.setOnClickListener(view -> onAgreeClickListener.onClickListener());
    }

    public interface onAgreeClickListener {
        void onClickListener();
    }

    public interface onDisAgreeClickListener {
        void onClickListener();
    }
}
