/*
 * Builds the featured home page: an image banner, a row of up to six recent-play entries from the
 * local history table, and a list of video groups. onCreateView calls initView, which binds views,
 * registers for EventBus events and fills the recent-play row, and then calls initData. initData
 * redraws the banner and video list from the lists it already holds, and fetches only when the
 * page is prepared, visible and not yet loaded. getData signs the current time and sends two
 * requests, tagged 100 for videos and 101 for banners, and onSuccess uses the tag to store and
 * draw each reply. Taps on a banner, a history entry or a video look up the saved history and
 * download rows, then open the player route with resume extras.
 */
package com.galbevio.app.ui.fragment.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galbevio.app.R;
import com.galbevio.app.adapter.SelectAdapter;
import com.galbevio.app.base.BaseApplication;
import com.galbevio.app.base.Constant;
import com.galbevio.app.base.LazyBaseFragment;
import com.galbevio.app.entity.AdvertInfo;
import com.galbevio.app.entity.DownLoadVideo;
import com.galbevio.app.entity.DownLoadVideoDao;
import com.galbevio.app.entity.HistoryPlayer;
import com.galbevio.app.entity.HistoryPlayerDao;
import com.galbevio.app.entity.IndexBanner;
import com.galbevio.app.entity.IndexVideo;
import com.galbevio.app.entity.XBannerInfo;
import com.galbevio.app.net.ApiMethods;
import com.galbevio.app.net.RetrofitObserver;
import com.galbevio.app.net.interfaces.RequestDataListen;
import com.galbevio.app.ui.fragment.HomeFragment;
import com.galbevio.app.utils.GlideUtils;
import com.galbevio.app.utils.PreferencesUtil;
import com.galbevio.app.utils.RSAEncrypt;
import com.galbevio.app.utils.TimeUtils;
import com.galbevio.app.utils.ToastUtil;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.stx.xhb.androidx.XBanner;
import com.stx.xhb.androidx.holder.HolderCreator;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

// 精选
public class SelectFragment extends LazyBaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, RequestDataListen {

    @BindView(R.id.x_banner)
    XBanner xbanner;
    @BindView(R.id.recent_play_recyclerView)
    RecyclerView recentPlayRecyclerView;
    @BindView(R.id.video_recyclerView)
    RecyclerView videoRecyclerView;
    @BindView(R.id.ll_recent_play)
    LinearLayout llRecentPlay;
    @BindView(R.id.tv_recent_play_look_all)
    TextView tvRecentPlayLookAll;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    private Unbinder unbinder;
    /**
     * The parent fragment, whose llContinueWatch bar is hidden after each jump to the player;
     * every use checks it for null first.
     */
    private HomeFragment homeFragment;
    private CommonAdapter<HistoryPlayer> recentPlayCommonAdapter;
    /**
     * Recent-play rows shown in the horizontal row, in reverse query order; it is replaced, not
     * refilled, on each reload.
     */
    private List<HistoryPlayer> historyPlayerList;
    /**
     * Replaced by a new adapter on each setIndexVideoList call.
     */
    private SelectAdapter videoAdapter;
    /**
     * Banner models made from indexBannerList; the list is cleared and filled again each time the
     * banner is set, so entries never pile up.
     */
    private List<XBannerInfo> xBannerInfoList = new ArrayList<>();
    /**
     * Becomes true only after initView has bound the views, so initData cannot send a request
     * before the views it updates exist.
     */
    private boolean isPrepared;
    /**
     * 是否已被加载过一次，第二次就不再去请求数据了
     */
    private boolean mHasLoadedOnce;

    /**
     * Video groups from the tag-100 reply, possibly with an empty placeholder at index 2; it stays
     * null until the first reply arrives.
     */
    private List<IndexVideo> indexVideoList;
    /**
     * Banner entries from the tag-101 reply; banner taps index into this list, so it must match
     * what the banner shows.
     */
    private List<IndexBanner> indexBannerList;
    // 广点通横幅广告
    private boolean isAddAd;
    /**
     * Banner ad view that AdViewHolder uses when it was built without a view of its own.
     */
    private UnifiedBannerView unifiedBannerView;

