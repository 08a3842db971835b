package com.galbevio.app.ui.activity.video;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import com.galbevio.app.R;
import com.galbevio.app.base.BaseActivity;
import com.galbevio.app.base.BaseApplication;
import com.galbevio.app.base.Constant;
import com.galbevio.app.entity.VideoDetail;
import com.galbevio.app.net.ApiMethods;
import com.galbevio.app.net.RetrofitObserver;
import com.galbevio.app.net.interfaces.RequestDataListen;
import com.galbevio.app.utils.AppUtils;
import com.galbevio.app.utils.GlideUtils;
import com.galbevio.app.utils.PreferencesUtil;
import com.galbevio.app.utils.RSAEncrypt;
import com.galbevio.app.utils.ToastUtil;
import com.galbevio.app.view.PlayFullSourcePopWind;
import com.galbevio.app.view.PlayIntroductionPopWind;
import com.galbevio.app.view.PlaySelectionPopWind;
import com.galbevio.app.view.PlaySharedPopWind;
import com.galbevio.app.view.PlaySourcePopWind;
import com.galbevio.app.view.PlaySpeedPopWind;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tv.danmaku.ijk.media.example.widget.media.IjkVideoView;

/**
 * Plays one episode of a video through IjkVideoView, with pop-ups for source, episode, speed,
 * sharing and the introduction, and a seek bar for position. urlPosition picks the source in
 * mVodeUrlList and selectionPosition picks the episode (0-based).
 */
public class VideoPlayMainActivity extends BaseActivity implements View.OnClickListener, RequestDataListen, SeekBar.OnSeekBarChangeListener {

    @BindView(R.id.video_player)
    IjkVideoView ijkVideoView;

    List<VideoDetail.VodInfoBean.VodUrlWithPlayerBean> playSourceList = new ArrayList<>();
    List<VideoDetail.VodInfoBean.VodUrlWithPlayerBean> mVodeUrlList;
    private final List<String> blueList = new ArrayList<>();
    private final List<String> mDetailSelectionList = new ArrayList<>();

    VideoDetail videoDetail;
    private String videoName;
    private float mSpeed = 1.0f;
    private int currentPosition;
    private boolean isPlay;
    private boolean isPreparePlay;
    boolean isAd = true;
    int parseIndex = 0;
    boolean isChange = false;

    private PlaySourcePopWind mPlaySourcePopWind;

    private void showPlaySourceDialog() {
        // Only picking a different source does anything. It clears the stored parseIndex and
        // restarts parsing at 0.
        mPlaySourcePopWind = new PlaySourcePopWind(this, urlPosition, playSourceList);
        mPlaySourcePopWind.setItemClickListener((tabBean, position) -> {
            if (urlPosition != position) {
                if (!TextUtils.isEmpty(PreferencesUtil.getString("parseIndex")))
                    PreferencesUtil.putString("parseIndex", null);
                urlPosition = position;
                parseIndex = 0;
                if (isAd)
                    isAd = true;
                else isAd = false;
                isChange = false;
                // Keeps urlPosition within mVodeUrlList when the tapped list is longer. For
                // example, position 4 with 3 URLs becomes 2.
                if (mVodeUrlList.size() <= urlPosition) {
                    urlPosition = mVodeUrlList.size() - 1;
                }
                GlideUtils.showImage(BaseApplication.context, ivPlaySourceIcon, mVodeUrlList.get(urlPosition).getPlayer_icon());
                // The name gets two spaces and the 1-based episode number, so index 0 gives "Name
                // 1".
                videoName = videoDetail.getVod_info().getVod_name() + "  " + (selectionPosition + 1);
                tvPlaySourceDetail.setText(mVodeUrlList.get(urlPosition).getName());
                // Parsing starts only when the incentive layout is gone or its label reads 立即观看.
                // Otherwise only the source labels change.
                if (llIncentiveAd.getVisibility() == View.GONE) {
                    llVideoPlayer.setVisibility(View.VISIBLE);
                    judgeParsing(tabBean, true);
                } else if (tvLookIncentive.getText().toString().trim().equals("立即观看")) {
                    llVideoPlayer.setVisibility(View.VISIBLE);
                    judgeParsing(tabBean, true);
                }
            }
        });
    }

    private PlaySharedPopWind playSharedPopWind;

