package com.galbevio.app.ui.activity.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.galbevio.app.R;
import com.galbevio.app.base.BaseActivity;
import com.galbevio.app.entity.AdvertInfo;
import com.galbevio.app.net.interfaces.RequestDataListen;
import com.galbevio.app.utils.PreferencesUtil;
import com.nesp.android.cling.service.ClingUpnpService;
import com.superad.ad_lib.AdError;
import com.superad.ad_lib.SuperNativeUnifiedAD;
import com.superad.ad_lib.SuperNativeUnifiedADListener;

import tv.danmaku.ijk.media.example.widget.media.IjkVideoView;

/**
 * Video player screen: plays through IjkVideoView, switches between a small and a full-screen
 * controller layout, can show a paused-state native ad in full screen, and follows UPnP transport
 * broadcasts through mHandler.
 */
public class VideoPlayMainActivity extends BaseActivity implements View.OnClickListener, RequestDataListen, SeekBar.OnSeekBarChangeListener {
    @BindView(R.id.video_player)
    IjkVideoView ijkVideoView;
    @BindView(R.id.ll_video_top)//上半部分
            LinearLayout llVideoTop;
    @BindView(R.id.ll_video_bottom)//下半部分
            LinearLayout llVideoBottom;
    @BindView(R.id.iv_screen)//全屏按钮
            ImageView ivScreen;
    @BindView(R.id.iv_play)//暂停
            ImageView ivPlay;
    @BindView(R.id.iv_back)//返回按钮
            ImageView ivBack;
    @BindView(R.id.share)//分享按钮
            ImageView share;
    @BindView(R.id.iv_lock)//锁屏按钮
            ImageView ivLock;
    @BindView(R.id.cross_all_screen)//全屏可反转
            ImageView crossAllScreen;
    @BindView(R.id.ll_title)//标题栏
            LinearLayout llTitle;
    @BindView(R.id.ll_video_bottom_one)
    LinearLayout llVideoBottomOne;
    @BindView(R.id.ll_video_bottom_two)
    LinearLayout llVideoBottomTwo;
    @BindView(R.id.native_ad_container)//广告
            FrameLayout mContainer;

    SuperNativeUnifiedAD superNativeUnifiedAD;
    private RequestQueue mRequestQueue;

    public AdvertInfo.DataBean advertInfo;
    public BroadcastReceiver mTransportStateBroadcastReceiver;

