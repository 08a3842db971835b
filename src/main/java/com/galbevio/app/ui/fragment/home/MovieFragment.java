/*
 * Shows one category's videos as a three-column grid under three horizontal filter bars (type,
 * region, year), and fetches further pages from the server as the user nears the bottom of the
 * scroll view. onCreateView runs initView and then initData. On a re-created view, initData
 * rebuilds the grid from the list kept from an earlier load; otherwise, once the fragment is
 * prepared and visible, it builds the filter bars and requests page 1. getVideoData sends the
 * current page and the classX, area and year filters with an RSA-encrypted timestamp, and
 * onSuccess appends each returned page to classifyVideoList and rebinds the grid. Pull-to-refresh,
 * a filter tap and the scroll listener all change page, isLoadMore and the list before calling
 * getVideoData, so those fields are state they share.
 */
package com.galbevio.app.ui.fragment.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.galbevio.app.base.BaseApplication;
import com.galbevio.app.base.Constant;
import com.galbevio.app.base.LazyBaseFragment;
import com.galbevio.app.entity.ClassifyVideo;
import com.galbevio.app.entity.DownLoadVideo;
import com.galbevio.app.entity.DownLoadVideoDao;
import com.galbevio.app.entity.HistoryPlayer;
import com.galbevio.app.entity.HistoryPlayerDao;
import com.galbevio.app.entity.Nav;
import com.galbevio.app.net.ApiMethods;
import com.galbevio.app.net.RetrofitObserver;
import com.galbevio.app.net.interfaces.RequestDataListen;
import com.galbevio.app.ui.fragment.HomeFragment;
import com.galbevio.app.utils.GlideUtils;
import com.galbevio.app.utils.RSAEncrypt;
import com.galbevio.app.utils.ToastUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Receives pull-to-refresh through OnRefreshListener and network results through
 * RequestDataListen; the only request it sends is tagged 100, which is the one type onSuccess
 * handles.
 */
public class MovieFragment extends LazyBaseFragment implements SwipeRefreshLayout.OnRefreshListener, RequestDataListen {

    /**
     * 影片类型
     */
    private String classX = "";

    /**
     * 地区
     */
    private String area = "";

    /**
     * 时间
     */
    private String year = "";

    /**
     * 1-based page sent with each request; the scroll listener raises it before a fetch, onRefresh
     * and a filter tap reset it to 1, and onSuccess uses page 1 to decide whether an empty reply
     * means an empty category.
     */
    private int page = 1;

    /**
     * Cleared when a response holds no items. onRefresh and a filter tap set it back, so once
     * cleared, scrolling sends no more requests until the next refresh or filter change.
     */
    private boolean isLoadMore = true;
    /**
     * 是否能进行加载
     */
    private boolean isPreload = true;

    /**
     * Copied from BaseApplication.deviceId at the end of initView and passed to every request.
     */
    private String device_id;

    private Unbinder unbinder;

    /**
     * Parent page whose continue-watch bar is hidden when a video is opened; checked for null
     * before each use.
     */
    private HomeFragment homeFragment;

    /**
     * Source of the comma-separated type, area and year choices that setNav turns into filter
     * bars; when null, setNav builds no bars at all.
     */
    private final Nav.TypeExtendBean typeExtend;

    /**
     * Adapter position last tapped in each filter bar; null until the first tap, and while null
     * position 0 (the all entry) is drawn as selected. These are fields, so the highlight survives
     * setNav rebuilding the bars.
     */
    private Integer typePosition;
    private Integer regionPosition;
    private Integer yearPosition;
    /**
     * Category id, sent unchanged with every request.
     */
    private int typeId;

