package com.galbevio.app.ui.activity.video;
import android.Manifest;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galbevio.app.R;
import com.galbevio.app.base.BaseActivity;
import com.galbevio.app.base.BaseApplication;
import com.galbevio.app.base.Constant;
import com.galbevio.app.entity.AdvertInfo;
import com.galbevio.app.entity.CollectionVideo;
import com.galbevio.app.entity.CollectionVideoDao;
import com.galbevio.app.entity.VideoDetail;
import com.galbevio.app.net.ApiMethods;
import com.galbevio.app.net.RetrofitObserver;
import com.galbevio.app.net.interfaces.RequestDataListen;
import com.galbevio.app.utils.ActivityManager;
import com.galbevio.app.utils.AppUtils;
import com.galbevio.app.utils.DialogUtils;
import com.galbevio.app.utils.LogUtils;
import com.galbevio.app.utils.PreferencesUtil;
import com.galbevio.app.utils.RSAEncrypt;
import com.galbevio.app.utils.ToastUtil;
import com.galbevio.app.view.PushUpdateDialog;
import com.nesp.android.cling.control.ClingPlayControl;
import com.nesp.android.cling.control.callback.ControlCallback;
import com.nesp.android.cling.entity.IResponse;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.example.widget.media.IjkVideoView;

/**
 * Player screen for one video. Click handling is driven by a few flags: isAllScreen (landscape
 * fullscreen), isScreen (casting), isLock (back and controls locked in fullscreen) and isPlay (the
 * play state the icons show).
 */
public class VideoPlayMainActivity extends BaseActivity implements View.OnClickListener, RequestDataListen, SeekBar.OnSeekBarChangeListener {


    @BindView(R.id.cross_all_screen)
    ImageView crossAllScreen;//横跨整个屏幕按钮

    @BindView(R.id.rl_controller)
    RelativeLayout rlController;//播放器控制按钮层
    @BindView(R.id.ll_video_player)
    LinearLayout llVideoPlayer;
    @BindView(R.id.rl_video_view)
    RelativeLayout rlVideoView;
    @BindView(R.id.ll_for_screen)
    LinearLayout llForScreen;//投屏层
    @BindView(R.id.iv_play)
    ImageView ivPlay;//播放停止按钮
    @BindView(R.id.video_player)
    IjkVideoView ijkVideoView;//视频播放
    @BindView(R.id.iv_lock)
    ImageView ivLock;//锁屏按钮
    @BindView(R.id.tv_no_wifi)
    TextView tvNoWifi;//提示使用移动网络播放
    @BindView(R.id.ll_last_episode)
    RelativeLayout llLastEpisode;//最后一集播放结束后显示的层
    @BindView(R.id.nested_scroll_view)
    NestedScrollView nestedScrollView;
    @BindView(R.id.iv_full_play)
    ImageView ivFullPlay;
    @BindView(R.id.tv_collection)
    TextView tvCollection;
    @BindView(R.id.ll_error)
    LinearLayout llError;
    @BindView(R.id.native_ad_container)
    FrameLayout mContainer;

    public static ClingPlayControl mClingPlayControl;
    public AdvertInfo.DataBean advertInfo;
    private PopupWindow downloadPopupWindow;
    PushUpdateDialog pushUpdateDialog;
    private int mType;
    private boolean isPlay;  // 视频播放或者暂停
    private boolean isPreparePlay;  // 视频准备就绪可以观看，观看前广告关闭；

    /**
     * blueList, bluePopList, mUrlList and mCopyUrlList are all read with selectionPosition, so
     * they are expected to keep the same order and length.
     */
    private final List<String> blueList = new ArrayList<>(); // 接收传递过来的集数数据；
    private final List<String> bluePopList = new ArrayList<>(); // 接收要投屏传递过来的集数数据；

    private final List<String> mUrlList = new ArrayList<>(); // 接收传递过来的集数对应的url数据；
    private final List<String> mCopyUrlList = new ArrayList<>(); // 临时传递过来的url数据；
    private int selectionPosition = 0;  // 集数
    private boolean isAllScreen;  // 是否全屏
    private boolean isScreen; // 是否投屏
    private boolean isCrossAllScreen;  // 是否横跨整个屏幕
    private boolean isLock;  // 是否锁屏
    private int currentPosition;

    List<VideoDetail.VodInfoBean.VodUrlWithPlayerBean> mVodeUrlList;
    int urlPosition = 0;
    int parseIndex = 0;

