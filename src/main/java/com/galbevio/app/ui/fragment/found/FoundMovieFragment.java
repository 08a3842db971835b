/*
 * Shows a ranked hot-search list for one tab (teleplay or movie), with two horizontal chip rows
 * that filter it by category and by country. onCreateView inflates and binds the view. initData
 * then either redraws the cached list or, once the fragment is prepared and visible, fills the
 * chip rows and requests data. getBaiduHotSearchList sends the tab, the current category and
 * country, and an RSA-encrypted timestamp token. The response comes back through onSuccess under
 * request code 100, is parsed into foundMovieList and drawn. Chip taps, pull-to-refresh and
 * lazyLoad all lead back to that same request method.
 */
package com.galbevio.app.ui.fragment.found;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.galbevio.app.entity.FoundMovie;
import com.galbevio.app.net.ApiMethods;
import com.galbevio.app.net.RetrofitObserver;
import com.galbevio.app.net.interfaces.RequestDataListen;
import com.galbevio.app.utils.AppUtils;
import com.galbevio.app.utils.GlideUtils;
import com.galbevio.app.utils.RSAEncrypt;
import com.galbevio.app.utils.ToastUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements RequestDataListen so RetrofitObserver can deliver results and errors here, and
 * OnRefreshListener for the pull-to-refresh gesture.
 */
