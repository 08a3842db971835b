package com.galbevio.app.ui.activity.video;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import com.galbevio.app.R;
import com.galbevio.app.base.BaseActivity;
import com.galbevio.app.net.interfaces.RequestDataListen;
import com.galbevio.app.utils.AppUtils;
import com.galbevio.app.utils.DialogUtils;
import com.galbevio.app.utils.LogUtils;
import com.galbevio.app.view.FeedBackDialog;
import com.galbevio.app.view.PlayIntroductionPopWind;
import com.galbevio.app.view.PlayMorePopWind;
import com.galbevio.app.view.PlaySharedPopWind;
import com.galbevio.app.view.PlaySourcePopWind;
import com.galbevio.app.view.SharePosterDialog;
import com.nesp.android.cling.control.ClingPlayControl;

public class VideoPlayMainActivity extends BaseActivity implements View.OnClickListener, RequestDataListen, SeekBar.OnSeekBarChangeListener {
    int id;

    private boolean isPlay;

    private boolean isAllScreen;
    private int isAutoRotateValue;
    private int maxVolume;

    private boolean isLock;

    private boolean isAutoRotate = false;

    private FeedBackDialog feedBackDialog;
    private SharePosterDialog sharePosterDialog;
    private PlaySharedPopWind playSharedPopWind;
    private PlayMorePopWind playMorePopWind;
    private PlaySourcePopWind mPlaySourcePopWind;
    private PopupWindow downloadPopupWindow;

