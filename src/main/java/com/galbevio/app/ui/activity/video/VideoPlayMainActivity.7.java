package com.galbevio.app.ui.activity.video;

import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.jeffmony.downloader.VideoDownloadManager;
import com.jeffmony.downloader.model.VideoTaskItem;
import com.galbevio.app.R;
import com.galbevio.app.base.BaseActivity;
import com.galbevio.app.base.BaseApplication;
import com.galbevio.app.base.Constant;
import com.galbevio.app.entity.AdvertInfo;
import com.galbevio.app.entity.DownLoadVideo;
import com.galbevio.app.entity.DownLoadVideoDao;
import com.galbevio.app.entity.VideoDetail;
import com.galbevio.app.net.GlobalVolley;
import com.galbevio.app.net.interfaces.RequestDataListen;
import com.galbevio.app.utils.AppUtils;
import com.galbevio.app.utils.LogUtils;
import com.galbevio.app.utils.PreferencesUtil;
import com.galbevio.app.utils.RSAEncrypt;
import com.galbevio.app.utils.ToastUtil;
import com.galbevio.app.view.DownLoadDialog;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

/**
 * Video detail screen that also offers an episode download popup. Each download first resolves a
 * real address through the current source's parse APIs, trying them in order.
 */
public class VideoPlayMainActivity extends BaseActivity implements View.OnClickListener, RequestDataListen, SeekBar.OnSeekBarChangeListener {
    @BindView(R.id.nested_scroll_view)
    NestedScrollView nestedScrollView;
    List<VideoDetail.VodInfoBean.VodUrlWithPlayerBean> mVodeUrlList;
    VideoDetail videoDetail;
    int id;
    private int videoId;
    /**
     * 当前播放源位置
     */
    int urlPosition = 0;
    /**
     * 当前使用的解析接口索引
     */
    private int index = 0;
    /**
     * 存储剧集信息
     */
    private final List<String> blueList = new ArrayList<>();
    /**
     * 下载弹窗剧集列表
     */
    private final List<String> mDownloadList = new ArrayList<>();
    /**
     * 存储选集信息
     */
    private final List<String> mUrlList = new ArrayList<>();
    /**
     * 存储剧集地址
     */
    private final List<String> mCopyUrlList = new ArrayList<>();
    private int selectionPosition = 0;
    private PopupWindow downloadPopupWindow;
    private CommonAdapter<String> DownLoadPopAdapter;
    private DownLoadDialog downLoadDialog;
    private boolean isDownLoadAd;
    /**
     * 存储广告信息
     */
    public AdvertInfo.DataBean advertInfo;

    /**
     * 下载广告弹窗
     */
    private void downLoadAd(int position) {
        downLoadDialog = new DownLoadDialog(this);
        // The confirm action receives the episode position that was clicked.
        downLoadDialog.setOnConfirmClickListener(() -> _lambda$downLoadAd$15$VideoPlayMainActivity(position));
        downLoadDialog.show();
    }

