/*
 * Handles the video-detail HTTP response for the owning activity. The body is read on OkHttp's
 * callback thread, and then all parsing and view changes run on the activity's UI thread. A non-1
 * code, a missing detail or an empty source list switches the activity to its error panels, and
 * the last two fall back to offline playback when isVideoOfflineDownload is 1. Otherwise the
 * RSA-encrypted data field is decrypted, the detail and source list are stored on the activity and
 * the header views are filled. Playback then starts through judgeParsing, offline play or the ad
 * paths chosen by the saved settings. Request failures and JSON errors are only logged.
 */
package com.galbevio.app.ui.activity.video;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.galbevio.app.base.BaseApplication;
import com.galbevio.app.base.Constant;
import com.galbevio.app.entity.AdvertInfo;
import com.galbevio.app.entity.Version;
import com.galbevio.app.entity.VideoDetail;
import com.galbevio.app.utils.AppUtils;
import com.galbevio.app.utils.GlideUtils;
import com.galbevio.app.utils.LogUtils;
import com.galbevio.app.utils.PreferencesUtil;
import com.galbevio.app.utils.RSAEncrypt;
import com.galbevio.app.view.VersionUseDialog;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

class VideoDetailCallback implements Callback {
    /**
     * Owning activity, whose views, fields and playback methods all the code below reads and
     * changes.
     */
    final VideoPlayMainActivity activity;

    VideoDetailCallback(VideoPlayMainActivity activity) {
        this.activity = activity;
    }

    /**
     * The failure is only logged and no error panel is shown, so the screen keeps whatever it
     * showed before.
     */
    public void onFailure(Call call, IOException e) {
        LogUtils.e("onFailure: " + e.getMessage());
    }