    /**
     * Maps each UPnP transport action to an mHandler message code: playing 1, paused 2, stopped 3,
     * transitioning 4. Any other action is ignored.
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

    private OrientationListener orientationListener;
    private int screenWidth, screenHeight;
    private boolean isScreen;
    private boolean isAllScreen;//是否是全屏
    private boolean isLock;
    private boolean isShowController = true;//是否显示控制面板
    private AudioManager mAudioManager = null;
    private int currentPosition;//当前播放位置
    private int currentLiveTime = 0;
    private int index = 0;
    private boolean mIsHwDecode = true;

    //隐藏控制面板
    private Handler hideControllerHandler = new Handler(msg -> {
        // While isScreen is set, the delayed hide is skipped and the panel stays as it is.
        if (isScreen) return false;
        hideController();
        return false;
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_video_play_main);
        // Must run after setContentView and before initView, or the bound views are still null.
        ButterKnife.bind(this);
        mRequestQueue = Volley.newRequestQueue(this);
        initView();
        initEvent();
        bindServices();
        registerReceivers();

        //方向传感器
        orientationListener = new OrientationListener(this);
        // Defaults to 0 when the setting is absent. The sensor follows the system auto-rotate
        // switch only as it was at creation.
        int status = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        //判断是否开启屏幕旋转
        boolean rotate = status == 1;
        if (rotate) {
            orientationListener.enable();
        } else {
            orientationListener.disable();
        }
    }

    /**
     * 显示控制面板
     */
    private void showController() {
        // isScreen blocks the controller from appearing at all.
        if (isScreen) return;
        if (ijkVideoView == null) return;
        if (isAllScreen) {//如果是全屏状态
            // hideController clears isShowController, so after a hide this method keeps hiding
            // until something sets the flag back to true.
            if (!isShowController) {
                hideController();
            } else {
                // Locked: only the lock icon stays visible, so the user can unlock.
                if (isLock) {//处于锁定状态
                    llVideoTop.setVisibility(View.GONE);
                    ivLock.setVisibility(View.VISIBLE);
                    llVideoBottomTwo.setVisibility(View.GONE);
                    llTitle.setVisibility(View.GONE);
                    crossAllScreen.setVisibility(View.GONE);
                    share.setVisibility(View.GONE);
                    llVideoBottom.setVisibility(View.GONE);
                    llVideoBottomOne.setVisibility(View.GONE);
                    ivPlay.setVisibility(View.INVISIBLE);
                    ivScreen.setVisibility(View.INVISIBLE);
                } else {
                    setVideoTopLayout("full");
                    ((android.widget.LinearLayout.LayoutParams) ivBack.getLayoutParams()).leftMargin = 80;
                    llVideoTop.setVisibility(View.VISIBLE);
                    llTitle.setVisibility(View.VISIBLE);
                    crossAllScreen.setVisibility(View.VISIBLE);
                    share.setVisibility(View.VISIBLE);
                    llVideoBottom.setVisibility(View.VISIBLE);
                    llVideoBottomOne.setVisibility(View.VISIBLE);
                    ivPlay.setVisibility(View.INVISIBLE);
                    ivScreen.setVisibility(View.INVISIBLE);
                    llVideoBottomTwo.setVisibility(View.VISIBLE);
                    ivLock.setVisibility(View.VISIBLE);
                }
                // Auto-hide after 6 seconds through hideControllerHandler.
                hideControllerHandler.sendEmptyMessageDelayed(1, 6000L);
            }
        } else {//如果不是全屏
            //隐藏标题栏
            if (!isShowController) {
                hideController();
            } else {
                setVideoTopLayout("small");
                ((android.widget.LinearLayout.LayoutParams) ivBack.getLayoutParams()).leftMargin = 0;
                llVideoTop.setVisibility(View.VISIBLE);
                llVideoBottom.setVisibility(View.VISIBLE);
                ivLock.setVisibility(View.GONE);
                llTitle.setVisibility(View.GONE);
                crossAllScreen.setVisibility(View.GONE);
                share.setVisibility(View.GONE);
                llVideoBottomOne.setVisibility(View.VISIBLE);
                ivPlay.setVisibility(View.VISIBLE);
                ivScreen.setVisibility(View.VISIBLE);
                llVideoBottomTwo.setVisibility(View.GONE);
                hideControllerHandler.sendEmptyMessageDelayed(1, 6000L);
            }
        }
    }