    /**
     * The order matters: initView must run before isPrepared is set, and both before initData,
     * which checks that flag before it fetches.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 布局延伸到状态栏下，状态栏使用浅色模式
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        initView();

        // From here on, initData may send network requests.
        isPrepared = true;

        // On first creation both cached lists are null, so this hides the banner, skips the video
        // list and then starts the fetch if the page is visible.
        initData();

        //缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }

        initEvent();

        return view;
    }

    private void initEvent() {
        tvRecentPlayLookAll.setOnClickListener(this);
    }

    /**
     * The "look all" link opens the history screen and hides the parent's continue-watch bar, as
     * every other navigation here does.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_recent_play_look_all) {
            ARouter.getInstance().build("/app/historical_record").navigation();
            if (homeFragment != null) {
                homeFragment.llContinueWatch.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Pull-to-refresh reloads the history row at once, then forces initData to fetch again; the
     * spinner stops in the tag-100 success branch or in either error callback.
     */
    @Override
    public void onRefresh() {
        // Clearing this flag lets the guard in initData pass, so the fetch is sent again.
        mHasLoadedOnce = false;
        // Cleared so that the next ad bind can set it again.
        isAddAd = false;
        getRecentPlay();
        initData();
    }

    /**
     * Inflates the layout into the inherited view field and binds it; the null return value is not
     * used, because onCreateView returns view.
     */
    @Override
    public View initView() {
        view = View.inflate(getActivity(), R.layout.fragment_select, null);
        unbinder = ButterKnife.bind(this, view);

        // Paired with the unregister in onDestroyView; each time the view is created, the fragment
        // registers once more.
        EventBus.getDefault().register(this);

        // The pages sit in HomeFragment's child fragment manager.
        homeFragment = (HomeFragment) getParentFragment();

        swipeRefreshLayout.setOnRefreshListener(this);

        // The history table is local, so the recent-play row is filled here, before any network
        // data.
        getRecentPlay();

        return null;
    }

