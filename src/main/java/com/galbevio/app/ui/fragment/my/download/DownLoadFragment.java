/*
 * Shows the download records that are not yet finished, drives their tasks through
 * VideoDownloadManager and keeps the greenDAO rows in step with task events. initData reads every
 * row whose status is not 3 and wraps each row in a VideoTaskItem. It builds the adapter when none
 * exists and sends up to three unresolved rows to getDownloadAddress. getDownloadAddress asks a
 * chain of parser endpoints for a playable url, moving through the record's parser list through
 * the shared position field, and on success starts up to three downloads. Listener callbacks write
 * the new status into the database and call notifyChanged, which routes every screen refresh
 * through mainHandler. A finished download or a delete clears the adapter and sends message 1, so
 * initData rebuilds the list from the database.
 */
package com.galbevio.app.ui.fragment.my.download;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.efs.sdk.base.core.util.Log;
import com.jeffmony.downloader.VideoDownloadManager;
import com.jeffmony.downloader.listener.DownloadListener;
import com.jeffmony.downloader.listener.IDownloadInfosCallback;
import com.jeffmony.downloader.model.VideoTaskItem;
import com.galbevio.app.R;
import com.galbevio.app.base.BaseApplication;
import com.galbevio.app.base.Constant;
import com.galbevio.app.base.LazyBaseFragment;
import com.galbevio.app.entity.DownLoadVideo;
import com.galbevio.app.entity.DownLoadVideoDao;
import com.galbevio.app.net.GlobalVolley;
import com.galbevio.app.utils.AppUtils;
import com.galbevio.app.utils.FileUtils;
import com.galbevio.app.utils.GlideUtils;
import com.galbevio.app.utils.LogUtils;
import com.galbevio.app.utils.RSAEncrypt;
import com.galbevio.app.utils.ToastUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * The fragment handles the select-all and delete buttons itself. Its row state lives in the
 * database, in two lists kept in the same order and in a selection list of database ids.
 */
public class DownLoadFragment extends LazyBaseFragment implements View.OnClickListener {