    // 根据屏幕尺寸设置顶部栏高度
    private void setVideoTopLayout(String flag) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llVideoTop.getLayoutParams();
        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        // Every height meets one side of this test, so the branch is taken exactly when
        // screenWidth is 720.
        if (screenHeight >= 1280 && screenWidth == 720 || screenHeight <= 1700 && screenWidth == 720) {
            if (flag.equals("small")) {
                // Heights are raw pixels. An unknown flag leaves the height unchanged.
                layoutParams.height = 60;
            } else if (flag.equals("full")) {
                layoutParams.height = 130;
            }
        } else {
            if (flag.equals("small")) {
                layoutParams.height = 110;
            } else if (flag.equals("full")) {
                layoutParams.height = 200;
            }
        }
        llVideoTop.setLayoutParams(layoutParams);
    }

    private void hideController() {
        isShowController = false;
        llVideoTop.setVisibility(View.GONE);
        llVideoBottom.setVisibility(View.GONE);
        ivLock.setVisibility(View.GONE);
    }


    /**
     * Example: 3725 seconds gives 01:02:05. Hours do not wrap, so 360000 gives 100:00:00.
     */
    private void updateTextViewWithTimeFormat(TextView view, int second) {
        int hh = second / 3600;
        int mm = second % 3600 / 60;
        int ss = second % 60;
        String strTemp = String.format("%02d:%02d:%02d", hh, mm, ss);
        view.setText(strTemp);
    }

    public void initPlaque() {
        // Playback pauses even when a guard below returns without showing an ad.
        ijkVideoView.pause();
        if (advertInfo == null) return;
        if (!isAllScreen) return;
        if (advertInfo.getSdk() == 0) return;
        if (PreferencesUtil.getBoolean("apturePackge", false)) return;
        if (advertInfo.getSuspend_advert() == 1) {
            String suspend_advert_id = null;
            // If several entries share the name, the last one wins. If none matches, the ID stays
            // null.
            for (int i = 0; i < advertInfo.getCompany_info().size(); i++) {
                if (advertInfo.getCompany_info().get(i).getName().equals("聚量磁力")) {
                    suspend_advert_id = advertInfo.getCompany_info().get(i).getSuspend_advert_id();
                }
            }
            // The ad object is built once and reused. Later calls keep the first ID even if
            // advertInfo changes.
            if (superNativeUnifiedAD == null) {
                // No matching provider entry means no ad is shown.
                if (suspend_advert_id == null) return;
                // Long.valueOf throws NumberFormatException if the ID is not a decimal number.
                superNativeUnifiedAD = new SuperNativeUnifiedAD(mContainer, this, Long.valueOf(suspend_advert_id), new SuperNativeUnifiedADListener() {
                    @Override
                    public void onADLoad() {
                    }

                    @Override
                    public void onADShow() {
                    }

                    @Override
                    public void onError(AdError adError) {
                        // On load failure, close or an unsupported type, the container is hidden
                        // so it does not cover the video.
                        mContainer.setVisibility(View.GONE);
                    }

                    @Override
                    public void onADClose() {
                        mContainer.setVisibility(View.GONE);
                    }

                    @Override
                    public void onRenderSuccess() {

                    }

                    @Override
                    public void onRenderFail() {

                    }

                    @Override
                    public void onAdTypeNotSupport() {
                        //暂时不支持
                        mContainer.setVisibility(View.GONE);
                    }

                    public void onADClick() {
                    }
                });
            }
            superNativeUnifiedAD.showAd();
        }
    }

    public void closeAd() {
        // The container is hidden even when advertInfo is null. Playback resumes only for the
        // suspend-ad case.
        mContainer.setVisibility(View.GONE);
        if (advertInfo == null) return;
        if (advertInfo.getSuspend_advert() == 1) {
            if (currentPosition != 0) {
                // Seeks to the player's own current position, not the currentPosition field. The
                // field only decides whether to seek.
                ijkVideoView.seekTo(ijkVideoView.getCurrentPosition());
            }
            ijkVideoView.start();
            // The decoder choice is applied after start, from mIsHwDecode.
            ijkVideoView.setDecode(mIsHwDecode);
        }
    }


    private void registerReceivers() {
        mTransportStateBroadcastReceiver = new TransportStateBroadcastReceiver();
        android.content.IntentFilter filter = new IntentFilter();
        filter.addAction("com.zane.androidupnpdemo.action.playing");
        filter.addAction("com.zane.androidupnpdemo.action.paused_playback");
        filter.addAction("com.zane.androidupnpdemo.action.stopped");
        filter.addAction("com.zane.androidupnpdemo.action.transitioning");
        // Only the four transport actions are delivered to this receiver.
        registerReceiver(mTransportStateBroadcastReceiver, filter);
    }

    private void bindServices() {
        Intent upnpServiceIntent = new Intent(this, ClingUpnpService.class);
        // BIND_AUTO_CREATE starts ClingUpnpService if it is not running. Results arrive through
        // mUpnpServiceConnection.
        bindService(upnpServiceIntent, mUpnpServiceConnection, Context.BIND_AUTO_CREATE);
    }
}