    private void showSmallShareDialog() {
         playSharedPopWind = new PlaySharedPopWind(this);
        playSharedPopWind.setBillClickListener(new PlaySharedPopWind.onBillClickListener() {
            @Override
            public void billOnClick() {
                shareDialog();
            }
        });
    } private PlayIntroductionPopWind mPlayIntroductionPopWind;

    private void showIntroductionDialog() {
        mPlayIntroductionPopWind = new PlayIntroductionPopWind(this, nestedScrollView, videoDetail);
    }

    private int selectionPosition = 0;
    private void showSelectionDialog() {
        PlaySelectionPopWind mPlaySelectionPopWind = new PlaySelectionPopWind(this, selectionPosition, mDetailSelectionList, videoDetail);
        // Choosing an episode resets playback to its start, with the position set to 0 and the
        // play icons set to the paused state.
        mPlaySelectionPopWind.setItemClickListener(position -> {
            llError.setVisibility(View.GONE);
            llForScreen.setVisibility(View.GONE);
            rlController.setVisibility(View.VISIBLE);
            llVideoPlayer.setVisibility(View.VISIBLE);
            rlVideoView.setVisibility(View.GONE);
            llLastEpisode.setVisibility(View.GONE);
            parseIndex = 0;
            selectionPosition = position;
            ivPlay.setImageResource(R.mipmap.bofang);
            ivFullPlay.setImageResource(R.mipmap.bofang);
            isPlay = false;
            isPreparePlay = false;
            isAd = false;
            isChange = false;
            currentPosition = 0;
            videoName = videoDetail.getVod_info().getVod_name() + "  " + (selectionPosition + 1);
            // Without a URL list the UI stays reset, but nothing is parsed.
            if (mVodeUrlList == null) return;
            // The player is released unless background play is on, in which case it goes to the
            // background instead. The same pattern is used wherever playback changes.
            if (!ijkVideoView.isBackgroundPlayEnabled()) {
                ijkVideoView.stopPlayback();
                ijkVideoView.release(true);
                ijkVideoView.stopBackgroundPlay();
            } else {
                ijkVideoView.enterBackground();
            }
            selectionView();
            Log.e("集数", urlPosition + "");
            judgeParsing(mVodeUrlList.get(urlPosition), false);
        });
    }

    private int screenHeight;

    private void showSpeedDialog() {
        // The screen height in pixels is passed to the speed pop-up.
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        PlaySpeedPopWind mPlaySpeedPopWind = new PlaySpeedPopWind(this, ijkVideoView, screenHeight, mSpeed);
        mPlaySpeedPopWind.setItemClickListener((speedDialog, speed) -> {
            speedDialog.dismiss();
            mSpeed = speed;
            ijkVideoView.setSpeed(mSpeed);
            // At normal speed the label reads 倍速. Otherwise it shows the factor, so 1.5 reads
            // "1.5倍".
            if (mSpeed == 1.0f) {
                tvChangeSpeed.setText("倍速");
            } else {
                tvChangeSpeed.setText("" + mSpeed + "倍");
            }

        });
    }

    private void showPlayFullSourceDialog() {
        new PlayFullSourcePopWind(this, urlPosition, playSourceList).setItemClickListener((fullSourceDialog, fullSourceBean, position) -> {
            if (urlPosition != position) {
                urlPosition = position;
                parseIndex = 0;
                fullSourceDialog.dismiss();
                isAd = false;
                isChange = false;
                // Unlike the episode switch, a full-screen source switch keeps the current
                // position so the new source can resume there.
                currentPosition = ijkVideoView.getCurrentPosition();
                tvPlaySourceDetail.setText(fullSourceBean.getName());
                GlideUtils.showImage(BaseApplication.context, ivPlaySourceIcon, fullSourceBean.getPlayer_icon());
                fullSourceBean.getUrl();
                judgeParsing(fullSourceBean, true);
            }


        });
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is in milliseconds and the label shows whole seconds, so 90500 becomes 90.
        updateTextViewWithTimeFormat(tvCurrentTime, progress / 1000);
    }