    /**
     * Loads the newest recent-play entries into the horizontal row, or hides the row when the
     * table is empty.
     */
    private void getRecentPlay() {
        if (historyPlayerList != null) {
            historyPlayerList.clear();
        }
        // The count comes from loading every history row and taking the list size.
        int size = BaseApplication.getDaoSession().getHistoryPlayerDao().queryBuilder().list().size();
        if (size <= 6) {
            historyPlayerList = BaseApplication.getDaoSession().getHistoryPlayerDao().
                    queryBuilder().list();
        } else {
            // Takes the last six rows the query returns; with 10 rows, offset 4 and limit 6 give
            // rows 4 to 9, and after the reverse below they show as 9 down to 4.
            historyPlayerList = BaseApplication.getDaoSession().getHistoryPlayerDao().
                    queryBuilder().offset(size - 6).limit(6).list();
        }

        if (historyPlayerList != null && historyPlayerList.size() > 0) {
            // Reversing makes the last row returned by the query the first item shown.
            Collections.reverse(historyPlayerList);
        }

        if (historyPlayerList != null && historyPlayerList.size() > 0) {
            llRecentPlay.setVisibility(View.VISIBLE);
            // A new adapter is built on each call, bound to the list loaded just above.
            recentPlayCommonAdapter = new CommonAdapter<HistoryPlayer>(getActivity(), R.layout.recent_play_item, historyPlayerList) {
                @Override
                protected void convert(ViewHolder holder, HistoryPlayer historyPlayer, int position) {
                    GlideUtils.showCirBgImageFour(getActivity(), holder.getView(R.id.iv_image), historyPlayer.getVodPic());
                    holder.setText(R.id.tv_name, historyPlayer.getVodName());
                    // For type ids 2, 4, 15 and 16 the watched value is wrapped as episode N; for
                    // any other type it is shown as stored.
                    holder.setText(R.id.tv_blues, "观看至" + (historyPlayer.getTypeId() == 2 || historyPlayer.getTypeId() == 4 || historyPlayer.getTypeId() == 15 || historyPlayer.getTypeId() == 16 ? "第" + historyPlayer.getWatchThe() + "集" : historyPlayer.getWatchThe()));
                    holder.setText(R.id.tv_time, TimeUtils.stringForTime(historyPlayer.getVodCurrentTime()));
                    holder.itemView.setOnClickListener(v -> {
                        // A downloaded copy matches only when its name is the video name, two
                        // spaces, then the one-based episode; for example, episode index 2 of
                        // "Foo" looks for "Foo  3".
                        DownLoadVideo downLoadVideo = BaseApplication.getDaoSession().getDownLoadVideoDao().queryBuilder()
                                .where(DownLoadVideoDao.Properties.VodId.eq(historyPlayer.getVodId()), DownLoadVideoDao.Properties.VodName.eq(historyPlayer.getVodName() + "  " + (historyPlayer.getCurrentPosition() + 1))).build().unique();
                        // When no download matches, the player gets an empty name.
                        String title = downLoadVideo != null ? downLoadVideo.getVodName() : "";
                        ARouter.getInstance().build("/app/video/main")
                                .withInt("isDownload", 0)
                                .withInt("id", historyPlayer.getVodId())
                                .withString("name", title)
                                .withInt("typeId", historyPlayer.getTypeId())
                                .withInt("continuePosition", historyPlayer.getCurrentPosition())
                                .withInt("currentPositionWhenPlaying", historyPlayer.getVodCurrentTime())
                                .navigation();
                        if (homeFragment != null) {
                            homeFragment.llContinueWatch.setVisibility(View.GONE);
                        }
                    });
                }
            };

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            // Horizontal, so the up to six entries scroll sideways.
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recentPlayRecyclerView.setLayoutManager(linearLayoutManager);
            recentPlayRecyclerView.setAdapter(recentPlayCommonAdapter);
        } else {
            // No history rows, so the whole section is hidden.
            llRecentPlay.setVisibility(View.GONE);
        }
    }

    /**
     * Redraws from cached data first, so a pull-to-refresh shows the old lists until the new
     * replies arrive.
     */
    @Override
    public void initData() {
        setIndexXbannerList();

        setIndexVideoList();

        // isVisible comes from the lazy base class; together with mHasLoadedOnce, a page that has
        // already loaded skips the network until a refresh clears the flag.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }

        getData(BaseApplication.deviceId);
    }

