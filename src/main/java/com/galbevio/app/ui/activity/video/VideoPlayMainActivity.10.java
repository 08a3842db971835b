package com.galbevio.app.ui.activity.video;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.jaeger.library.StatusBarUtil;
import com.galbevio.app.R;
import com.galbevio.app.base.BaseActivity;
import com.galbevio.app.base.BaseApplication;
import com.galbevio.app.entity.DownLoadVideo;
import com.galbevio.app.entity.DownLoadVideoDao;
import com.galbevio.app.entity.VideoDetail;
import com.galbevio.app.net.interfaces.RequestDataListen;
import com.galbevio.app.utils.AppUtils;
import com.galbevio.app.utils.PreferencesUtil;
import com.galbevio.app.view.FullSharedPopWind;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tv.danmaku.ijk.media.example.widget.media.IjkVideoView;

/**
 * 视频播放页
 */
public class VideoPlayMainActivity extends BaseActivity implements
        View.OnClickListener, RequestDataListen, SeekBar.OnSeekBarChangeListener {
    private final List<String> blueList = new ArrayList<>();
    private final List<String> mDetailSelectionList = new ArrayList<>();
    List<VideoDetail.VodInfoBean.VodUrlWithPlayerBean> mVodeUrlList;
    private CommonAdapter<String> selectionAdapter;
    VideoDetail videoDetail;
    int id;
    boolean isAd = true; //广告移除标志
    private boolean mIsHwDecode = true;
    int mAnalysisMode;
    int parseIndex = 0;
    boolean isChange = false;
    // UI
    private GestureDetector mGestureDetector;
    @BindView(R.id.video_player)
    IjkVideoView ijkVideoView;
    // 控制布局
    @BindView(R.id.rl_controller)
    RelativeLayout rlController; // 底部控件布局
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.iv_full_play)
    ImageView ivFullPlay;
    @BindView(R.id.selection_recyclerView)
    RecyclerView selectionRecyclerView;
    @BindView(R.id.nested_scroll_view)
    NestedScrollView nestedScrollView;
    @BindView(R.id.rl_video_view)
    RelativeLayout rlVideoView;
    // 剧集切换加载布局
    @BindView(R.id.ll_video_player)
    LinearLayout llVideoPlayer;
    // 播放失败布局
    @BindView(R.id.ll_error)
    LinearLayout llError;
    // 全屏解析布局
    @BindView(R.id.ll_for_screen)
    LinearLayout llForScreen;
    // 看完最后一集布局
    @BindView(R.id.ll_last_episode)
    RelativeLayout llLastEpisode;
    // 视频控件
    private int selectionPosition = 0; // 视频播放选集索引
    private boolean isPlay; // 播放器播放状态
    private boolean isAllScreen; // 全屏状态
    private boolean isScreen; // 切换解析
    private boolean isLock; // 锁屏
    int urlPosition = 0; // 播放地址下标
    private float mSpeed = 1.0f; //播放速度
    @BindView(R.id.tv_progress_time)
    TextView tvProgressTime;
    @BindView(R.id.tv_no_wifi)
    TextView tvNoWifi;
    @BindView(R.id.tv_three_speed)
    TextView tvThreeSpeed;
    // 滑动
    private boolean isTouchLong; // 手指长按屏幕
    private boolean isVolumeOrBrightness; // 滑动调节声音亮度
    private boolean isDouble; // 双击
    private boolean isSingleTapUp;
    private boolean isDoSeek; // 滑动调节进度
    private boolean isPreparePlay; // 媒体资源异步初始化完成
    private int mSurfaceYDisplayRange; // 屏幕显示尺寸
    private int screenWidth; // 屏幕宽
    private int screenHeight; // 屏幕高
    // 音频亮度监听
    private int maxVolume; // 最大音量
    private int currentVolume; // 当前音量
    private float Lightness; // 亮度
    // 触屏事件变量
    private float mTouchX; // X坐标
    private float mTouchY; // Y坐标
    private boolean isSeek; // 点击控制条显示
    private int currentPosition; // 当前播放时间
    // 解析，播放源播放剧集参数
    private String videoName; // 视频名
    private int videoId; //视频Id
    int isVideoOfflineDownload; //是否离线下载
    private HashMap<String, String> playHeaderMap; // 播放强制UA头

    @BindView(R.id.ll_incentive_ad)
    LinearLayout llIncentiveAd;

    /**
     * 选集布局
     */
    @SuppressWarnings("ALL")
    final void selectionView() {
        // Items come from mDetailSelectionList, but the selection index is clamped against
        // blueList.
        selectionAdapter = new CommonAdapter<String>(VideoPlayMainActivity.this, R.layout.selection_item, mDetailSelectionList) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                // Holders are not reused. The unselected branch resets only the background, not
                // the text colour, so a reused holder could keep the highlight colour.
                holder.setIsRecyclable(false);
                TextView tvSelection = holder.getView(R.id.tv_selection);
                RelativeLayout itemLayout = holder.getView(R.id.itemLayout);
                ImageView ivDownload = holder.getView(R.id.iv_download); //视频离线下载
                tvSelection.setText(s);
                //监听视频是否离线下载
                List<DownLoadVideo> downLoadVideoList = BaseApplication.getDaoSession().getDownLoadVideoDao()
                        .queryBuilder()
                        .where(DownLoadVideoDao.Properties.VodId.eq(videoId), DownLoadVideoDao.Properties.Position.eq(position), DownLoadVideoDao.Properties.LocalVideoSize.isNotNull())
                        .build().list();
                if (downLoadVideoList != null && downLoadVideoList.size() > 0) {
                    ivDownload.setVisibility(View.VISIBLE);
                } else {
                    ivDownload.setVisibility(View.INVISIBLE);
                }

                if (selectionPosition == position) {
                    tvSelection.setTextColor(getResources().getColor(R.color.movie_filter_select));
                    itemLayout.setBackgroundResource(R.drawable.video_detail_selection_shape);
                } else {
                    itemLayout.setBackgroundResource(R.drawable.video_detail_un_shape);
                }
                tvSelection.setOnClickListener(v -> {
                    if (selectionPosition != position) {
                        //未保存解析下标时重置
                        String spUtilsParseDate = PreferencesUtil.getString("parseIndex");
                        if (TextUtils.isEmpty(spUtilsParseDate)) {
                            parseIndex = 0;
                        }
                        // The offline flag follows the download state read when this item was
                        // bound, not at click time.
                        if (downLoadVideoList != null && downLoadVideoList.size() > 0) {
                            isVideoOfflineDownload = 1;
                        } else {
                            isVideoOfflineDownload = 0;
                        }
                        selectionPosition = position; //同一线路下选择集位置
                        if (!isAd) {
                            isAd = false;
                        }
                        ivPlay.setImageResource(R.mipmap.bofang);
                        // 重置中间加载框布局
                        ivFullPlay.setImageResource(R.mipmap.bofang);
                        isPlay = false;
                        isPreparePlay = false;
                        isChange = false;
                        tvSelection.setTextColor(getResources().getColor(R.color.movie_filter_select));
                        itemLayout.setBackgroundResource(R.drawable.video_detail_selection_shape);
                        notifyDataSetChanged();
                        currentPosition = 0;
                        // While the incentive ad layout is showing, the new episode is recorded
                        // but playback is not started.
                        if (llIncentiveAd.getVisibility() == View.GONE) {//是否显示激励视频广告
                            llError.setVisibility(View.GONE);
                            llForScreen.setVisibility(View.GONE);
                            rlController.setVisibility(View.VISIBLE);
                            llVideoPlayer.setVisibility(View.VISIBLE);
                            rlVideoView.setVisibility(View.GONE);
                            llLastEpisode.setVisibility(View.GONE);
                            videoName = videoDetail.getVod_info().getVod_name() + "  " + (selectionPosition + 1);
                            if (urlPosition >= mVodeUrlList.size() - 1) {
                                urlPosition = mVodeUrlList.size() - 1;
                            }
                            judgeParsing(mVodeUrlList.get(urlPosition), false);
                        }
                        // Keeps the scroll target within the last episode index.
                        if (selectionPosition >= blueList.size() - 1) {
                            selectionPosition = blueList.size() - 1;
                        }
                        selectionRecyclerView.scrollToPosition(selectionPosition);

                    }
                    // Resumes the paused player. This also runs when the current episode is tapped
                    // again.
                    if (isScreen) {
                        rlVideoView.setVisibility(View.VISIBLE);
                        rlController.setVisibility(View.VISIBLE);
                        llForScreen.setVisibility(View.GONE);
                        if (currentPosition != 0) {
                            ijkVideoView.seekTo(ijkVideoView.getCurrentPosition());
                        }
                        // Analysis mode 2 selects software decoding; every other mode uses
                        // hardware decoding.
                        if (mAnalysisMode == 2) {
                            mIsHwDecode = false;
                        } else {
                            mIsHwDecode = true;
                        }
                        Log.e("解码", mIsHwDecode + "");
                        ijkVideoView.setDecode(mIsHwDecode);
                        ijkVideoView.start();
                        isScreen = false;
                    }
                });
            }
        };
        LinearLayoutManager selectionLinearLayout = new LinearLayoutManager(VideoPlayMainActivity.this);
        selectionLinearLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
        selectionRecyclerView.setLayoutManager(selectionLinearLayout);
        selectionRecyclerView.setAdapter(selectionAdapter);
        if (selectionPosition >= blueList.size() - 1) {
            selectionPosition = blueList.size() - 1;
        }
        selectionRecyclerView.scrollToPosition(selectionPosition);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.black), 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are consumed and ignored until the media has finished preparing.
        if (!isPreparePlay) {
            return true;
        }
        mGestureDetector.onTouchEvent(event);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Set once, from the shorter display side. It scales both volume and brightness drags.
        if (mSurfaceYDisplayRange == 0)
            mSurfaceYDisplayRange = Math.min(dm.widthPixels, dm.heightPixels);

        // Deltas are measured from the ACTION_DOWN point. They are computed before the switch
        // updates mTouchX/mTouchY, so on ACTION_DOWN itself they refer to the previous gesture and
        // are not used.
        float y_changed = event.getRawY() - mTouchY;
        float x_changed = event.getRawX() - mTouchX;
        // Ratio of vertical to horizontal movement. Above 2 counts as a vertical drag (volume or
        // brightness). At most 0.5 counts as a seek. When x_changed is 0 the float division gives
        // infinity, or NaN when both deltas are 0; no exception is thrown.
        float coef = Math.abs(y_changed / x_changed);
        // Horizontal drag in centimetres: pixels / xdpi gives inches, times 2.54. For example, 320
        // px at 160 xdpi is 2 in, or 5.08 cm.
        float xgesturesize = ((x_changed / dm.xdpi) * 2.54f);

        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: //判定按下操作
                // 获取当前值
                mTouchY = event.getRawY();
                mTouchX = event.getRawX();
                // The baseline is taken at touch-down. Each move then applies the total offset
                // from the gesture start, not the sum of per-event steps.
                maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                Lightness = PreferencesUtil.getFloat("currentBrightness");
                break;
            // Order matters here. A long press only restores the normal speed, and a
            // volume/brightness drag only closes its dialog. Taps, double taps and a lock are then
            // consumed. Only a plain drag reaches the final seek with commit set to true.
            case MotionEvent.ACTION_UP: //判定抬起操作
                if (isTouchLong) {
                    isTouchLong = false;
                    ijkVideoView.setSpeed(mSpeed);
                    tvThreeSpeed.setVisibility(View.GONE);
                    return true;
                }
                if (isVolumeOrBrightness) {
                    isVolumeOrBrightness = false;
                    if (showVolumeDialog != null) {
                        showVolumeDialog.close();
                    }
                }
                if (isSeek) {
                    isSeek = false;
                    return true;
                }
                if (isSingleTapUp) {
                    isSingleTapUp = false;
                    return true;
                }
                if (isDouble) {
                    isDouble = false;
                    return true;
                }
                if (isLock) { //点击锁屏
                    return true;
                }
                doSeekTouch(coef, xgesturesize, true);
                break;
            case MotionEvent.ACTION_MOVE: //判定拖动操作
                // A vertical drag uses the right half for volume and the left half for brightness.
                // In full screen the half-width comes from screenHeight.
                if (coef > 2.0f && !isDoSeek) {
                    if (isTouchLong) { //长按倍速
                        return true;
                    }
                    int widthAndHeight = (isAllScreen ? screenHeight : screenWidth) / 2;
                    if (mTouchX > widthAndHeight) { //右边
                        // In full screen, drags that start within 100 px of the left or top edge
                        // are ignored.
                        if (isAllScreen && (mTouchX < 100.0f || mTouchY < 100.0f)) {
                            return true;
                        }
                        if (!isLock) {
                            // While isAd is false, moves at raw Y of 800 px or below are ignored.
                            if (!isAd && event.getRawY() >= 800.0f) {
                                return true;
                            }
                            doVolumeTouch(y_changed);
                            isVolumeOrBrightness = true;
                        }
                        // Returns even when locked, so a vertical drag never falls through to
                        // seeking.
                        return true;
                    }
                    if (mTouchX < widthAndHeight) { //左边
                        if (isAllScreen && (mTouchX < 100.0f || mTouchY < 100.0f)) {
                            return true;
                        }
                        if (!isLock) {
                            if (!isAd && event.getRawY() >= 800.0f) {
                                return true;
                            }
                            doBrightnessTouch(y_changed);
                            isVolumeOrBrightness = true;
                        }
                        return true;
                    }
                }
                if (isLock) {  //点击锁屏
                    return true;
                }
                if (isVolumeOrBrightness) {
                    return true;
                }
                if (isTouchLong) { //长按倍速
                    return true;
                }
                doSeekTouch(coef, xgesturesize, false);
                break;
        }
        return true;
    }

    // 音量调节
    private void doVolumeTouch(float y_changed) {
        // Upward drags (negative y_changed) raise the volume. The full shorter screen side spans
        // maxVolume steps. With maxVolume 15 and a range of 1080, a 540 px upward drag gives 7
        // steps (7.5 truncated).
        int volume = -(int) ((y_changed / mSurfaceYDisplayRange) * maxVolume);
        int volumetX = Math.min(Math.max(currentVolume + volume, 0), maxVolume); //Math.min取最小值，最小音量为0，最大为maxVolume
        // Skips drags too small to move a whole step.
        if (volume != 0) {
            // 显示
            showVolumeToast(R.mipmap.shengyin, maxVolume, volumetX, true);
        }
    }

    // 亮度调节
    private void doBrightnessTouch(float y) {
        // One full shorter screen side changes brightness by 2.0 on a 0..1 scale. The value is
        // then scaled to 0..255. The 0.01 lower bound means the lowest result is 2 (0.01*255 =
        // 2.55).
        float distance = -y / mSurfaceYDisplayRange * 2.0f;
        // 最后的亮度值，为当前亮度值+屏幕滑动的值
        int brightness = (int) Math.min(Math.max(Lightness + distance, 0.01f) * 255, 255);
        if (distance != 0f) {
            if (brightness <= 0) {
                showVolumeToast(R.mipmap.liangdu, 255, 0, false);
            } else if (brightness >= 255) {
                showVolumeToast(R.mipmap.liangdu, 255, 255, false);
            } else {
                showVolumeToast(R.mipmap.liangdu, 255, brightness, false);
            }
        }
    }

    //滑动调节进度
    @SuppressWarnings("SameParameterValue")
    private void doSeekTouch(float coef, final float xgesturesize, boolean sear) {
        // Ignores drags that are not mostly horizontal, or that are shorter than 1 cm.
        if (coef > 0.5 || Math.abs(xgesturesize) < 1.0f)
            return;
        isDoSeek = true;
        // Position and change are in seconds; seekTo below needs milliseconds.
        int position = ijkVideoView.getCurrentPosition() / 1000;//当前位置
        // Jump size grows with the fourth power of the drag, plus a 3 s floor, and is kept in
        // seconds. A 1 cm drag gives (1/8)^4*600000+3000 = 3146 ms, cast to 3 s. A 4 cm drag gives
        // 40500 ms, cast to 40 s. A -2 cm drag gives -5343 ms, cast to -5 s.
        int changePos = (int) ((Math.pow((xgesturesize / 8), 4) * 600000 + 3000) * Math.signum(xgesturesize) / 1000.0);
        // Forward jumps stop at the duration, and backward jumps stop at 0.
        if (changePos > 0 && position + changePos > ijkVideoView.getDuration() / 1000)
            changePos = ijkVideoView.getDuration() / 1000 - position;
        if (changePos < 0 && position + changePos < 0) {
            changePos = -position;
        }
        if (changePos < 0 && position + changePos < 0) {
            changePos = -position;
        }
        int finalTime = (position + changePos);
        // The time label is shown only for media with a known duration. Each update pushes hiding
        // back to 2 s after the last drag.
        if (ijkVideoView.getDuration() > 0) {
            tvProgressTime.setVisibility(View.VISIBLE);
            updateTextViewWithTimeFormat(tvProgressTime, finalTime);
            progressTimerHandler.removeMessages(1);
            progressTimerHandler.sendEmptyMessageDelayed(1, 2000);
            if (sear) {
                //这里触发进度条
                isDoSeek = false;
                // Both sides come from whole seconds compared in milliseconds. So this branch runs
                // only when the clamp above set finalTime to the end and the duration has no
                // leftover milliseconds.
                if (finalTime * 1000 == ijkVideoView.getDuration()) {
                    // 监听下一集是否存在
                    llError.setVisibility(View.GONE);
                    llForScreen.setVisibility(View.GONE);
                    llVideoPlayer.setVisibility(View.VISIBLE);
                    rlVideoView.setVisibility(View.GONE);
                    llLastEpisode.setVisibility(View.GONE);
                    selectionPosition++;
                    currentPosition = 0; //下一集播放，重始播放时间
                    // Past the last episode, playback stops or moves to the background. The index
                    // wraps to 0 and the last-episode layout is shown.
                    if (selectionPosition >= blueList.size()) {
                        if (!ijkVideoView.isBackgroundPlayEnabled()) {
                            ijkVideoView.stopPlayback();
                            ijkVideoView.release(true);
                            ijkVideoView.stopBackgroundPlay();
                        } else {
                            ijkVideoView.enterBackground();
                        }
                        selectionPosition = 0;
                        llError.setVisibility(View.GONE);
                        llForScreen.setVisibility(View.GONE);
                        llVideoPlayer.setVisibility(View.GONE);
                        rlController.setVisibility(View.VISIBLE);
                        rlVideoView.setVisibility(View.GONE);
                        llLastEpisode.setVisibility(View.VISIBLE);
                        isPlay = false;
                        return;
                    }
                    // With no URL list, the loading layout set above stays visible.
                    if (mVodeUrlList == null) {
                        return;
                    }
                    ivPlay.setImageResource(R.mipmap.bofang);
                    ivFullPlay.setImageResource(R.mipmap.bofang);//恢复到播放状态
                    if (!ijkVideoView.isBackgroundPlayEnabled()) {
                        ijkVideoView.stopPlayback();
                        ijkVideoView.release(true);
                        ijkVideoView.stopBackgroundPlay();
                    } else {
                        ijkVideoView.enterBackground();
                    }
                    judgeParsing(mVodeUrlList.get(urlPosition), false);
                } else if (finalTime == 0) {
                    currentPosition = 0; //初始时间为0
                    initVideo("", playHeaderMap);
                } else {
                    ijkVideoView.seekTo(finalTime * 1000);
                    progressBarHandle.removeMessages(1);
                    progressBarHandle.sendEmptyMessage(1);
                }
            }
        }
    }

    private void showVolumeToast(int image, int maxValue, int value, Boolean isVolume) {
        if (!isVolume) {
            // Stores brightness as a fraction with 4 decimals, for example 128/255 gives 0.5020.
            // The next ACTION_DOWN reads it back as the starting lightness.
            PreferencesUtil.putFloat("currentBrightness", Float.parseFloat(new DecimalFormat("0.0000").format(value / 255f)));
            AppUtils.SetSystemLight(this, value);
        } else {
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, value, 0);
        }
        // The dialog is created once and reused. Later calls only update the views in its inflated
        // layout, and reshow it if needed.
        if (showVolumeDialog == null) {
            showVolumeDialog = new ShowVolumeDialog();
            showVolumeDialog.showTopDialog(this, image, maxValue, value, isVolume);
        } else {
            ImageView centerImage = showVolumeDialog.inflate.findViewById(R.id.center_image);
            ImageView centerImageOne = showVolumeDialog.inflate.findViewById(R.id.center_image_volume_one);
            ImageView centerImageTow = showVolumeDialog.inflate.findViewById(R.id.center_image_volume_two);
            ProgressBar pb = showVolumeDialog.inflate.findViewById(R.id.center_progress);
            if (!isVolume) {
                centerImageOne.setVisibility(View.GONE);
                centerImageTow.setVisibility(View.GONE);
            } else if (value < 1) {
                centerImageOne.setVisibility(View.GONE);
                centerImageTow.setVisibility(View.GONE);
            } else if (value < maxVolume / 2) {
                centerImageOne.setVisibility(View.VISIBLE);
                centerImageTow.setVisibility(View.GONE);
            } else if (value >= maxVolume / 2) {
                centerImageOne.setVisibility(View.VISIBLE);
                centerImageTow.setVisibility(View.VISIBLE);
            }
            pb.setMax(maxValue);
            pb.setProgress(value);
            centerImage.setImageResource(image);
            if (showVolumeDialog.dialog != null) {
                showVolumeDialog.dialog.show();
            } else {
                showVolumeDialog.showTopDialog(this, image, maxValue, value, isVolume);
            }
        }
        progressBarHandle.sendEmptyMessage(1);
    }

    /**
     * Hides the seek time label. doSeekTouch removes pending message 1 and reposts it with a 2000
     * ms delay.
     */
    private Handler progressTimerHandler = new Handler(msg -> {
        tvProgressTime.setVisibility(View.GONE);
        return false;
    });

    /**
     * 音量亮度调节条
     */
    private ShowVolumeDialog showVolumeDialog;

    private AudioManager mAudioManager = null;

    /**
     * 全屏分享
     */
    private void fullSharedDialog() {
        new FullSharedPopWind(this, ijkVideoView, screenWidth, screenHeight).setOnSaveClickListener(new FullSharedPopWind.onSharedClickListener() {
            @Override
            public void sharedClick(Dialog dialog) {
                // Leaves full screen and returns to portrait before the share dialog opens. The
                // episode list is then rebuilt for the portrait layout.
                setControllerLayout();
                nestedScrollView.setVisibility(View.VISIBLE);
                AppUtils.fullscreen(false, VideoPlayMainActivity.this);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                isAllScreen = false;
                hideController();
                if (!isPlay) {
                    ivPlay.setImageResource(R.mipmap.zanting);
                } else {
                    ivPlay.setImageResource(R.mipmap.bofang);
                }
                selectionView();
                if (tvNoWifi.getVisibility() == View.VISIBLE) {
                    RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) tvNoWifi.getLayoutParams();
                    // Outside full screen, the no-Wi-Fi notice sits 120 px above the bottom.
                    relativeParams.bottomMargin = 120;
                    relativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    tvNoWifi.setLayoutParams(relativeParams);
                }
                dialog.dismiss();
                shareDialog();
            }

            @Override
            public void sharedCopy() {
                showController();
            }
        });
    }
}
