/*
 * Common base for the app's screens. onCreate registers each activity with ActivityManager,
 * injects ARouter extras except in PrivacyAgreementActivity, locks portrait, hides the action bar
 * and sets a light status bar except in VideoPlayMainActivity. onResume checks for a Wi-Fi proxy
 * before resuming, and the back key closes screens through ActivityManager. The title bar is a set
 * of @BindView fields that BaseActivity_ViewBinding fills, and the protected setters toggle their
 * visibility and content, so the views must be bound before those setters run. showProgressDialog
 * and dismissProgressDialog share the single mProgressWheelDialog field, which onDestroy also
 * dismisses.
 */
package com.galbevio.app.base;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galbevio.app.R;
import com.galbevio.app.ui.activity.MainActivity;
import com.galbevio.app.ui.activity.common.PrivacyAgreementActivity;
import com.galbevio.app.ui.activity.video.VideoPlayMainActivity;
import com.galbevio.app.utils.ActivityManager;
import com.galbevio.app.utils.AppUtils;
import com.galbevio.app.utils.PreferencesUtil;
import com.galbevio.app.view.ProgressWheelDialog;

/**
 * 功能：Activity基类
 */
public class BaseActivity extends AppCompatActivity {
    public boolean isAd;
    /**
     * Set to this at the end of onCreate, and null before that.
     */
    public Activity activity;
    /**
     * The title-bar views below are filled by BaseActivity_ViewBinding and set back to null by its
     * unbind.
     */
    @BindView(R.id.iv_title_left)
    ImageView ivTitleLeft;
    @BindView(R.id.rl_title_left)
    RelativeLayout rlTitleLeft;
    @BindView(R.id.tv_title_title)
    public TextView tvTitleTitle;
    @BindView(R.id.ll_right_image)
    LinearLayout llRightImage;
    @BindView(R.id.iv_title_right)
    protected ImageView ivTitleRight;
    @BindView(R.id.iv_title_right_two)
    protected ImageView ivTitleRightTwo;
    @BindView(R.id.tv_title_right)
    public TextView tvTitleRight;
    @BindView(R.id.rl_title_right)
    RelativeLayout rlTitleRight;
    @BindView(R.id.ll_right_text)
    LinearLayout llRightText;
    @BindView(R.id.tv_title_right_two)
    protected TextView tvTitleRightTwo;
    @BindView(R.id.rl_bar)
    RelativeLayout rlBar;
    /**
     * Holds only the latest dialog made by showProgressDialog, and stays null until the first
     * call.
     */
    public ProgressWheelDialog mProgressWheelDialog;