    /**
     * Both requests carry the app id, the device id and an RSA-encrypted timestamp as a sign.
     */
    private void getData(String deviceId) {
        // Unix time in seconds; it is all digits, so URL-encoding leaves it as it is.
        String currentTime = String.valueOf(System.currentTimeMillis() / 1000);// 当前时间戳
        currentTime = URLEncoder.encode(currentTime);
        // RSA 公钥加密时间戳
        String sign = null;
        try {
            // Any encryption exception is printed and leaves sign null, which the check below
            // treats as failure.
            sign = RSAEncrypt.encryptByPublicKey(currentTime, Constant.getRsaPublicKey());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each RetrofitObserver carries a tag, 100 for videos and 101 for adverts and banners,
        // which onSuccess switches on.
        if (!TextUtils.isEmpty(sign)) {
            // 首页视频接口
            ApiMethods.indexVideo(BaseApplication.appId, deviceId, sign, new RetrofitObserver(this, 100));
            // 广告接口
            ApiMethods.advert(BaseApplication.appId, deviceId, sign, new RetrofitObserver(this, 101));
        } else {
            // No request is sent, so the refresh spinner has to be stopped here.
            swipeRefreshLayout.setRefreshing(false);
            ToastUtil.show(getString(R.string.parameters_encryption_failure));
        }
    }

    /**
     * Called by the lazy base class, which takes the same guarded path as the first load.
     */
    @Override
    protected void lazyLoad() {
        initData();
    }

    /**
     * Ends the EventBus registration made in initView, so no events reach a fragment whose views
     * are gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    // 观看记录变化事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        // Events arrive on the main thread; "currentPositionWhenPlaying" reloads the recent-play
        // row, "clearHistoricalRecord" empties and hides it, and any other string is ignored.
        if (event.equals("currentPositionWhenPlaying")) {
            llRecentPlay.setVisibility(View.VISIBLE);
            if (historyPlayerList != null) {
                historyPlayerList.clear();
            }

            // Same last-six query as getRecentPlay; an empty table hides the row, but the query
            // and the adapter rebuild below still run on the empty list.
            int size = BaseApplication.getDaoSession().getHistoryPlayerDao().queryBuilder().list().size();
            if (size == 0) {
                llRecentPlay.setVisibility(View.GONE);
            }
            if (size <= 6) {
                historyPlayerList = BaseApplication.getDaoSession().getHistoryPlayerDao().
                        queryBuilder().list();
            } else {
                historyPlayerList = BaseApplication.getDaoSession().getHistoryPlayerDao().
                        queryBuilder().offset(size - 6).limit(6).list();
            }

            if (historyPlayerList != null && historyPlayerList.size() > 0) {
                Collections.reverse(historyPlayerList);
            }

            // The previous adapter is notified about the cleared list, then replaced with a new
            // one bound to the fresh list.
            if (recentPlayCommonAdapter != null) {
                recentPlayCommonAdapter.notifyDataSetChanged();
            }
            // Uses requireActivity, so this handler expects the fragment to be attached when the
            // event is delivered.
            recentPlayCommonAdapter = new CommonAdapter<HistoryPlayer>(requireActivity(), R.layout.recent_play_item, historyPlayerList) {
                @Override
                protected void convert(ViewHolder holder, HistoryPlayer historyPlayer, int position) {
                    GlideUtils.showCirBgImageFour(getActivity(), holder.getView(R.id.iv_image), historyPlayer.getVodPic());
                    holder.setText(R.id.tv_name, historyPlayer.getVodName());
                    holder.setText(R.id.tv_blues, "观看至" + (historyPlayerList.get(position).getTypeId() == 2 || historyPlayerList.get(position).getTypeId() == 4 || historyPlayerList.get(position).getTypeId() == 15 || historyPlayerList.get(position).getTypeId() == 16 ? "第" + historyPlayerList.get(position).getWatchThe() + "集" : historyPlayerList.get(position).getWatchThe()));
                    holder.setText(R.id.tv_time, TimeUtils.stringForTime(historyPlayer.getVodCurrentTime()));
                    holder.itemView.setOnClickListener(v -> {
                        DownLoadVideo downLoadVideo = BaseApplication.getDaoSession().getDownLoadVideoDao().queryBuilder()
                                .where(DownLoadVideoDao.Properties.VodId.eq(historyPlayer.getVodId()), DownLoadVideoDao.Properties.VodName.eq(historyPlayer.getVodName() + "  " + (historyPlayer.getCurrentPosition() + 1))).build().unique();
                        String title = downLoadVideo != null ? downLoadVideo.getVodName() : "";
                        ARouter.getInstance().build("/app/video/main")
                                .withInt("isDownload", 0)
                                .withInt("id", historyPlayer.getVodId())
                                .withString("name", title)
                                .withInt("typeId", historyPlayer.getTypeId())
                                .withInt("continuePosition", historyPlayer.getCurrentPosition())
                                .withInt("currentPositionWhenPlaying", historyPlayer.getVodCurrentTime())
                                .navigation();
                        if (homeFragment != null) {
                            homeFragment.llContinueWatch.setVisibility(View.GONE);
                        }
                    });
                }
            };

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recentPlayRecyclerView.setLayoutManager(linearLayoutManager);
            recentPlayRecyclerView.setAdapter(recentPlayCommonAdapter);
        } else if (event.equals("clearHistoricalRecord")) {// 删除观看记录
            // Clearing the list the current adapter holds and notifying it empties the row before
            // it is hidden.
            if (historyPlayerList != null) {
                historyPlayerList.clear();
            }
            if (recentPlayCommonAdapter != null) {
                recentPlayCommonAdapter.notifyDataSetChanged();
            }
            llRecentPlay.setVisibility(View.GONE);
        }
    }

    /**
     * Parses the reply that matches the request tag and redraws that part of the page; either
     * reply marks the page as loaded.
     */
    @Override
    public void onSuccess(String result, int num) {
        Gson gson = new Gson();
        // Set for either tag, so one successful reply is enough to stop lazyLoad from fetching
        // again until a refresh.
        mHasLoadedOnce = true;
        switch (num) {
            case 100:
                // Of the successes only the video response stops the refresh spinner; any failure
                // stops it too.
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // The reply is a JSON array of video groups and replaces the whole cached list.
                indexVideoList = gson.fromJson(result, new TypeToken<List<IndexVideo>>() {
                }.getType());
                // The ad settings are read as JSON from preferences on every reply; if the key is
                // empty, no placeholder is added.
                String ad = PreferencesUtil.getString("ad");
                if (!TextUtils.isEmpty(ad)) {
                    AdvertInfo.DataBean dataBean = new Gson().fromJson(ad, AdvertInfo.DataBean.class);
                    // The empty entry is inserted as the third item, so only a video list with at
                    // least two entries gets it.
                    if (dataBean.getSdk() == 1 && dataBean.getInformation_stream_advert() != 0 && indexVideoList.size() >= 2) {
                        // 广告占位
                        indexVideoList.add(2, new IndexVideo());
                    }
                }
                // With an ad placeholder, a reply of 5 groups becomes 6: the empty entry sits at
                // index 2 and the former third group moves to index 3.
                setIndexVideoList();
                break;
            case 101:
                // Banner entries replace the cached list, and the banner is rebuilt from them.
                indexBannerList = gson.fromJson(result, new TypeToken<List<IndexBanner>>() {
                }.getType());
                setIndexXbannerList();
                break;
        }
    }

    /**
     * Failure reported by the server: the progress dialog and spinner are stopped, and the message
     * is shown.
     */
    @Override
    public void errorMessage(String result) {
        dismissProgressDialog();
        swipeRefreshLayout.setRefreshing(false);
        ToastUtil.show(result);
    }

    /**
     * Transport or parse failure, handled the same way, showing the exception message.
     */
    @Override
    public void error(Throwable e) {
        dismissProgressDialog();
        swipeRefreshLayout.setRefreshing(false);
        ToastUtil.show(e.getMessage());
    }

    /**
     * 创建首页视频列表
     */
    private void setIndexVideoList() {
        // Before the first video reply this does nothing, leaving the list empty.
        if (indexVideoList != null) {
            // The adapter holds the same list object, so the callbacks below index into the data
            // it shows.
            videoAdapter = new SelectAdapter(indexVideoList, getActivity());
            videoAdapter.setOnHasMoreListener(position -> {
                // The first HomeFragment found among the fragments of the parent's manager (this
                // page sits in HomeFragment's child manager) switches its pager to the group's type id.
                for (Fragment fragment : requireParentFragment().requireFragmentManager().getFragments()) {
                    if (fragment instanceof HomeFragment) {
                        ((HomeFragment) fragment).changViewPager(indexVideoList.get(position).getType_id());
                        break;
                    }
                }
            });
            // rowPosition picks the group and itemPosition the video inside its vlist.
            videoAdapter.setOnItemClickListener((rowPosition, itemPosition) -> {
                int positions = 0, time = 0;
                // Resume values default to episode 0 at time 0 when the video has no history row.
                HistoryPlayer historyPlayer = BaseApplication.getDaoSession().getHistoryPlayerDao().queryBuilder().where(HistoryPlayerDao.Properties.VodId.eq(indexVideoList.get(rowPosition).getVlist().get(itemPosition).getVod_id())).unique();
                if (historyPlayer != null) {
                    positions = historyPlayer.getCurrentPosition();
                    time = historyPlayer.getVodCurrentTime();
                }
                // Same download-name rule as the recent-play row, using the resume episode plus
                // one.
                DownLoadVideo downLoadVideo = BaseApplication.getDaoSession().getDownLoadVideoDao().queryBuilder()
                        .where(DownLoadVideoDao.Properties.VodId.eq(indexVideoList.get(rowPosition).getVlist().get(itemPosition).getVod_id()), DownLoadVideoDao.Properties.VodName.eq(indexVideoList.get(rowPosition).getVlist().get(itemPosition).getVod_name() + "  " + (positions + 1))).build().unique();
                String title = downLoadVideo != null ? downLoadVideo.getVodName() : "";
                ARouter.getInstance().build("/app/video/main")
                        .withInt("isDownload", 0)
                        .withInt("id", indexVideoList.get(rowPosition).getVlist().get(itemPosition).getVod_id())
                        .withString("name", title)
                        .withInt("typeId", indexVideoList.get(rowPosition).getVlist().get(itemPosition).getType_id())
                        .withInt("continuePosition", positions)
                        .withInt("currentPositionWhenPlaying", time)
                        .navigation();
                if (homeFragment != null) {
                    homeFragment.llContinueWatch.setVisibility(View.GONE);
                }
            });

            // 禁止列表自身纵向滚动
            videoRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()) {
                @Override
                public boolean canScrollVertically() {
                    // Returning false stops this list from scrolling vertically on its own.
                    return false;
                }
            });
            // Setting the adapter after the layout manager makes the list draw with the new data.
            videoRecyclerView.setAdapter(videoAdapter);
        }
    }

    /**
     * 设置XBanner
     */
    private void setIndexXbannerList() {
        // Null or empty banner data hides the banner; the xbanner null check lets this run safely
        // even if views are not bound.
        if (indexBannerList == null || indexBannerList.size() == 0) {
            if (xbanner != null) {
                xbanner.setVisibility(View.GONE);
            }
            return;
        }
        // Rebuilt from scratch, so the banner shows exactly the current indexBannerList.
        xBannerInfoList.clear();
        xbanner.setVisibility(View.VISIBLE);
        for (int i = 0; i < indexBannerList.size(); i++) {
            // Each model holds the banner's content as the image URL, plus its name.
            xBannerInfoList.add(new XBannerInfo(indexBannerList.get(i).getContent(), indexBannerList.get(i).getName()));
        }
        //加载轮播图片
        xbanner.loadImage((banner, model, view, position) -> GlideUtils.showCirBgImageFour(getActivity(), (ImageView) view, ((XBannerInfo) model).getXBannerUrl()));
        //设置轮播图
        xbanner.setBannerData(xBannerInfoList);
        // A tap treats the banner's req_content as a video id and opens the player with that
        // banner's resume data.
        xbanner.setOnItemClickListener((banner, model, view, position) -> {
            int position_start;
            String typename;
            int typeid = 0;
            // A position equal to the list size falls back to the last entry; with 3 banners,
            // position 3 uses index 2.
            if (position == indexBannerList.size()) {
                position_start = position - 1;
                // req_content must be a decimal integer string, or parseInt throws a
                // NumberFormatException.
                position_start = Integer.parseInt(indexBannerList.get(position_start).getReq_content());
                typename = indexBannerList.get(position - 1).getName();
                typeid = indexBannerList.get(position - 1).getReq_type();
            } else {
                position_start = Integer.parseInt(indexBannerList.get(position).getReq_content());
                typeid = indexBannerList.get(position).getReq_type();
                typename = indexBannerList.get(position).getName();
            }
            int positions = 0, time = 0;
            // History is looked up by the parsed id, giving the resume episode and time, or 0 and
            // 0 if there is none.
            HistoryPlayer historyPlayer = BaseApplication.getDaoSession().getHistoryPlayerDao().queryBuilder().where(HistoryPlayerDao.Properties.VodId.eq(position_start)).unique();
            if (historyPlayer != null) {
                positions = historyPlayer.getCurrentPosition();
                time = historyPlayer.getVodCurrentTime();
            }
            // The banner's name takes the place of the video name when the download row is
            // matched.
            DownLoadVideo downLoadVideo = BaseApplication.getDaoSession().getDownLoadVideoDao().queryBuilder()
                    .where(DownLoadVideoDao.Properties.VodId.eq(position_start), DownLoadVideoDao.Properties.VodName.eq(typename + "  " + (positions + 1))).build().unique();
            String title = downLoadVideo != null ? downLoadVideo.getVodName() : "";
            ARouter.getInstance().build("/app/video/main")
                    .withInt("isDownload", 0)
                    .withInt("id", position_start)
                    .withString("name", title)
                    .withInt("typeId", typeid)
                    .withInt("continuePosition", positions)
                    .withInt("currentPositionWhenPlaying", time)
                    .navigation();
            // Hides the parent's continue-watch bar, as after the other jumps to the player.
            if (homeFragment != null) {
                homeFragment.llContinueWatch.setVisibility(View.GONE);
            }
        });
    }

    // 广告
    public class AdViewHolder implements com.stx.xhb.androidx.holder.ViewHolder<XBannerInfo> {
        /**
         * Optional ad view supplied by the creator; when it is null, onBind falls back to
         * unifiedBannerView.
         */
        private View view;

        /**
         * Stores the view as given; it is not attached until onBind runs.
         */
        public AdViewHolder(View view) {
            this.view = view;
        }

        @Override
        public int getLayoutId() {
            return R.layout.layout_ad_view;
        }

        @Override
        public void onBind(View itemView, XBannerInfo model, int position) {
            // Container in layout_ad_view that receives the ad view.
            FrameLayout adView = itemView.findViewById(R.id.adContainer);
            // A view can have only one parent, so its current parent is emptied before it is added
            // to this container.
            if (this.view != null) {
                ViewGroup parent = (ViewGroup) view.getParent();
                if (parent != null) {
                    parent.removeAllViews();
                }
                // Records that an ad view has been placed in the banner.
                isAddAd = true;
                adView.addView(view);
            } else if (unifiedBannerView != null) {
                ViewGroup parent = (ViewGroup) unifiedBannerView.getParent();
                if (parent != null) {
                    parent.removeAllViews();
                }
                isAddAd = true;
                adView.addView(unifiedBannerView);
            }
        }
    }

    /**
     * Holder for ordinary banner pages; each one loads its model's URL into the iv image view.
     */
    public class ImageViewHolder implements com.stx.xhb.androidx.holder.ViewHolder<XBannerInfo> {
        @Override
        public int getLayoutId() {
            return R.layout.layout_image_view;
        }

        @Override
        public void onBind(View itemView, XBannerInfo model, int position) {
            // Uses the item's own context rather than the activity to load the image.
            ImageView imageView = itemView.findViewById(R.id.iv);
            GlideUtils.showCirBgImageFour(itemView.getContext(), imageView, model.getXBannerUrl());
        }
    }

    /**
     * Decides per banner position whether to use the shared ad holder or a new image holder.
     */
    private class BannerHolderCreator implements HolderCreator<com.stx.xhb.androidx.holder.ViewHolder> {
        /**
         * One ad holder instance is shared across all the binds it serves.
         */
        public AdViewHolder adViewHolder;

        public BannerHolderCreator(View view) {
            adViewHolder = new AdViewHolder(view);
        }

        @Override
        public com.stx.xhb.androidx.holder.ViewHolder createViewHolder(int viewType) {
            // Only view type 1 gets the ad holder; every other type gets a new image holder.
            if (viewType == 1) {
                return adViewHolder;
            }
            return new ImageViewHolder();
        }

        @Override
        public int getViewType(int position) {
            // The view type is simply the position, so with positions 0, 1 and 2 only position 1
            // shows the ad and the rest show images.
            return position;
        }
    }

}