    private boolean isAutoRotate = false;
    VideoDetail videoDetail;
    private int videoId;
    int continuePosition;
    private int feedbackCount = 0;
    private int updateCount = 0;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back://返回
            case R.id.iv_error_back:
            case R.id.iv_screen_back:
            case R.id.iv_incentive_back:
            case R.id.iv_video_error_back:
            case R.id.iv_last_episode:
                if (isAllScreen) {  // 全屏状态
                    // While locked in fullscreen, every back button is ignored. The lock must be
                    // released first.
                    if (isLock) {
                        return;
                    }
                    dismissDialog();
                    setControllerLayout();
                    nestedScrollView.setVisibility(View.VISIBLE);
                    AppUtils.fullscreen(false, this);
                    // Set before forcing portrait, so the rotation that follows is known to come
                    // from this code.
                    isAutoRotate = true;
                    mContainer.setVisibility(View.GONE);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    isAllScreen = false;
                    hideController();
                    // Leaving fullscreen keeps the play state. If it was paused, the player is
                    // paused again after the layout change.
                    if (!isPlay) {
                        ivPlay.setImageResource(R.mipmap.zanting);
                        ijkVideoView.pause();
                    } else {
                        ivPlay.setImageResource(R.mipmap.bofang);
                    }
                    selectionView();
                } else {
                    // Casting is stopped on the shared control before the screen closes. Its
                    // result is only logged.
                    if (isScreen) {
                        isScreen = false;
                        mClingPlayControl.stop(new ControlCallback() {
                            @Override
                            public void success(IResponse response) {
                                LogUtils.e("success = " + response.getResponse().toString());
                            }

                            @Override
                            public void fail(IResponse response) {
                                LogUtils.e("fail = " + response.toString());
                            }
                        });
                    }
                    // The episode index is reset before saveCurrentPositionWhenPlaying runs, so
                    // that call sees episode 0.
                    selectionPosition = 0;
                    saveCurrentPositionWhenPlaying();
                    ActivityManager.getAppManager().finishActivity();
                }
                break;
            case R.id.iv_lock:
                if (isAllScreen) {
                    if (!isLock) {
                        isLock = true;
                        ivLock.setImageResource(R.mipmap.icon_video_lock);
                    } else {
                        isLock = false;
                        ivLock.setImageResource(R.mipmap.icon_video_un_lock);
                    }
                    showController();
                }
                break;
            case R.id.cross_all_screen:  // 横跨整个屏幕
                if (!isCrossAllScreen) {
                    isCrossAllScreen = true;
                    // The icon shows the action of the next tap: shrink while filling, enlarge
                    // while fitting.
                    ijkVideoView.setAspectRatio(1); // 填满父布局
                    crossAllScreen.setImageResource(R.mipmap.suoxiao);
                } else {
                    isCrossAllScreen = false;
                    ijkVideoView.setAspectRatio(0); // 按比例适应父布局
                    crossAllScreen.setImageResource(R.mipmap.fangda);
                }
                hideController();
                break;
            case R.id.iv_play://播放停止按钮
                // The icon is chosen from isPlay before it flips. Going to paused calls initPlaque
                // and resuming calls closeAd. The same rule is used for the fullscreen button
                // below.
                if (!isPlay) {
                    ivPlay.setImageResource(R.mipmap.bofang);
                } else {
                    ivPlay.setImageResource(R.mipmap.zanting);
                }
                if (isPlay) {
                    isPlay = false;
                    initPlaque();
                } else {
                    isPlay = true;
                    closeAd();
                }
                break;
            case R.id.iv_full_play:
                if (!isPlay) {
                    ivFullPlay.setImageResource(R.mipmap.bofang);
                } else {
                    ivFullPlay.setImageResource(R.mipmap.zanting);
                }
                if (isPlay) {
                    isPlay = false;
                    initPlaque();
                } else {
                    isPlay = true;
                    closeAd();
                }
                break;
            case R.id.iv_next_play: //下一集
                llError.setVisibility(View.GONE);
                llForScreen.setVisibility(View.GONE);
                llVideoPlayer.setVisibility(View.VISIBLE);
                rlVideoView.setVisibility(View.GONE);
                llLastEpisode.setVisibility(View.GONE);
                // Moves to the next episode and restarts it from 0. With 12 episodes and index 11,
                // the new index is 12, which is >= 12, so the last-episode layer is shown instead.
                selectionPosition += 1;
                currentPosition = 0;
                if (selectionPosition >= blueList.size()) {  // 选集超出集数限制，已到最后一集
                    // The player is fully released only when background play is off. Otherwise it
                    // only enters the background.
                    if (!ijkVideoView.isBackgroundPlayEnabled()) {
                        ijkVideoView.stopPlayback();
                        ijkVideoView.release(true);
                        ijkVideoView.stopBackgroundPlay();
                    } else {
                        ijkVideoView.enterBackground();
                    }
                    llError.setVisibility(View.GONE);
                    llForScreen.setVisibility(View.GONE);
                    llVideoPlayer.setVisibility(View.GONE);
                    rlController.setVisibility(View.VISIBLE);
                    rlVideoView.setVisibility(View.GONE);
                    llLastEpisode.setVisibility(View.VISIBLE);
                    isPlay = false;
                    // Both flags are cleared so that nothing treats the finished player as ready
                    // or playing.
                    isPreparePlay = false;
                    return;
                }
                // selectionPosition has already been advanced when this returns, so a later next
                // tap skips one more episode.
                if (mVodeUrlList == null) {
                    return;
                }
                ivPlay.setImageResource(R.mipmap.bofang);
                ivFullPlay.setImageResource(R.mipmap.bofang);
                if (!ijkVideoView.isBackgroundPlayEnabled()) {
                    ijkVideoView.stopPlayback();
                    ijkVideoView.release(true);
                    ijkVideoView.stopBackgroundPlay();
                } else {
                    ijkVideoView.enterBackground();
                }
                // The next episode plays on the same source line (urlPosition), not the first one.
                judgeParsing(mVodeUrlList.get(urlPosition), false);
                break;
            case R.id.iv_screen://全屏按钮
                // Fullscreen can only be entered while playing.
                if (!isPlay) {
                    return;
                }
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlController.getLayoutParams();
                layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
                rlController.setLayoutParams(layoutParams);
                nestedScrollView.setVisibility(View.GONE);
                AppUtils.fullscreen(true, this);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                isAllScreen = true;
                isAutoRotate = true;
                showController();
                if (!isPlay) {
                    ivFullPlay.setImageResource(R.mipmap.zanting);
                } else {
                    ivFullPlay.setImageResource(R.mipmap.bofang);
                }
                DialogUtils.hideBottomNavInner(this);
                if (tvNoWifi.getVisibility() == View.VISIBLE) {
                    RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) tvNoWifi.getLayoutParams();
                    // Raw pixels: the no-mobile-network hint sits 170 above the bottom in
                    // fullscreen and 120 in portrait. -1 is RelativeLayout.TRUE.
                    layoutParams1.bottomMargin = 170;
                    layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
                    tvNoWifi.setLayoutParams(layoutParams1);
                }
                break;
            case R.id.tv_swap_device:
            case R.id.video_screen:
                // Casting from fullscreen first returns to portrait, the same as the back path,
                // but isAutoRotate is left as it is.
                if (isAllScreen) {
                    dismissDialog();
                    setControllerLayout();
                    nestedScrollView.setVisibility(View.VISIBLE);
                    AppUtils.fullscreen(false, this);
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
                        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) tvNoWifi.getLayoutParams();
                        layoutParams1.bottomMargin = 120;
                        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
                        tvNoWifi.setLayoutParams(layoutParams1);
                    }
                }
                // A line whose projection is "0" cannot be cast. This check runs after fullscreen
                // has already been left.
                if (mVodeUrlList.get(urlPosition).getProjection().equals("0")) {
                    ToastUtil.show("此线路不支持投屏");
                    return;
                }
                String projection_switch = mVodeUrlList.get(urlPosition).getProjection_switch();
                llVideoPlayer.setVisibility(View.GONE);
                rlVideoView.setVisibility(View.GONE);
                rlController.setVisibility(View.GONE);
                llForScreen.setVisibility(View.VISIBLE);
                llError.setVisibility(View.GONE);
                // The local position is saved before pausing, so tv_exit_screen can seek back to
                // it.
                continuePosition = ijkVideoView.getCurrentPosition();
                ijkVideoView.pause();
                isScreen = true;
                // With projection_switch "1", the cast URL is the decoded projection_parse prefix,
                // then the raw episode entry, then appId and version. For example, prefix "P?u=",
                // entry "E1", appId "A" and version "V" give "P?u=E1&appId=A&version=V".
                if (projection_switch.equals("1")) {
                    String projectionUrl = URLDecoder.decode(mVodeUrlList.get(urlPosition).getProjection_parse()) + mCopyUrlList.get(selectionPosition) + "&appId=" + BaseApplication.appId + "&version=" + AppUtils.getVersionName(this);
                    // Request code 99 identifies this launch in the activity result.
                    ARouter.getInstance().build("/app/screen")
                            .withString("url", mUrlList.get(selectionPosition))
                            .withString("name", bluePopList.get(selectionPosition))
                            .withInt("id", videoDetail.getVod_info().getVod_id())
                            .withString("projection", "1")
                            .withString("projectionUrl", projectionUrl)
                            .navigation(this, 99);
                } else {
                    ARouter.getInstance().build("/app/screen")
                            .withString("url", mUrlList.get(selectionPosition))
                            .withString("name", bluePopList.get(selectionPosition))
                            .withInt("id", videoDetail.getVod_info().getVod_id())
                            .withString("projection", "0")
                            .withString("projectionUrl", "")
                            .navigation(this, 99);
                }
                break;
            case R.id.tv_exit_screen:
                llVideoPlayer.setVisibility(View.GONE);
                rlVideoView.setVisibility(View.VISIBLE);
                rlController.setVisibility(View.VISIBLE);
                llForScreen.setVisibility(View.GONE);
                llError.setVisibility(View.GONE);
                // Leaving the cast resumes local playback at continuePosition, then stops the
                // remote device.
                ijkVideoView.seekTo(continuePosition);
                ijkVideoView.start();
                isScreen = false;
                mClingPlayControl.stop(new ControlCallback() {
                    @Override
                    public void success(IResponse response) {
                        LogUtils.e("success = " + response.getResponse().toString());
                    }

                    @Override
                    public void fail(IResponse response) {
                        LogUtils.e("fail = " + response.toString());
                    }
                });
                break;
            case R.id.tv_video_retry://重试
                // isFastDoubleClick drops repeated taps, so the same dialog or reload is not
                // started twice.
                if (!AppUtils.isFastDoubleClick()) {
                    initView();
                }
                break;
            case R.id.share://分享
                if (!AppUtils.isFastDoubleClick()) {
                    fullSharedDialog();
                    hideController();
                }
                break;
            case R.id.sourceLayout:
            case R.id.tv_source://切换源
                if (!AppUtils.isFastDoubleClick()) {
                    if (videoDetail == null || videoDetail.getVod_info() == null) {
                        return;
                    }
                    // The position is captured before the source dialog opens, while the current
                    // stream is still loaded.
                    currentPosition = ijkVideoView.getCurrentPosition();
                    showPlaySourceDialog();
                }
                break;
            case R.id.tv_play_source_full://切换源
                if (!AppUtils.isFastDoubleClick()) {
                    showPlayFullSourceDialog();
                    hideController();
                }
                break;

            case R.id.tv_change_speed://切换倍数
                if (!AppUtils.isFastDoubleClick()) {
                    showSpeedDialog();
                    hideController();
                }
                break;
            case R.id.tv_selection://选集
                if (!AppUtils.isFastDoubleClick()) {
                    showSelectionDialog();
                    hideController();
                }
                break;
            case R.id.tv_push_update://催更新
                // Catch-up requests are allowed only while updateCount is below 1.
                if (updateCount >= 1) {
                    ToastUtil.show("请不要重复催更新");
                    return;
                }
                if (advertInfo != null) {//展示广告
                    // Only when sdk is 1 is a confirm dialog shown first. Confirming pauses
                    // playback.
                    if (advertInfo.getSdk() == 1) {
                        pushUpdateDialog = new PushUpdateDialog(this);
                        pushUpdateDialog.setOnConfirmClickListener(() -> {
                            ijkVideoView.pause();
                            if (advertInfo.getPush_update() == 1) {
                                String pushId = null;
                                // Takes the ID from the company_info entry whose name matches. If
                                // several match, the last one wins. If none match, the confirm
                                // does nothing further.
                                for (int i = 0; i < advertInfo.getCompany_info().size(); i++) {
                                    if (advertInfo.getCompany_info().get(i).getName().equals("聚量磁力")) {
                                        pushId = advertInfo.getCompany_info().get(i).getPush_update_id();
                                    }
                                }
                                if (pushId != null) {
                                    // The ID text is parsed as a long, so it must be numeric.
                                    superRewardVideoAD("updateVideo", Long.valueOf(pushId), 0);
                                }
                            } else {
                                pushUpDate();
                            }
                        });
                        pushUpdateDialog.show();
                    } else {
                        pushUpDate();
                    }
                } else {
                    pushUpDate();
                }
                break;
            case R.id.tv_update_selection://更新选集
                if (!AppUtils.isFastDoubleClick()) {
                    if (videoDetail == null || videoDetail.getVod_info() == null) {
                        return;
                    }
                    showUpdateSelectionPopupWindow();
                }
                break;
            case R.id.tv_feedback://反馈
                if (!AppUtils.isFastDoubleClick()) {
                    if (feedbackCount >= 1) {
                        ToastUtil.show("请不要重复反馈");
                        return;
                    }
                    if (videoDetail == null || videoDetail.getVod_info() == null) {
                        return;
                    }
                    showFeedbackPopupWindow();
                }
                break;
            case R.id.tv_collection://视频收藏
                if (videoDetail == null || videoDetail.getVod_info() == null) {
                    return;
                }
                // Whether the video is collected is read from the button's own label, not from a
                // field.
                if (tvCollection.getText().toString().trim().equals("收藏")) {
                    CollectionVideo collectionVideo = new CollectionVideo();
                    collectionVideo.setVodId(videoDetail.getVod_info().getVod_id());
                    collectionVideo.setVodName(videoDetail.getVod_info().getVod_name());
                    collectionVideo.setVodPic(videoDetail.getVod_info().getVod_pic());
                    collectionVideo.setVodScore(videoDetail.getVod_info().getVod_score());
                    collectionVideo.setTypeId(videoDetail.getVod_info().getType_id());
                    collectionVideo.setVodTimeAdd(videoDetail.getVod_info().getVod_time_add());
                    collectionVideo.setVodRemarks(videoDetail.getVod_info().getVod_remarks());
                    collectionVideo.setVodTotalTime(ijkVideoView.getDuration());
                    // The row stores the episode index as currentPosition and the player's
                    // duration as the total time.
                    collectionVideo.setCurrentPosition(selectionPosition);
                    BaseApplication.getDaoSession().getCollectionVideoDao().save(collectionVideo);
                    Drawable img_off = getResources().getDrawable(R.mipmap.icon_select_collection);
                    // 必须设置图片大小，否则不显示
                    img_off.setBounds(0, 0, img_off.getMinimumWidth(), img_off.getMinimumHeight());
                    tvCollection.setCompoundDrawables(null, img_off, null, null);
                    tvCollection.setText("已收藏");
                    ToastUtil.show("收藏成功");
                } else if (tvCollection.getText().toString().trim().equals("已收藏")) {
                    // Removal deletes every row whose VodId equals videoId, so duplicate saves are
                    // all cleared.
                    List<CollectionVideo> collectionVideos = BaseApplication.getDaoSession().getCollectionVideoDao()
                            .queryBuilder()
                            .where(CollectionVideoDao.Properties.VodId.eq(videoId))
                            .list();
                    for (CollectionVideo collectionVideo : collectionVideos) {
                        if (collectionVideo != null) {
                            BaseApplication.getDaoSession().getCollectionVideoDao().deleteByKey(collectionVideo.getId());
                        }
                    }
                    Drawable img_off = getResources().getDrawable(R.mipmap.icon_collection);
                    // 必须设置图片大小，否则不显示
                    img_off.setBounds(0, 0, img_off.getMinimumWidth(), img_off.getMinimumHeight());
                    tvCollection.setCompoundDrawables(null, img_off, null, null);
                    tvCollection.setText("收藏");
                    ToastUtil.show("收藏已取消");
                }
                break;
            case R.id.tv_download://下载影片
                // Above API 32 (Android 13+), WRITE_EXTERNAL_STORAGE is not requested. On older
                // versions the permission is requested with code 101.
                if (Build.VERSION.SDK_INT > 32) {
                    if (mVodeUrlList == null || mVodeUrlList.size() == 0) {
                        return;
                    }
                    // A line whose download value is "0" offers no download. The tap is silently
                    // ignored.
                    if (mVodeUrlList.get(urlPosition).getDownload().equals("0")) {
                        return;
                    }
                    downloadPopupWindow();
                } else {
                    // When a rationale should be shown, only the toast appears and no permission
                    // request is made.
                    if (!(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
                        if (ContextCompat.checkSelfPermission(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
                        } else {
                            if (mVodeUrlList == null || mVodeUrlList.size() == 0) {
                                return;
                            }
                            if (mVodeUrlList.get(urlPosition).getDownload().equals("0")) {
                                return;
                            }
                            downloadPopupWindow();
                        }
                    } else {
                        ToastUtil.show("未授权存储权限，无法缓存");
                    }
                }
                break;
            case R.id.tv_introduction://影片简介
                if (!AppUtils.isFastDoubleClick()) {
                    if (videoDetail == null || videoDetail.getVod_info() == null) {
                        return;
                    }
                    showIntroductionDialog();
                }
                break;
            case R.id.tv_shape://分享给朋友
                if (!AppUtils.isFastDoubleClick()) {
                    if (videoDetail == null || videoDetail.getVod_info() == null) {
                        return;
                    }
                    showSmallShareDialog();
                }
                break;
            case R.id.tv_retry:
                // Retry starts parsing again from the first parser, and that reset is also
                // persisted.
                PreferencesUtil.putString("parseIndex", String.valueOf(0));
                parseIndex = 0;
                llVideoPlayer.setVisibility(View.VISIBLE);
                rlController.setVisibility(View.VISIBLE);
                llError.setVisibility(View.GONE);
                llForScreen.setVisibility(View.GONE);
                rlVideoView.setVisibility(View.GONE);
                if (mVodeUrlList == null || mVodeUrlList.size() == 0) {
                    return;
                }
                // Clamps a stale line index to the last line. With 3 lines and urlPosition 5, the
                // index becomes 2.
                if (mVodeUrlList.size() <= urlPosition) {
                    urlPosition = mVodeUrlList.size() - 1;
                }
                judgeParsing(mVodeUrlList.get(urlPosition), false);
                break;
            case R.id.tv_error://播放失败后反馈
            case R.id.tv_video_error:
                try {
                    if (videoDetail == null || videoDetail.getVod_info() == null) {
                        return;
                    }
                    String analysisCode;
                    // An empty line or episode list gives an empty code or name instead of an
                    // index error.
                    if (mVodeUrlList == null || mVodeUrlList.size() == 0) {
                        analysisCode = "";
                    } else {
                        analysisCode = mVodeUrlList.get(urlPosition).getCode();
                    }
                    String blueName;
                    if (blueList == null || blueList.size() == 0) {
                        blueName = "";
                    } else {
                        blueName = blueList.get(selectionPosition);
                    }
                    // The fields are joined with '*' into one feedback message.
                    String msg = "视频编号：" + videoDetail.getVod_info().getVod_id() +
                            "*视频名称：" + videoDetail.getVod_info().getVod_name() +
                            "*选集名称：" + blueName +
                            "*播放器编码：" + analysisCode + "*视频问题：无法播放";
                    // A Unix time in seconds, URL-encoded and then RSA-encrypted with the public
                    // key. If encryption fails or yields nothing, no request is sent and a toast
                    // is shown.
                    String utc = URLEncoder.encode(String.valueOf(System.currentTimeMillis() / 1000));
                    //利用RSA公钥加密UTC格式时间戳
                    String encryptUTCData = null;
                    try {
                        encryptUTCData = RSAEncrypt.encryptByPublicKey(utc, Constant.getRsaPublicKey());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!TextUtils.isEmpty(encryptUTCData)) {
                        // Request code 103 identifies this call's response in the observer
                        // callback.
                        ApiMethods.saveLeaveMsg(BaseApplication.appId, BaseApplication.deviceId, msg, encryptUTCData, AppUtils.getVersionName(VideoPlayMainActivity.this), new RetrofitObserver(this, 103));
                    } else {
                        ToastUtil.show(getString(R.string.parameters_encryption_failure));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_look_incentive:
                // When mType is 1, a reward ad is shown if sdk is 1 and an ID is found. Otherwise
                // nothing happens. For any other type, the current episode URL opens in the web
                // page.
                if (mType == 1) {
                    if (advertInfo != null) {
                        if (advertInfo.getSdk() == 1) {//展示广告
                            String incentiveId = null;
                            for (int i = 0; i < advertInfo.getCompany_info().size(); i++) {
                                if (advertInfo.getCompany_info().get(i).getName().equals("聚量磁力")) {
                                    incentiveId = advertInfo.getCompany_info().get(i).getInspire_advert_id();
                                }
                            }
                            if (incentiveId != null) {
                                superRewardVideoAD("lookVideo", Long.valueOf(incentiveId), 0);
                            }
                        }
                    }
                } else {
                    ARouter.getInstance().build("/app/video_web")
                            .withString("url", mUrlList.get(selectionPosition))
                            .navigation();
                }
                break;
        }
    }

}
