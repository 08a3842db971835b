package com.galbevio.app.ui.activity.video;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import com.google.gson.Gson;
import com.galbevio.app.R;
import com.galbevio.app.base.BaseActivity;
import com.galbevio.app.base.BaseApplication;
import com.galbevio.app.entity.AdvertInfo;
import com.galbevio.app.entity.CollectionVideo;
import com.galbevio.app.entity.CollectionVideoDao;
import com.galbevio.app.entity.DownLoadVideo;
import com.galbevio.app.entity.DownLoadVideoDao;
import com.galbevio.app.entity.HistoryPlayer;
import com.galbevio.app.entity.HistoryPlayerDao;
import com.galbevio.app.entity.Proxy;
import com.galbevio.app.entity.Version;
import com.galbevio.app.entity.VideoDetail;
import com.galbevio.app.net.interfaces.RequestDataListen;
import com.galbevio.app.utils.AppUtils;
import com.galbevio.app.utils.LogUtils;
import com.galbevio.app.utils.PreferencesUtil;
import com.galbevio.app.view.MyClickSpan;
import com.nesp.android.cling.control.ClingPlayControl;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tv.danmaku.ijk.media.example.widget.media.IjkVideoView;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class VideoPlayMainActivity extends BaseActivity implements View.OnClickListener, RequestDataListen, SeekBar.OnSeekBarChangeListener {

    public static ClingPlayControl mClingPlayControl;//投屏
    @BindView(R.id.tv_push_update)
    TextView tvPushUpdate;

    @BindView(R.id.video_player)
    IjkVideoView ijkVideoView;//视频view
    @BindView(R.id.ll_video_player)
    LinearLayout llVideoPlayer;
    @BindView(R.id.title)
    TextView title;//标题
    @BindView(R.id.rl_controller)
    RelativeLayout rlController;//播放控制器
    @BindView(R.id.rl_video_view)
    RelativeLayout rlVideoView;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.source)
    TextView source;//播放来源

    //非WiFi网络提示
    @BindView(R.id.tv_no_wifi)
    TextView tvNoWifi;
    @BindView(R.id.ll_for_screen)
    LinearLayout llForScreen;

    private int screenHeight;//当前设备长
    private int screenWidth;//当前设备宽

    @BindView(R.id.ll_error)
    LinearLayout llError;

    //播放最后一集选择其他视频观看
    @BindView(R.id.ll_last_episode)
    RelativeLayout llLastEpisode;
    @BindView(R.id.nested_scroll_view)
    NestedScrollView nestedScrollView;

    @BindView(R.id.ll_video_error)
    LinearLayout llVideoError;
    @BindView(R.id.tv_video_error)
    TextView tvVideoError;
    @BindView(R.id.ll_video_play_error)
    LinearLayout llVideoPlayError;
    @BindView(R.id.tv_video_content)
    TextView tvVideoContent;
    @BindView(R.id.tv_video_error_tip)
    TextView tvVideoErrorTip;

    @BindView(R.id.tv_collection)
    TextView tvCollection;
    @BindView(R.id.tv_download)
    TextView tvDownload;

    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.tv_movie_notice)
    TextView tvMovieNotice;

    //激励广告
    @BindView(R.id.ll_incentive_ad)
    LinearLayout llIncentiveAd;
    @BindView(R.id.tv_incentive_tip)
    TextView tvIncentiveTip;

    boolean isAd = true;
    int inspireAdvert;

    private int mType;

    VideoDetail videoDetail;
    /**
     * Shown as the play source label, defaulting to the device id.
     */
    private String sourceStr = BaseApplication.deviceId;

    private final List<String> blueList = new ArrayList<>(); // 剧集列表
    private final List<String> bluePopList = new ArrayList<>(); // 弹窗剧集列表

    List<VideoDetail.VodInfoBean.VodUrlWithPlayerBean> mVodeUrlList;

    private final List<String> mUrlList = new ArrayList<>(); // url列表
    /**
     * 当前播放位置
     */
    private int selectionPosition = 0;

    //当前播放源下标
    int urlPosition = 0;

    int parseIndex = 0;

    int id;
    String name;
    int isDownload;
    int continuePosition;
    int currentPositionWhenPlaying;

    private int videoId;
    private String videoName;
    int isVideoOfflineDownload;

    private int currentPosition;//当前播放时长
    private boolean isPlay;
    private boolean isPreparePlay;
    private boolean isScreen;
    private boolean isAllScreen;

    public AdvertInfo.DataBean advertInfo;

    // 延时隐藏非WiFi提示
    private Handler handler = new Handler(message -> {
        tvNoWifi.setVisibility(View.GONE);
        return false;
    });
    /**
     * Id of the download row deleted if cached playback fails.
     */
    long mVideId = 0L;
    boolean isDownloadPlay = false;
    private boolean isShowController = true;
    private AudioManager mAudioManager = null;

    final void initView() {
        PreferencesUtil.putFloat("currentBrightness", AppUtils.GetLightness(this));

        final Display display = getWindowManager().getDefaultDisplay();

        // Raw pixel size in the current orientation. It must be read before setControllerLayout,
        // which depends on it.
        screenHeight = display.getHeight();
        screenWidth = display.getWidth();
        Log.e("screenHeight", screenHeight + "");
        Log.e("screenWidth", screenWidth + "");
        mAudioManager = (AudioManager) getSystemService(VideoPlayMainActivity.AUDIO_SERVICE);

        ijkVideoView.setHudView((TableLayout) findViewById(R.id.hubview));

        // init player
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        setControllerLayout();

        mClingPlayControl = new ClingPlayControl();

        // Caller-supplied values become the defaults. Saved history or a collection entry override
        // them below.
        videoId = id;
        videoName = name;
        selectionPosition = continuePosition;
        currentPosition = currentPositionWhenPlaying;
        isVideoOfflineDownload = isDownload;

        List<HistoryPlayer> historyList = BaseApplication.getDaoSession().getHistoryPlayerDao().queryBuilder().where(HistoryPlayerDao.Properties.VodId.eq(videoId)).list();

        List<CollectionVideo> collectionVideos = BaseApplication.getDaoSession().getCollectionVideoDao().queryBuilder().where(CollectionVideoDao.Properties.VodId.eq(videoId)).list();

        // History wins over a collection entry. For offline downloads, the episode index keeps the
        // caller's value.
        if (historyList != null && historyList.size() > 0) {
            HistoryPlayer historyPlayer = historyList.get(0);
            urlPosition = historyPlayer.getPlaySourcePosition();
            currentPosition = historyPlayer.getVodCurrentTime();

            if (isVideoOfflineDownload != 1) {
                selectionPosition = historyPlayer.getCurrentPosition();
            }
        } else {
            if (collectionVideos != null && collectionVideos.size() > 0) {
                CollectionVideo collectionVideo = collectionVideos.get(0);
                urlPosition = collectionVideo.getPlaySourcePosition();
                currentPosition = collectionVideo.getVodCurrentTime();
                if (isVideoOfflineDownload != 1) {
                    selectionPosition = collectionVideo.getCurrentPosition();
                }
            }
        }

        // The icon and label reflect whether any collection row exists for this video id.
        if (collectionVideos == null || collectionVideos.size() == 0) {
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_collection);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvCollection.setCompoundDrawables(null, drawable, null, null);
            tvCollection.setText("收藏");
        } else {
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_select_collection);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvCollection.setCompoundDrawables(null, drawable, null, null);
            tvCollection.setText("已收藏");
        }

        // "1" shows the update prompt instead of download. An empty value leaves both at their
        // layout defaults.
        String impose = PreferencesUtil.getString("impose");
        if (!TextUtils.isEmpty(impose)) {
            if (impose.equals("1")) {
                tvPushUpdate.setVisibility(View.VISIBLE);
                tvDownload.setVisibility(View.GONE);
            } else {
                tvPushUpdate.setVisibility(View.GONE);
                tvDownload.setVisibility(View.VISIBLE);
            }
        }

        // Online, the detail is fetched. Offline, only a downloaded file can play.
        if (AppUtils.isNetSystemUsable(this)) {
            getData();
        } else {
            offlineVideoPlay();
        }

        String versionValue = PreferencesUtil.getString("version");
        if (!TextUtils.isEmpty(versionValue)) {
            Version.DataBean dataBean = new Gson().fromJson(versionValue, Version.DataBean.class);
            if (dataBean != null) {
                if (!TextUtils.isEmpty(dataBean.getDetail_notice())) {
                    tvMovieNotice.setVisibility(View.VISIBLE);
                    tvNotice.setVisibility(View.VISIBLE);
                    SpannableString spannableString = new SpannableString(dataBean.getDetail_notice());
                    Pattern pattern = Pattern.compile("[http|https]+[://]+[0-9A-Za-z:/[-]_#[?]=[.]]*", Pattern.CASE_INSENSITIVE);
                    Matcher matcher = pattern.matcher(dataBean.getDetail_notice());
                    String url;
                    int start = 0;
                    int end = 0;
                    while (matcher.find(start)) {
                        int color = Color.parseColor("#0A7AFF");
                        url = matcher.group();
                        start = matcher.end();
                        end = start;
                        spannableString.setSpan(new MyClickSpan(this, url, color), end - url.length(), end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    tvNotice.setText(spannableString);
                    //SpannableString设置ClickableSpan后，需要调用以下方法才能响应点击事件
                    tvNotice.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    tvMovieNotice.setVisibility(View.GONE);
                    tvNotice.setVisibility(View.GONE);
                }
            } else {
                tvMovieNotice.setVisibility(View.GONE);
                tvNotice.setVisibility(View.GONE);
            }
        } else {
            tvMovieNotice.setVisibility(View.GONE);
            tvNotice.setVisibility(View.GONE);
        }

        // A failed cached file has its download row removed, so later launches play online
        // instead. Returning true reports the error as handled before switching source.
        ijkVideoView.setOnErrorListener((mp, what, extra) -> {
            LogUtils.e("错误状态what = " + what);
            LogUtils.e("错误状态extra = " + extra);
            LogUtils.e("播放失败的URL = " + mp.getDataSource());
            Log.e("当前", "urlPosition=" + urlPosition + ", parseIndex=" + parseIndex);
            if (isDownloadPlay) {
                Toast.makeText(VideoPlayMainActivity.this, "缓存视频播放失败，即将为您在线播放", Toast.LENGTH_SHORT).show();
                Log.e("删除视频Id", videoId + "");
                BaseApplication.getDaoSession().getDownLoadVideoDao().deleteByKey(mVideId);
            }
            changingOver();
            return true;
        });

        ijkVideoView.setOnPreparedListener(mp -> {
            LogUtils.e("setOnPreparedListener");
            showController();
            isShowController = true;
            isPreparePlay = true;
            isPlay = true;
            // Cleared once playback starts, so a later error no longer deletes the cached download
            // record.
            isDownloadPlay = false;

            LogUtils.e("开始播放的url = " + mp.getDataSource());

            progressBarHandle.sendEmptyMessage(1);
            showController();
            tvName.setText(videoDetail.getVod_info().getVod_name());
            // selectionPosition must be a valid index into bluePopList here.
            title.setText(bluePopList.get(selectionPosition));
            source.setText("播放来源:" + sourceStr);

            // Offline playback returns early: no duration check, no Wi-Fi hint and no history
            // update.
            if (isVideoOfflineDownload == 1) {
                llVideoPlayer.setVisibility(View.GONE);
                rlVideoView.setVisibility(View.VISIBLE);
                rlController.setVisibility(View.VISIBLE);
                llLastEpisode.setVisibility(View.GONE);
                return;
            }
            // URLs containing the antistop marker skip the duration check. Others must reach the
            // expected length in minutes or are switched over.
            if (!mp.getDataSource().contains(videoDetail.getAntistop())) {
                String duration;
                if (!TextUtils.isEmpty(videoDetail.getVod_info().getVod_duration())) {
                    duration = videoDetail.getVod_info().getVod_duration();
                } else {
                    if (mVodeUrlList == null) {
                        return;
                    }
                    // Clamps the source index so a shrunken source list still yields its last
                    // entry.
                    if (urlPosition >= mVodeUrlList.size()) {
                        urlPosition = mVodeUrlList.size() - 1;
                    }
                    duration = mVodeUrlList.get(urlPosition).getDuration();
                }
                Log.e("时长", duration + "");
                if (!TextUtils.isEmpty(duration)) {
                    // The player reports milliseconds, and integer division gives whole minutes.
                    // For example, 5,400,000 ms is 90, which is less than an expected "95", so the
                    // next source is tried. Integer.parseInt throws if the duration text is not a
                    // plain number.
                    long videoTime = ijkVideoView.getDuration() / (1000 * 60);
                    if (videoTime < Integer.parseInt(duration)) {
                        changingOver();
                        return;
                    } else {
                        if (isScreen) {
                            rlVideoView.setVisibility(View.GONE);
                            rlController.setVisibility(View.GONE);
                            llForScreen.setVisibility(View.VISIBLE);
                        } else {
                            rlVideoView.setVisibility(View.VISIBLE);
                            rlController.setVisibility(View.VISIBLE);
                            llForScreen.setVisibility(View.GONE);
                        }
                        llVideoPlayer.setVisibility(View.GONE);
                        llError.setVisibility(View.GONE);
                        llLastEpisode.setVisibility(View.GONE);
                    }
                } else {
                    if (isScreen) {
                        rlVideoView.setVisibility(View.GONE);
                        rlController.setVisibility(View.GONE);
                        llForScreen.setVisibility(View.VISIBLE);
                    } else {
                        rlVideoView.setVisibility(View.VISIBLE);
                        rlController.setVisibility(View.VISIBLE);
                        llForScreen.setVisibility(View.GONE);
                    }
                    llVideoPlayer.setVisibility(View.GONE);
                    llError.setVisibility(View.GONE);
                    llLastEpisode.setVisibility(View.GONE);
                }
            } else {
                if (isScreen) {
                    rlVideoView.setVisibility(View.GONE);
                    rlController.setVisibility(View.GONE);
                    llForScreen.setVisibility(View.VISIBLE);
                } else {
                    rlVideoView.setVisibility(View.VISIBLE);
                    rlController.setVisibility(View.VISIBLE);
                    llForScreen.setVisibility(View.GONE);
                }
                llVideoPlayer.setVisibility(View.GONE);
                llError.setVisibility(View.GONE);
                llLastEpisode.setVisibility(View.GONE);
            }
            // Applied whatever branch ran above, so the final layout depends only on isScreen.
            if (isScreen) {
                rlVideoView.setVisibility(View.GONE);
                rlController.setVisibility(View.GONE);
                llForScreen.setVisibility(View.VISIBLE);
            } else {
                rlVideoView.setVisibility(View.VISIBLE);
                rlController.setVisibility(View.VISIBLE);
                llForScreen.setVisibility(View.GONE);
            }
            llVideoPlayer.setVisibility(View.GONE);
            llError.setVisibility(View.GONE);
            llLastEpisode.setVisibility(View.GONE);
            Boolean netState = AppUtils.isWifi(this);
            if (Boolean.FALSE.equals(netState)) {
                tvNoWifi.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvNoWifi.getLayoutParams();
                // Margins are in pixels: 170 in full screen, 120 otherwise. The hint is hidden
                // again after 5000 ms.
                if (isAllScreen) {
                    layoutParams.bottomMargin = 170;
                } else {
                    layoutParams.bottomMargin = 120;
                }
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                tvNoWifi.setLayoutParams(layoutParams);
                handler.sendEmptyMessageDelayed(1, 5000);
            } else {
                tvNoWifi.setVisibility(View.GONE);
            }
            isPlay = true;
            isPreparePlay = true;

            // Every history row for this video is cleared first. When videoId equals the detail's
            // vod id, unique() below then finds no row instead of throwing on duplicates.
            List<HistoryPlayer> list = BaseApplication.getDaoSession().getHistoryPlayerDao().queryBuilder().where(HistoryPlayerDao.Properties.VodId.eq(videoId)).list();
            if (list.size() != 0) {
                for (HistoryPlayer history : list) {
                    BaseApplication.getDaoSession().getHistoryPlayerDao().deleteByKey(history.getId());
                }
            }

            Log.e("String.valueOf(parseIndex)", String.valueOf(parseIndex));
            // A source that reaches playback resets the stored parse index to 0, and the source
            // index is persisted alongside it.
            parseIndex = 0;
            PreferencesUtil.putString("parseIndex", String.valueOf(parseIndex));

            PreferencesUtil.putString("urlPosition", String.valueOf(urlPosition));

            HistoryPlayer oldData = BaseApplication.getDaoSession().getHistoryPlayerDao().queryBuilder().where(HistoryPlayerDao.Properties.VodId.eq(videoDetail.getVod_info().getVod_id())).build().unique();

            if (oldData != null) {
                BaseApplication.getDaoSession().getHistoryPlayerDao().deleteByKey(oldData.getId());
            }

            HistoryPlayer historyPlayer = new HistoryPlayer();
            historyPlayer.setVodId(videoDetail.getVod_info().getVod_id());
            historyPlayer.setVodName(videoDetail.getVod_info().getVod_name());
            historyPlayer.setVodPic(videoDetail.getVod_info().getVod_pic());
            historyPlayer.setVodScore(videoDetail.getVod_info().getVod_score());
            historyPlayer.setTypeId(videoDetail.getVod_info().getType_id());
            historyPlayer.setVodTimeAdd(videoDetail.getVod_info().getVod_time_add());
            historyPlayer.setVodRemarks(videoDetail.getVod_info().getVod_remarks());
            historyPlayer.setVodTotalTime(ijkVideoView.getDuration());
            // The unclamped episode index is stored. The clamp below only guards the watchThe
            // lookup, and an empty blueList still fails at index -1.
            historyPlayer.setCurrentPosition(selectionPosition);
            historyPlayer.setPlaySourcePosition(urlPosition);
            if (selectionPosition >= blueList.size()) {
                selectionPosition = blueList.size() - 1;
            }
            historyPlayer.setWatchThe(blueList.get(selectionPosition));


            BaseApplication.getDaoSession().getHistoryPlayerDao().save(historyPlayer);
        });

        ijkVideoView.setOnCompletionListener(mp -> {
            // Type id 26 never auto-advances when an episode ends.
            if (videoDetail.getVod_info().getType_id() == 26) {
                return;
            }
            try {
                //重置
                currentPosition = 0;

                // 已播放到最后一集
                if (selectionPosition == mUrlList.size() - 1) {
                    // With background play off, the player is stopped and released. Otherwise it
                    // is only sent to the background.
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
                    isPreparePlay = false;
                } else {
                    // The index advances before the null check, so it has moved even when no
                    // source list exists.
                    selectionPosition += 1;
                    if (mVodeUrlList == null) {
                        return;
                    }
                    judgeParsing(mVodeUrlList.get(urlPosition), false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

    }

    /**
     * 设置播放控制器布局
     */
    private void setControllerLayout() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rlController.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;

        // Every height is either at least 1280 or at most 1700, so this holds for any screen 720
        // px wide: those get a 400 px controller, all others 600 px.
        if ((screenHeight >= 1280 && screenWidth == 720) || (screenHeight <= 1700 && screenWidth == 720)) {
            params.height = 400;
        } else {
            params.height = 600;
        }
        rlController.setLayoutParams(params);
    }


    /**
     * 离线视频播放
     */
    final void offlineVideoPlay() {
        if (!TextUtils.isEmpty(videoName)) {
            // All three conditions must match, and unique() throws if more than one row does. A
            // row without a local size counts as not downloaded.
            DownLoadVideo downLoadVideo = (DownLoadVideo) BaseApplication.getDaoSession().getDownLoadVideoDao().queryBuilder().where(DownLoadVideoDao.Properties.VodId.eq(videoId), DownLoadVideoDao.Properties.VodName.eq(videoName), DownLoadVideoDao.Properties.LocalVideoSize.isNotNull()).build().unique();

            if (downLoadVideo != null) {
                String localPath = null;
                List<DownLoadVideo> downLoadVideoList = BaseApplication.getDaoSession().getDownLoadVideoDao().queryBuilder().where(DownLoadVideoDao.Properties.VodId.eq(videoId)).build().list();
                // localPath comes from the last row in the list, while mVideId is always the id of
                // the matched downLoadVideo row. If mUrlList is empty, the loop stops before
                // reading any path, and initVideo gets null.
                for (DownLoadVideo down : downLoadVideoList) {
                    int position;
                    if (down.getTypeId() == 2 || down.getTypeId() == 4 || down.getTypeId() == 15 || down.getTypeId() == 16) {
                        // For these type ids, the episode number follows two spaces in the name.
                        // For example, "Name  3" gives index 2.
                        position = Integer.parseInt(down.getVodName().split("  ")[1]) - 1;
                    } else {
                        position = down.getPosition();
                    }
                    if (mUrlList.size() == 0) {
                        break;
                    }
                    localPath = down.getLocalVideoPath();
                    mVideId = downLoadVideo.getId();

                }
                llVideoPlayer.setVisibility(View.GONE);
                llIncentiveAd.setVisibility(View.GONE);
                rlVideoView.setVisibility(View.VISIBLE);
                rlController.setVisibility(View.VISIBLE);
                isPlay = true;
                isPreparePlay = true;
                isDownloadPlay = true;
                // A local file is played with no extra request headers.
                initVideo(localPath, new HashMap<>());
            } else {
                llError.setVisibility(View.VISIBLE);
                llForScreen.setVisibility(View.GONE);
                llVideoPlayer.setVisibility(View.GONE);
                rlVideoView.setVisibility(View.GONE);
                rlController.setVisibility(View.GONE);
            }
        } else {
            // Without a video name, no download lookup is possible, so the no-network page is
            // shown.
            llVideoPlayer.setVisibility(View.GONE);
            rlVideoView.setVisibility(View.GONE);
            rlController.setVisibility(View.GONE);
            nestedScrollView.setVisibility(View.GONE);

            llVideoPlayError.setVisibility(View.VISIBLE);
            llVideoError.setVisibility(View.VISIBLE);
            tvVideoError.setVisibility(View.GONE);
            tvVideoContent.setText("暂无网络");
            tvVideoErrorTip.setText("暂无网络");
        }
    }

    /**
     * 激励广告
     */
    final void inspireAdvert(int mType) {

        List<Proxy> proxyList = BaseApplication.getDaoSession().getProxyDao().loadAll();

        if (proxyList.size() != 0) {
            Proxy proxy = proxyList.get(0);
            Log.e("proxyList===", proxy.getIsProxy() + "");
            // A stored proxy flag of "2" skips the ad and parses the current source directly.
            // mVodeUrlList must be set and urlPosition in range.
            if (proxy.getIsProxy().equals("2")) {
                llIncentiveAd.setVisibility(View.GONE);
                isAd = false;
                judgeParsing(mVodeUrlList.get(urlPosition), false);
                return;
            }
        }

        String impose = PreferencesUtil.getString("impose");
        Log.e("impose=====", impose);
        if (!TextUtils.isEmpty(impose)) {
            // "1" also skips the ad. Any other value falls through to the ad check for type 1.
            if (impose.equals("1")) {
                llIncentiveAd.setVisibility(View.GONE);
                isAd = false;
                Log.e("impose=====", "3333333333");
                judgeParsing(mVodeUrlList.get(urlPosition), false);
            } else {
                // Only type 1 shows the ad panel. Other types neither show it nor start parsing.
                if (mType == 1) {
                    // A non-zero inspire flag shows the ad and stores the type. Zero plays
                    // straight away.
                    if (advertInfo.getInspire_advert() != 0) {
                        this.mType = mType;
                        llIncentiveAd.setVisibility(View.VISIBLE);
                        tvIncentiveTip.setText(advertInfo.getInspire_word());
                        Log.e("impose=====", "444444444");
                    } else {
                        llIncentiveAd.setVisibility(View.GONE);
                        judgeParsing(mVodeUrlList.get(urlPosition), false);
                        Log.e("impose=====", "5555555");
                    }
                }
            }
        } else {
            if (mType == 1) {
                if (advertInfo.getInspire_advert() != 0) {
                    this.mType = mType;
                    llIncentiveAd.setVisibility(View.VISIBLE);
                    tvIncentiveTip.setText(advertInfo.getInspire_word());
                    Log.e("impose=====", "444444444");
                } else {
                    llIncentiveAd.setVisibility(View.GONE);
                    judgeParsing(mVodeUrlList.get(urlPosition), false);
                    Log.e("impose=====", "5555555");
                }
            }
        }
    }

}
