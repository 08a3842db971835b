package com.galbevio.app.ui.activity.video;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galbevio.app.R;
import com.galbevio.app.base.BaseActivity;
import com.galbevio.app.base.BaseApplication;
import com.galbevio.app.base.BaseBean;
import com.galbevio.app.base.Constant;
import com.galbevio.app.entity.AdvertInfo;
import com.galbevio.app.entity.ClassifyVideo;
import com.galbevio.app.entity.VideoDetail;
import com.galbevio.app.net.GlobalVolley;
import com.galbevio.app.net.RetrofitClient;
import com.galbevio.app.net.interfaces.RequestDataListen;
import com.galbevio.app.utils.AppUtils;
import com.galbevio.app.utils.LogUtils;
import com.galbevio.app.utils.PreferencesUtil;
import com.galbevio.app.utils.RSAEncrypt;
import com.galbevio.app.utils.ToastUtil;
import com.galbevio.app.view.ChangeOverDialog;
import com.superad.ad_lib.AdError;
import com.superad.ad_lib.SuperHalfUnifiedInterstitialAD;
import com.superad.ad_lib.SuperHalfUnifiedInterstitialADListener;
import com.superad.ad_lib.SuperNativeADListener;
import com.superad.ad_lib.SuperNativeExpressAD;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import tv.danmaku.ijk.media.example.widget.media.IjkVideoView;

public class VideoPlayMainActivity extends BaseActivity implements View.OnClickListener, RequestDataListen, SeekBar.OnSeekBarChangeListener {

    @BindView(R.id.video_player)
    IjkVideoView ijkVideoView;

