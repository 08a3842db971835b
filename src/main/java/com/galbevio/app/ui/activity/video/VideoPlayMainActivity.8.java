package com.galbevio.app.ui.activity.video;
import android.content.BroadcastReceiver;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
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
import com.android.volley.RequestQueue;
import com.galbevio.app.R;
import com.galbevio.app.base.BaseActivity;
import com.galbevio.app.base.BaseApplication;
import com.galbevio.app.base.Constant;
import com.galbevio.app.entity.AdvertInfo;
import com.galbevio.app.entity.DownLoadVideo;
import com.galbevio.app.entity.FeedBack;
import com.galbevio.app.entity.VideoDetail;
import com.galbevio.app.net.ApiMethods;
import com.galbevio.app.net.GlobalVolley;
import com.galbevio.app.net.RetrofitObserver;
import com.galbevio.app.net.interfaces.RequestDataListen;
import com.galbevio.app.utils.AppUtils;
import com.galbevio.app.utils.LogUtils;
import com.galbevio.app.utils.PreferencesUtil;
import com.galbevio.app.utils.RSAEncrypt;
import com.galbevio.app.utils.ToastUtil;
import com.galbevio.app.view.DownLoadDialog;
import com.galbevio.app.view.FeedBackDialog;
import com.galbevio.app.view.PlayMorePopWind;
import com.galbevio.app.view.PushUpdateDialog;
import com.galbevio.app.view.SharePosterDialog;
import com.nesp.android.cling.control.ClingPlayControl;
import com.nesp.android.cling.control.callback.ControlCallback;
import com.nesp.android.cling.entity.ClingDeviceList;
import com.nesp.android.cling.entity.IResponse;
import com.nesp.android.cling.service.manager.ClingManager;
import com.superad.ad_lib.AdError;
import com.superad.ad_lib.SuperRewardVideoAD;
import com.superad.ad_lib.SuperRewardVideoADListener;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import tv.danmaku.ijk.media.example.widget.media.IjkVideoView;

/**
 * 视频播放界面
 */
public class VideoPlayMainActivity extends BaseActivity implements View.OnClickListener, RequestDataListen, SeekBar.OnSeekBarChangeListener {