    public void onResponse(Call call, Response response) throws IOException {
        // Read here, off the UI thread, because string() blocks while it reads and consumes the
        // body; only the finished text goes into the lambda.
        String responseText = response.body().string();
        // View changes must happen on the main thread, so parsing and all UI updates are posted
        // there together.
        this.activity.runOnUiThread(() -> {
            try {
                JSONObject jsonObject = new JSONObject(responseText);
                int code = (Integer)jsonObject.get("code");
                // Any code other than 1 shows the "no play source" error.
                if (code != 1) {
                    this.activity.llVideoPlayer.setVisibility(View.GONE);
                    this.activity.rlVideoView.setVisibility(View.GONE);
                    this.activity.rlController.setVisibility(View.GONE);
                    this.activity.nestedScrollView.setVisibility(View.GONE);
                    this.activity.llVideoPlayError.setVisibility(View.VISIBLE);
                    this.activity.llVideoError.setVisibility(View.VISIBLE);
                    this.activity.tvVideoContent.setText("暂无播放源");
                    this.activity.tvVideoErrorTip.setText("暂无播放源");
                } else {
                    // Only data is encrypted; video_list is read as plain JSON text, and getString
                    // yields an array's JSON text too.
                    String data = (String)jsonObject.get("data");
                    String jsonVideoList = jsonObject.getString("video_list");
                    // Gson turns the text into a quoted, escaped JSON string literal, which is
                    // used only for the log line.
                    String videoList = new Gson().toJson(jsonVideoList);
                    Log.e("videoList", videoList);
                    // The decrypted text is itself JSON, and its own data field holds the
                    // VideoDetail object.
                    String json = RSAEncrypt.decryptByPrivateKey(data, Constant.getRsaPrivateKey());
                    JSONObject obj = new JSONObject(json);
                    String jsonData = obj.getString("data");
                    this.activity.videoDetail = new Gson().fromJson(jsonData, VideoDetail.class);
                    // Gson gives null for empty or null JSON text, which counts here as having no
                    // detail.
                    if (this.activity.videoDetail == null) {
                        if (this.activity.isVideoOfflineDownload == 1) {
                            this.activity.offlineVideoPlay();
                            return;
                        }

                        this.activity.llVideoPlayer.setVisibility(View.GONE);
                        this.activity.rlVideoView.setVisibility(View.GONE);
                        this.activity.rlController.setVisibility(View.GONE);
                        this.activity.nestedScrollView.setVisibility(View.GONE);
                        this.activity.llVideoPlayError.setVisibility(View.VISIBLE);
                        this.activity.llVideoError.setVisibility(View.VISIBLE);
                        this.activity.tvVideoContent.setText("暂无视频详情");
                        this.activity.tvVideoErrorTip.setText("暂无视频详情");
                        return;
                    }

                    // The source list comes from the unencrypted video_list text, with its element
                    // type taken from the VideoSourceListType token.
                    this.activity.mVodeUrlList = new Gson().fromJson(jsonVideoList, new VideoSourceListType(this).getType());
                    // With no sources, offline downloads still play locally; anything else shows
                    // the no-play-source panels and stops.
                    if (this.activity.mVodeUrlList == null || this.activity.mVodeUrlList.size() <= 0) {
                        if (this.activity.isVideoOfflineDownload == 1) {
                            this.activity.offlineVideoPlay();
                            return;
                        }

                        this.activity.llVideoPlayer.setVisibility(View.GONE);
                        this.activity.rlVideoView.setVisibility(View.GONE);
                        this.activity.rlController.setVisibility(View.GONE);
                        this.activity.nestedScrollView.setVisibility(View.GONE);
                        this.activity.llVideoPlayError.setVisibility(View.VISIBLE);
                        this.activity.llVideoError.setVisibility(View.VISIBLE);
                        this.activity.tvVideoContent.setText("暂无播放源");
                        this.activity.tvVideoErrorTip.setText("暂无播放源");
                        return;
                    }

                    // From here the player, controller and detail views are shown and every error
                    // and overlay panel is hidden.
                    this.activity.playTime = this.activity.videoDetail.getTime();
                    this.activity.tvVideoName.setText(this.activity.videoDetail.getVod_info().getVod_name());
                    this.activity.rlVideoView.setVisibility(View.VISIBLE);
                    this.activity.rlController.setVisibility(View.VISIBLE);
                    this.activity.llVideoPlayer.setVisibility(View.VISIBLE);
                    this.activity.nestedScrollView.setVisibility(View.VISIBLE);
                    this.activity.llVideoPlayError.setVisibility(View.GONE);
                    this.activity.llVideoError.setVisibility(View.GONE);
                    this.activity.llError.setVisibility(View.GONE);
                    this.activity.llLastEpisode.setVisibility(View.GONE);
                    this.activity.llForScreen.setVisibility(View.GONE);
                    this.activity.llIncentiveAd.setVisibility(View.GONE);
                    // Refilled in place rather than reassigned, so anything holding this list
                    // instance sees the new sources.
                    this.activity.playSourceList.clear();
                    this.activity.playSourceList.addAll(this.activity.mVodeUrlList);
                    // A saved source index past the end is clamped to the last source; for
                    // example, urlPosition 3 with two sources becomes 1.
                    if (this.activity.urlPosition >= this.activity.mVodeUrlList.size()) {
                        this.activity.urlPosition = this.activity.mVodeUrlList.size() - 1;
                    }

                    // Year, area and class are joined with slashes into one type line.
                    this.activity.tvVideoType.setText(this.activity.videoDetail.getVod_info().getVod_year() + "/" + this.activity.videoDetail.getVod_info().getVod_area() + "/" + this.activity.videoDetail.getVod_info().getVod_class());
                    GlideUtils.showImage(BaseApplication.context, this.activity.ivPlaySourceIcon, this.activity.mVodeUrlList.get(this.activity.urlPosition).getPlayer_icon());
                    this.activity.tvPlaySourceDetail.setText(this.activity.mVodeUrlList.get(this.activity.urlPosition).getName());
                    this.activity.tvUpdateSelection.setText(this.activity.videoDetail.getVod_info().getVod_remarks());
                    String videoUrl = this.activity.mVodeUrlList.get(this.activity.urlPosition).getUrl();
                    // The analysis mode of the selected source is stored on the activity before
                    // any playback path below reads it.
                    this.activity.mAnalysisMode = this.activity.mVodeUrlList.get(this.activity.urlPosition).getAnalysis_mode();
                    // When the stored versionUse flag equals the confirm value, playback is
                    // blocked: only the version dialog is shown, and the method returns.
                    if (PreferencesUtil.getString("versionUse").equals(Constant.getVersionConfirm())) {
                        VersionUseDialog dialog = new VersionUseDialog(this.activity);
                        dialog.setOnConfirmClickListener(() -> {
                            Version.DataBean versionBean = (Version.DataBean)(new Gson()).fromJson(PreferencesUtil.getString("version"), Version.DataBean.class);
                            if (versionBean != null) {
                                Intent intent = new Intent();
                                intent.setAction("android.intent.action.VIEW");
                                String url = versionBean.getUrl();
                                if (!url.contains("http")) {
                                    url = "http://" + url;
                                }

                                intent.setData(Uri.parse(url));
                                this.activity.startActivity(intent);
                            }

                        });
                        dialog.show();
                        return;
                    }

                    // On a first load, the code records the source, builds the episode selection
                    // and checks the ads before playback; a resumed activity skips straight to
                    // playback.
                    if (!this.activity.isResume) {
                        this.activity.dataCollection(videoUrl);
                        this.activity.selectionView();
                        this.activity.isAd = false;
                        // Saved ad settings as JSON; empty settings mean no ads, and the source is
                        // parsed at once, or played offline.
                        String ad = PreferencesUtil.getString("ad");
                        if (!TextUtils.isEmpty(ad)) {
                            this.activity.advertInfo = new Gson().fromJson(ad, AdvertInfo.DataBean.class);
                            // Ads run only when sdk is 1; any other value, or unparsable settings,
                            // leads to direct or offline playback.
                            if (this.activity.advertInfo != null && this.activity.advertInfo.getSdk() == 1) {
                                // A true apturePackge flag skips every ad and parses the selected
                                // source at once.
                                if (PreferencesUtil.getBoolean("apturePackge", false)) {
                                    this.activity.isAd = false;
                                    this.activity.judgeParsing(this.activity.mVodeUrlList.get(this.activity.urlPosition), false);
                                } else {
                                    // The detail and screen ads load independently of each other;
                                    // only the inspire setting decides whether playback waits.
                                    if (this.activity.advertInfo.getVideo_detail_advert() != 0) {
                                        this.activity.loadDetailAd(this.activity.advertInfo);
                                    }

                                    if (this.activity.advertInfo.getPlay_screen_advert() != 0) {
                                        this.activity.initPlaque(this.activity.advertInfo);
                                    }

                                    if (this.activity.advertInfo.getInspire_advert() != 0) {
                                        // A stored count and time limit the incentive ads: when
                                        // isYesToDay is true for now and the stored time, a count
                                        // at or above the configured limit skips the ad and plays
                                        // at once. For example, limit 3 and count 3 plays
                                        // directly, while count 2 falls through to
                                        // inspireAdvert(1).
                                        this.activity.inspireTime = PreferencesUtil.getLong("inspireTime");
                                        this.activity.inspireAdvert = PreferencesUtil.getInt("inspireAdvert");
                                        if (AppUtils.isYesToDay(System.currentTimeMillis(), this.activity.inspireTime)) {
                                            if (this.activity.inspireAdvert >= this.activity.advertInfo.getInspire_advert()) {
                                                this.activity.isAd = false;
                                                this.activity.judgeParsing(this.activity.mVodeUrlList.get(this.activity.urlPosition), false);
                                                return;
                                            }
                                        } else {
                                            // Otherwise the stored count and time are cleared, so
                                            // the limit starts again from zero.
                                            PreferencesUtil.clearKey("inspireAdvert");
                                            PreferencesUtil.clearKey("inspireTime");
                                        }

                                        // Starts the incentive-ad path instead of playback;
                                        // judgeParsing is not called here.
                                        this.activity.inspireAdvert(1);
                                    } else {
                                        // An inspire setting of 0 means no incentive ad, so the
                                        // selected source is parsed directly.
                                        this.activity.isAd = false;
                                        this.activity.judgeParsing(this.activity.mVodeUrlList.get(this.activity.urlPosition), false);
                                    }
                                }
                            } else {
                                this.activity.isAd = false;
                                if (this.activity.isVideoOfflineDownload != 1) {
                                    this.activity.judgeParsing(this.activity.mVodeUrlList.get(this.activity.urlPosition), false);
                                } else {
                                    // Offline downloads record the source url and play the local
                                    // file instead of parsing the online source.
                                    this.activity.dataCollection(videoUrl);
                                    this.activity.offlineVideoPlay();
                                }
                            }
                        } else {
                            this.activity.isAd = false;
                            if (this.activity.isVideoOfflineDownload != 1) {
                                this.activity.judgeParsing(this.activity.mVodeUrlList.get(this.activity.urlPosition), false);
                            } else {
                                this.activity.dataCollection(videoUrl);
                                this.activity.offlineVideoPlay();
                            }
                        }
                    } else {
                        // The resume path never loads ads; it parses the source, or plays offline
                        // for downloaded videos.
                        this.activity.isAd = false;
                        if (this.activity.isVideoOfflineDownload != 1) {
                            this.activity.judgeParsing(this.activity.mVodeUrlList.get(this.activity.urlPosition), false);
                        } else {
                            this.activity.dataCollection(videoUrl);
                            this.activity.offlineVideoPlay();
                        }
                    }

                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        });
    }
}
