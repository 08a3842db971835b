package com.galbevio.app.ui.activity.video;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galbevio.app.R;
import com.galbevio.app.base.BaseActivity;
import com.galbevio.app.base.BaseApplication;
import com.galbevio.app.base.Constant;
import com.galbevio.app.entity.DownLoadVideo;
import com.galbevio.app.entity.DownLoadVideoDao;
import com.galbevio.app.entity.HistoryPlayer;
import com.galbevio.app.entity.HistoryPlayerDao;
import com.galbevio.app.entity.VideoDetail;
import com.galbevio.app.net.GlobalVolley;
import com.galbevio.app.net.interfaces.RequestDataListen;
import com.galbevio.app.utils.AppUtils;
import com.galbevio.app.utils.GlideUtils;
import com.galbevio.app.utils.LogUtils;
import com.galbevio.app.utils.PreferencesUtil;
import com.galbevio.app.utils.RSAEncrypt;
import com.galbevio.app.utils.ToastUtil;
import com.nesp.android.cling.control.ClingPlayControl;
import com.nesp.android.cling.control.callback.ControlCallback;
import com.nesp.android.cling.entity.IResponse;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.example.widget.media.IjkVideoView;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Video playback page. It resolves each episode url through a chain of sources and parse APIs,
 * plays it locally or from a download, and can cast it to a device.
 */
