/*
 * Lists one ranking's videos in a three-column grid, one page at a time, and opens the player on
 * tap. The first page is requested only when the view is built, the fragment is visible, nothing
 * has loaded yet and no request is running. Scrolling to the bottom requests the next page. Each
 * request carries a csrf token made from the current time in seconds, encrypted with the RSA
 * public key. onSuccess appends to the list the adapter shows, and every callback clears isLoading
 * so that requests never overlap.
 */
package com.galbevio.app.ui.fragment.top;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galbevio.app.R;
import com.galbevio.app.base.BaseApplication;
import com.galbevio.app.base.Constant;
import com.galbevio.app.base.LazyBaseFragment;
import com.galbevio.app.entity.ClassifyVideo;
import com.galbevio.app.entity.DownLoadVideo;
import com.galbevio.app.entity.DownLoadVideoDao;
import com.galbevio.app.entity.HistoryPlayer;
import com.galbevio.app.entity.HistoryPlayerDao;
import com.galbevio.app.net.ApiMethods;
import com.galbevio.app.net.RetrofitObserver;
import com.galbevio.app.net.interfaces.RequestDataListen;
import com.galbevio.app.utils.GlideUtils;
import com.galbevio.app.utils.RSAEncrypt;
import com.galbevio.app.utils.ToastUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜页：一个排行榜（排行榜的 type_id）的视频，三列网格，滑到底部加载下一页，点击进入播放页。
 */
public class TopMovieFragment extends LazyBaseFragment implements RequestDataListen {
    /**
     * Sent to the ranking API with every page request.
     */
    private final int rankingId;
    /**
     * Starts at 1 and only grows. It is incremented before each scroll-triggered request.
     */
    private int page = 1;
    /**
     * 返回空页后不再加载
     */
    private boolean isLoadMore = true;
    /**
     * True from the moment a request is sent until any of its callbacks runs. It blocks both
     * scroll loads and initData.
     */
    private boolean isLoading;
    /**
     * Set once the views exist, so an earlier lazyLoad does nothing.
     */
    private boolean isPrepared;
    /**
     * Set by the first successful response. After that, only scrolling loads more.
     */
    private boolean mHasLoadedOnce;
    /**
     * The same instance backs the adapter, so appending to it and calling notify updates the grid.
     */
    private final List<ClassifyVideo> videoList = new ArrayList<>();
    private CommonAdapter<ClassifyVideo> videoCommonAdapter;

    public TopMovieFragment(int rankingId) {
        this.rankingId = rankingId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initView();
        isPrepared = true;
        initData();
        // Detaches the view if it already has a parent, so returning it does not fail.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    @Override
    public View initView() {
        // Inflated without a parent and kept in the inherited view field. onCreateView reads that
        // field, because this method returns null.
        view = View.inflate(getActivity(), R.layout.fragment_top_movie, null);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        videoCommonAdapter = new CommonAdapter<ClassifyVideo>(getActivity(), R.layout.select_item, videoList) {
            @Override
            protected void convert(ViewHolder holder, ClassifyVideo video, int position) {
                GlideUtils.showCirBgImageFour(mContext, holder.getView(R.id.iv_image), video.getVod_pic());
                holder.setText(R.id.tv_name, video.getVod_name());
                holder.setText(R.id.tv_video_type, video.getVod_remarks());
                holder.itemView.setOnClickListener(v -> openVideo(video));
            }
        };
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.setAdapter(videoCommonAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                //滑到底部，加载下一页
                if (dy > 0 && !rv.canScrollVertically(1) && isLoadMore && !isLoading) {
                    page++;
                    getVideoData();
                }
            }
        });
        return null;
    }

    @Override
    public void initData() {
        if (isPrepared && isVisible && !mHasLoadedOnce && !isLoading) {
            getVideoData();
        }
    }

    @Override
    protected void lazyLoad() {
        initData();
    }

    private void getVideoData() {
        String csrf;
        try {
            // If encryption fails or gives an empty token, a toast is shown and isLoading stays
            // false, so a later attempt can retry.
            csrf = RSAEncrypt.encryptByPublicKey(String.valueOf(System.currentTimeMillis() / 1000), Constant.getRsaPublicKey());
        } catch (Exception e) {
            e.printStackTrace();
            csrf = null;
        }
        if (TextUtils.isEmpty(csrf)) {
            ToastUtil.show(getString(R.string.parameters_encryption_failure));
            return;
        }
        isLoading = true;
        // The observer reports back to this fragment's onSuccess, errorMessage or error, tagged
        // with request code 100.
        ApiMethods.rankingVideoList(page, rankingId, BaseApplication.appId, BaseApplication.deviceId, csrf, new RetrofitObserver(this, 100));
    }

    /**
     * 与分类页相同：带上观看记录的集数和进度，以及已下载的该集名称
     */
    private void openVideo(ClassifyVideo video) {
        // With no history row, the episode index and play position both stay 0.
        HistoryPlayer historyPlayer = BaseApplication.getDaoSession().getHistoryPlayerDao().queryBuilder().where(HistoryPlayerDao.Properties.VodId.eq(video.getVod_id())).unique();
        int seeTotalTimes = 0;
        int currentPositionWhenPlaying = 0;
        if (historyPlayer != null) {
            seeTotalTimes = historyPlayer.getCurrentPosition();
            currentPositionWhenPlaying = historyPlayer.getVodCurrentTime();
        }
        // Download names have the form name, two spaces, then the episode number starting at 1.
        // For example, a history index of 2 matches "Name  3", and a match passes that name on,
        // while no match passes an empty string.
        DownLoadVideo downLoadVideo = BaseApplication.getDaoSession().getDownLoadVideoDao().queryBuilder().where(DownLoadVideoDao.Properties.VodId.eq(video.getVod_id()), DownLoadVideoDao.Properties.VodName.eq(video.getVod_name() + "  " + (seeTotalTimes + 1))).build().unique();
        ARouter.getInstance()
                .build(Constant.ACTIVITY_URL_VIDEO_MAIN)
                .withInt("isDownload", 0)
                .withInt("id", video.getVod_id())
                .withString("name", downLoadVideo != null ? downLoadVideo.getVodName() : "")
                .withInt("typeId", video.getType_id())
                .withInt("continuePosition", seeTotalTimes)
                .withInt("currentPositionWhenPlaying", currentPositionWhenPlaying)
                .navigation();
    }

    @Override
    public void onSuccess(String result, int requestCode) {
        isLoading = false;
        // Marked as loaded even when the page is empty, so initData will not request page 1 again.
        mHasLoadedOnce = true;
        List<ClassifyVideo> list = new Gson().fromJson(result, new TypeToken<List<ClassifyVideo>>() {
        }.getType());
        if (list == null || list.isEmpty()) {
            // A null or empty page stops all further scroll loading for this fragment.
            isLoadMore = false;
            return;
        }
        videoList.addAll(list);
        videoCommonAdapter.notifyDataSetChanged();
    }

    @Override
    public void errorMessage(String errMsg) {
        // Failures clear isLoading but keep mHasLoadedOnce false, so initData can still request
        // the first page later.
        isLoading = false;
        ToastUtil.show(errMsg);
    }

    @Override
    public void error(Throwable t) {
        isLoading = false;
        ToastUtil.show(t.getMessage());
    }
}