    @BindView(R.id.iv_screen_back)
    ImageView ivScreenBack;
    @BindView(R.id.tv_swap_device)
    TextView tvSwapDevice;
    @BindView(R.id.tv_screen_device)
    TextView tvScreenDevice;
    @BindView(R.id.tv_exit_screen)
    TextView tvExitScreen;
    @BindView(R.id.iv_error_back)
    ImageView ivErrorBack;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.iv_video_error_back)
    ImageView ivVideoErrorBack;
    @BindView(R.id.tv_video_error)
    TextView tvVideoError;
    @BindView(R.id.tv_retry)
    TextView tvRetry;
    @BindView(R.id.tv_source)
    TextView tvSource;
    @BindView(R.id.tv_video_retry)
    TextView tvVideoRetry;
    @BindView(R.id.tv_introduction)
    TextView tvIntroduction;
    @BindView(R.id.tv_download)
    TextView tvDownload;
    @BindView(R.id.tv_push_update)
    TextView tvPushUpdate;
    @BindView(R.id.tv_collection)
    TextView tvCollection;
    @BindView(R.id.tv_shape)
    TextView tvShape;
    @BindView(R.id.tv_feedback)
    TextView tvFeedback;
    @BindView(R.id.tv_update_selection)
    TextView tvUpdateSelection;
    @BindView(R.id.tv_look_incentive)
    TextView tvLookIncentive;
    @BindView(R.id.iv_incentive_back)
    ImageView ivIncentiveBack;
    @BindView(R.id.sourceLayout)
    LinearLayout sourceLayout;
    @BindView(R.id.like_recyclerView)
    RecyclerView likeRecyclerView;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_screen)
    ImageView ivScreen;
    @BindView(R.id.video_screen)
    ImageView videoScreen;
    @BindView(R.id.tv_change_speed)
    TextView tvChangeSpeed;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.iv_full_play)
    ImageView ivFullPlay;
    @BindView(R.id.iv_next_play)
    ImageView ivNextPlay;
    @BindView(R.id.progress_bar)
    SeekBar progressBar;
    @BindView(R.id.tv_play_source_full)
    TextView tvPlaySourceFull;
    @BindView(R.id.tv_selection)
    TextView tvSelection;

    @BindView(R.id.cross_all_screen)
    ImageView crossAllScreen;
    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.iv_lock)
    ImageView ivLock;
    @BindView(R.id.iv_last_episode)
    ImageView ivLastEpisode;
    @BindView(R.id.adContainer)
    FrameLayout adContainer;

    @BindView(R.id.tv_three_speed)
    TextView tvThreeSpeed;

    /**
     * Starts true and is set back to true after navigating to another video.
     */
    boolean isAd = true;

    String name;

    private boolean isAllScreen;

    private GestureDetector mGestureDetector;

    private boolean isTouchLong;
    private boolean isDouble;
    private boolean isSingleTapUp;
    private boolean isLock;
    private boolean isPlay;

    /**
     * One entry per player source. More than one entry is what allows episode padding in
     * dataCollection.
     */
    List<VideoDetail.VodInfoBean.VodUrlWithPlayerBean> mVodeUrlList;

    /**
     * These lists are parallel: index i of blueList, bluePopList and mUrlList describe the same
     * episode. Any change must add to all of them together.
     */
    private final List<String> blueList = new ArrayList<>();
    private final List<String> bluePopList = new ArrayList<>();
    private final List<String> mDetailSelectionList = new ArrayList<>();
    private final List<String> mDownloadList = new ArrayList<>();
    private final List<String> mUrlList = new ArrayList<>();
    private final List<String> mCopyUrlList = new ArrayList<>();

    // Hides the player controls on any message, unless casting to a screen
    private Handler hideControllerHandler = new Handler(message -> {
        // Returning early keeps the controls visible while casting to a screen.
        if (isScreen) {
            return false;
        }
        hideController();
        return false;
    });
    private boolean isShowController = true;

    private void getData() {
        Map header = new HashMap();
        // Both encrypted values carry the current time in whole seconds; for example, 12345678 ms
        // becomes 12345. ck wraps it in a JSON object {"time": ...}, URL-encoded before
        // encryption, and t is the bare seconds value.
        header.put("time", String.valueOf(System.currentTimeMillis()/1000));
        Gson gson = new Gson();
        String result = gson.toJson(header);
        String ck = URLEncoder.encode(result);
        String encryptedData = null;
        String t = null;
        try {
            encryptedData = RSAEncrypt.encryptByPublicKey(ck,Constant.getRsaPublicKey());
            t = RSAEncrypt.encryptByPublicKey(URLEncoder.encode(String.valueOf(System.currentTimeMillis()/1000)),Constant.getRsaPublicKey());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The toast appears only when both encryptions produced nothing. If either succeeded, the
        // requests are still built.
        if (TextUtils.isEmpty(encryptedData) && TextUtils.isEmpty(t)){
            ToastUtil.show(getString(R.string.parameters_encryption_failure));
        }else {
            String url = RetrofitClient.baseUrl + RetrofitClient.baseSpace +  "videoDetail?id=" + videoId + "&ck=" +
                    encryptedData + "&version=" + AppUtils.getVersionName(VideoPlayMainActivity.this) + "&appId=" + BaseApplication.appId+
                    "&csrf=" + URLEncoder.encode(t) +"&device_id="+BaseApplication.deviceId;

            Log.e("url=",RetrofitClient.baseUrl);
            Log.e("url=",url);
            // Returning here sends neither the detail request nor the related-videos request.
            if (RetrofitClient.baseUrl.isEmpty()){
                return;
            }
            OkHttpClient okHttpClient = new OkHttpClient();
            Request request = new Request.Builder().url(url).build();
            // OkHttp runs these callbacks off the main thread, so view updates are posted through
            // runOnUiThread. Failures and unsuccessful responses leave the screen unchanged.
            okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(@NonNull okhttp3.Call call, @NonNull IOException e) {

                }

                @Override
                public void onResponse(@NonNull okhttp3.Call call, @NonNull Response response) throws IOException {
                    if (response.isSuccessful()){
                        String responseStr = response.body().string();
                        String str = null;
                        try {
                            str = RSAEncrypt.decryptByPrivateKey(responseStr,Constant.getRsaPrivateKey());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // If decryption failed, str is null, Gson returns null for it, and the UI
                        // block below skips the update.
                        videoDetail = gson.fromJson(str, VideoDetail.class);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (videoDetail != null && videoDetail.getCode() == 1) {
                                    name = videoDetail.getVod_info().getVod_name();
                                    mVodeUrlList = videoDetail.getVod_info().getVod_url_with_player();
                                    // Only the first player source's episode string is parsed when
                                    // the details load.
                                    dataCollection(videoDetail.getVod_info().getVod_url_with_player().get(0).getUrls());
                                }
                            }
                        });
                    }
                }
            });
            String url2 = RetrofitClient.baseUrl + RetrofitClient.baseSpace + "videoPrefer?tid=" + typeId + "&vid=" + videoId +
                    "&csrf=" + URLEncoder.encode(t)+"&device_id="+BaseApplication.deviceId+"&appid=" +BaseApplication.appId;

            // Volley delivers this response on the main thread, so the adapter is attached
            // directly without posting.
            GlobalVolley.getInstance(VideoPlayMainActivity.this).add(new com.android.volley.toolbox.StringRequest(com.android.volley.Request.Method.GET, url2, response -> {
                String s = RSAEncrypt.decryptByPrivateKey(response,Constant.getRsaPrivateKey());
                BaseBean bean = gson.fromJson(s, BaseBean.class);
                // The code is checked for null before comparing with 1, because the comparison
                // unboxes it.
                if (bean != null && bean.getCode() != null && bean.getCode() == 1) {
                    List<ClassifyVideo> list = gson.fromJson(bean.getData(), new TypeToken<List<ClassifyVideo>>() {
                    }.getType());
                    CommonAdapter<ClassifyVideo> likeAdapter = new CommonAdapter<ClassifyVideo>(VideoPlayMainActivity.this,
                            R.layout.select_item, list) {
                        @Override
                        protected void convert(ViewHolder holder, ClassifyVideo classifyVideo, int position) {
                            // Tapping a related video asks for confirmation before leaving this
                            // video.
                            holder.itemView.setOnClickListener(v -> showTips(classifyVideo));
                        }
                    };
                    // Related videos are shown in a three-column grid.
                    likeRecyclerView.setLayoutManager(new GridLayoutManager(VideoPlayMainActivity.this, 3));
                    likeRecyclerView.setAdapter(likeAdapter);
                }
            }, error -> LogUtils.e(error.getMessage())));
        }
    }

    private int videoId;
    int typeId;
    int currentPositionWhenPlaying;
    VideoDetail videoDetail;

    /**
     * Does nothing when the "apturePackge" preference is true. If several company entries share
     * the matched name, the last one's id wins because the loop never breaks.
     */
    final void initPlaque(AdvertInfo.DataBean dataBean){
        String id = null;
        if (PreferencesUtil.getBoolean("apturePackge",false)){
            return;
        }
        if (dataBean.getCompany_info() != null) {
            for (int i = 0; i < dataBean.getCompany_info().size(); i++) {
                if (dataBean.getCompany_info().get(i).getName().equals("聚量磁力")) {
                    id = dataBean.getCompany_info().get(i).getPlay_screen_advert_id();
                }
            }
            if (id != null){
                // Long.valueOf throws NumberFormatException if the configured id is not numeric.
                SuperHalfUnifiedInterstitialAD halfUnifiedInterstitialAD = new SuperHalfUnifiedInterstitialAD(this,Long.valueOf(id), new SuperHalfUnifiedInterstitialADListener() {
                    @Override
                    public void onAdLoad() {
                        Log.e("~~~~~","onAdLoad");
                    }

                    @Override
                    public void onAdTypeNotSupport() {

                    }

                    @Override
                    public void onRenderFail() {
                        Log.e("~~~~~","onRenderFail");
                    }

                    @Override
                    public void onRenderSuccess() {
                        Log.e("~~~~~","onRenderSuccess");
                    }

                    @Override
                    public void onAdClicked() {
                        Log.e("~~~~~","onAdClicked");
                    }

                    @Override
                    public void onError(AdError adError) {
                        Log.e("插屏广告",""+adError);
                    }

                    @Override
                    public void onAdShow() {
                        Log.e("~~~~~","onAdShow");
                    }

                    @Override
                    public void onADClosed() {
                        Log.e("~~~~~","onADClosed");
                    }
                });
            }
        }
    }

    /**
     * The ad is created only when getSdk() is non-zero and a matching company id was found. It
     * renders into adContainer.
     */
    final void loadDetailAd(AdvertInfo.DataBean dataBean){
        String id = null;
        if (PreferencesUtil.getBoolean("apturePackge",false)){
            return;
        }
        // As in initPlaque, the last matching company entry supplies the id.
        for (int i = 0; i < dataBean.getCompany_info().size(); i++) {
            if (dataBean.getCompany_info().get(i).getName().equals("聚量磁力")) {
                id = dataBean.getCompany_info().get(i).getVideo_detail_advert_id();
            }
        }
        if (dataBean.getSdk() != 0 && id != null){
            SuperNativeExpressAD superNativeExpressAD = new SuperNativeExpressAD(this, adContainer, Long.valueOf(id), new SuperNativeADListener() {
                @Override
                public void onADLoad() {
                    Log.e("~~~~~","onADLoad");
                }

                @Override
                public void onRenderSuccess() {
                    Log.e("~~~~~","onRenderSuccess");
                }

                @Override
                public void onRenderFail() {
                    Log.e("~~~~~","onRenderFail");
                }

                @Override
                public void onADClick() {
                    Log.e("~~~~~","onADClick");
                }

                @Override
                public void onADShow() {
                    Log.e("~~~~~","onADShow");
                }

                @Override
                public void onError(AdError adError) {

                }

                @Override
                public void onADClose() {
                    Log.e("~~~~~","onADClose");
                }

                @Override
                public void onAdTypeNotSupport() {

                }
            });
        }
    }

    /**
     * Parses one source's episode string: entries are separated by '#', and each entry is
     * "label$url". For example, "01$a#02$b" gives URLs ["a","b"]. Series types 2, 4, 15 and 16 get
     * labels ["1","2"] and ["第1集","第2集"]; other types keep ["01","02"]. All three lists are
     * cleared first, so each call fully replaces the previous source.
     */
    final void dataCollection(String urls){
        blueList.clear();
        bluePopList.clear();
        mUrlList.clear();

        if (urls.contains("#")){
            int len = 0;
            // Type ids 2, 4, 15 and 16 are the ones labelled by episode number. The same check is
            // repeated in every branch below.
            if ( videoDetail.getVod_info().getType_id() == 2 ||  videoDetail.getVod_info().getType_id() == 4 ||  videoDetail.getVod_info().getType_id() == 15 || videoDetail.getVod_info().getType_id() == 16) {
                if (mVodeUrlList.size() > 1 ){
                   len = autocompleteSets();
                }
            }
            String[] lines = urls.split("#");
            // len stays 0 unless the type is a series and there is more than one player source. A
            // zero len, or one equal to the entry count, parses the string as is.
            if (len == 0){
                for (int j = 0; j < lines.length; j++) {
                    // Entries that are exactly "$" or empty are skipped, but j still advances.
                    // Numbered labels therefore keep their original position: "01$a#$#03$c" gives
                    // labels ["1","3"], not ["1","2"].
                    if (!lines[j].equals("$")) {
                        if (!TextUtils.isEmpty(lines[j])) {
                            String[] str = lines[j].split("\\$");
                            if ( videoDetail.getVod_info().getType_id() == 2 ||  videoDetail.getVod_info().getType_id() == 4 ||  videoDetail.getVod_info().getType_id() == 15 || videoDetail.getVod_info().getType_id() == 16) {
                                blueList.add(String.valueOf(j + 1));
                                bluePopList.add("第" + (j + 1) + "集");
                            } else {
                                blueList.add(str[0]);
                                bluePopList.add(str[0]);
                            }
                            // An entry with no URL part still gets the placeholder "www". This
                            // keeps mUrlList index-aligned with blueList and bluePopList.
                            if (str.length == 1) {
                                mUrlList.add("www");
                            } else {
                                mUrlList.add(str[1]);
                            }
                        }
                    }
                }
            }else if (len == lines.length){
                for (int i = 0; i < lines.length; i++) {
                    if (!lines[i].equals("$")) {
                        if (!TextUtils.isEmpty(lines[i])) {
                            String[] str = lines[i].split("\\$");
                            if ( videoDetail.getVod_info().getType_id() == 2 ||  videoDetail.getVod_info().getType_id() == 4 ||  videoDetail.getVod_info().getType_id() == 15 || videoDetail.getVod_info().getType_id() == 16) {
                                blueList.add(String.valueOf(i + 1));
                                bluePopList.add("第" + (i + 1) + "集");
                            } else {
                                blueList.add(str[0]);
                                bluePopList.add(str[0]);
                            }
                            if (str.length == 1) {
                                mUrlList.add("www");
                            } else {
                                mUrlList.add(str[1]);
                            }
                        }
                    }
                }
            }else {
                for (int j = 0; j < lines.length; j++) {
                    if (!lines[j].equals("$")) {
                        if (!TextUtils.isEmpty(lines[j])) {
                            String[] str = lines[j].split("\\$");
                            if ( videoDetail.getVod_info().getType_id() == 2 ||  videoDetail.getVod_info().getType_id() == 4 ||  videoDetail.getVod_info().getType_id() == 15 || videoDetail.getVod_info().getType_id() == 16) {
                                blueList.add(String.valueOf(j + 1));
                                bluePopList.add("第" + (j + 1) + "集");
                            } else {
                                blueList.add(str[0]);
                                bluePopList.add(str[0]);
                            }
                            if (str.length == 1) {
                                mUrlList.add("www");
                            } else {
                                mUrlList.add(str[1]);
                            }
                        }
                    }
                }
                // When len exceeds the entry count, placeholder episodes are appended and their
                // numbering continues after the real ones. For example, 10 entries with len 12
                // adds episodes 11 and 12, each with URL "www". When len is smaller, this loop
                // does not run.
                for (int i = 0; i < len-lines.length; i++) {
                    if ( videoDetail.getVod_info().getType_id() == 2 ||  videoDetail.getVod_info().getType_id() == 4 ||  videoDetail.getVod_info().getType_id() == 15 || videoDetail.getVod_info().getType_id() == 16) {
                        blueList.add(String.valueOf(lines.length + i + 1));
                        bluePopList.add("第" + (lines.length + i + 1) + "集");
                    }
                    mUrlList.add("www");
                }
            }
        }else {
            // Without '#', the whole string is one entry, labelled as episode 1 for series types.
            String[] str = urls.split("\\$");
            if ( videoDetail.getVod_info().getType_id() == 2 ||  videoDetail.getVod_info().getType_id() == 4 ||  videoDetail.getVod_info().getType_id() == 15 || videoDetail.getVod_info().getType_id() == 16) {
                blueList.add(String.valueOf(1));
                bluePopList.add("第1集");
            } else {
                blueList.add(str[0]);
                bluePopList.add(str[0]);
            }
            if (str.length == 1) {
                mUrlList.add("www");
            } else {
                mUrlList.add(str[1]);
            }
        }
        // The copies are taken only after every list is fully built. selectionView() therefore
        // runs against the finished lists.
        mCopyUrlList.clear();
        mCopyUrlList.addAll(mUrlList);

        mDetailSelectionList.clear();
        mDetailSelectionList.addAll(blueList);

        mDownloadList.clear();
        mDownloadList.addAll(bluePopList);
        Log.e("mUrlList",new Gson().toJson(mUrlList));
        selectionView();
    }

    /**
     * On confirm, the current position is saved and this activity finishes before the same route
     * opens with the chosen video's id and type. The new screen starts at continuePosition 0 and
     * receives currentPositionWhenPlaying.
     */
    private void showTips(final ClassifyVideo classifyVideo){
        ChangeOverDialog changeOverDialog = new ChangeOverDialog(VideoPlayMainActivity.this);
        changeOverDialog.setOnConfirmClickListener(new ChangeOverDialog.onConfirmClickListener() {
            @Override
            public void onClickListener() {
                saveCurrentPositionWhenPlaying();
                finish();
                ARouter.getInstance().build("/app/video/main")
                        .withInt("isDownload",0)
                        .withInt("id", classifyVideo.getVod_id())
                        .withString("name",name)
                        .withInt("typeId",classifyVideo.getType_id())
                        .withInt("continuePosition",0)
                        .withInt("currentPositionWhenPlaying",currentPositionWhenPlaying)
                        .navigation();
                isAd = true;

            }
        });
        changeOverDialog.show();
    }

    private void initEvent(){
        ivScreenBack.setOnClickListener(this);
        tvSwapDevice.setOnClickListener(this);
        tvScreenDevice.setOnClickListener(this);
        tvExitScreen.setOnClickListener(this);
        ivErrorBack.setOnClickListener(this);
        tvError.setOnClickListener(this);
        tvSource.setOnClickListener(this);
        tvRetry.setOnClickListener(this);
        tvIntroduction.setOnClickListener(this);
        tvDownload.setOnClickListener(this);
        tvPushUpdate.setOnClickListener(this);
        tvCollection.setOnClickListener(this);
        tvShape.setOnClickListener(this);
        tvFeedback.setOnClickListener(this);
        tvUpdateSelection.setOnClickListener(this);
        ivVideoErrorBack.setOnClickListener(this);
        tvVideoError.setOnClickListener(this);
        tvVideoRetry.setOnClickListener(this);
        sourceLayout.setOnClickListener(this);
        ivIncentiveBack.setOnClickListener(this);
        tvLookIncentive.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        ivScreen.setOnClickListener(this);
        videoScreen.setOnClickListener(this);
        ivPlay.setOnClickListener(this);
        ivFullPlay.setOnClickListener(this);
        ivNextPlay.setOnClickListener(this);
        tvPlaySourceFull.setOnClickListener(this);
        tvChangeSpeed.setOnClickListener(this);
        tvSelection.setOnClickListener(this);
        crossAllScreen.setOnClickListener(this);
        share.setOnClickListener(this);
        ivLock.setOnClickListener(this);
        ivLastEpisode.setOnClickListener(this);
        progressBar.setOnSeekBarChangeListener(this);
        // A locked screen ignores double tap and long press, but single taps still toggle the
        // controller.
        mGestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener(){
            /**
             * 监听双击动作的发生
             *
             */
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                Log.e("isLock",""+isLock);
                if (isLock){
                    return true;
                }else {
                    // A double tap flips isPlay. Pausing calls initPlaque() and resuming calls
                    // closeAd(), so the ad follows the pause state.
                    isDouble = true;
                    if (isPlay) {
                        isPlay = false;
                        initPlaque();
                    } else {
                        isPlay = true;
                        closeAd();
                    }
                    Log.e("isAllScreen",""+isAllScreen);
                    // Only the play button of the current mode is updated: the full-screen one or
                    // the normal one.
                    if (isAllScreen) {
                        if (!isPlay) {
                            ivFullPlay.setImageResource(R.mipmap.zanting);
                        } else {
                            ivFullPlay.setImageResource(R.mipmap.bofang);
                        }
                    } else {
                        if (!isPlay) {
                            ivPlay.setImageResource(R.mipmap.zanting);
                        } else {
                            ivPlay.setImageResource(R.mipmap.bofang);
                        }
                    }
                    return true;
                }
            }

            /**
             * 长按手势的发生事件
             *
             */
            @Override
            public void onLongPress(MotionEvent e) {
                Log.e("isLock22",""+isLock);
                if (isLock){
                    return;
                }else {
                    isTouchLong = true;
                    // A long press switches playback to 3x and shows the speed hint, and it sets
                    // isTouchLong.
                    ijkVideoView.setSpeed(3);
                    tvThreeSpeed.setVisibility(View.VISIBLE);
                }
            }

            /**
             * 监听双击动作的时间，包括down、move、和up事件
             *
             */
            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return super.onDoubleTapEvent(e);
            }

            @Override
            public boolean onDown(MotionEvent e) {
                return super.onDown(e);
            }

            @Override
            public void onShowPress(MotionEvent e) {
                super.onShowPress(e);
            }

            /**
             * 监听单击动作的时间
             *
             */
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Log.e("isShowController",""+isShowController);
                Log.e("isSingleTapUp",""+isSingleTapUp);
                isSingleTapUp = true;
                // Each single tap inverts isShowController before showController() runs.
                if (isShowController){
                    isShowController = false;
                }else {
                    isShowController = true;
                }
                // A pending hide message is removed so an earlier timer cannot hide the controller
                // just shown.
                hideControllerHandler.removeMessages(1);
                showController();
                return super.onSingleTapUp(e);
            }

            /**
             * 监听单击动作的时间
             *
             */
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Returning true marks confirmed single taps as handled. Fling and scroll return
                // false, leaving them unhandled here.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }
        });
    }
}