    /**
     * This and the view fields below are filled by MovieFragment_ViewBinding when initView calls
     * ButterKnife.bind.
     */
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.nested_scroll_view)
    NestedScrollView nestedScrollView;

    @BindView(R.id.empty_view)
    LinearLayout emptyView;

    @BindView(R.id.type_recyclerView)
    RecyclerView typeRecyclerView;

    @BindView(R.id.region_recyclerView)
    RecyclerView regionRecyclerView;

    @BindView(R.id.year_recyclerView)
    RecyclerView yearRecyclerView;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;


    /**
     * Back-to-top button, shown only while scrollY is above 1000; tapping it scrolls the
     * NestedScrollView to the top.
     */
    @BindView(R.id.iv_back_top)
    ImageView ivBackTop;

    /**
     * 是否初始化View完成
     */
    private boolean isPrepared;
    /**
     * 是否已经被加载过一次，第二次就不再去请求数据了
     */
    private boolean mHasLoadedOnce;


    /**
     * Replaced after each successful page and on the cached path of initData; every instance wraps
     * the same classifyVideoList.
     */
    private CommonAdapter<ClassifyVideo> videoCommonAdapter;
    /**
     * Results gathered across pages. Null before the first load; initData swaps in a new empty
     * list on each fresh load, and a filter tap clears it before refetching.
     */
    private List<ClassifyVideo> classifyVideoList;

    /**
     * Inflates and binds the layout into the view field, wires refresh and scroll handling, and
     * resets the filters; onCreateView uses the view field, not the return value.
     */
    @Override
    public View initView() {
        view = View.inflate(getActivity(), R.layout.fragment_movie, null);
        unbinder = ButterKnife.bind(this, view);

        // The pages sit in HomeFragment's child fragment manager.
        homeFragment = (HomeFragment) getParentFragment();
        swipeRefreshLayout.setOnRefreshListener(this);

        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(final NestedScrollView view, final int scrollX, final int scrollY, final int oldScrollX, final int oldScrollY) {
                if (scrollY > 1000) {
                    ivBackTop.setVisibility(View.VISIBLE);
                } else {
                    ivBackTop.setVisibility(View.GONE);
                }
                //如果已经拉到底部
                if (scrollY + 400 > view.getChildAt(0).getMeasuredHeight() - view.getMeasuredHeight() - 200) {
                    // The check above fires within 600 px of the bottom: with content 5000 px high
                    // and a 2000 px viewport the maximum scroll is 3000, so it fires once scrollY
                    // passes 2400. isPreload lets only one request go per entry into that zone and
                    // is set again only after scrolling back above it; isLoadMore stops paging
                    // after an empty reply.
                    if (isLoadMore && isPreload) {
                        // Raised before the request, so getVideoData sends the next page.
                        page++;
                        //加载更多
                        getVideoData(device_id);
                        isPreload = false;
                    }
                } else {
                    isPreload = true;
                }

            }
        });
        // The filter strings go back to empty each time the view is inflated, while the selected
        // positions keep their values.
        classX = "";
        area = "";
        year = "";
        device_id = BaseApplication.deviceId;
        return null;
    }

    /**
     * Takes the category's filter choices and id; all three selections start unset, so each bar
     * first highlights its all entry.
     */
    public MovieFragment(Nav.TypeExtendBean typeExtend, int typeId) {
        this.typeExtend = typeExtend;
        this.typeId = typeId;
        this.typePosition = null;
        this.regionPosition = null;
        this.yearPosition = null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // Lays content out behind the status bar and asks for dark status-bar icons.
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        initView();
        // isPrepared must be set before initData, which loads nothing until the views exist.
        isPrepared = true;
        initData();
        initEvent();

        // Detaches the view if it already has a parent, because a view handed back for attachment
        // must have none.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    private void initEvent() {
        ivBackTop.setOnClickListener(v -> {
            nestedScrollView.fullScroll(View.FOCUS_UP);
        });
    }

    /**
     * Has two paths. With a list from an earlier successful load, it rebuilds the filter bars and
     * grid from that list without a request, which covers a re-created view. Otherwise it loads
     * page 1 only when the view is prepared, the base class's isVisible is true and nothing has
     * loaded yet.
     */
    @Override
    public void initData() {
        if (classifyVideoList != null && mHasLoadedOnce) {
            //已经加载过了
            setNav();
            // Binds cover, name and remarks for each video, and a tap that opens the player; the
            // same binding is built in onSuccess.
            videoCommonAdapter = new CommonAdapter<ClassifyVideo>(getActivity(), R.layout.select_item, classifyVideoList) {
                @Override
                protected void convert(ViewHolder holder, ClassifyVideo classifyVideo, int position) {
                    GlideUtils.showCirBgImageFour(mContext, holder.getView(R.id.iv_image), classifyVideo.getVod_pic());
                    holder.setText(R.id.tv_name, classifyVideo.getVod_name());
                    holder.setText(R.id.tv_video_type, classifyVideo.getVod_remarks());
                    //点击跳转到播放页面
                    holder.itemView.setOnClickListener(v -> {
                        // Saved progress for this video, if any; unique() expects at most one
                        // history row per vod id.
                        HistoryPlayer historyPlayer = BaseApplication.getDaoSession().getHistoryPlayerDao().queryBuilder().where(HistoryPlayerDao.Properties.VodId.eq(classifyVideo.getVod_id())).unique();
                        // Both stay 0 when there is no history row, and 0 is what is then passed
                        // to the player.
                        int seeTotalTimes = 0;
                        int currentPositionWhenPlaying = 0;
                        if (historyPlayer != null) {
                            seeTotalTimes = historyPlayer.getCurrentPosition();
                            currentPositionWhenPlaying = historyPlayer.getVodCurrentTime();
                        }
                        // A download matches only when its name is the video name, two spaces,
                        // then seeTotalTimes + 1; for name X and seeTotalTimes 2 the name looked
                        // up is "X  3".
                        DownLoadVideo downLoadVideo = BaseApplication.getDaoSession().getDownLoadVideoDao().queryBuilder().where(DownLoadVideoDao.Properties.VodId.eq(classifyVideo.getVod_id()), DownLoadVideoDao.Properties.VodName.eq(classifyVideo.getVod_name() + "  " + (seeTotalTimes + 1))).build().unique();
                        // Stays empty when no matching download exists; it is passed as the name
                        // extra.
                        String downloadedName = "";
                        if (downLoadVideo != null) {
                            downloadedName = downLoadVideo.getVodName();
                        }

                        // Opens the player route with isDownload 0, the video and type ids, the
                        // downloaded name and both saved positions.
                        ARouter.getInstance()
                                .build("/app/video/main")
                                .withInt("isDownload", 0)
                                .withInt("id", classifyVideo.getVod_id())
                                .withString("name", downloadedName)
                                .withInt("typeId", classifyVideo.getType_id())
                                .withInt("continuePosition", seeTotalTimes)
                                .withInt("currentPositionWhenPlaying", currentPositionWhenPlaying)
                                .navigation();
                        if (homeFragment != null) {
                            homeFragment.llContinueWatch.setVisibility(View.GONE);
                        }
                    });
                }
            };
            // Three-column grid, the same layout that onSuccess applies.
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            recyclerView.setAdapter(videoCommonAdapter);
            // Returning here skips the request, so the cached list is shown as it is.
            return;
        }
        if (isPrepared && isVisible && !mHasLoadedOnce) {
            //未加载过，执行初始化操作
            classifyVideoList = new ArrayList<>();
            // On pull-to-refresh the bars are not rebuilt, so the current highlights stay; the
            // first load builds them.
            if (!mHasLoadedOnce && !swipeRefreshLayout.isRefreshing()) {
                setNav();
            }
            getVideoData(device_id);
        }
    }

    /**
     * Passes straight to initData, whose prepared, visible and loaded checks decide whether
     * anything is fetched.
     */
    @Override
    protected void lazyLoad() {
        initData();
    }

    /**
     * Clearing mHasLoadedOnce sends initData down its fresh-load path, which starts a new list and
     * fetches page 1 with the current filters.
     */
    @Override
    public void onRefresh() {
        mHasLoadedOnce = false;
        isLoadMore = true;
        page = 1;
        initData();
    }

    /**
     * 设置类型、地区、年份筛选栏
     */
    private void setNav() {
        // A bar is built only when its string in typeExtend is non-empty; an empty string hides
        // the bar with INVISIBLE, which keeps its space in the layout.
        if (typeExtend != null) {
            if (!TextUtils.isEmpty(typeExtend.getClassX())) {
                // The all entry always sits at position 0, ahead of the comma-separated choices;
                // for "a,b" the list is all, a, b, so position 2 selects b.
                List<String> typeList = new ArrayList<>();
                //添加“全部”选项
                typeList.add("全部类型");
                String[] split = typeExtend.getClassX().split(",");
                typeList.addAll(Arrays.asList(split));
                // Always true here, since the all entry has already been added.
                if (typeList.size() > 0) {
                    typeRecyclerView.setVisibility(View.VISIBLE);
                    CommonAdapter<String> typeCommonAdapter = new CommonAdapter<String>(
                            getActivity(),
                            R.layout.movie_filter_item,
                            typeList
                    ) {
                        @Override
                        protected void convert(ViewHolder viewHolder, String item, int position) {
                            // convert only adds a highlight and never removes one, so a recycled
                            // holder would keep an old highlight; turning recycling off avoids
                            // that.
                            viewHolder.setIsRecyclable(false);
                            TextView textView = viewHolder.getView(R.id.tv_item);
                            textView.setText(item);
                            // Before any tap, position 0 (the all entry) is highlighted.
                            if (typePosition != null) {
                                if (position == typePosition) {
                                    textView.setTextColor(getResources().getColor(R.color.movie_filter_select));
                                    textView.setBackground(getResources().getDrawable(R.drawable.movie_filter_shape));
                                }
                            } else {
                                if (position == 0) {
                                    textView.setTextColor(getResources().getColor(R.color.movie_filter_select));
                                    textView.setBackground(getResources().getDrawable(R.drawable.movie_filter_shape));
                                }
                            }

                            // Sets every child now on screen back to the plain color, then
                            // highlights the tapped row and applies its choice.
                            viewHolder.itemView.setOnClickListener(v -> {
                                typePosition = position;
                                for (int i = 0; i < typeRecyclerView.getChildCount(); i++) {
                                    LinearLayout itemView = (LinearLayout) typeRecyclerView.getChildAt(i);
                                    TextView tvItem = itemView.findViewById(R.id.tv_item);
                                    tvItem.setTextColor(getResources().getColor(R.color.tab_select));
                                    tvItem.setBackground(null);
                                }
                                if (textView.getText().toString().trim().equals(item)) {
                                    textView.setTextColor(getResources().getColor(R.color.movie_filter_select));
                                    textView.setBackground(getResources().getDrawable(R.drawable.movie_filter_shape));

                                    //操作过滤条件
                                    if (item.equals("全部类型")) {
                                        classX = "";
                                    } else {
                                        // Choices are URL-decoded before use; the request sends
                                        // classX as it stands after this.
                                        classX = URLDecoder.decode(item);
                                    }
                                    //重新获取影视数据
                                    page = 1;
                                    // Restarting at page 1 with paging on again and an emptied
                                    // list means onSuccess rebuilds the grid from the new filter's
                                    // first page only.
                                    isLoadMore = true;
                                    classifyVideoList.clear();
                                    getVideoData(device_id);
                                }
                            });
                        }
                    };

                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    typeRecyclerView.setLayoutManager(linearLayoutManager);
                    typeRecyclerView.setAdapter(typeCommonAdapter);
                }
            } else {
                typeRecyclerView.setVisibility(View.INVISIBLE);
            }
            // The region bar works like the type bar: regionPosition tracks the tap, area holds
            // the decoded choice, and the all entry maps to an empty filter.
            if (!TextUtils.isEmpty(typeExtend.getArea())) {
                List<String> regionList = new ArrayList<>();

                regionList.add("全部地区");

                String[] split = typeExtend.getArea().split(",");
                regionList.addAll(Arrays.asList(split));

                if (regionList.size() > 0) {
                    regionRecyclerView.setVisibility(View.VISIBLE);
                    CommonAdapter<String> regionCommonAdapter = new CommonAdapter<String>(
                            getActivity(),
                            R.layout.movie_filter_item,
                            regionList
                    ) {
                        @Override
                        protected void convert(ViewHolder viewHolder, String item, int position) {
                            viewHolder.setIsRecyclable(false);
                            TextView textView = viewHolder.getView(R.id.tv_item);
                            textView.setText(item);
                            if (regionPosition != null) {
                                if (position == regionPosition) {
                                    textView.setTextColor(getResources().getColor(R.color.movie_filter_select));
                                    textView.setBackground(getResources().getDrawable(R.drawable.movie_filter_shape));
                                }
                            } else {
                                if (position == 0) {
                                    textView.setTextColor(getResources().getColor(R.color.movie_filter_select));
                                    textView.setBackground(getResources().getDrawable(R.drawable.movie_filter_shape));
                                }
                            }
                            viewHolder.itemView.setOnClickListener(v -> {
                                regionPosition = position;
                                for (int i = 0; i < regionRecyclerView.getChildCount(); i++) {
                                    LinearLayout itemView = (LinearLayout) regionRecyclerView.getChildAt(i);
                                    TextView tvItem = itemView.findViewById(R.id.tv_item);
                                    tvItem.setTextColor(getResources().getColor(R.color.tab_select));
                                    tvItem.setBackground(null);
                                }
                                if (textView.getText().toString().trim().equals(item)) {
                                    textView.setTextColor(getResources().getColor(R.color.movie_filter_select));
                                    textView.setBackground(getResources().getDrawable(R.drawable.movie_filter_shape));

                                    //操作过滤条件
                                    if (item.equals("全部地区")) {
                                        area = "";
                                    } else {
                                        area = URLDecoder.decode(item);
                                    }
                                    // Same restart as for a type change; the other two filters
                                    // keep their values, so all three apply together.
                                    page = 1;
                                    isLoadMore = true;
                                    classifyVideoList.clear();
                                    getVideoData(device_id);
                                }
                            });
                        }
                    };

                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    regionRecyclerView.setLayoutManager(linearLayoutManager);
                    regionRecyclerView.setAdapter(regionCommonAdapter);
                }
            } else {
                regionRecyclerView.setVisibility(View.INVISIBLE);
            }

            // The year bar follows the same pattern, writing yearPosition and year.
            if (!TextUtils.isEmpty(typeExtend.getYear())) {
                List<String> yearList = new ArrayList<>();

                yearList.add("全部年份");

                String[] split = typeExtend.getYear().split(",");

                yearList.addAll(Arrays.asList(split));

                if (yearList.size() > 0) {
                    yearRecyclerView.setVisibility(View.VISIBLE);
                    CommonAdapter<String> yearCommonAdapter = new CommonAdapter<String>(
                            getActivity(),
                            R.layout.movie_filter_item,
                            yearList
                    ) {
                        @Override
                        protected void convert(ViewHolder viewHolder, String item, int position) {
                            viewHolder.setIsRecyclable(false);
                            TextView textView = viewHolder.getView(R.id.tv_item);

                            textView.setText(item);
                            if (yearPosition != null) {
                                if (position == yearPosition) {
                                    textView.setTextColor(getResources().getColor(R.color.movie_filter_select));
                                    textView.setBackground(getResources().getDrawable(R.drawable.movie_filter_shape));
                                }
                            } else {
                                if (position == 0) {
                                    textView.setTextColor(getResources().getColor(R.color.movie_filter_select));
                                    textView.setBackground(getResources().getDrawable(R.drawable.movie_filter_shape));
                                }
                            }

                            viewHolder.itemView.setOnClickListener(v -> {
                                yearPosition = position;
                                for (int i = 0; i < yearRecyclerView.getChildCount(); i++) {
                                    LinearLayout itemView = (LinearLayout) yearRecyclerView.getChildAt(i);
                                    TextView tvItem = itemView.findViewById(R.id.tv_item);
                                    tvItem.setTextColor(getResources().getColor(R.color.tab_select));
                                    tvItem.setBackground(null);
                                }
                                if (textView.getText().toString().trim().equals(item)) {
                                    textView.setTextColor(getResources().getColor(R.color.movie_filter_select));
                                    textView.setBackground(getResources().getDrawable(R.drawable.movie_filter_shape));

                                    //操作过滤条件
                                    if (item.equals("全部年份")) {
                                        year = "";
                                    } else {
                                        year = URLDecoder.decode(item);
                                    }
                                    page = 1;
                                    isLoadMore = true;
                                    classifyVideoList.clear();
                                    getVideoData(device_id);
                                }
                            });
                        }
                    };

                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    yearRecyclerView.setLayoutManager(linearLayoutManager);
                    yearRecyclerView.setAdapter(yearCommonAdapter);
                }
            } else {
                yearRecyclerView.setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * 获取更多的电影数据
     */
    private void getVideoData(String device_id) {
        // The csrf value is the current Unix time in whole seconds, URL-encoded, then encrypted
        // with the app's RSA public key; a clock of 1234567890123 ms gives the plaintext
        // "1234567890".
        String str = String.valueOf(System.currentTimeMillis() / 1000);
        String timestamp = URLEncoder.encode(str);
        String csrf = null;
        // An encryption error is printed and leaves csrf null, which the check below treats as
        // failure.
        try {
            //使用公钥加密时间戳
            csrf = RSAEncrypt.encryptByPublicKey(timestamp, Constant.getRsaPublicKey());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // No request is sent without a csrf value; a toast is shown instead.
        if (!TextUtils.isEmpty(csrf)) {
            // Sends the current page, category, three filters, app id and device id;
            // RetrofitObserver tags the reply with 100, which onSuccess checks.
            ApiMethods.video(
                    page,
                    typeId,
                    classX,
                    area,
                    year,
                    BaseApplication.appId,
                    device_id,
                    csrf,
                    new RetrofitObserver(this, 100));
        } else {
            ToastUtil.show(getString(R.string.parameters_encryption_failure));
        }
    }

    /**
     * Handles replies tagged 100 by appending the parsed page to classifyVideoList and rebinding
     * the grid.
     */
    @Override
    public void onSuccess(String info, int type) {
        Gson gson = new Gson();
        // Set on every success, so any later initData call takes its cached path until onRefresh
        // clears it.
        mHasLoadedOnce = true;
        if (type == 100) {
            try {
                // Stops the pull-to-refresh spinner whatever the body holds.
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }

                //如果获取的数据为空，没有更多数据了
                if (info.equals("[]") || TextUtils.isEmpty(info) || info.equals("null")) {
                    // An empty reply ("[]", "" or "null") ends paging; on page 1 it also swaps the
                    // grid for the empty view, while on later pages the items already shown stay.
                    isLoadMore = false;
                    if (page == 1) {
                        emptyView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                    return;
                }
                // A parse failure lands in the catch below and leaves the list and views as they
                // were.
                List<ClassifyVideo> list = gson.fromJson(info, new TypeToken<List<ClassifyVideo>>() {
                }.getType());
                //加载更多
                if (list == null || list.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    // Appending keeps earlier pages; a fresh load or a filter tap empties the list
                    // first.
                    classifyVideoList.addAll(list);
                    // A new adapter and layout manager are set for every page, over the same list.
                    videoCommonAdapter = new CommonAdapter<ClassifyVideo>(getActivity(), R.layout.select_item, classifyVideoList) {
                        @Override
                        protected void convert(ViewHolder holder, ClassifyVideo classifyVideo, int position) {
                            GlideUtils.showCirBgImageFour(mContext, holder.getView(R.id.iv_image), classifyVideo.getVod_pic());
                            holder.setText(R.id.tv_name, classifyVideo.getVod_name());
                            holder.setText(R.id.tv_video_type, classifyVideo.getVod_remarks());
                            //点击跳转到播放页面
                            holder.itemView.setOnClickListener(v -> {
                                // Same history and download lookup as on the cached path in
                                // initData, before routing to the player.
                                HistoryPlayer historyPlayer = BaseApplication.getDaoSession().getHistoryPlayerDao().queryBuilder().where(HistoryPlayerDao.Properties.VodId.eq(classifyVideo.getVod_id())).unique();
                                int seeTotalTimes = 0;
                                int currentPositionWhenPlaying = 0;
                                if (historyPlayer != null) {
                                    seeTotalTimes = historyPlayer.getCurrentPosition();
                                    currentPositionWhenPlaying = historyPlayer.getVodCurrentTime();
                                }
                                DownLoadVideo downLoadVideo = BaseApplication.getDaoSession().getDownLoadVideoDao().queryBuilder().where(DownLoadVideoDao.Properties.VodId.eq(classifyVideo.getVod_id()), DownLoadVideoDao.Properties.VodName.eq(classifyVideo.getVod_name() + "  " + (seeTotalTimes + 1))).build().unique();
                                String downloadedName = "";
                                if (downLoadVideo != null) {
                                    downloadedName = downLoadVideo.getVodName();
                                }

                                ARouter.getInstance()
                                        .build("/app/video/main")
                                        .withInt("isDownload", 0)
                                        .withInt("id", classifyVideo.getVod_id())
                                        .withString("name", downloadedName)
                                        .withInt("typeId", classifyVideo.getType_id())
                                        .withInt("continuePosition", seeTotalTimes)
                                        .withInt("currentPositionWhenPlaying", currentPositionWhenPlaying)
                                        .navigation();
                                if (homeFragment != null) {
                                    homeFragment.llContinueWatch.setVisibility(View.GONE);
                                }
                            });
                        }
                    };

                    // Three columns, matching the cached path in initData.
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);

                    recyclerView.setLayoutManager(gridLayoutManager);
                    recyclerView.setAdapter(videoCommonAdapter);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the server's error message as a toast; page and the flags are left as they are.
     */
    @Override
    public void errorMessage(String msg) {
        ToastUtil.show(msg);
    }

    /**
     * Shows the failure's message as a toast.
     */
    @Override
    public void error(Throwable throwable) {
        ToastUtil.show(throwable.getMessage());
    }
}