public class VideoPlayMainActivity extends BaseActivity implements View.OnClickListener, RequestDataListen, SeekBar.OnSeekBarChangeListener {
    @BindView(R.id.video_player)
    IjkVideoView ijkVideoView;//视频播放控件
    @BindView(R.id.rl_video_view)
    RelativeLayout rlVideoView;
    @BindView(R.id.ll_incentive_ad)
    LinearLayout llIncentiveAd;
    @BindView(R.id.tv_no_wifi)
    TextView tvNoWifi;
    @BindView(R.id.rl_controller)
    RelativeLayout rlController;
    @BindView(R.id.tv_download)
    TextView tvDownload;//下载
    @BindView(R.id.tv_play_source)
    TextView tvPlaySourceDetail;//播放源
    @BindView(R.id.tv_ad)
    TextView tvAd;
    @BindView(R.id.iv_play_source_icon)
    ImageView ivPlaySourceIcon;//播放源图标
    @BindView(R.id.ll_video_player)
    LinearLayout llVideoPlayer;
    @BindView(R.id.ll_for_screen)
    LinearLayout llForScreen;
    @BindView(R.id.ll_error)
    LinearLayout llError;
    @BindView(R.id.tv_incentive_tip)
    TextView tvIncentiveTip;
    @BindView(R.id.tv_look_incentive)
    TextView tvLookIncentive;
    @BindView(R.id.tv_screen_device)
    TextView tvScreenDevice;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.tv_video_content)
    TextView tvVideoContent;
    @BindView(R.id.tv_video_error_tip)
    TextView tvVideoErrorTip;
    @BindView(R.id.ll_video_play_error)
    LinearLayout llVideoPlayError;
    @BindView(R.id.ll_video_error)
    LinearLayout llVideoError;
    @BindView(R.id.nested_scroll_view)
    NestedScrollView nestedScrollView;
    int urlPosition = 0;//当前要使用的url
    int parseIndex = 0;//当前要使用的解析地址
    long mVideId = 0;
    private RequestQueue mRequestQueue;
    private HashMap<String, String> playHeaderMap;//视频的请求头
    private int videoId;//视频ID
    private String videoName;//视频标题
    boolean isChange = false;
    boolean isDownloadPlay = false;//是否是本地播放
    private boolean isAllScreen, isScreen, isLock, isPlay;
    private int mType;//0:立即观看;1:深度反馈
    private String friendlyName;//设备名
    boolean isResume;
    private boolean isPreparePlay;
    private int feedbackCount = 0;//反馈次数
    private int updateCount = 0;//催更次数
    @SuppressLint("StaticFieldLeak")
    public static ClingPlayControl mClingPlayControl;//投屏控制类
    VideoDetail videoDetail;
    List<VideoDetail.VodInfoBean.VodUrlWithPlayerBean> mVodeUrlList;//播放源列表
    boolean isAd = true;
    private final List<String> mUrlList = new ArrayList<>();
    private boolean mIsHwDecode = true;//硬解码  true代表硬解码
    private int currentPosition;
    private int selectionPosition = 0;
    private float mSpeed = 1;
    int mAnalysisMode;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys return false so the system still changes the volume.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
                || keyCode == KeyEvent.KEYCODE_VOLUME_UP ||
                event.getAction() == KeyEvent.KEYCODE_VOLUME_DOWN
                || event.getAction() == KeyEvent.KEYCODE_VOLUME_UP) {
            return false;
        }
        // In full screen, back returns to portrait instead of closing the page, and it is ignored
        // while the screen is locked.
        if (isAllScreen) {
            if (isLock) {
                return false;
            }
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
                // Layout params are in pixels, so the no-wifi tip sits 120 px above the bottom in
                // portrait.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvNoWifi.getLayoutParams();
                layoutParams.bottomMargin = 120;
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                tvNoWifi.setLayoutParams(layoutParams);
            }
            return false;
        } else {
            // Leaving the page ends any active cast session first.
            if (isScreen) {
                //结束投屏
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
            // The position is saved only while playing, before the page closes.
            if (isPlay) {
                saveCurrentPositionWhenPlaying();
            }
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 99 is the cast device picker. Returned data carries the chosen friendlyName, and
        // null data means return to local playback.
        if (requestCode == 99 && resultCode == RESULT_OK) {//选择投屏设备返回
            if (data != null) {
                //选择了设备投屏
                isResume = false;
                friendlyName = data.getStringExtra("friendlyName");
                tvScreenDevice.setText(friendlyName);
            } else {
                //返回本地播放
                llVideoPlayer.setVisibility(View.GONE);
                rlVideoView.setVisibility(View.VISIBLE);
                rlController.setVisibility(View.VISIBLE);
                llForScreen.setVisibility(View.GONE);
                llError.setVisibility(View.GONE);
                ijkVideoView.start();
                isScreen = false;
            }
        }
    }


    /**
     * 保存播放视频的时候当前的时长
     */
    final void saveCurrentPositionWhenPlaying() {
        try {
            int currentPosition = ijkVideoView.getCurrentPosition();
            HistoryPlayer player = BaseApplication.getDaoSession().getHistoryPlayerDao().queryBuilder().where(HistoryPlayerDao.Properties.VodId.eq(videoId)).unique();
            if (player != null) {
                // For type_id 26 the stored position is left unchanged, but the event is still
                // posted.
                if (videoDetail.getVod_info().getType_id() != 26) {
                    player.setVodCurrentTime(currentPosition);
                    player.setVodRemainTime(ijkVideoView.getDuration() - currentPosition);
                    BaseApplication.getDaoSession().getHistoryPlayerDao().update(player);
                }
                EventBus.getDefault().post("currentPositionWhenPlaying");
            }
            // Without background play the player is stopped and released. Otherwise it keeps
            // playing in the background.
            if (!ijkVideoView.isBackgroundPlayEnabled()) {
                ijkVideoView.stopPlayback();
                ijkVideoView.release(true);
                ijkVideoView.stopBackgroundPlay();
            } else {
                ijkVideoView.enterBackground();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(String msg, int WHAT) {
        dismissProgressDialog();
        // 102 is a reminder and 104 an aggregated feedback. Each success increments its counter,
        // while 103 only shows a toast.
        if (WHAT == 102) {//催更
            updateCount++;
            ToastUtil.show("催更成功");
        } else if (WHAT == 103) {//反馈
            ToastUtil.show("反馈成功");
        } else if (WHAT == 104) {//聚合反馈
            feedbackCount++;
            ToastUtil.show("反馈成功");
        }
    }

    //判断进行哪一种解析(包含广告判断)
    final void judgeParsing(VideoDetail.VodInfoBean.VodUrlWithPlayerBean vodUrlWithPlayerBean, boolean isAgain) {
        Log.e("下标位置",urlPosition+":"+parseIndex);
        Log.e("vodUrlWithPlayerBean", vodUrlWithPlayerBean.getDownload());
        if (vodUrlWithPlayerBean.getDownload().equals("0")) {
            Drawable nav_up = getResources().getDrawable(R.mipmap.huancun);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            tvDownload.setCompoundDrawables(null, nav_up, null, null);
        } else {
            Drawable nav_up = getResources().getDrawable(R.mipmap.icon_my_download_black);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            tvDownload.setCompoundDrawables(null, nav_up, null, null);
        }
        // Stop or background the current player before a new source is loaded.
        if (!ijkVideoView.isBackgroundPlayEnabled()) {
            ijkVideoView.stopPlayback();
            ijkVideoView.release(true);
            ijkVideoView.stopBackgroundPlay();
        } else {
            ijkVideoView.enterBackground();
        }
        dataCollection(vodUrlWithPlayerBean.getUrl());
        String impose = PreferencesUtil.getString("impose");
        // The incentive panel is shown only when the "impose" preference is "1" and this source's
        // impose_switch is 1. In that case no parsing or playback starts here.
        if (!TextUtils.isEmpty(impose) && impose.equals("1") && vodUrlWithPlayerBean.getImpose_switch() == 1) {
            //广告打开
            llIncentiveAd.setVisibility(View.VISIBLE);
            tvAd.setVisibility(View.GONE);
            tvIncentiveTip.setText(videoDetail.getCopyright_tips());
            tvLookIncentive.setText("立即观看");
            mType = 0;
        } else {
            //广告没打开
            if (!TextUtils.isEmpty(videoName)) {
                // A download counts as local only if its id and name match and LocalVideoSize is
                // set.
                DownLoadVideo video = BaseApplication.getDaoSession().getDownLoadVideoDao()
                        .queryBuilder()
                        .where(DownLoadVideoDao.Properties.VodId.eq(videoId),
                                DownLoadVideoDao.Properties.VodName.eq(videoName),
                                DownLoadVideoDao.Properties.LocalVideoSize.isNotNull()).build().unique();
                // isDownloadPlay is set below, so the local file is chosen only once. Later calls
                // play online.
                if (null != video && !isDownloadPlay) {
                    //本地播放
                    isPreparePlay = true;
                    llVideoPlayer.setVisibility(View.GONE);
                    llIncentiveAd.setVisibility(View.GONE);
                    rlVideoView.setVisibility(View.VISIBLE);
                    rlController.setVisibility(View.VISIBLE);
                    isDownloadPlay = true;
                    mVideId = video.getId();
                    initVideo(video.getLocalVideoPath(), new HashMap<>());
                } else {//在线播放
                    // Clamp to the last episode index. mUrlList must hold at least one entry here.
                    if (selectionPosition >= mUrlList.size()) {
                        selectionPosition = mUrlList.size() - 1;
                    }
                    parsingVideo(vodUrlWithPlayerBean, mUrlList.get(selectionPosition));
                }
            } else {
                //在线播放
                if (selectionPosition >= mUrlList.size()) {
                    selectionPosition = mUrlList.size() - 1;
                }
                parsingVideo(vodUrlWithPlayerBean, mUrlList.get(selectionPosition));
            }
        }
    }

    /**
     * Splits each source's "#"-separated url into its episode list and returns the largest episode
     * count. For example, "a#b#c" and "x#y" give 3. Sources without "#" keep their current
     * urlSize.
     */
    private int autocompleteSets() {
        int mMax = 0;
        for (VideoDetail.VodInfoBean.VodUrlWithPlayerBean vodUrlWithPlayerBean : mVodeUrlList) {
            if (vodUrlWithPlayerBean.getUrl().contains("#")) {
                String[] str = vodUrlWithPlayerBean.getUrl().split("#");
                List<String> urlList = new ArrayList<>(Arrays.asList(str));
                vodUrlWithPlayerBean.setUrlList(urlList);
                vodUrlWithPlayerBean.setUrlSize(urlList.size());
            }
        }
        for (VideoDetail.VodInfoBean.VodUrlWithPlayerBean vodUrlWithPlayerBean : mVodeUrlList) {
            if (vodUrlWithPlayerBean.getUrlSize() > mMax) {
                mMax = vodUrlWithPlayerBean.getUrlSize();
            }
        }
        return mMax;
    }

    private void parsingVideo(VideoDetail.VodInfoBean.VodUrlWithPlayerBean vodUrlWithPlayerBean, String url) {
        List<String> parseApiList = vodUrlWithPlayerBean.getParse_api();//获取该源的解析api
        if (parseApiList == null || parseApiList.size() == 0) {
            ToastUtil.show("暂无解析");
            return;
        }
        // All parse APIs of this source have failed. Move to the next source, or once the last
        // source is reached, reload the whole list one time (isChange) before giving up. For
        // example, 3 sources with 2 APIs each allow 6 attempts, then one full retry, then the
        // error panel.
        if (parseIndex >= parseApiList.size()) {//解析地址已经到了末位
            if (urlPosition >= mVodeUrlList.size() - 1) {//解析源也到了末位
                if (isChange) {//解析源重试过一次，没解析出来
                    llError.setVisibility(View.VISIBLE);
                    llForScreen.setVisibility(View.GONE);
                    llVideoPlayer.setVisibility(View.GONE);
                    rlVideoView.setVisibility(View.GONE);
                    rlController.setVisibility(View.GONE);
                    return;
                } else {
                    urlPosition = 0;//解析源从0开始重试
                    parseIndex = 0;
                    isChange = true;
                    Log.e("数据", "重试了");
                    getData();
                    return;
                }
            }
            Log.e("数据", "切换资源");
            urlPosition++;//自动切换解析源
            parseIndex = 0;
            // Update the source icon, name and mAnalysisMode before judgeParsing, because
            // initVideo reads mAnalysisMode to pick the decoder.
            GlideUtils.showImage(BaseApplication.context, ivPlaySourceIcon, mVodeUrlList.get(urlPosition).getPlayer_icon());
            tvPlaySourceDetail.setText(mVodeUrlList.get(urlPosition).getName());
            //判断解析状态
            mAnalysisMode = mVodeUrlList.get(urlPosition).getAnalysis_mode();
            Log.e("解析码", mVodeUrlList.get(urlPosition).getAnalysis_mode() + "");
            judgeParsing(mVodeUrlList.get(urlPosition), false);
        } else {
            Log.e("当前解析坐标", parseIndex + "");
            Log.e("数据 parseApiList", "" + new Gson().toJson(parseApiList));
            requestParsing(vodUrlWithPlayerBean, url, parseApiList);
        }
    }

    private void requestParsing(VideoDetail.VodInfoBean.VodUrlWithPlayerBean vodUrlWithPlayerBean, String url, List<String> parseApiList) {
        Log.e("parseIndex=", parseIndex + "");
        Log.e("parseApiList=", "" + parseApiList.get(parseIndex));
        Log.e("selectionUrl=", url + "");
        // Each parse API string is used as a prefix. The decoded episode url is appended directly,
        // followed by the appId, version and device_id query parameters.
        String requestUrl = parseApiList.get(parseIndex) + URLDecoder.decode(url) + "&appId=" + BaseApplication.appId + "&version=" + AppUtils.getVersionName(this) + "&device_id=" + BaseApplication.deviceId;
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET,
                requestUrl,
                response -> {
                    Log.e("url=", requestUrl + "");
                    try {
                        // Play state is reset on every response, so a new parse result never
                        // counts as already playing.
                        isPlay = false;
                        isPreparePlay = false;
                        JSONObject jsonObject = new JSONObject(response);
                        int encryption = (int) jsonObject.get("encryption");
                        int code = (int) jsonObject.get("code");
                        // Only code 1 or 200 counts as success. Any other code moves on to the
                        // next parse address.
                        if (code != 1 && code != 200) {
                            Log.e("请求失败", "code != 1 || code != 200");
                            //解析失败，尝试自动切换解析地址
                            changingOver();
                        } else {
                            JSONObject ob = null;
                            // With encryption 1, "data" is an RSA-encrypted string that decrypts
                            // to JSON. Otherwise "data" is already a JSON object.
                            if (encryption == 1) {
                                String result = RSAEncrypt.decryptByPrivateKey(String.valueOf(jsonObject.get("data")), Constant.getRsaParsingPrivateKey());
                                Log.e("result = ", result);
                                if (!TextUtils.isEmpty(result)) {
                                    ob = new JSONObject(result);
                                } else {
                                    changingOver();
                                }
                            } else {
                                ob = (JSONObject) jsonObject.get("data");
                            }
                            if (ob == null) {
                                llError.setVisibility(View.VISIBLE);
                                llForScreen.setVisibility(View.GONE);
                                llVideoPlayer.setVisibility(View.GONE);
                                rlVideoView.setVisibility(View.GONE);
                                rlController.setVisibility(View.GONE);
                            } else {
                                // A JSON null url reads as the text "null" here. In that case
                                // nothing is played and no further address is tried.
                                if (!ob.get("url").toString().equals("null")) {
                                    String videoUrl = (String) ob.get("url");
                                    Log.e("解析返回视频地址", videoUrl);
                                    JSONObject object = (JSONObject) ob.get("header");
                                    String UserAgent = object.getString("User-Agent");
                                    ijkVideoView.setUserAgent(UserAgent);
                                    // The resolved address replaces the raw entry at
                                    // selectionPosition, and the returned "header" object becomes
                                    // the request headers for playback.
                                    mUrlList.set(selectionPosition, videoUrl);
                                    playHeaderMap = new Gson().fromJson(object.toString(), new TypeToken<HashMap<String, String>>() {
                                    }.getType());
                                    // While isAd is set, the resolved url and headers are only
                                    // stored, and playback waits.
                                    if (!isAd) {
                                        llIncentiveAd.setVisibility(View.GONE);
                                        //解析成功
                                        initVideo(videoUrl, playHeaderMap);
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("请求失败", "解析失败");
                        //解析失败，尝试自动切换解析地址
                        changingOver();
                    }
                }, volleyError -> {
            Log.e("请求失败", "请求失败");
            //解析失败，尝试自动切换解析地址
            changingOver();
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // A source-specific User-Agent, when present, replaces the default headers for the
                // parse request.
                if (!TextUtils.isEmpty(vodUrlWithPlayerBean.getUser_agent())) {
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("User-Agent", vodUrlWithPlayerBean.getUser_agent());
                    return headers;
                } else {
                    return super.getHeaders();
                }
            }
        };
        // This tag lets onKeyDown cancel every pending parse request when the page is left.
        stringRequest.setTag("parse");
        mRequestQueue.add(stringRequest);
    }

    /**
     * A custom parse address is marked by a non-empty "parseIndex" preference. If it fails, the
     * preference is cleared and parsing restarts at index 0 instead of skipping ahead. Any other
     * failure moves on to the next parse API.
     */
    private void changingOver() {
        if (!TextUtils.isEmpty(PreferencesUtil.getString("parseIndex"))) {
            //失败的是自定义解析地址
            parseIndex = 0;
            PreferencesUtil.putString("parseIndex", null);
        } else {
            parseIndex++;
        }
        // Clamp so the get below stays within the source list even if urlPosition ran past its
        // end.
        if (urlPosition >= mVodeUrlList.size()) {
            urlPosition = mVodeUrlList.size() - 1;
        }
        Log.e("加加++", new Gson().toJson(mVodeUrlList.get(urlPosition)));
        judgeParsing(mVodeUrlList.get(urlPosition), false);
    }

    @Override
    public void errorMessage(String msg) {
        dismissProgressDialog();
        // A message containing a comma shows only the text before the first comma as a toast. Any
        // other message replaces the page with the error layout.
        if (msg.contains(",")) {
            String[] split = msg.split(",");
            ToastUtil.show(split[0]);
        } else {
            llVideoPlayer.setVisibility(View.GONE);
            nestedScrollView.setVisibility(View.GONE);
            rlVideoView.setVisibility(View.GONE);
            rlController.setVisibility(View.GONE);
            llVideoPlayError.setVisibility(View.VISIBLE);
            llVideoError.setVisibility(View.VISIBLE);
            tvVideoContent.setText(msg);
            tvVideoErrorTip.setText(msg);
        }
    }

    @Override
    public void error(Throwable throwable) {
        dismissProgressDialog();
    }

    private void initVideo(String url, HashMap<String, String> hashMap) {
        ijkVideoView.setHudView(findViewById(R.id.hubview));//视频配置
        //视频加载核心
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        // Analysis mode 2 uses software decoding, and every other mode uses hardware decoding.
        if (mAnalysisMode == 2) {
            //单线程解析，软解码
            mIsHwDecode = false;
        } else {
            //无需解码，硬解码
            mIsHwDecode = true;
        }
        ijkVideoView.setDecode(mIsHwDecode);
        Log.e("播放地址url", "" + url);
        Log.e("播放地址hashMap", "" + new Gson().toJson(hashMap));
        //设置播放地址
        ijkVideoView.setVideoPath(url, hashMap);
        // A stored position of 0 starts from the beginning. Otherwise playback seeks there before
        // starting.
        if (currentPosition != 0) {
            //判断播放记录
            ijkVideoView.seekTo(currentPosition);//跳转播放时间
        }
        Log.e("解码",mIsHwDecode+"");
        // The chosen speed is applied again on every new source, so a source change keeps it.
        ijkVideoView.setSpeed(mSpeed);
        ijkVideoView.start(); //开始播放
    }
}