    @BindView(R.id.nested_scroll_view)
    NestedScrollView nestedScrollView;
    @BindView(R.id.rl_controller)
    RelativeLayout rlController;
    @BindView(R.id.tv_no_wifi)
    TextView tvNoWifi;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.iv_full_play)
    ImageView ivFullPlay;
    public static ClingPlayControl mClingPlayControl = null;
    private PlayIntroductionPopWind mPlayIntroductionPopWind;
    public static Handler mHandler = new InnerHandler();

    // Message codes: 1 play, 2 pause, 3 stop, 4 transitioning, 5 error
    private static final class InnerHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    LogUtils.e("Execute PLAY_ACTION");
                    mClingPlayControl.setCurrentState(1);
                    break;
                case 2:
                    LogUtils.e("Execute PAUSE_ACTION");
                    mClingPlayControl.setCurrentState(2);
                    break;
                case 3:
                    LogUtils.e("Execute STOP_ACTION");
                    mClingPlayControl.setCurrentState(3);
                    break;
                case 5:
                    LogUtils.e("Execute ERROR_ACTION");
                    break;
                case 4:
                    LogUtils.e("Execute TRANSITIONING_ACTION");
                    break;
            }
        }
    }

    /**
     * Maps the playback actions to the handler codes. Unknown actions are dropped, and this
     * receiver never sends code 5.
     */
    private class TransportStateBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.zane.androidupnpdemo.action.playing".equals(action)) {
                mHandler.sendEmptyMessage(1);
            } else if ("com.zane.androidupnpdemo.action.paused_playback".equals(action)) {
                mHandler.sendEmptyMessage(2);
            } else if ("com.zane.androidupnpdemo.action.stopped".equals(action)) {
                mHandler.sendEmptyMessage(3);
            } else if ("com.zane.androidupnpdemo.action.transitioning".equals(action)) {
                mHandler.sendEmptyMessage(4);
            }
        }
    }

    /**
     * Closes every popup the page may own. Each one is null-checked because any of them may never
     * have been created.
     */
    private void dismissDialog() {
        if (this.sharePosterDialog != null) {
            this.sharePosterDialog.close();
        }
        if (this.playSharedPopWind != null) {
            this.playSharedPopWind.close();
        }
        if (this.feedBackDialog != null) {
            this.feedBackDialog.cancel();
        }
        if (this.downloadPopupWindow != null) {
            this.downloadPopupWindow.dismiss();
        }
        if (mPlayIntroductionPopWind != null) {
            mPlayIntroductionPopWind.dismiss();
        }
        if (this.mPlaySourcePopWind != null) {
            this.mPlaySourcePopWind.close();
        }
        if (this.playMorePopWind != null) {
            this.playMorePopWind.close();
        }
    }


    class OrientationListener extends OrientationEventListener {

        private static final int SENSOR_ANGLE = 10;

        public OrientationListener(Context context) {
            super(context);
        }

        public OrientationListener(Context context, int rate) {
            super(context, rate);
        }

        /**
         * Snaps the raw sensor angle to the nearest right angle and switches the layout. Only acts
         * while playing, unlocked, and with the system auto-rotate setting on.
         */
        @Override
        public void onOrientationChanged(int rotation) {
            if (isPlay && !isLock) {
                boolean autoRotateOn = (Settings.System.getInt(getContentResolver(),
                        Settings.System.ACCELEROMETER_ROTATION, 0) == 1);
                if (autoRotateOn) {
                    int curr = VideoPlayMainActivity.this.getResources().getConfiguration().
                            orientation;
                    // -1 is OrientationEventListener.ORIENTATION_UNKNOWN, reported when the device
                    // lies flat, so no angle can be chosen.
                    if (rotation == -1) {
                        return;
                    }
                    int newAngle;
                    // Only readings within about 10 degrees of a right angle count. Anything
                    // between the bands returns early, so the layout does not flap near diagonals.
                    // For example, 355 snaps to 0, 95 to 90, and 45 is ignored.
                    if (rotation > 350 || rotation < SENSOR_ANGLE) {
                        newAngle = 0;
                    } else if (rotation > 80 && rotation < 100) {
                        newAngle = 90;
                    } else if (rotation > 170 && rotation < 190) {
                        newAngle = 180;
                    } else if (rotation > 260 && rotation < 280) {
                        newAngle = 270;
                    } else {
                        return;
                    }
                    // While isAutoRotate is set, a reading equal to the last snapped angle is
                    // skipped. The first different angle clears the flag and is handled.
                    if (isAutoRotate) {
                        if (isAutoRotateValue == newAngle) {
                            return;
                        } else {
                            isAutoRotate = false;
                        }
                    }
                    // Stored even for 180, which matches no case below and leaves the layout
                    // unchanged.
                    isAutoRotateValue = newAngle;
                    Log.e("ssss", "" + newAngle);
                    switch (newAngle) {
                        // 重力感应横屏
                        case 270:
                            // Popups are closed before the scroll view is hidden and the
                            // controller is stretched over the whole screen. The portrait branch
                            // does not close them.
                            dismissDialog();
                            nestedScrollView.setVisibility(View.GONE);
                            LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) rlController.getLayoutParams();
                            params1.width = LinearLayout.LayoutParams.MATCH_PARENT;
                            params1.height = LinearLayout.LayoutParams.MATCH_PARENT;
                            rlController.setLayoutParams(params1);

                            AppUtils.fullscreen(true, VideoPlayMainActivity.this);
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                            isAllScreen = true;
                            showController();
                            if (!isPlay) {
                                ivFullPlay.setImageResource(R.mipmap.zanting);
                            } else {
                                ivFullPlay.setImageResource(R.mipmap.bofang);
                            }
                            if (tvNoWifi.getVisibility() == View.VISIBLE) {
                                RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) tvNoWifi.getLayoutParams();
                                ll.bottomMargin = 170;
                                // -1 equals RelativeLayout.TRUE. The hint keeps its bottom anchor,
                                // with a larger margin in fullscreen (170) than in portrait (120).
                                ll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
                                tvNoWifi.setLayoutParams(ll);
                            }
                            DialogUtils.hideBottomNavInner(VideoPlayMainActivity.this);
                            break;
                        // 重力感应竖屏
                        case 0:
                            nestedScrollView.setVisibility(View.VISIBLE);
                            setControllerLayout();
                            AppUtils.fullscreen(false, VideoPlayMainActivity.this);
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            isAllScreen = false;

                            showController();
                            if (!isPlay) {
                                ivPlay.setImageResource(R.mipmap.zanting);
                            } else {
                                ivPlay.setImageResource(R.mipmap.bofang);
                            }
                            if (tvNoWifi.getVisibility() == View.VISIBLE) {
                                RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) tvNoWifi.getLayoutParams();
                                ll.bottomMargin = 120;
                                ll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
                                tvNoWifi.setLayoutParams(ll);
                            }
                            break;
                        // 重力感应反向横屏
                        case 90:
                            dismissDialog();
                            nestedScrollView.setVisibility(View.GONE);
                            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) rlController.getLayoutParams();
                            params2.width = LinearLayout.LayoutParams.MATCH_PARENT;
                            params2.height = LinearLayout.LayoutParams.MATCH_PARENT;
                            rlController.setLayoutParams(params2);

                            AppUtils.fullscreen(true, VideoPlayMainActivity.this);
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                            isAllScreen = true;
                            showController();
                            if (!isPlay) {
                                ivFullPlay.setImageResource(R.mipmap.zanting);
                            } else {
                                ivFullPlay.setImageResource(R.mipmap.bofang);
                            }
                            if (tvNoWifi.getVisibility() == View.VISIBLE) {
                                RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) tvNoWifi.getLayoutParams();
                                ll.bottomMargin = 170;
                                ll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
                                tvNoWifi.setLayoutParams(ll);
                            }
                            DialogUtils.hideBottomNavInner(VideoPlayMainActivity.this);

                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    class ShowVolumeDialog {
        private Dialog dialog;
        private View inflate;

        /**
         * hasVolume is a Boolean that gets unboxed, so it must not be null. Each call builds a new
         * dialog and replaces the stored one, so close() only dismisses the most recent one.
         */
        public void showTopDialog(Context context, int padId, int progressMax, int progress, Boolean hasVolume) {
            inflate = LayoutInflater.from(context).inflate(R.layout.mv_media_volume_controler, null);
            dialog = new Dialog(context, R.style.DialogRight);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(inflate);
            Window window = dialog.getWindow();
            // A dim amount of 0 keeps the video behind the dialog undimmed.
            window.setDimAmount(0f);    //*去除半透明阴影*
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.TOP;
            // The dialog is placed lower from the top in fullscreen (220) than in portrait (100).
            if (VideoPlayMainActivity.this.isAllScreen) {
                lp.y = 220;
            } else {
                lp.y = 100;
            }
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            DialogUtils.hideBottomNav(dialog);
            ImageView centerImage = inflate.findViewById(R.id.center_image);
            ImageView centerImage1 = inflate.findViewById(R.id.center_image_volume_one);
            ImageView centerImage2 = inflate.findViewById(R.id.center_image_volume_two);
            ProgressBar centerProgress = inflate.findViewById(R.id.center_progress);
            if (!hasVolume) {
                centerImage1.setVisibility(View.GONE);
                centerImage2.setVisibility(View.GONE);
            } else {
                // Level icons use the outer maxVolume rather than progressMax. With integer
                // halving and maxVolume 15, the threshold is 7: progress 0 shows no waves, 6 shows
                // one, and 7 shows two.
                if (progress < 1) {
                    centerImage1.setVisibility(View.GONE);
                    centerImage2.setVisibility(View.GONE);
                } else if (progress < (maxVolume / 2)) {
                    centerImage1.setVisibility(View.VISIBLE);
                    centerImage2.setVisibility(View.GONE);
                } else if (progress >= (maxVolume / 2)) {
                    centerImage1.setVisibility(View.VISIBLE);
                    centerImage2.setVisibility(View.VISIBLE);
                }
            }
            centerProgress.setMax(progressMax);
            centerProgress.setProgress(progress);
            centerImage.setImageResource(padId);

            dialog.show();
        }

        /**
         * Clearing the field makes repeated calls a no-op.
         */
        public void close() {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        }
    }
}