    @BindView(R.id.video_player)
    IjkVideoView ijkVideoView;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.rl_video_view)
    RelativeLayout rlVideoView;
    @BindView(R.id.iv_full_play)
    ImageView ivFullPlay;
    @BindView(R.id.rl_controller)
    RelativeLayout rlController;
    @BindView(R.id.ll_video_player)
    LinearLayout llVideoPlayer;
    @BindView(R.id.ll_for_screen)
    LinearLayout llForScreen;
    public static ClingPlayControl mClingPlayControl;
    public BroadcastReceiver mTransportStateBroadcastReceiver;
    @BindView(R.id.ll_error)
    LinearLayout llError;
    @BindView(R.id.tv_no_wifi)
    TextView tvNoWifi;
    public static Handler mHandler = new InnerHandler();
    boolean isResume;
    int continuePosition;
    boolean isAd = true;
    public AdvertInfo.DataBean advertInfo;
    @BindView(R.id.ll_incentive_ad)
    LinearLayout llIncentiveAd;
    @BindView(R.id.ll_last_episode)
    RelativeLayout llLastEpisode;
    @BindView(R.id.nested_scroll_view)
    NestedScrollView nestedScrollView;
    PushUpdateDialog pushUpdateDialog;
    private DownLoadDialog downLoadDialog;
    private int currentPosition;
    private PopupWindow downloadPopupWindow;
    int inspireAdvert;
    private boolean isAllScreen;
    private boolean isLock;
    private boolean isPlay;
    private boolean isPreparePlay;
    private boolean isScreen;
    private RequestQueue mRequestQueue;
    List<VideoDetail.VodInfoBean.VodUrlWithPlayerBean> mVodeUrlList;
    private OrientationListener orientationListener;
    VideoDetail videoDetail;
    private String videoName;
    private final List<String> blueList = new ArrayList<>();
    private final List<String> mDetailSelectionList = new ArrayList<>();
    private final List<String> mCopyUrlList = new ArrayList<>();
    private int selectionPosition = 0;
    int urlPosition = 0;
    int parseIndex = 0;
    boolean isChange = false;

    private void pauseAndCheckDownLoadAd(int position) {
        ijkVideoView.pause();
        if (advertInfo != null) {
            if (advertInfo.getSdk() == 1 && advertInfo.getDownload_advert_switch() == 1) {

                for (int i = 0; i < advertInfo.getCompany_info().size(); i++) {
                    if (advertInfo.getCompany_info().get(i).getName().equals("聚量磁力")) {

                        advertInfo.getCompany_info().get(i).getDownload_advert_id();
                    }
                }
            }
        }

    }

    /**
     * Shows a reward video, then continues the action named by requestContent ("downLoadVideo",
     * "updateVideo" or "lookVideo"). Close and error both continue it, so a failed ad never blocks
     * the action. When the "apturePackge" preference is true, it returns at once and the follow-up
     * action does not run.
     */
    private void superRewardVideoAD(String requestContent, long advertId, int position) {
        boolean apturePackge = PreferencesUtil.getBoolean("apturePackge",false);
        if (apturePackge) return;

        new SuperRewardVideoAD(this, advertId, new SuperRewardVideoADListener() {
            @Override
            public void onReward(Map<String, Object> map) {

            }

            @Override
            public void onADLoad() {
                Log.e("~~~~~", "onADLoad");
            }

            @Override
            public void onADShow() {
                Log.e("~~~~~", "onADShow");

            }

            @Override
            public void onADClick() {
                Log.e("~~~~~", "onADClick");
            }

            @Override
            public void onVideoComplete() {
                Log.e("~~~~~", "onVideoComplete");
            }

            @Override
            public void onADClose() {
                // A switch on a String throws NullPointerException for null, so requestContent
                // must be non-null. Any other value does nothing.
                switch (requestContent) {
                    case "downLoadVideo":
                        downLoadVideo(position);
                        break;
                    case "updateVideo":
                        updateVieo();
                        break;
                    case "lookVideo":
                        lookVideo();
                        break;
                }
            }

            @Override
            public void onError(AdError adError) {
                // Unlike the close path, "updateVideo" here skips resuming playback. "lookVideo"
                // only hides the ad panel and starts parsing, without recording the reward count
                // or time.
                switch (requestContent) {
                    case "downLoadVideo":
                        downLoadVideo(position);
                        break;
                    case "updateVideo":
                        pushUpdateDialog.dismiss();
                        pushUpDate();
                        break;
                    case "lookVideo":
                        isAd = false;
                        llIncentiveAd.setVisibility(View.GONE);

                        judgeParsing(mVodeUrlList.get(urlPosition), false);
                        break;
                }
            }

            @Override
            public void onAdTypeNotSupport() {

            }
        });
    }

    /**
     * Resumes only when playback is paused, seeking to the player's own position first when a
     * position was kept. It then closes the dialog and moves on to the update flow.
     */
    private void updateVieo() {
        if (!isPlay) {
            if (currentPosition != 0) {
                ijkVideoView.seekTo(ijkVideoView.getCurrentPosition());
            }
            ijkVideoView.start();
        }
        pushUpdateDialog.dismiss();
        pushUpDate();
    }

    /**
     * Records one watched reward ad, with the count and the time in milliseconds, then parses the
     * current source with the ad gate off.
     */
    private void lookVideo() {
        inspireAdvert++;
        isAd = false;
        llIncentiveAd.setVisibility(View.GONE);

        // Each key is cleared before it is written again.
        PreferencesUtil.clearKey("inspireAdvert");
        PreferencesUtil.putInt("inspireAdvert", inspireAdvert);

        PreferencesUtil.clearKey("inspireTime");
        PreferencesUtil.putLong("inspireTime", System.currentTimeMillis());

        PreferencesUtil.putInt("inspireAdvert_switch", 1);


        Log.e("广告---", "穿山甲————》腾讯");
        judgeParsing(mVodeUrlList.get(urlPosition), false);
    }


    /**
     * Resumes playback, advances the download ad counter and saves a download record for episode
     * position of source urlPosition. position must index both blueList and mCopyUrlList, and
     * advertInfo must be non-null.
     */
    private void downLoadVideo(int position) {
        if (currentPosition != 0) {
            ijkVideoView.seekTo(ijkVideoView.getCurrentPosition());
        }
        ijkVideoView.start();


        int downLoadNumber = PreferencesUtil.getInt("downLoadNumber");
        // The counter wraps at the download_advert limit. With a limit of 3, stored values run 1,
        // 2, 3, then the next call removes the key.
        if (downLoadNumber >= advertInfo.getDownload_advert()) {
            PreferencesUtil.clearKey("downLoadNumber");
            PreferencesUtil.removeKey("downLoadNumber");
        } else {
            downLoadNumber++;
            PreferencesUtil.clearKey("downLoadNumber");
            PreferencesUtil.removeKey("downLoadNumber");
            PreferencesUtil.putInt("downLoadNumber", downLoadNumber);
        }

        // The record is saved through the DAO before getDownloadAddress, so address lookup works
        // on the stored entity.
        DownLoadVideo download = new DownLoadVideo();
        download.setVodId(videoDetail.getVod_info().getVod_id());
        download.setVodName(videoDetail.getVod_info().getVod_name() + "  " + blueList.get(position));
        download.setVodPic(videoDetail.getVod_info().getVod_pic());
        download.setTypeId(videoDetail.getVod_info().getType_id());
        download.setPosition(position);
        download.setPlaySourcePosition(urlPosition);
        download.setParsingAddress(mVodeUrlList.get(urlPosition).getParse_api());
        download.setPlayAddress(mCopyUrlList.get(position));
        download.setUserAgent(mVodeUrlList.get(urlPosition).getUser_agent());
        BaseApplication.getDaoSession().getDownLoadVideoDao().save(download);
        getDownloadAddress(download);
        downLoadDialog.dismiss();
    }

    private SharePosterDialog sharePosterDialog;

    private void shareDialog() {
        sharePosterDialog = new SharePosterDialog(this, videoDetail);
        sharePosterDialog.setOnSaveClickListener(new SharePosterDialog.onSaveClickListener() {
            @Override
            public void saveClick(LinearLayout linearLayout) {
                // Kept so the request-code 100 callback can render the same poster after
                // permission is granted.
                mlSharePosterLayout = linearLayout;
                // API 33 and up save straight away, with no storage permission request.
                if (Build.VERSION.SDK_INT > 32) {
                    //直接保存
                    Bitmap bitmap = AppUtils.getViewBitmap(linearLayout);
                    if (bitmap == null) {
                        ToastUtil.show("保存失败");
                        return;
                    }
                    int i = AppUtils.saveImageToGallery(bitmap);
                    sharePosterDialog.close();
                    // saveImageToGallery reports success as 2. Any other value counts as failure.
                    if (i == 2) {
                        ToastUtil.show("保存成功");
                    } else {
                        ToastUtil.show("保存失败");
                    }

                } else {
                    // If the user has already declined, it shows a toast and stops instead of
                    // asking again.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(
                            VideoPlayMainActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                        ToastUtil.show("未授权存储权限，无法保存");
                        return;
                    }

                    //请求权限
                    int i = ContextCompat.checkSelfPermission(VideoPlayMainActivity.this
                            , "android.permission.WRITE_EXTERNAL_STORAGE");

                    // Request code 100 is handled in onRequestPermissionsResult, which finishes
                    // the save.
                    if (i != PackageManager.PERMISSION_GRANTED) {
                        //权限未获取到，请求权限
                        ActivityCompat.requestPermissions(VideoPlayMainActivity.this,
                                new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 100);
                        return;
                    }
                    //直接保存
                    Bitmap bitmap = AppUtils.getViewBitmap(linearLayout);
                    if (bitmap == null) {
                        ToastUtil.show("保存失败");
                        return;
                    }
                    int m = AppUtils.saveImageToGallery(bitmap);
                    sharePosterDialog.close();
                    if (m == 2) {
                        ToastUtil.show("保存成功");
                    } else {
                        ToastUtil.show("保存失败");
                    }
                }
            }
        });

    }

    private LinearLayout mlSharePosterLayout;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted request yields an empty array. Returning here keeps grantResults[0] in
        // range.
        if (grantResults.length == 0) {
            //请求被中断时 grantResults 为空
            return;
        }

        try {
            if (requestCode == 100) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //获得存储权限，直接保存
                    Bitmap bitmap = AppUtils.getViewBitmap(mlSharePosterLayout);
                    if (bitmap == null) {
                        ToastUtil.show("保存失败");
                        return;
                    }
                    int i = AppUtils.saveImageToGallery(bitmap);
                    sharePosterDialog.close();
                    if (i == 2) {
                        ToastUtil.show("保存成功");
                    } else {
                        ToastUtil.show("保存失败");
                    }

                }
            } else if (requestCode == 101) {
                // Code 101 opens the download window only when sources exist and the current
                // source's download flag is not "0".
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //获得存储权限，打开下载窗口
                    if (mVodeUrlList == null || mVodeUrlList.size() == 0) {
                        return;
                    }

                    VideoDetail.VodInfoBean.VodUrlWithPlayerBean vodUrlWithPlayerBean = mVodeUrlList.get(this.urlPosition);
                    String download = vodUrlWithPlayerBean.getDownload();
                    if (download.equals("0")) {
                        return;
                    }

                    downloadPopupWindow();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private PlayMorePopWind playMorePopWind;

    /**
     * Picking an episode resets the position to 0 and relabels with a 1-based number: position 0
     * gives "name  1". Playback reloads only while the incentive ad panel is hidden. Otherwise
     * only the selection changes.
     */
    private void showUpdateSelectionPopupWindow() {
        playMorePopWind = new PlayMorePopWind(this,
                selectionPosition, mDetailSelectionList, videoDetail, nestedScrollView);
        playMorePopWind.setItemClickListener(new PlayMorePopWind.onItemMorePositionListener() {
            @Override
            public void onMorePositionClick(int position) {

                // parseIndex falls back to 0 only when no value is stored.
                String parseIndex = PreferencesUtil.getString("parseIndex");
                if (TextUtils.isEmpty(parseIndex)) {
                    VideoPlayMainActivity.this.parseIndex = 0;
                }

                VideoPlayMainActivity.this.selectionPosition = position;

                if (!isAd) {
                    isAd = false;
                }
                isChange = false;
                currentPosition = 0;
                selectionView();
                videoName = videoDetail.getVod_info().getVod_name() + "  " + (selectionPosition + 1);
                if (llIncentiveAd.getVisibility() == View.GONE) {
                    ivPlay.setImageResource(R.mipmap.bofang);
                    ivFullPlay.setImageResource(R.mipmap.bofang);
                    isPlay = false;
                    isPreparePlay = false;
                    llError.setVisibility(View.GONE);
                    llForScreen.setVisibility(View.GONE);
                    rlController.setVisibility(View.VISIBLE);
                    llVideoPlayer.setVisibility(View.VISIBLE);
                    rlVideoView.setVisibility(View.GONE);
                    llLastEpisode.setVisibility(View.GONE);
                    // The old stream is stopped and released before judgeParsing starts the new
                    // one.
                    ijkVideoView.stopPlayback();
                    ijkVideoView.release(true);
                    ijkVideoView.stopBackgroundPlay();
                    judgeParsing(mVodeUrlList.get(urlPosition), false);
                }
            }
        });
    }


    private FeedBackDialog feedBackDialog;

    private void showFeedbackPopupWindow() {
        feedBackDialog = new FeedBackDialog(this, FeedBack.getFeedBack());
        feedBackDialog.setView(new EditText(this));
        feedBackDialog.setOnConfirmClickListener(editextString -> {

            try {
                // The signature is the RSA-encrypted Unix time in seconds. If encryption fails it
                // stays empty, and nothing is sent and no message is shown.
                String timestamp = URLEncoder.encode(String.valueOf(System.currentTimeMillis() / 1000));
                String signature = null;
                try {
                    signature = RSAEncrypt.encryptByPublicKey(timestamp, Constant.getRsaPublicKey());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (!TextUtils.isEmpty(signature)) {
                    showProgressDialog("");
                    String episodeCount;
                    // Type ids 2, 4, 15 and 16 label the episode as "第N集". Other types send the
                    // raw label.
                    if (videoDetail.getVod_info().getType_id() == 2 || videoDetail.getVod_info().getType_id() == 4 || videoDetail.getVod_info().getType_id() == 15 || videoDetail.getVod_info().getType_id() == 16) {
                        episodeCount = "第" + blueList.get(selectionPosition) + "集";
                    } else {
                        episodeCount = blueList.get(selectionPosition);
                    }


                    if (mVodeUrlList != null) {
                        String code = mVodeUrlList.get(urlPosition).getCode();

                        String content = "反馈：视频编号：" + videoDetail.getVod_info().getVod_id() + "*视频名称：" + videoDetail.getVod_info().getVod_name() + "*视频集数：" + episodeCount + "*播放器编码：" + code+"*"+editextString;

                        // Request code 104 lets the observer tell this response apart.
                        ApiMethods.saveLeaveMsg(BaseApplication.appId, BaseApplication.deviceId, content, signature, AppUtils.getVersionName(this), new RetrofitObserver(this, 104));
                        feedBackDialog.dismiss();
                    } else {
                        ToastUtil.show(getString(R.string.parameters_encryption_failure));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        feedBackDialog.show();
    }

    /**
     * Keeps the playback position both in memory and under "CurrentPosition". onResume reads it
     * from there.
     */
    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.e("onPause");
        isResume = true;
        continuePosition = ijkVideoView.getCurrentPosition();
        PreferencesUtil.putInt("CurrentPosition", ijkVideoView.getCurrentPosition());
        ijkVideoView.pause();
        // Pending parse requests tagged "parse" are dropped so they cannot land while the screen
        // is in the background.
        GlobalVolley.getInstance(this).cancelAll("parse");
    }


    @Override
    protected void onResume() {
        super.onResume();
        // isResume is set only by onPause, so the first onResume after creation does nothing here.
        if (isResume) {
            if (isAllScreen) {
                // Layout margins are in pixels: 170 above the full-screen controls, 120 in
                // portrait.
                if (tvNoWifi.getVisibility()==View.VISIBLE){
                    RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) tvNoWifi.getLayoutParams();
                    layoutParams.bottomMargin=170;
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
                    tvNoWifi.setLayoutParams(layoutParams);
                }
            }else {
                if (tvNoWifi.getVisibility()==View.VISIBLE){
                    RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) tvNoWifi.getLayoutParams();
                    layoutParams.bottomMargin=120;
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
                    tvNoWifi.setLayoutParams(layoutParams);
                }
            }
            isResume = false;
            // While casting, the remote device is playing, so local playback is not restarted.
            if (!isScreen) {
                ijkVideoView.seekTo(PreferencesUtil.getInt("CurrentPosition"));
                ijkVideoView.start();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releases casting, handlers, receivers and the player, then clears the stored parse
        // index, source and position so the next open starts fresh.
        super.onDestroy();
        mRequestQueue.cancelAll(this);
        GlobalVolley.getInstance(this).cancelAll("parse");
        // mHandler is static and outlives the activity, so every pending message is removed.
        mHandler.removeCallbacksAndMessages(null);
        unbindService(mUpnpServiceConnection);
        unregisterReceiver(mTransportStateBroadcastReceiver);
        ClingManager.getInstance().destroy();
        ClingDeviceList.getInstance().destroy();
        urlPosition = 0;
        selectionPosition = 0;
        timeHandler.removeMessages(1);
        progressBarHandle.removeMessages(1);
        orientationListener.disable();
        if (ijkVideoView != null) {
            ijkVideoView.stopPlayback();
        }
        PreferencesUtil.clearKey("parseIndex");
        PreferencesUtil.clearKey("urlPosition");
        PreferencesUtil.clearKey("CurrentPosition");
    }

    @Override
    public void onBackPressed() {

        try {
            // In full screen, Back returns to portrait instead of leaving. While the screen is
            // locked, Back is ignored.
            if (isAllScreen) {
                if (isLock) return;
                dismissDialog();
                setControllerLayout();
                nestedScrollView.setVisibility(View.VISIBLE);
                AppUtils.fullscreen(false, this);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                isAllScreen = false;
                hideController();
                // The icon is the reverse of isPlay: "zanting" is shown when isPlay is false.
                if (!isPlay) {
                    ivPlay.setImageResource(R.mipmap.zanting);
                } else {
                    ivPlay.setImageResource(R.mipmap.bofang);
                }
                selectionView();//更新播放集数
                // Same 120 px portrait margin as in onResume.
                if (tvNoWifi.getVisibility()==View.VISIBLE){
                    RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) tvNoWifi.getLayoutParams();
                    layoutParams.bottomMargin=120;
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
                    tvNoWifi.setLayoutParams(layoutParams);
                }
                return;
            } else {
                // When casting, it stops the remote player. The callbacks only log, so leaving
                // does not wait for them.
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
                GlobalVolley.getInstance(this).cancelAll("parse");
                saveCurrentPositionWhenPlaying();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even if the steps above threw, so Back always leaves once out of full screen.
        super.onBackPressed();
    }

}