public class FoundMovieFragment extends LazyBaseFragment implements
        RequestDataListen, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Holds the ButterKnife binding created in initView; the annotated fields below stay null
     * until that bind runs.
     */
    private Unbinder unbinder;
    @BindView(R.id.type_recyclerView)
    RecyclerView typeRecyclerView;
    @BindView(R.id.region_recyclerView)
    RecyclerView regionRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * The row layout reuses the id R.id.recyclerView for its tag list, but each lookup searches a
     * different root view, so the two do not clash.
     */
    @BindView(R.id.recyclerView)
    RecyclerView foundRecyclerView;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;
    @BindView(R.id.tv_empty_content)
    TextView tvEmptyContent;
    /**
     * Sent as the category parameter. It starts equal to index 0 of both category lists, which is
     * the chip highlighted while no chip has been tapped.
     */
    private String category = "全部类型";//类型（category）参数

    /**
     * Sent as the country parameter. It starts equal to index 0 of both country lists, so the
     * default highlight and the first request agree.
     */
    private String country = "全部地区";//地区（country）参数
    /**
     * Compared with "teleplay" and "movie" to choose the label lists and position fields. Any
     * other value leaves both chip rows empty, but the request still sends it.
     */
    private final String tab;//数据类型，teleplay=电视剧，movie=电影
    /**
     * Set in onCreateView before initData runs, so initData can fetch only once the bound views
     * exist.
     */
    private boolean isPrepared;
    /**
     * True after a response with a usable JSON body; onRefresh resets it to false before
     * requesting again.
     */
    private boolean mHasLoadedOnce;
    /**
     * Null until the first response. It is also the adapter's backing list, so clear() followed by
     * notifyDataSetChanged empties the screen without building a new adapter.
     */
    private List<FoundMovie> foundMovieList;
    /**
     * Replaced on every setBaiduHotSearchList call. Elsewhere it is only touched when
     * foundMovieList is non-empty, which happens only after that method has run.
     */
    private CommonAdapter<FoundMovie> baiduHotSearchCommonAdapter;
    /**
     * Index of the tapped chip for each tab and row; null means none has been tapped, and convert
     * then highlights index 0. Keeping it lets chips that are rebuilt after scrolling or view
     * recreation redraw the same highlight.
     */
    private Integer teleplayCategoryPosition;
    private Integer teleplayCountryPosition;
    private Integer movieCategoryPosition;
    private Integer movieCountryPosition;
    /**
     * Filled by initClassifyData, which clears them first so repeated initData calls do not
     * duplicate labels; the chip adapters read these same list objects.
     */
    private final List<String> teleplayCategoryList = new ArrayList<>();
    private final List<String> teleplayCountryList = new ArrayList<>();
    private final List<String> movieCategoryList = new ArrayList<>();
    private final List<String> movieCountryList = new ArrayList<>();

    /**
     * The tab is fixed for the instance, so one fragment shows one content type for its whole
     * life.
     */
    public FoundMovieFragment(String tab) {
        this.tab = tab;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView inflates into the inherited view field and returns null, so the code below
        // works with view rather than a return value.
        initView();
        //准备就绪
        isPrepared = true;
        // Runs after isPrepared is set, so the first creation while visible can trigger the
        // request directly.
        initData();
        // A view that still has a parent cannot be attached to another container, so it is
        // detached before being returned.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        // Registered after binding because swipeRefreshLayout is null before ButterKnife.bind
        // runs.
        initEvent();
        return view;
    }

    private void initEvent() {
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public View initView() {
        // Inflated with no root; layout params are applied when the framework attaches the
        // returned view.
        view = View.inflate(getActivity(), R.layout.fragment_found_movie, null);
        unbinder = ButterKnife.bind(this, view);
        // Always null; callers must use the view field instead.
        return null;
    }

    /**
     * Builds the filter labels for the current tab. Their order fixes chip positions, so index 0
     * of each list is the chip that convert highlights by default and the value category and
     * country start with.
     */
    private void initClassifyData() {
        // tab.equals throws if tab is null, so the constructor argument must be non-null.
        if (tab.equals("teleplay")) {//电视剧
//                    电视剧category参数：“全部类型”， "爱情"， "搞笑"， "悬疑"， "古装"，"犯罪"，"动作"，"恐怖"，"科幻"，"剧情"，"都市"
//                    电视剧country=“全部地区”，“中国大陆”，“中国台湾”，“中国香港”，"欧美"， "韩国"，"日本"
            teleplayCategoryList.clear();
            teleplayCountryList.clear();
            teleplayCategoryList.add("全部类型");
            teleplayCategoryList.add("爱情");
            teleplayCategoryList.add("搞笑");
            teleplayCategoryList.add("悬疑");
            teleplayCategoryList.add("古装");
            teleplayCategoryList.add("犯罪");
            teleplayCategoryList.add("动作");
            teleplayCategoryList.add("恐怖");
            teleplayCategoryList.add("科幻");
            teleplayCategoryList.add("剧情");
            teleplayCategoryList.add("都市");
            teleplayCountryList.add("全部地区");
            teleplayCountryList.add("中国大陆");
            teleplayCountryList.add("中国台湾");
            teleplayCountryList.add("中国香港");
            teleplayCountryList.add("欧美");
            teleplayCountryList.add("韩国");
            teleplayCountryList.add("日本");
        } else if (tab.equals("movie")) {//电影
//                    电影category=“全部类型”，"爱情"，“喜剧”，“动作”，“剧情”，“科幻”，“恐怖”，“动画”，“惊悚”，“犯罪”
//                    电影country=“全部地区”，“中国大陆”，“中国台湾”，“中国香港”，"欧美"，“日本”， “韩国”
            movieCategoryList.clear();
            movieCountryList.clear();
            movieCategoryList.add("全部类型");
            movieCategoryList.add("爱情");
            movieCategoryList.add("喜剧");
            movieCategoryList.add("动作");
            movieCategoryList.add("剧情");
            movieCategoryList.add("科幻");
            movieCategoryList.add("恐怖");
            movieCategoryList.add("动画");
            movieCategoryList.add("惊悚");
            movieCategoryList.add("犯罪");
            movieCountryList.add("全部地区");
            movieCountryList.add("中国大陆");
            movieCountryList.add("中国台湾");
            movieCountryList.add("中国香港");
            movieCountryList.add("欧美");
            movieCountryList.add("日本");
            movieCountryList.add("韩国");
        }
    }

    /**
     * Attaches one adapter to each chip row for the current tab. Every adapter follows the same
     * pattern. convert highlights the stored position, or 0 when none is stored. A tap stores the
     * position, clears the highlight from every attached chip, highlights the tapped one, updates
     * category or country and requests again. The other filter keeps its value, so both combine in
     * the request.
     */
    private void setClassifyNav() {
        if (tab.equals("teleplay")) {
            CommonAdapter<String> typeAdapter = new CommonAdapter<String>(getActivity(), R.layout.movie_filter_item, teleplayCategoryList) {
                @Override
                protected void convert(ViewHolder holder, String item, int position) {
                    // Non-recyclable holders are not returned to the pool for reuse, so the colors
                    // set here and in the click handler cannot leak onto another chip.
                    holder.setIsRecyclable(false);
                    TextView view = holder.getView(R.id.tv_item);
                    view.setText(item);
                    if (teleplayCategoryPosition != null) {
                        // With teleplayCategoryPosition 3, only the fourth chip is highlighted; a
                        // null field falls through to the branch below, which highlights index 0.
                        if (position == teleplayCategoryPosition) {
                            view.setTextColor(getResources().getColor(R.color.movie_filter_select));
                            view.setBackground(getResources().getDrawable(R.drawable.movie_filter_shape));
                        }
                    } else {
                        if (position == 0) {
                            view.setTextColor(getResources().getColor(R.color.movie_filter_select));
                            view.setBackground(getResources().getDrawable(R.drawable.movie_filter_shape));
                        }
                    }
                    holder.itemView.setOnClickListener(v -> {
                        teleplayCategoryPosition = position;
                        // getChildCount covers only the chips currently attached; detached ones
                        // are redrawn later by convert from the stored position. Each child must
                        // have a LinearLayout root, or the cast fails.
                        for (int i = 0; i < typeRecyclerView.getChildCount(); i++) {
                            LinearLayout linearLayout = (LinearLayout) typeRecyclerView.getChildAt(i);
                            TextView tvItem = linearLayout.findViewById(R.id.tv_item);
                            tvItem.setTextColor(getResources().getColor(R.color.tab_select));
                            tvItem.setBackground(null);
                        }
                        // view is the TextView captured in this convert call and its text was set
                        // to item, so this check holds for the tapped chip.
                        if (view.getText().toString().trim().equals(item)) {
                            view.setTextColor(getResources().getColor(R.color.movie_filter_select));
                            view.setBackground(getResources().getDrawable(R.drawable.movie_filter_shape));
                            category = item;
                            // The old results stay on screen until onSuccess replaces them.
                            getBaiduHotSearchList();
                        }
                    });
                }
            };
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            typeRecyclerView.setLayoutManager(layoutManager);
            typeRecyclerView.setAdapter(typeAdapter);

            CommonAdapter<String> regionAdapter = new CommonAdapter<String>(getActivity(), R.layout.movie_filter_item, teleplayCountryList) {
                @Override
                protected void convert(ViewHolder holder, String item, int position) {
                    holder.setIsRecyclable(false);
                    TextView view = holder.getView(R.id.tv_item);
                    view.setText(item);
                    if (teleplayCountryPosition != null) {
                        if (position == teleplayCountryPosition) {
                            view.setTextColor(getResources().getColor(R.color.movie_filter_select));
                            view.setBackground(getResources().getDrawable(R.drawable.movie_filter_shape));
                        }
                    } else {
                        if (position == 0) {
                            view.setTextColor(getResources().getColor(R.color.movie_filter_select));
                            view.setBackground(getResources().getDrawable(R.drawable.movie_filter_shape));
                        }
                    }
                    holder.itemView.setOnClickListener(v -> {
                        teleplayCountryPosition = position;
                        for (int i = 0; i < regionRecyclerView.getChildCount(); i++) {
                            LinearLayout linearLayout = (LinearLayout) regionRecyclerView.getChildAt(i);
                            TextView tvItem = linearLayout.findViewById(R.id.tv_item);
                            tvItem.setTextColor(getResources().getColor(R.color.tab_select));
                            tvItem.setBackground(null);
                        }
                        if (view.getText().toString().trim().equals(item)) {
                            view.setTextColor(getResources().getColor(R.color.movie_filter_select));
                            view.setBackground(getResources().getDrawable(R.drawable.movie_filter_shape));
                            country = item;
                            // A country tap empties the current list first, so the previous
                            // results disappear while the request runs; the adapter exists
                            // whenever the list is non-empty.
                            if (foundMovieList != null && foundMovieList.size() != 0) {
                                foundMovieList.clear();
                                baiduHotSearchCommonAdapter.notifyDataSetChanged();
                            }
                            getBaiduHotSearchList();
                        }
                    });
                }
            };
            LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            manager.setOrientation(RecyclerView.HORIZONTAL);
            regionRecyclerView.setLayoutManager(manager);
            regionRecyclerView.setAdapter(regionAdapter);
        } else if (tab.equals("movie")) {
            // Same handling as the teleplay rows, but over the movie lists and the movie position
            // fields, so each tab keeps its own highlight.
            CommonAdapter<String> typeAdapter = new CommonAdapter<String>(getActivity(), R.layout.movie_filter_item, movieCategoryList) {
                @Override
                protected void convert(ViewHolder holder, String item, int position) {
                    holder.setIsRecyclable(false);
                    TextView view = holder.getView(R.id.tv_item);
                    view.setText(item);
                    if (movieCategoryPosition != null) {
                        if (position == movieCategoryPosition) {
                            view.setTextColor(getResources().getColor(R.color.movie_filter_select));
                            view.setBackground(getResources().getDrawable(R.drawable.movie_filter_shape));
                        }
                    } else {
                        if (position == 0) {
                            view.setTextColor(getResources().getColor(R.color.movie_filter_select));
                            view.setBackground(getResources().getDrawable(R.drawable.movie_filter_shape));
                        }
                    }

                    holder.itemView.setOnClickListener(v -> {
                        movieCategoryPosition = position;
                        for (int i = 0; i < typeRecyclerView.getChildCount(); i++) {
                            LinearLayout linearLayout = (LinearLayout) typeRecyclerView.getChildAt(i);
                            TextView tvItem = linearLayout.findViewById(R.id.tv_item);
                            tvItem.setTextColor(getResources().getColor(R.color.tab_select));
                            tvItem.setBackground(null);
                        }

                        if (view.getText().toString().trim().equals(item)) {
                            view.setTextColor(getResources().getColor(R.color.movie_filter_select));
                            view.setBackground(getResources().getDrawable(R.drawable.movie_filter_shape));
                            category = item;
                            getBaiduHotSearchList();
                        }
                    });
                }
            };
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            typeRecyclerView.setLayoutManager(layoutManager);
            typeRecyclerView.setAdapter(typeAdapter);

            CommonAdapter<String> regionAdapter = new CommonAdapter<String>(getActivity(), R.layout.movie_filter_item, movieCountryList) {
                @Override
                protected void convert(ViewHolder holder, String item, int position) {
                    holder.setIsRecyclable(false);
                    TextView view = holder.getView(R.id.tv_item);
                    view.setText(item);
                    if (movieCountryPosition != null) {
                        if (position == movieCountryPosition) {
                            view.setTextColor(getResources().getColor(R.color.movie_filter_select));
                            view.setBackground(getResources().getDrawable(R.drawable.movie_filter_shape));
                        }
                    } else {
                        if (position == 0) {
                            view.setTextColor(getResources().getColor(R.color.movie_filter_select));
                            view.setBackground(getResources().getDrawable(R.drawable.movie_filter_shape));
                        }
                    }

                    holder.itemView.setOnClickListener(v -> {
                        movieCountryPosition = position;
                        for (int i = 0; i < regionRecyclerView.getChildCount(); i++) {
                            LinearLayout linearLayout = (LinearLayout) regionRecyclerView.getChildAt(i);
                            TextView tvItem = linearLayout.findViewById(R.id.tv_item);
                            tvItem.setTextColor(getResources().getColor(R.color.tab_select));
                            tvItem.setBackground(null);
                        }
                        if (view.getText().toString().trim().equals(item)) {
                            view.setTextColor(getResources().getColor(R.color.movie_filter_select));
                            view.setBackground(getResources().getDrawable(R.drawable.movie_filter_shape));
                            country = item;
                            // Same clearing as the teleplay country row before the new request.
                            if (foundMovieList != null && foundMovieList.size() != 0) {
                                foundMovieList.clear();
                                baiduHotSearchCommonAdapter.notifyDataSetChanged();
                            }
                            getBaiduHotSearchList();
                        }
                    });
                }
            };
            LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            manager.setOrientation(RecyclerView.HORIZONTAL);
            regionRecyclerView.setLayoutManager(manager);
            regionRecyclerView.setAdapter(regionAdapter);
        }

    }

    /**
     * Cached results are redrawn without a network call; after a load, a list that a filter left
     * empty is redrawn as the empty text. Otherwise the fetch runs only when the view is built,
     * visible and not yet loaded. The filter rows are rebuilt in both cases, because a recreated
     * view starts with empty rows.
     */
    @Override
    public void initData() {
//        显示缓存的数据
        if (foundMovieList != null && (foundMovieList.size() > 0 || mHasLoadedOnce)) {
            initClassifyData();
            setClassifyNav();
            if (foundMovieList.size() > 0) {
                setBaiduHotSearchList();
            } else {
                setEmptyView();
            }
        } else {
//     isPrepared 准备了
//     mHasLoadedOnce 只加载了一次，默认还没有加载过
            if (isPrepared && isVisible && !mHasLoadedOnce) {
                initClassifyData();
                setClassifyNav();
                getBaiduHotSearchList();
            }
        }
    }

    /**
     * Builds the request token and starts the hot-search call; the result arrives later in
     * onSuccess, or in errorMessage or error.
     */
    private void getBaiduHotSearchList() {
        /**
         * 百度热搜
         */
        String time = URLEncoder.encode(String.valueOf(System.currentTimeMillis() / 1000));
        // time is whole seconds since the epoch as decimal text; for example, 12345678 ms gives
        // "12345", and URL encoding leaves the digits unchanged. It is then encrypted with the RSA
        // public key from Constant.
        String token = null;
        try {
            token = RSAEncrypt.encryptByPublicKey(time, Constant.getRsaPublicKey());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(token)) {
            // Request code 100 must match the check in onSuccess; the observer reports back to
            // this fragment.
            ApiMethods.baiduHotSearch(tab, category, country, BaseApplication.appId, token, new RetrofitObserver(this, 100));
        } else {
            ToastUtil.show(getString(R.string.parameters_encryption_failure));
        }
    }

    /**
     * Delegates to initData, whose checks decide whether a fetch happens or the cache is redrawn.
     */
    @Override
    protected void lazyLoad() {
        //懒加载
        initData();
    }

    /**
     * Only request code 100 is handled; any other code is ignored.
     */
    @Override
    public void onSuccess(String value, int requestCode) {
        Gson gson = new Gson();
        if (requestCode == 100) {//热搜列表
            // A body counts as usable only if it is non-empty, is not the literal null or [], and
            // AppUtils.getJSONType accepts it. Any other body replaces the list with an empty one
            // and shows the empty text.
            if (!TextUtils.isEmpty(value) && !value.equals("null") && !value.equals("[]") && AppUtils.getJSONType(value)) {
                mHasLoadedOnce = true;
                Log.e("是否json ", "" + AppUtils.getJSONType(value));
                Log.e("是否json ", "" + value);
                if (AppUtils.getJSONType(value)) {
                    // The parsed list replaces foundMovieList, so the old adapter is dropped and
                    // setBaiduHotSearchList builds a new one over the new list.
                    foundMovieList = gson.fromJson(value, new TypeToken<List<FoundMovie>>() {
                    }.getType());
                    if (foundMovieList != null && foundMovieList.size() > 0)
                        setBaiduHotSearchList();
                } else {
                    setEmptyView();
                }
            } else {
                // The shown list is gone, so a recreated view draws the empty text too.
                foundMovieList = new ArrayList<>();
                setEmptyView();
            }
        }
    }

    /**
     * Shows the no-results message and hides the list; setBaiduHotSearchList reverses both
     * visibility changes.
     */
    private void setEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
        tvEmptyContent.setText(getString(R.string.no_hot_search));
        foundRecyclerView.setVisibility(View.GONE);
    }

    /**
     * Builds a fresh adapter over foundMovieList on each call and installs it with a vertical
     * layout; rows are ranked by their position.
     */
    private void setBaiduHotSearchList() {
        emptyView.setVisibility(View.GONE);
        foundRecyclerView.setVisibility(View.VISIBLE);
        baiduHotSearchCommonAdapter = new CommonAdapter<FoundMovie>(getActivity(), R.layout.found_movie_item, foundMovieList) {
            @Override
            protected void convert(ViewHolder holder, FoundMovie foundMovie, int position) {
                // Not recyclable, so each row's rank badge and nested tag list stay with that row.
                holder.setIsRecyclable(false);
                ImageView ivImage = holder.getView(R.id.iv_image);
                GlideUtils.showCirBgImageFour(getActivity(), ivImage, foundMovie.getImg());
                TextView tvTop = holder.getView(R.id.tv_top);
                // The displayed rank is 1-based. The first three ranks get their own badges and
                // the rest share one; for example, position 4 shows 5 with the icon_top_more
                // badge.
                tvTop.setText("" + (position + 1));
                switch ((position + 1)) {
                    case 1:
                        tvTop.setBackgroundResource(R.mipmap.icon_top_one);
                        break;
                    case 2:
                        tvTop.setBackgroundResource(R.mipmap.icon_top_two);
                        break;
                    case 3:
                        tvTop.setBackgroundResource(R.mipmap.icon_top_three);
                        break;
                    default:
                        tvTop.setBackgroundResource(R.mipmap.icon_top_more);
                        break;
                }
                holder.setText(R.id.tv_name, foundMovie.getWord() + "");
                holder.setText(R.id.tv_introduction, foundMovie.getDesc() + "");
                holder.setText(R.id.tv_actor, "主演：" + foundMovie.getActor());
                //类型标签
                if (foundMovie.getType() != null && foundMovie.getType().size() > 0) {
                    RecyclerView recyclerView = holder.getView(R.id.recyclerView);
                    CommonAdapter<String> typeAdapter = new CommonAdapter<String>(getActivity(), R.layout.item_top, foundMovie.getType()) {
                        @Override
                        protected void convert(ViewHolder holder, String t, int position) {
                            TextView view = holder.getView(R.id.tv_item);
                            view.setTextColor(getResources().getColor(R.color.movie_filter_select));
                            view.setBackground(getResources().getDrawable(R.drawable.item_lable));
                            view.setText(t);
                        }
                    };
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                    layoutManager.setOrientation(RecyclerView.HORIZONTAL);
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setAdapter(typeAdapter);
                }
                holder.setText(R.id.tv_hot_search_index, foundMovie.getHotScore());

                // Tapping a row opens the search-result route through ARouter, passing the title
                // as the search extra.
                holder.itemView.setOnClickListener(v -> ARouter.getInstance().build("/app/search_result").withString("search", foundMovie.getWord()).navigation());
            }
        };
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        foundRecyclerView.setLayoutManager(layoutManager);
        foundRecyclerView.setAdapter(baiduHotSearchCommonAdapter);
    }

    /**
     * A failure ends the request without changing the list or mHasLoadedOnce; the message is shown
     * as a toast.
     */
    @Override
    public void errorMessage(String errorMessage) {
        dismissProgressDialog();
        ToastUtil.show(errorMessage);
    }

    /**
     * Handles thrown failures the same way as errorMessage; the toast shows the throwable's
     * message.
     */
    @Override
    public void error(Throwable throwable) {
        dismissProgressDialog();
        ToastUtil.show(throwable.getMessage());
    }

    /**
     * Empties the visible list, clears mHasLoadedOnce and requests again with the current category
     * and country.
     */
    @Override
    public void onRefresh() {
        if (foundMovieList != null && foundMovieList.size() > 0) {
            foundMovieList.clear();
            baiduHotSearchCommonAdapter.notifyDataSetChanged();
        }
        mHasLoadedOnce = false;
        getBaiduHotSearchList();
        // The spinner is hidden right after the request starts, not when the response arrives.
        swipeRefreshLayout.setRefreshing(false);
    }
}