    /**
     * create
     *
     * @param savedInstanceState 实例
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here puts the screen under ActivityManager, whose finish calls in onKeyDown,
        // leftClick and onResume are how screens close.
        ActivityManager.getAppManager().addActivity(this);
        // Injection happens inside super.onCreate, so a subclass can read its injected fields
        // right after calling it.
        if (!(this instanceof PrivacyAgreementActivity)) {
            ARouter.getInstance().inject(this);
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//设置为竖屏
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();//隐藏标题栏
        }
        // setStatusBar is an empty hook for subclasses, and it runs before the light status bar
        // flags are applied.
        setStatusBar();
        // VideoPlayMainActivity keeps the window's default system UI flags.
        if (!(this instanceof VideoPlayMainActivity)) {
            setAndroidNativeLightStatusBar(this, true);
        }
        activity = this;
    }

    @Override
    protected void onResume() {
        // The proxy check runs only while the "apturePackge" flag is false. It runs before
        // super.onResume, so on a positive result the process ends before the screen resumes.
        if (!PreferencesUtil.getBoolean("apturePackge", false)) {
            if (AppUtils.isWifiProxy()) {
                //检测到代理时退出应用
                ActivityManager.getAppManager().finishAllActivity();
                // finishAllActivity runs first, so the tracked screens are finished before the
                // process exits.
                System.exit(0);
            }
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    protected void setStatusBar() {

    }

    /**
     * isLight 状态栏文字是否是黑色，true-黑色，false-白色
     */
    private void setAndroidNativeLightStatusBar(Activity activity, boolean isLight) {
        // The flags are set on the decor view, so they apply to the whole window.
        View decor = activity.getWindow().getDecorView();
        if (isLight) {
            // LAYOUT_FULLSCREEN lets content draw under the status bar. LIGHT_STATUS_BAR switches
            // the status bar icons to dark.
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            // Without LIGHT_STATUS_BAR the icons stay light, and LAYOUT_STABLE keeps content
            // insets steady when system bars show or hide.
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    /**
     * destroy
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a dialog that is still showing from outliving its activity's
        // window.
        if (mProgressWheelDialog != null) {
            mProgressWheelDialog.dismiss();
        }
    }

    /**
     * 左边点击事件
     *
     * @param view 视图
     */
    public void leftClick(View view) {
        // Hides the keyboard before ActivityManager closes the screen, the same steps onKeyDown
        // takes for back on any screen other than MainActivity.
        AppUtils.hideKeyboard(this);
        ActivityManager.getAppManager().finishActivity();
    }

    /**
     * These click hooks do nothing in the base class, so a subclass has to override one for its
     * click to have any effect.
     */
    public void onClickLeft(View view) {

    }

    public void rightTextView(View view) {

    }

    /**
     * 点击事件，调用
     *
     * @param view 视图
     */
    public void rightImageView(View view) {

    }

    /**
     * 点击事件，调用
     *
     * @param view 视图
     */
    public void rightTextViewTwo(View view) {

    }

    /**
     * 点击事件，调用
     *
     * @param view 视图
     */
    public void rightImageViewTwo(View view) {

    }

    /**
     * 设置标题栏背景色
     *
     * @param color 颜色
     */
    protected void setBackColor(String color) {
        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException for a string it does not recognise.
        rlBar.setBackgroundColor(Color.parseColor(color));
    }

    protected void setLeftImageView(int id) {
        // Shows the left area and replaces its icon, whereas setLeftImage only shows the area with
        // its current icon.
        rlTitleLeft.setVisibility(View.VISIBLE);
        ivTitleLeft.setImageResource(id);
    }

    protected void setLeftImage() {
        rlTitleLeft.setVisibility(View.VISIBLE);
    }

    protected void setLeftGone() {
        rlTitleLeft.setVisibility(View.GONE);
    }

    protected void setTitle(String title) {
        tvTitleTitle.setText(title);
    }

    protected void setTitleColorWhite() {
        tvTitleTitle.setTextColor(getResources().getColor(R.color.white));
    }

    protected void setRightImageView(int id) {
        // Shows the right area and its image group while hiding the first right text, so that text
        // and this image don't share the slot.
        rlTitleRight.setVisibility(View.VISIBLE);
        llRightImage.setVisibility(View.VISIBLE);
        ivTitleRight.setVisibility(View.VISIBLE);
        ivTitleRight.setImageResource(id);
        tvTitleRight.setVisibility(View.GONE);
    }

    protected void setRightImageViewTwo(int id) {
        rlTitleRight.setVisibility(View.VISIBLE);
        llRightImage.setVisibility(View.VISIBLE);
        ivTitleRightTwo.setVisibility(View.VISIBLE);
        ivTitleRightTwo.setImageResource(id);
        tvTitleRight.setVisibility(View.GONE);
    }

    protected void setRightTextView(String value, String color) {
        // Right images are not hidden here, so text and images can show side by side; the color
        // string goes through Color.parseColor.
        rlTitleRight.setVisibility(View.VISIBLE);
        llRightText.setVisibility(View.VISIBLE);
        tvTitleRight.setVisibility(View.VISIBLE);
        tvTitleRight.setText(value);
        tvTitleRight.setTextColor(Color.parseColor(color));
    }

    protected void setRightTextViewGone() {
        // Hiding rlTitleRight hides the whole right area, including any right images or second
        // text that were showing.
        rlTitleRight.setVisibility(View.GONE);
        tvTitleRight.setVisibility(View.GONE);
    }

    protected void setRightTextViewTwoDrawable(Drawable drawable) {
        rlTitleRight.setVisibility(View.VISIBLE);
        llRightText.setVisibility(View.VISIBLE);
        tvTitleRightTwo.setVisibility(View.VISIBLE);
        // setCompoundDrawables draws with the drawable's current bounds, so the bounds are set to
        // its minimum size first, or it may not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvTitleRightTwo.setCompoundDrawables(drawable, null, null, null);
    }

    protected void setRightTextViewTwo(String value, String color) {
        rlTitleRight.setVisibility(View.VISIBLE);
        llRightText.setVisibility(View.VISIBLE);
        tvTitleRightTwo.setVisibility(View.VISIBLE);
        tvTitleRightTwo.setText(value);
        tvTitleRightTwo.setTextColor(Color.parseColor(color));
    }

    protected void setRightTextViewTwoGone() {
        // Hiding rlTitleRight hides the whole right area, so any right images or first text go
        // too.
        rlTitleRight.setVisibility(View.GONE);
        tvTitleRightTwo.setVisibility(View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // getRepeatCount() == 0 limits the action to the first key-down, so holding back does not
        // close several screens.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            AppUtils.hideKeyboard(this);
            // MainActivity closes every tracked screen, while any other screen closes through
            // finishActivity.
            if (this instanceof MainActivity) {
                ActivityManager.getAppManager().finishAllActivity();
            } else {
                ActivityManager.getAppManager().finishActivity();
            }
            // Returning true consumes the event, so the default back handling does not also run.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 打开等待框
     */
    public void showProgressDialog(String message) {
        // Each call creates a new dialog and replaces the field, so one still showing is dismissed
        // first: dismissProgressDialog and onDestroy only reach the latest one.
        dismissProgressDialog();
        mProgressWheelDialog = new ProgressWheelDialog(this);
        mProgressWheelDialog.show();
        mProgressWheelDialog.setTitleText(message);
        // setCancelable(true) lets the user close the dialog with the back key.
        mProgressWheelDialog.setCancelable(true);
    }

    /**
     * 隐藏等待框
     */
    public void dismissProgressDialog() {
        // Checks both for null and isShowing, so the call does nothing when there is no dialog or
        // it is already closed.
        if (mProgressWheelDialog != null && mProgressWheelDialog.isShowing()) {
            mProgressWheelDialog.dismiss();
        }
    }
}