    private boolean isSeek;

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        isSeek = true;
        // stop periodic progress refreshes while the user drags
        progressBarHandle.removeMessages(1);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (videoDetail == null) return;
        int progress = seekBar.getProgress();
        isSeek = false;
        // For type_id 26 the drag is dropped after isSeek is cleared. No seek happens, and
        // progress message 1 is not re-sent.
        if (videoDetail.getVod_info().getType_id() == 26) {
            return;
        }
        // A drag that ends exactly at the duration counts as the end of the episode, so it moves
        // on to the next episode instead of seeking.
        if (progress == ijkVideoView.getDuration()) {
            llError.setVisibility(View.GONE);
            llForScreen.setVisibility(View.GONE);
            llVideoPlayer.setVisibility(View.VISIBLE);
            rlVideoView.setVisibility(View.GONE);
            llLastEpisode.setVisibility(View.GONE);
            selectionPosition++;
            currentPosition = 0;
            // This wraps around past the last entry in blueList. For example, with 12 entries a
            // drag to the end on index 11 gives 12, so the index resets to 0, the player is torn
            // down and the last-episode panel is shown instead of playing.
            if (selectionPosition >= blueList.size()) {
                selectionPosition = 0;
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
                return;
            }
            if (mVodeUrlList == null) return;
            ivPlay.setImageResource(R.mipmap.bofang);
            ivFullPlay.setImageResource(R.mipmap.bofang);
            if (!ijkVideoView.isBackgroundPlayEnabled()) {
                ijkVideoView.stopPlayback();
                ijkVideoView.release(true);
                ijkVideoView.stopBackgroundPlay();
            } else {
                ijkVideoView.enterBackground();
            }
            judgeParsing(mVodeUrlList.get(urlPosition), false);
        } else if (progress == 0) {
            currentPosition = 0;
            initVideo("", playHeaderMap);
        } else {
            // This restarts the progress refresh that onStartTrackingTouch removed.
            ijkVideoView.seekTo(progress);
            progressBarHandle.sendEmptyMessage(1);
        }
    }

    private void pushUpDate() {
        if (videoDetail == null) return;
        if (videoDetail.getVod_info() != null) {
            String code = "";
            if (mVodeUrlList != null)
                code = mVodeUrlList.get(urlPosition).getCode();
            // The fields are joined with '*' and URL-encoded. code stays empty when there is no
            // source list.
            String inval = URLEncoder.encode("视频编号：" + videoDetail.getVod_info().getVod_id() + "*视频名称：" + videoDetail.getVod_info().getVod_name() + "*播放器编码：" + code + "*催更新");
            // The token is the URL-encoded Unix time in seconds, RSA-encrypted with the public
            // key. If encryption throws, the token stays null and a toast is shown instead of
            // sending the request.
            String time = String.valueOf(System.currentTimeMillis() / 1000);
            time = URLEncoder.encode(time);
            String token = null;
            try {
                token = RSAEncrypt.encryptByPublicKey(time, Constant.getRsaPublicKey());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(token)) {
                ApiMethods.saveLeaveMsg(BaseApplication.appId, BaseApplication.deviceId, inval, token, AppUtils.getVersionName(this), new RetrofitObserver<>(this, 102));
            } else {
                ToastUtil.show(getString(R.string.parameters_encryption_failure));
            }
        }
    }

    private HashMap<String, String> playHeaderMap;

    int urlPosition = 0;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.iv_full_play)
    ImageView ivFullPlay;
    @BindView(R.id.tv_play_source)
    TextView tvPlaySourceDetail;
    @BindView(R.id.tv_currentTime)
    TextView tvCurrentTime;
    @BindView(R.id.tv_change_speed)
    TextView tvChangeSpeed;
    @BindView(R.id.iv_play_source_icon)
    ImageView ivPlaySourceIcon;
    @BindView(R.id.ll_last_episode)
    RelativeLayout llLastEpisode;
    @BindView(R.id.ll_error)
    LinearLayout llError;
    @BindView(R.id.ll_for_screen)
    LinearLayout llForScreen;
    @BindView(R.id.rl_video_view)
    RelativeLayout rlVideoView;
    @BindView(R.id.rl_controller)
    RelativeLayout rlController;
    @BindView(R.id.ll_video_player)
    LinearLayout llVideoPlayer;
    @BindView(R.id.nested_scroll_view)
    NestedScrollView nestedScrollView;
    @BindView(R.id.ll_incentive_ad)
    LinearLayout llIncentiveAd;
    @BindView(R.id.tv_look_incentive)
    TextView tvLookIncentive;

}