    /**
     * 解析下载地址
     */
    private void getDownloadAddress(final DownLoadVideo downLoadVideo) {
        // index is an activity field, not tied to this video, so it carries over between calls. If
        // it has run past the parse API list, including an empty list, the saved row is deleted
        // and the add fails.
        if (index >= downLoadVideo.getParsingAddress().size()) {
            BaseApplication.getDaoSession().getDownLoadVideoDao().deleteByKey(downLoadVideo.getId());
            ToastUtil.show("添加至缓存列表失败");
            return;
        }
        /* 获取下载地址接口 */
        @SuppressWarnings("deprecation")
        String url = downLoadVideo.getParsingAddress().get(index) + URLDecoder.decode(downLoadVideo.getPlayAddress()) + "&appId=" + BaseApplication.appId + "&version=" + AppUtils.getVersionName(this)+"&device_id="+BaseApplication.deviceId;
        LogUtils.e("url = " + url);
        LogUtils.e("index = " + index);
        // This overwrites whatever the retry branches stored, so every attempt sends device_id.
        downLoadVideo.setParsingDownloadAddress(url);
        BaseApplication.getDaoSession().getDownLoadVideoDao().update(downLoadVideo);
        // Rows whose status is not 3 count as unfinished; status 3 is shown as completed
        // elsewhere.
        List<DownLoadVideo> downLoadVideoList = BaseApplication.getDaoSession().getDownLoadVideoDao().queryBuilder().where(DownLoadVideoDao.Properties.DownLoadStatus.notEq(3)).build().list();
        LogUtils.e("downLoadVideoList = " + downLoadVideoList);
        LogUtils.e("downLoadVideoList = " + downLoadVideoList.size());
        // The new row is already saved, so it is included in this count. With three unfinished
        // rows before it the count is 4, so no request is sent. The row stays queued holding the
        // unresolved parse URL.
        if (downLoadVideoList.size() > 3) {
            ToastUtil.show("已添加至缓存列表");
            return;
        }
        /* 发起获取下载地址请求 */
        final RequestQueue requestQueue = GlobalVolley.getInstance(this);//获取请求队列
        final String appId = BaseApplication.appId;
        final StringRequest request = new StringRequest(Request.Method.GET, downLoadVideo.getParsingDownloadAddress(), response -> {
            try {
                JSONObject jsonObject;
                JSONObject data = null;
                String originUrl = "";
                jsonObject = new JSONObject(response);
                // Any exception in this listener, including a code or encryption value that is not
                // an integer, lands in the catch below. That catch only logs and tries no further
                // parse API.
                int code = (int) jsonObject.get("code");
                if (code == 1 || code == 200) {
                    if (response.contains("encryption")) {
                        // With encryption equal to 1, data is an RSA string decrypted with the
                        // parsing private key into JSON. Otherwise data is already a JSON object.
                        if ((int) jsonObject.get("encryption") == 1) {
                            String dataStr;
                            String result;
                            dataStr = String.valueOf(jsonObject.get("data"));
                            result = RSAEncrypt.decryptByPrivateKey(dataStr, Constant.getRsaParsingPrivateKey());
                            LogUtils.e("result = " + result);
                            if (!TextUtils.isEmpty(result)) {
                                data = new JSONObject(result);
                            }
                        } else {
                            data = (JSONObject) jsonObject.get("data");
                        }
                    } else {
                        data = (JSONObject) jsonObject.get("data");
                    }
                    // A JSON null url reads as "null" here, so it leaves originUrl empty and takes
                    // the fallback branch.
                    if (!data.get("url").toString().equals("null")) {
                        originUrl = (String) data.get("url");
                    }
                    if (!TextUtils.isEmpty(originUrl)) {
                        downLoadVideo.setParsingDownloadAddress(originUrl);
                        BaseApplication.getDaoSession().getDownLoadVideoDao().update(downLoadVideo);
                        // All unfinished rows are rebuilt into tasks, not only this one. Each task
                        // is keyed by its resolved address and labelled with the vod id as a
                        // string.
                        List<DownLoadVideo> downLoadVideos = BaseApplication.getDaoSession().getDownLoadVideoDao().queryBuilder().where(DownLoadVideoDao.Properties.DownLoadStatus.notEq(3)).build().list();
                        if (downLoadVideos.size() > 0) {
                            List<VideoTaskItem> taskItems = new ArrayList<>();
                            for (DownLoadVideo downLoadVideo1 : downLoadVideos) {
                                VideoTaskItem videoTaskItem = new VideoTaskItem(downLoadVideo1.getParsingDownloadAddress(), downLoadVideo1.getVodPic(), downLoadVideo1.getVodName(), String.valueOf(downLoadVideo1.getVodId()));
                                taskItems.add(videoTaskItem);
                            }
                            for (int j = 0; j < taskItems.size(); j++) {
                                // At most three tasks are started. On a fourth, the return leaves
                                // the listener and skips the adapter refresh and toast below.
                                if (j > 2) {
                                    return;
                                }
                                VideoDownloadManager.getInstance().startDownload(taskItems.get(j));
                            }
                            // DownLoadPopAdapter is created in downloadPopupWindow, which every
                            // click path in this class goes through first.
                            DownLoadPopAdapter.notifyDataSetChanged();
                            ToastUtil.show("已添加至缓存列表");
                        }
                    } else {
                        // An empty url on the last parse API deletes the saved row. Otherwise the
                        // next API is tried.
                        if (index == downLoadVideo.getParsingAddress().size() - 1) {
                            BaseApplication.getDaoSession().getDownLoadVideoDao().deleteByKey(downLoadVideo.getId());
                            ToastUtil.show("添加至缓存列表失败");
                        } else {
                            index += 1;
                            downLoadVideo.setParsingDownloadAddress(downLoadVideo.getParsingAddress().get(index) + URLDecoder.decode(downLoadVideo.getPlayAddress()) + "&appId=" + appId + "&version=" + AppUtils.getVersionName(this));
                            getDownloadAddress(downLoadVideo);
                        }
                    }
                } else {
                    // A code other than 1 or 200 moves to the next parse API. Unlike the empty-url
                    // case, the saved row is kept when the last API fails.
                    if (index < downLoadVideo.getParsingAddress().size() - 1) {
                        index += 1;
                        downLoadVideo.setParsingDownloadAddress(downLoadVideo.getParsingAddress().get(index) + URLDecoder.decode(downLoadVideo.getPlayAddress()) + "&appId=" + appId + "&version=" + AppUtils.getVersionName(this));
                        getDownloadAddress(downLoadVideo);
                    } else {
                        ToastUtil.show("解析接口请求失败");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e("Exception = " + e.getMessage());
            }
        }, error -> {
            // A network error follows the same rule: next parse API, or a failure toast with the
            // row kept.
            if (index < downLoadVideo.getParsingAddress().size() - 1) {
                index += 1;
                downLoadVideo.setParsingDownloadAddress(downLoadVideo.getParsingAddress().get(index) + URLDecoder.decode(downLoadVideo.getPlayAddress()) + "&appId=" + appId + "&version=" + AppUtils.getVersionName(this));
                getDownloadAddress(downLoadVideo);
            } else {
                ToastUtil.show("解析接口请求失败");
            }
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Sources that declare a User-Agent send it. Otherwise Volley's default headers
                // are used.
                if (!TextUtils.isEmpty(downLoadVideo.getUserAgent())) {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("User-Agent", downLoadVideo.getUserAgent());
                    return headers;
                } else {
                    return super.getHeaders();
                }
            }
        };
        requestQueue.add(request);
    }

    /**
     * 预下载弹窗
     */
    private void downloadPopupWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_download, null);
        TextView tv_close = view.findViewById(R.id.tv_close);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        TextView tv_checkDownloadList = view.findViewById(R.id.tv_check_download_list);
        /*下载监听*/
        VideoDownloadManager.getInstance().setGlobalDownloadListener(mListener);
        tv_close.setOnClickListener(v -> downloadPopupWindow.dismiss());
        DownLoadPopAdapter = new CommonAdapter<String>(this, R.layout.selection_item_two, mDownloadList) {
            @Override
            protected void convert(ViewHolder holder, final String s, final int position) {
                // Holders are never recycled, so each row keeps the views and click listener bound
                // for its own position.
                holder.setIsRecyclable(false);
                TextView tvSelection = holder.getView(R.id.tv_selection);
                ImageView ivPlaying = holder.getView(R.id.iv_playing);
                ImageView ivDownload = holder.getView(R.id.iv_download);
                LinearLayout selectItem = holder.getView(R.id.selectItem);
                tvSelection.setText(s);
                /* 设置选中状态 */
                if (selectionPosition == position) {
                    tvSelection.setTextColor(mContext.getResources().getColor(R.color.movie_filter_select));
                    selectItem.setBackgroundResource(R.drawable.video_detail_selection_shape);
                } else {
                    tvSelection.setTextColor(mContext.getResources().getColor(R.color.colorf999999));
                    selectItem.setBackgroundResource(R.drawable.video_detail_un_shape);
                }
                /* 设置已下载状态 */
                List<DownLoadVideo> downLoadVideoList = BaseApplication.getDaoSession().getDownLoadVideoDao().queryBuilder().where(DownLoadVideoDao.Properties.VodId.eq(videoId), DownLoadVideoDao.Properties.Position.eq(position)).build().list();
                if (downLoadVideoList != null && downLoadVideoList.size() > 0) {
                    ivDownload.setVisibility(View.VISIBLE);
                } else {
                    ivDownload.setVisibility(View.INVISIBLE);
                }
                tvSelection.setOnClickListener(v -> {
                    // unique() throws when more than one row matches. The catch below then
                    // swallows it and nothing happens.
                    DownLoadVideo downLoadVideo1 = BaseApplication.getDaoSession().getDownLoadVideoDao().queryBuilder().where(DownLoadVideoDao.Properties.VodId.eq(videoId), DownLoadVideoDao.Properties.Position.eq(position), DownLoadVideoDao.Properties.PlaySourcePosition.eq(urlPosition)).unique();
                    try {
                        if (downLoadVideo1 != null) {
                            // Status 2 means caching and 3 means done. Status 1 re-adds the
                            // episode, and any other status reports it is already listed.
                            if (downLoadVideo1.getDownLoadStatus() == 2) {
                                ToastUtil.show("正在缓存");
                            } else if (downLoadVideo1.getDownLoadStatus() == 3) {
                                ToastUtil.show("已完成");
                            } else {
                                if (downLoadVideo1.getDownLoadStatus() == 1) {
                                    // downLoadNumber counts downloads started while ad info is
                                    // present.
                                    int downloadNumber = PreferencesUtil.getInt("downLoadNumber");
                                    if (advertInfo != null) {
                                        if (advertInfo.getSdk() == 1) {
                                            // An ad is due only when sdk is 1, download_advert and
                                            // its switch are both nonzero, and the count has
                                            // reached download_advert. For example, with
                                            // download_advert 3, counts 0, 1 and 2 download
                                            // directly and increment, and count 3 shows the ad.
                                            if (advertInfo.getDownload_advert() != 0 && advertInfo.getDownload_advert_switch() != 0) {
                                                if (downloadNumber >= advertInfo.getDownload_advert()) {
                                                    isDownLoadAd = true;
                                                } else {
                                                    isDownLoadAd = false;
                                                }
                                            } else {
                                                isDownLoadAd = false;
                                            }
                                        } else {
                                            isDownLoadAd = false;
                                        }
                                        if (isDownLoadAd) {
                                            // The ad path does not increment the counter here.
                                            downLoadAd(position);
                                        } else {
                                            PreferencesUtil.clearKey("downLoadNumber");
                                            PreferencesUtil.removeKey("downLoadNumber");
                                            PreferencesUtil.putInt("downLoadNumber", downloadNumber + 1);
                                            DownLoadVideo downLoadVideo = new DownLoadVideo();
                                            downLoadVideo.setVodId(videoDetail.getVod_info().getVod_id());
                                            // The name is the vod name, two spaces, then the
                                            // episode label. blueList, mCopyUrlList and
                                            // mDownloadList must share the same positions.
                                            downLoadVideo.setVodName(videoDetail.getVod_info().getVod_name() + "  " + blueList.get(position));
                                            downLoadVideo.setVodPic(videoDetail.getVod_info().getVod_pic());
                                            downLoadVideo.setTypeId(videoDetail.getVod_info().getType_id());
                                            downLoadVideo.setPosition(position);
                                            downLoadVideo.setPlaySourcePosition(urlPosition);
                                            // The parse API list, play address and User-Agent all
                                            // come from the current play source urlPosition.
                                            downLoadVideo.setParsingAddress(mVodeUrlList.get(urlPosition).getParse_api());
                                            downLoadVideo.setPlayAddress(mCopyUrlList.get(position));
                                            downLoadVideo.setUserAgent(mVodeUrlList.get(urlPosition).getUser_agent());
                                            BaseApplication.getDaoSession().getDownLoadVideoDao().save(downLoadVideo);
                                            getDownloadAddress(downLoadVideo);
                                        }
                                    } else {
                                        // Without ad info the download starts directly and the
                                        // counter is left unchanged.
                                        DownLoadVideo downLoadVideo = new DownLoadVideo();
                                        downLoadVideo.setVodId(videoDetail.getVod_info().getVod_id());
                                        downLoadVideo.setVodName(videoDetail.getVod_info().getVod_name() + "  " + blueList.get(position));
                                        downLoadVideo.setVodPic(videoDetail.getVod_info().getVod_pic());
                                        downLoadVideo.setTypeId(videoDetail.getVod_info().getType_id());
                                        downLoadVideo.setPosition(position);
                                        downLoadVideo.setPlaySourcePosition(urlPosition);
                                        downLoadVideo.setParsingAddress(mVodeUrlList.get(urlPosition).getParse_api());
                                        downLoadVideo.setPlayAddress(mCopyUrlList.get(position));
                                        downLoadVideo.setUserAgent(mVodeUrlList.get(urlPosition).getUser_agent());
                                        BaseApplication.getDaoSession().getDownLoadVideoDao().save(downLoadVideo);
                                        getDownloadAddress(downLoadVideo);
                                    }
                                } else {
                                    ToastUtil.show("缓存列表已存在");
                                }
                            }
                        } else {
                            /* 纠正超出索引位置的数据 */
                            if (mVodeUrlList.size() <= urlPosition) {
                                urlPosition = mVodeUrlList.size() - 1;
                            }
                            int downloadNumber = PreferencesUtil.getInt("downLoadNumber");
                            if (advertInfo != null) {
                                if (advertInfo.getSdk() == 1) {
                                    if (advertInfo.getDownload_advert() != 0 && advertInfo.getDownload_advert_switch() != 0) {
                                        if (downloadNumber >= advertInfo.getDownload_advert()) {
                                            isDownLoadAd = true;
                                        } else {
                                            isDownLoadAd = false;
                                        }
                                    } else {
                                        isDownLoadAd = false;
                                    }
                                } else {
                                    isDownLoadAd = false;
                                }
                                if (isDownLoadAd) {
                                    downLoadAd(position);
                                } else {
                                    PreferencesUtil.clearKey("downLoadNumber");
                                    PreferencesUtil.removeKey("downLoadNumber");
                                    PreferencesUtil.putInt("downLoadNumber", downloadNumber + 1);
                                    DownLoadVideo downLoadVideo = new DownLoadVideo();
                                    downLoadVideo.setVodId(videoDetail.getVod_info().getVod_id());
                                    downLoadVideo.setVodName(videoDetail.getVod_info().getVod_name() + "  " + blueList.get(position));
                                    downLoadVideo.setVodPic(videoDetail.getVod_info().getVod_pic());
                                    downLoadVideo.setTypeId(videoDetail.getVod_info().getType_id());
                                    downLoadVideo.setPosition(position);
                                    downLoadVideo.setPlaySourcePosition(urlPosition);
                                    downLoadVideo.setParsingAddress(mVodeUrlList.get(urlPosition).getParse_api());
                                    downLoadVideo.setPlayAddress(mCopyUrlList.get(position));
                                    downLoadVideo.setUserAgent(mVodeUrlList.get(urlPosition).getUser_agent());
                                    BaseApplication.getDaoSession().getDownLoadVideoDao().save(downLoadVideo);
                                    getDownloadAddress(downLoadVideo);
                                }
                            } else {
                                DownLoadVideo downLoadVideo = new DownLoadVideo();
                                downLoadVideo.setVodId(videoDetail.getVod_info().getVod_id());
                                downLoadVideo.setVodName(videoDetail.getVod_info().getVod_name() + "  " + blueList.get(position));
                                downLoadVideo.setVodPic(videoDetail.getVod_info().getVod_pic());
                                downLoadVideo.setTypeId(videoDetail.getVod_info().getType_id());
                                downLoadVideo.setPosition(position);
                                downLoadVideo.setPlaySourcePosition(urlPosition);
                                downLoadVideo.setParsingAddress(mVodeUrlList.get(urlPosition).getParse_api());
                                downLoadVideo.setPlayAddress(mCopyUrlList.get(position));
                                downLoadVideo.setUserAgent(mVodeUrlList.get(urlPosition).getUser_agent());
                                BaseApplication.getDaoSession().getDownLoadVideoDao().save(downLoadVideo);
                                getDownloadAddress(downLoadVideo);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }
        };
        // Two columns of episodes.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(DownLoadPopAdapter);
        /* 判断是否超出选集索引 */
        if (selectionPosition >= mUrlList.size() - 1) {
            selectionPosition = mUrlList.size() - 1;
        }
        recyclerView.scrollToPosition(selectionPosition);
        tv_checkDownloadList.setOnClickListener(v -> ARouter.getInstance().build("/app/download").navigation());
        // The popup is as tall as the detail scroll area and is anchored to the bottom of the
        // screen.
        downloadPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, nestedScrollView.getHeight());
        downloadPopupWindow.setFocusable(true);
        // A non-null background lets the popup receive outside touches and dismiss on older
        // Android versions.
        downloadPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        downloadPopupWindow.setOutsideTouchable(true);    //设置点击外部消失
        downloadPopupWindow.setTouchable(true);
        downloadPopupWindow.setAnimationStyle(R.style.AnimationFade);
        downloadPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }
}