    private Unbinder unbinder;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.ll_edit)
    public LinearLayout llEdit;

    @BindView(R.id.tv_all_select)
    TextView tvAllSelect;

    @BindView(R.id.tv_delete)
    TextView tvDelete;

    @BindView(R.id.empty_view)
    LinearLayout emptyView;

    @BindView(R.id.tv_empty_content)
    TextView tvEmptyContent;

    /**
     * Built only while null. A success, a delete or onDestroyView sets it back to null, so the
     * next initData builds a new adapter over the freshly read lists.
     */
    private CommonAdapter<VideoTaskItem> downLoadVideoCommonAdapter;

    /**
     * Index i here is built from index i of downLoadVideoList, which lets getItemId and the
     * all-select loop go from a row position to its database id.
     */
    private List<VideoTaskItem> videoTaskItemList;

    private List<DownLoadVideo> downLoadVideoList;

    /**
     * Holds the database ids of the rows ticked in edit mode. Selection is stored by id rather
     * than by position, so convert checks each box through getItemId(position).
     */
    private List<Long> videoTaskItemDeleteIdList = new ArrayList<>();

    /**
     * Read by convert and by each row's click listener. A change shows on screen only after the
     * adapter rebinds, for example through notifyChanged(null).
     */
    public boolean editCheckBox;

    private String allSelect;

    private Boolean isAllSelect;//表示是否全选

    /**
     * Receives the manager's current task items after fetchDownloadItems and queues one refresh
     * message per item. It is unregistered in onDestroyView.
     */
    private IDownloadInfosCallback mInfosCallback = new IDownloadInfosCallback() {
        @Override
        public void onDownloadInfosCallback(List<VideoTaskItem> list) {
            for (VideoTaskItem item : list) {
                notifyChanged(item);
            }
        }
    };

    /**
     * Runs the view setup, data load and button wiring in that order, so initData can use the
     * bound views. It then detaches the view from any earlier parent, because a View that still
     * has a parent cannot be added to a new container.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initView();
        initData();
        initEvent();
        ViewGroup vp = (ViewGroup) view.getParent();
        if (vp != null) {
            vp.removeView(view);
        }
        return view;
    }

    private void initEvent() {
        tvAllSelect.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
    }

    @Override
    public View initView() {
        // Inflated with no root. The result is kept in the inherited view field that onCreateView
        // returns and detaches.
        view = View.inflate(getActivity(), R.layout.fragment_down_load, null);
        unbinder = ButterKnife.bind(this, view);
        // Points the manager's task events (start, progress, pause, error, success) at mListener,
        // which updates the database and the list.
        VideoDownloadManager.getInstance().setGlobalDownloadListener(mListener);
        // Callers here use the view field, not this return value.
        return null;
    }

    private int index;

    /**
     * Rebuilds the screen from the database. It is called at creation, after a finished download
     * and after a delete.
     */
    @Override
    public void initData() {
        // 3 = already downloaded
        downLoadVideoList = BaseApplication.getDaoSession().getDownLoadVideoDao().queryBuilder()
                .where(DownLoadVideoDao.Properties.DownLoadStatus.notEq(3)).build().list();
        // 数据为空
        if (downLoadVideoList.size() == 0) {
            // With no pending rows the method stops here, so no adapter is built, no address is
            // fetched and fetchDownloadItems is not called.
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            tvEmptyContent.setText("暂无下载记录");
            return;
        }

        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

        videoTaskItemList = new ArrayList<>();

        for (DownLoadVideo item : downLoadVideoList) {
            // The row's vodId becomes the task's group name. The listener callbacks use group name
            // plus title to find the row again.
            VideoTaskItem taskItem = new VideoTaskItem(item.getParsingDownloadAddress(), item.getVodPic(), item.getVodName(), String.valueOf(item.getVodId()));
            videoTaskItemList.add(taskItem);
        }

        // When an adapter already exists, only a full refresh message is sent.
        if (downLoadVideoCommonAdapter != null) {
            notifyChanged(null);
        } else {
            // The adapter is built over videoTaskItemList. The mainHandler refresh swaps entries
            // inside that same list, which the adapter then redraws.
            downLoadVideoCommonAdapter = new CommonAdapter<VideoTaskItem>(BaseApplication.context, R.layout.down_load_video_item, videoTaskItemList) {
                @Override
                protected void convert(ViewHolder holder, VideoTaskItem videoTaskItem, int position) {
                    CheckBox checkBox = holder.getView(R.id.cb_select);
                    ImageView ivImage = holder.getView(R.id.iv_image);
                    TextView tvTitle = holder.getView(R.id.tv_title);
                    LinearLayout llDownload = holder.getView(R.id.ll_download);
                    ProgressBar progressBar = holder.getView(R.id.progressBar);
                    TextView tvSpeed = holder.getView(R.id.tv_speed);
                    TextView tvSize = holder.getView(R.id.tv_size);
                    TextView tvTotalSize = holder.getView(R.id.tv_total_size);

                    // 控制编辑框显示隐藏
                    if (editCheckBox) {
                        checkBox.setVisibility(View.VISIBLE);
                    } else {
                        checkBox.setVisibility(View.GONE);
                    }

                    // 全选赋值
                    // The box shows whether the row's id is picked, select-all or not.
                    checkBox.setChecked(videoTaskItemDeleteIdList.contains(getItemId(position)));

                    // Each row shows the cover, the title and a status line taken from the task
                    // state.
                    GlideUtils.showCirBgImageFour(mContext, ivImage, videoTaskItem.getCoverUrl());
                    tvTitle.setText(videoTaskItem.getTitle());
                    LogUtils.e("getTaskState = " + videoTaskItem.getTaskState());
                    // Picks the status label from the task state. Example: state 3 first gets the
                    // downloading label here, and the switch below then replaces it with the speed
                    // string. States not listed keep whatever the recycled view last showed.
                    switch (videoTaskItem.getTaskState()) {
                        case 6:
                            tvSpeed.setText("下载失败");
                            break;
                        case 5:
                            tvSpeed.setText(videoTaskItem.getDownloadSizeString());
                            break;
                        case 2:
                        case 3:
                            tvSpeed.setText("下载中");
                            break;
                        case -1:
                        case 0:
                        case 1:
                            tvSpeed.setText("等待中");
                            break;
                        case 7:
                            tvSpeed.setText("暂停中");
                            break;
                    }
                    // Picks the layout. State 5 hides the progress block and shows the total size.
                    // States 3 and 7 show the progress bar at the integer part of the percent, so
                    // 42.9 shows as 42. Other states leave the layout as it is.
                    switch (videoTaskItem.getTaskState()) {
                        case 5:
                            llDownload.setVisibility(View.GONE);
                            tvTotalSize.setVisibility(View.VISIBLE);
                            tvTotalSize.setText(videoTaskItem.getDownloadSizeString());
                            break;
                        case 3:
                            llDownload.setVisibility(View.VISIBLE);
                            tvTotalSize.setVisibility(View.GONE);
                            progressBar.setProgress((int) videoTaskItem.getPercent());
                            tvSpeed.setText(videoTaskItem.getSpeedString());
                            tvSize.setText(videoTaskItem.getDownloadSizeString());
                            break;
                        case 7:
                            llDownload.setVisibility(View.VISIBLE);
                            tvTotalSize.setVisibility(View.GONE);
                            progressBar.setProgress((int) videoTaskItem.getPercent());
                            tvSpeed.setText("暂停中");
                            tvSize.setText(videoTaskItem.getDownloadSizeString());
                            break;
                    }

                    // 控制下载和暂停按钮
                    holder.itemView.setOnClickListener(v -> {
                        if (editCheckBox) { // 批量编辑模式
                            // A task with no url cannot be matched to a database row, so the tap
                            // is ignored.
                            if (TextUtils.isEmpty(videoTaskItem.getUrl())) {
                                return;
                            }
                            // The row is found by its parsing download address. When several rows
                            // share that address, the first one's id is the one that gets toggled.
                            List<DownLoadVideo> videos = BaseApplication.getDaoSession().getDownLoadVideoDao().queryBuilder()
                                    .where(DownLoadVideoDao.Properties.ParsingDownloadAddress.eq(videoTaskItem.getUrl())).build().list();
                            if (videos.size() == 0) {
                                return;
                            }
                            // The box's current state decides whether the id is removed or added,
                            // and the box is flipped by hand because no rebind follows.
                            if (checkBox.isChecked()) {
                                // getId() is a long, so this resolves to List.remove(Object) and
                                // removes by value, not by index.
                                videoTaskItemDeleteIdList.remove(videos.get(0).getId());
                                checkBox.setChecked(false);
                            } else {
                                videoTaskItemDeleteIdList.add(videos.get(0).getId());
                                checkBox.setChecked(true);
                            }
                        } else { // 普通模式
                            index = position;
                            // Only one action runs per tap. A task in none of the three states
                            // ignores the tap.
                            if (videoTaskItem.isInitialTask()) {
                                VideoDownloadManager.getInstance().startDownload(videoTaskItem);
                            } else if (videoTaskItem.isRunningTask()) {
                                VideoDownloadManager.getInstance().pauseDownloadTask(videoTaskItem.getUrl());
                            } else if (videoTaskItem.isInterruptTask()) {
                                VideoDownloadManager.getInstance().resumeDownload(videoTaskItem.getUrl());
                            }
                        }

                    });
                }

                // Returns the database id of the row at the same position. This relies on
                // downLoadVideoList and the adapter's data keeping the same order and length.
                @Override
                public long getItemId(int position) {
                    return downLoadVideoList.get(position).getId();
                }
            };
            recyclerView.setLayoutManager(new LinearLayoutManager(BaseApplication.context));
            recyclerView.setAdapter(downLoadVideoCommonAdapter);
        }

        // Only the first three entries are looked at; each row's fetch starts at its first parser.
        for (int i = 0; i < videoTaskItemList.size(); i++) {
            if (i > 2) {
                break;
            }
            // Urls still in the parser-request form that getDownloadAddress builds contain the
            // appId, so they are sent for resolving. A url already resolved contains it only if
            // the parser's answer does.
            if (videoTaskItemList.get(i).getUrl().contains(BaseApplication.appId)) {
                position = 0;
                // position is reset to 0 each time, so every row starts at its first parser.
                getDownloadAddress(downLoadVideoList.get(i));
            }
        }

        // 获取当前所有item的进度借口
        VideoDownloadManager.getInstance().fetchDownloadItems(mInfosCallback);

    }

    /**
     * Does nothing. All loading happens in onCreateView through initData.
     */
    @Override
    protected void lazyLoad() {

    }

    /**
     * Index into the current record's getParsingAddress list. Each row's fetch starts it at 0, and
     * it moves forward on each failed parser.
     */
    private int position = 0;

    /**
     * Runs the list's screen work on the looper of the thread that created the fragment. Message 0
     * refreshes the list: arg1 0 redraws everything and arg1 1 replaces one item. Message 1
     * announces a change and reloads everything.
     */
    private Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    try {
                        // arg1 0 comes from notifyChanged(null), as sent by select-all, cancel and
                        // a reused adapter.
                        if (msg.arg1 == 0) {
                            if (downLoadVideoCommonAdapter != null) {
                                downLoadVideoCommonAdapter.notifyDataSetChanged();
                            }
                        } else if (msg.arg1 == 1) {
                            // arg1 1 carries the task item from a callback.
                            VideoTaskItem item = (VideoTaskItem) msg.obj;
                            if (item == null) {
                                return;
                            }

                            if (downLoadVideoCommonAdapter != null) {
                                for (int i = 0; i < downLoadVideoCommonAdapter.getItemCount(); i++) {
                                    // A match swaps the stored entry for the incoming object, so
                                    // convert reads the newest state, percent and speed.
                                    if (downLoadVideoCommonAdapter.getDatas().get(i).equals(item)) {
                                        videoTaskItemList.remove(i);
                                        videoTaskItemList.add(i, item);
                                        downLoadVideoCommonAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // An index or cast error during a refresh is logged and that refresh is
                        // skipped, and the handler keeps running.
                        e.printStackTrace();
                    }
                    break;
                case 1:
                    // Other screens subscribed to EventBus get this string event. initData then
                    // rereads the rows. The adapter was set to null before this message, so a new
                    // one is built.
                    EventBus.getDefault().post("updateDownLoadFinish");
                    initData();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Every callback logs, and most end in notifyChanged. The callbacks that change state also
     * rewrite the row's status in the database.
     */
    private DownloadListener mListener = new DownloadListener() {
        @Override
        public void onDownloadDefault(VideoTaskItem videoTaskItem) {
            LogUtils.e("onDownloadDefault: " + videoTaskItem);
            // Default, pending and prepare events only redraw the row, with no database change.
            notifyChanged(videoTaskItem);
        }

        @Override
        public void onDownloadPending(VideoTaskItem videoTaskItem) {
            LogUtils.e("onDownloadPending: " + videoTaskItem);
            notifyChanged(videoTaskItem);
        }

        @Override
        public void onDownloadPrepare(VideoTaskItem videoTaskItem) {
            LogUtils.e("onDownloadPrepare: " + videoTaskItem);
            notifyChanged(videoTaskItem);
        }

        @Override
        public void onDownloadStart(VideoTaskItem videoTaskItem) {
            LogUtils.e("onDownloadStart: " + videoTaskItem);

            // Finds the row by vodId (the task's group name) and title, the pair set when the task
            // item was built.
            List<DownLoadVideo> videos = BaseApplication.getDaoSession().getDownLoadVideoDao().queryBuilder()
                    .where(DownLoadVideoDao.Properties.VodId.eq(videoTaskItem.getGroupName())
                            , DownLoadVideoDao.Properties.VodName.eq(videoTaskItem.getTitle())).list();
            // When several rows match, all but the last are deleted so that unique() below finds
            // one.
            if (videos.size() > 1) {
                BaseApplication.getDaoSession().getDownLoadVideoDao().deleteInTx(videos.subList(0, videos.size() - 1));
            }

            DownLoadVideo downLoadVideo = BaseApplication.getDaoSession().getDownLoadVideoDao().queryBuilder()
                    .where(DownLoadVideoDao.Properties.VodId.eq(videoTaskItem.getGroupName())
                            , DownLoadVideoDao.Properties.VodName.eq(videoTaskItem.getTitle())).build().unique();
            // A null here means no row matched, and then neither the status nor the screen
            // changes.
            if (downLoadVideo != null) {
                // 2 = downloading
                downLoadVideo.setDownLoadStatus(2);
                BaseApplication.getDaoSession().getDownLoadVideoDao().update(downLoadVideo);
                notifyChanged(videoTaskItem);
            }
        }

        // Time of the last progress event that was passed on. It starts at 0, so the first event
        // always passes.
        private long mLastProgressTimeStamp;

        @Override
        public void onDownloadProgress(VideoTaskItem videoTaskItem) {
            long curTimeStamp = System.currentTimeMillis();
            // Keeps at most one refresh per second. Example: events at 0 ms, 400 ms and 1200 ms
            // after a pass send only the one at 1200 ms. Dropped events are not replayed.
            if (curTimeStamp - mLastProgressTimeStamp > 1000) {
                LogUtils.e("onDownloadProgress: " + videoTaskItem.getPercentString()
                        + ", curTs=" + videoTaskItem.getCurTs() + ", totalTs=" + videoTaskItem.getTotalTs());
                notifyChanged(videoTaskItem);
                mLastProgressTimeStamp = curTimeStamp;
            }
        }

        // Has its own timestamp, so speed and progress events are throttled separately.
        private long mLastSpeedTimeStamp;

        @Override
        public void onDownloadSpeed(VideoTaskItem videoTaskItem) {
            long curTimeStamp = System.currentTimeMillis();
            if (curTimeStamp - mLastSpeedTimeStamp > 1000) {
                notifyChanged(videoTaskItem);
                mLastSpeedTimeStamp = curTimeStamp;
            }
        }

        @Override
        public void onDownloadPause(VideoTaskItem videoTaskItem) {
            LogUtils.e("onDownloadPause: " + videoTaskItem.getUrl());

            // The same duplicate pruning as onDownloadStart, so unique() sees at most one row.
            List<DownLoadVideo> videos = BaseApplication.getDaoSession().getDownLoadVideoDao().queryBuilder()
                    .where(DownLoadVideoDao.Properties.VodId.eq(videoTaskItem.getGroupName())
                            , DownLoadVideoDao.Properties.VodName.eq(videoTaskItem.getTitle())).list();
            if (videos.size() > 1) {
                BaseApplication.getDaoSession().getDownLoadVideoDao().deleteInTx(videos.subList(0, videos.size() - 1));
            }

            DownLoadVideo downLoadVideo = BaseApplication.getDaoSession().getDownLoadVideoDao().queryBuilder()
                    .where(DownLoadVideoDao.Properties.VodId.eq(videoTaskItem.getGroupName())
                            , DownLoadVideoDao.Properties.VodName.eq(videoTaskItem.getTitle())).build().unique();

            if (downLoadVideo != null) {
                // 4 = paused
                downLoadVideo.setDownLoadStatus(4);
                BaseApplication.getDaoSession().getDownLoadVideoDao().update(downLoadVideo);
                notifyChanged(videoTaskItem);
            }
        }

        @Override
        public void onDownloadError(VideoTaskItem videoTaskItem) {
            LogUtils.e("onDownloadError: " + videoTaskItem.getUrl());
            // The same duplicate pruning, after which a list query is used. Each matching row is
            // marked failed.
            List<DownLoadVideo> videos = BaseApplication.getDaoSession().getDownLoadVideoDao().queryBuilder()
                    .where(DownLoadVideoDao.Properties.VodId.eq(videoTaskItem.getGroupName())
                            , DownLoadVideoDao.Properties.VodName.eq(videoTaskItem.getTitle())).list();
            if (videos.size() > 1) {
                BaseApplication.getDaoSession().getDownLoadVideoDao().deleteInTx(videos.subList(0, videos.size() - 1));
            }

            List<DownLoadVideo> downLoadVideos = BaseApplication.getDaoSession().getDownLoadVideoDao().queryBuilder()
                    .where(DownLoadVideoDao.Properties.VodId.eq(videoTaskItem.getGroupName())
                            , DownLoadVideoDao.Properties.VodName.eq(videoTaskItem.getTitle())).list();
            for (DownLoadVideo downLoadVideo : downLoadVideos) {
                if (downLoadVideo != null) {
                    // 5 = failed
                    downLoadVideo.setDownLoadStatus(5);
                    BaseApplication.getDaoSession().getDownLoadVideoDao().update(downLoadVideo);
                    notifyChanged(videoTaskItem);
                    // A url that is still a parser request is resolved again from the first
                    // parser.
                    if (videoTaskItem.getUrl().contains(BaseApplication.appId)) {
                        //需要重新获取下载地址
                        position = 0;
                        getDownloadAddress(downLoadVideo);
                    }

                }
            }
        }

        // Stores the local file path and size on the row, then resets the adapter and sends
        // message 1. The row now has status 3, so initData leaves it out.
        @Override
        public void onDownloadSuccess(VideoTaskItem videoTaskItem) {
            LogUtils.e("onDownloadSuccess: " + videoTaskItem);
            LogUtils.e("getDownloadSizeString: " + videoTaskItem.getDownloadSizeString());

            List<DownLoadVideo> videos = BaseApplication.getDaoSession().getDownLoadVideoDao().queryBuilder()
                    .where(DownLoadVideoDao.Properties.VodId.eq(videoTaskItem.getGroupName())
                            , DownLoadVideoDao.Properties.VodName.eq(videoTaskItem.getTitle())).list();
            if (videos.size() > 1) {
                BaseApplication.getDaoSession().getDownLoadVideoDao().deleteInTx(videos.subList(0, videos.size() - 1));
            }

            DownLoadVideo downLoadVideo = BaseApplication.getDaoSession().getDownLoadVideoDao().queryBuilder()
                    .where(DownLoadVideoDao.Properties.VodId.eq(videoTaskItem.getGroupName())
                            , DownLoadVideoDao.Properties.VodName.eq(videoTaskItem.getTitle())).build().unique();
            if (downLoadVideo != null) {
                // 3 = already downloaded
                downLoadVideo.setDownLoadStatus(3);
                // The path and size are saved before the update, so other screens that read the
                // row find the finished file.
                downLoadVideo.setLocalVideoPath(videoTaskItem.getFilePath());
                downLoadVideo.setLocalVideoSize(videoTaskItem.getDownloadSizeString());
                BaseApplication.getDaoSession().getDownLoadVideoDao().update(downLoadVideo);
                index = 0;
                downLoadVideoCommonAdapter = null;
                mainHandler.sendEmptyMessage(1);
            }
        }
    };

    /**
     * All screen updates go through mainHandler rather than touching the adapter directly. A null
     * item asks for a full redraw, and any other item asks for that item to be replaced in the
     * list.
     */
    public void notifyChanged(VideoTaskItem item) {
        Message msg = new Message();
        msg.what = 0;
        if (item == null) {
            msg.arg1 = 0;
        } else {
            msg.obj = item;
            msg.arg1 = 1;
        }
        mainHandler.sendMessage(msg);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the info callback from posting to this fragment after its view is gone.
        VideoDownloadManager.getInstance().removeDownloadInfosCallback(mInfosCallback);
        // The adapter belongs to this view's list; a new view builds its own in initData.
        downLoadVideoCommonAdapter = null;
    }

    /**
     * Builds the parser request for the record's play address at the current position, saves it on
     * the row, then asks the parser for the real url. On a bad answer it moves position forward
     * and calls itself again, until the list runs out.
     */
    private void getDownloadAddress(final DownLoadVideo downLoadVideo) {
        // Wraps an out-of-range index back to the first parser. Example: with 3 parsers a position
        // of 3 becomes 0.
        if (position >= downLoadVideo.getParsingAddress().size()) {
            position = 0;
        }
        // The url is the parser prefix, then the url-decoded play address, then appId, app version
        // and device id as query parameters.
        String newUrl = downLoadVideo.getParsingAddress().get(position) + URLDecoder.decode(downLoadVideo.getPlayAddress()) + "&appId=" + BaseApplication.appId + "&version=" + AppUtils.getVersionName(BaseApplication.context) + "&device_id=" + BaseApplication.deviceId;
        LogUtils.e("url = " + newUrl);
        downLoadVideo.setParsingDownloadAddress(newUrl);

        // The row is saved holding the parser-request url before any network call.
        BaseApplication.getDaoSession().getDownLoadVideoDao().update(downLoadVideo);

        List<DownLoadVideo> downLoadVideos = BaseApplication.getDaoSession().getDownLoadVideoDao().queryBuilder()
                .where(DownLoadVideoDao.Properties.DownLoadStatus.notEq(3)).build().list();

        // another video is already downloading
        for (DownLoadVideo video : downLoadVideos) {
            // No request is made while any pending row has status 2, so a new address is not
            // resolved while a download is running.
            if (video.getDownLoadStatus() == 2) {
                return;
            }
        }

        // The request goes out only when at least one row is still pending.
        if (downLoadVideos.size() > 0) {
            final RequestQueue queue = GlobalVolley.getInstance(BaseApplication.context);
            final String appId = BaseApplication.appId;
            // The answer must be JSON with integer encryption and code fields and a data field
            // holding the url.
            StringRequest stringRequest = new StringRequest(Request.Method.GET, downLoadVideo.getParsingDownloadAddress(), response -> {
                try {
                    Log.e("DownLoadVideo====", response);
                    JSONObject jsonObject = new JSONObject(response);
                    // The casts need JSON integers. A quoted value such as "1" throws
                    // ClassCastException, and the catch below tries the next parser.
                    int encryption = (int) jsonObject.get("encryption");// 1/0   1表示解析接口有加密
                    int code = (int) jsonObject.get("code");
                    // Only a code of 1 or 200 counts as success. Any other code moves to the next
                    // parser.
                    if (code == 1 || code == 200) {
                        JSONObject json = null;
                        // Encrypted data is a string that is decrypted with the parsing private
                        // key into a JSON object. An empty result leaves json null, so json.get
                        // throws and the catch moves to the next parser.
                        if (encryption == 1) { // 1/0
                            String js = String.valueOf(jsonObject.get("data"));
                            String result = RSAEncrypt.decryptByPrivateKey(js, Constant.getRsaParsingPrivateKey());
                            LogUtils.e("result = " + result);
                            if (!TextUtils.isEmpty(result)) {
                                json = new JSONObject(result);
                            }
                        } else {
                            // Unencrypted data must already be a JSON object, or the cast throws
                            // into the same catch.
                            json = (JSONObject) jsonObject.get("data");
                        }
                        String url = "";
                        // A JSON null value prints as "null", so that case leaves url empty and
                        // counts as no url.
                        if (!json.get("url").toString().equals("null")) {
                            url = (String) json.get("url");
                        }
                        if (!TextUtils.isEmpty(url)) {
                            // The resolved url replaces the parser-request url on the row, so
                            // later task items are built with it.
                            downLoadVideo.setParsingDownloadAddress(url);
                            BaseApplication.getDaoSession().getDownLoadVideoDao().update(downLoadVideo);

                            // Task items are rebuilt from every pending row, so the resolved url
                            // and the other rows' saved urls are all used.
                            List<DownLoadVideo> pendingVideos = BaseApplication.getDaoSession().getDownLoadVideoDao().queryBuilder()
                                    .where(DownLoadVideoDao.Properties.DownLoadStatus.notEq(3)).build().list();

                            if (pendingVideos.size() > 0) {
                                List<VideoTaskItem> videoTaskItems = new ArrayList<>();
                                for (DownLoadVideo item : pendingVideos) {
                                    VideoTaskItem taskItem = new VideoTaskItem(item.getParsingDownloadAddress(), item.getVodPic(), item.getVodName(),
                                            String.valueOf(item.getVodId()));
                                    videoTaskItems.add(taskItem);
                                }

                                // Only indices 0, 1 and 2 are started. At the fourth the whole
                                // handler returns.
                                for (int i = 0; i < videoTaskItems.size(); i++) {
                                    if (i > 2) {
                                        return;
                                    }
                                    VideoDownloadManager.getInstance().startDownload(videoTaskItems.get(i));
                                }
                            }
                        } else {
                            // No url tries the next parser. If the last parser returns no url, the
                            // row is deleted from the database. The list on screen is not refreshed
                            // here.
                            if (position == downLoadVideo.getParsingAddress().size() - 1) {
                                //删除此数据
                                BaseApplication.getDaoSession().getDownLoadVideoDao().deleteByKey(downLoadVideo.getId());
                                return;
                            }
                            // The url set just below is rebuilt from position by the recursive
                            // call, with the device id added.
                            position++;
                            downLoadVideo.setParsingDownloadAddress(downLoadVideo.getParsingAddress().get(position) + URLDecoder.decode(downLoadVideo.getPlayAddress()) + "&appId=" + appId + "&version=" + AppUtils.getVersionName(BaseApplication.context));
                            getDownloadAddress(downLoadVideo);
                        }
                    } else {
                        // Example with 3 parsers: a bad code at position 0 moves to 1 and then 2.
                        // A bad code at 2 shows the failure toast and leaves position at 2.
                        if (position < downLoadVideo.getParsingAddress().size() - 1) {
                            position++;
                            downLoadVideo.setParsingDownloadAddress(downLoadVideo.getParsingAddress().get(position) + URLDecoder.decode(downLoadVideo.getPlayAddress()) + "&appId=" + appId + "&version=" + AppUtils.getVersionName(BaseApplication.context));
                            getDownloadAddress(downLoadVideo);
                        } else {
                            ToastUtil.show("解析接口请求失败");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // An answer that cannot be read goes through the same parser fallback.
                    if (position < downLoadVideo.getParsingAddress().size() - 1) {
                        position++;
                        getDownloadAddress(downLoadVideo);
                    } else {
                        ToastUtil.show("解析接口请求失败");
                    }
                }
            }, error -> {
                // A network error follows the same fallback as a bad code.
                if (position < downLoadVideo.getParsingAddress().size() - 1) {
                    position++;
                    downLoadVideo.setParsingDownloadAddress(downLoadVideo.getParsingAddress().get(position) + URLDecoder.decode(downLoadVideo.getPlayAddress()) + "&appId=" + appId + "&version=" + AppUtils.getVersionName(BaseApplication.context));
                    getDownloadAddress(downLoadVideo);
                } else {
                    ToastUtil.show("解析接口请求失败");
                }
            }) {
                // Sends the record's own User-Agent when it has one. Otherwise the request keeps
                // Volley's default headers.
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers;
                    if (!TextUtils.isEmpty(downLoadVideo.getUserAgent())) {
                        headers = new HashMap<>();
                        headers.put("User-Agent", downLoadVideo.getUserAgent());
                    } else {
                        headers = super.getHeaders();
                    }
                    return headers;
                }
            };
            queue.add(stringRequest);
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the two edit-bar buttons: select-all toggles the whole selection, and delete
        // asks for confirmation first.
        switch (v.getId()) {
            case R.id.tv_all_select:
                // With no list loaded there is nothing to select, so the label stays as it is.
                if (videoTaskItemList == null || videoTaskItemList.size() == 0) {
                    return;
                }
                // The button's own label holds its state. Each tap flips the label and the
                // selection together.
                if (tvAllSelect.getText().toString().trim().equals("全选")) {
                    tvAllSelect.setText("取消全选");
                    allSelect = "1";
                    isAllSelect = true;
                    // Select-all lists every row's id once, whatever was picked before. Cancel
                    // replaces the list with a new empty one.
                    videoTaskItemDeleteIdList.clear();
                    for (DownLoadVideo item : downLoadVideoList) {
                        videoTaskItemDeleteIdList.add(item.getId());
                    }
                } else if (tvAllSelect.getText().toString().trim().equals("取消全选")) {
                    tvAllSelect.setText("全选");
                    allSelect = "0";
                    isAllSelect = false;
                    videoTaskItemDeleteIdList = new ArrayList<>();
                }
                // A full redraw makes every visible checkbox follow the new selection.
                notifyChanged(null);
                break;
            case R.id.tv_delete:
                AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                        .setMessage("确定要删除该下载任务？")
                        .setPositiveButton("确定", (dialog, which) -> {
                            // Pressing confirm with nothing selected only shows a toast, and
                            // nothing is deleted.
                            if (videoTaskItemDeleteIdList.size() == 0) {
                                ToastUtil.show("请先选择要删除的数据");
                                return;
                            }
                            // For each selected id the task is removed from the manager by its
                            // url, the saved files are deleted and the database row is removed.
                            for (Long id : videoTaskItemDeleteIdList) {
                                DownLoadVideo downLoadVideo = BaseApplication.getDaoSession().getDownLoadVideoDao().queryBuilder()
                                        .where(DownLoadVideoDao.Properties.Id.eq(id)).build().unique();
                                if (downLoadVideo != null) {
                                    if (!TextUtils.isEmpty(downLoadVideo.getParsingDownloadAddress())) {
                                        VideoDownloadManager.getInstance().deleteVideoTask(downLoadVideo.getParsingDownloadAddress(), true);
                                    }
                                    // The save directory is known only from the task item, so the
                                    // row is matched to its item by url.
                                    for (VideoTaskItem item : videoTaskItemList) {
                                        if (!TextUtils.isEmpty(item.getUrl()) && !TextUtils.isEmpty(item.getSaveDir()) && !TextUtils.isEmpty(downLoadVideo.getParsingDownloadAddress())) {
                                            if (item.getUrl().equals(downLoadVideo.getParsingDownloadAddress())) {
                                                //删除下载文件
                                                FileUtils.deleteFile(new File(item.getSaveDir()));
                                                //删除下载图片
                                                FileUtils.deleteFile(new File(item.getSaveDir() + ".jpg"));
                                            }
                                        }
                                    }
                                    BaseApplication.getDaoSession().getDownLoadVideoDao().deleteByKey(downLoadVideo.getId());
                                }
                            }
                            // Clearing the adapter and sending message 1 rebuilds the list without
                            // the deleted rows.
                            index = 0;
                            downLoadVideoCommonAdapter = null;
                            mainHandler.sendEmptyMessage(1);
                        }).setNegativeButton(R.string.think_again, (dialog, which) -> { }).show();
                // Colors the two buttons, which exist only after show() has run.
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.movie_filter_select));
                alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.tab_un_select));
                try {
                    // Reaches the platform AlertDialog's private mAlert field and then its
                    // mMessageView to color the message text. If either field is missing, the
                    // exception is caught and the message keeps its default color.
                    Field mAlert = AlertDialog.class.getDeclaredField("mAlert");
                    mAlert.setAccessible(true);
                    Object mAlertController = mAlert.get(alertDialog);
                    Field mMessage = Objects.requireNonNull(mAlertController).getClass().getDeclaredField("mMessageView");
                    mMessage.setAccessible(true);
                    TextView mMessageView = (TextView) mMessage.get(mAlertController);
                    Objects.requireNonNull(mMessageView).setTextColor(getResources().getColor(R.color.tab_select));// 修改字体颜色
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }
}
