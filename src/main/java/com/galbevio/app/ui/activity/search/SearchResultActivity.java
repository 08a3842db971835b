/*
 * Shows paged search results for a keyword. Each request sends the page number, the encoded
 * keyword, the device id, the app id and an RSA-encrypted timestamp token, then RSA-decrypts the
 * reply and parses its data into SearchVideo items appended to one shared list. A single adapter
 * is built on the first non-empty page and later pages only notify it, while the page, isLoadMore
 * and isPreload fields coordinate new searches, pull-to-refresh and scroll-triggered loading of
 * the next page. An empty first page swaps the list for an empty view whose link opens another
 * route with the typed text, and a result's play button resumes from saved playback history when
 * there is one.
 */
package com.galbevio.app.ui.activity.search;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaeger.library.StatusBarUtil;
import com.galbevio.app.R;
import com.galbevio.app.base.BaseActivity;
import com.galbevio.app.base.BaseApplication;
import com.galbevio.app.base.BaseBean;
import com.galbevio.app.base.Constant;
import com.galbevio.app.entity.DownLoadVideo;
import com.galbevio.app.entity.DownLoadVideoDao;
import com.galbevio.app.entity.HistoryPlayer;
import com.galbevio.app.entity.HistoryPlayerDao;
import com.galbevio.app.entity.SearchHistoricalRecord;
import com.galbevio.app.entity.SearchHistoricalRecordDao;
import com.galbevio.app.entity.SearchVideo;
import com.galbevio.app.net.GlobalVolley;
import com.galbevio.app.net.RetrofitClient;
import com.galbevio.app.net.interfaces.RequestDataListen;
import com.galbevio.app.utils.ActivityManager;
import com.galbevio.app.utils.GlideUtils;
import com.galbevio.app.utils.LogUtils;
import com.galbevio.app.utils.RSAEncrypt;
import com.galbevio.app.utils.ToastUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class SearchResultActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, RequestDataListen {

    @Autowired(name = "search")
    String search;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;
    @BindView(R.id.tv_message_forum)
    TextView tvMessageForum;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.nested_scroll_view)
    NestedScrollView nestedScrollView;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private CommonAdapter<SearchVideo> adapter;
    /**
     * 1-based page index sent as pg; it is reset to 1 by every new search or refresh and advanced
     * only by the scroll listener.
     */
    private int page = 1;
    /**
     * Cleared when the server returns an empty data array, which stops scroll-triggered paging
     * until a new search or refresh sets it back to true.
     */
    private boolean isLoadMore = true;
    /**
     * Scroll trigger latch: it turns false after one page request inside the near-bottom zone and
     * back to true once scrolling leaves that zone, so a burst of scroll events near the bottom
     * asks for one page only.
     */
    private boolean isPreload = true;
    /**
     * This same list object is handed to the adapter, so appending to it and calling
     * notifyDataSetChanged is how new pages appear; it is cleared before each new search.
     */
    private List<SearchVideo> searchVideoList = new ArrayList<>(); //搜索结果集


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        // Views must be bound before initView writes to etSearch and initEvent attaches listeners,
        // since both would otherwise work on null fields.
        ButterKnife.bind(this);
        initView();
        initEvent();
    }

    private void initView() {
        // Shows the incoming keyword in the box and loads page 1 at once with the device id held
        // by BaseApplication.
        etSearch.setText(search);
        getData(BaseApplication.deviceId);
    }

    private void initEvent() {

        swipeRefreshLayout.setOnRefreshListener(this);

        ivBack.setOnClickListener(this);

        // Keyboard search action: stores the trimmed text in search history only when no record
        // with exactly that content exists, then restarts paging from page 1 with an empty list.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search = v.getText().toString().trim(); // 得到搜索内容
                SearchHistoricalRecord searchHistoricalRecord = BaseApplication.getDaoSession().getSearchHistoricalRecordDao().queryBuilder().where(SearchHistoricalRecordDao.Properties.SearchContent.eq(search)).unique();
                if (searchHistoricalRecord == null) {
                    SearchHistoricalRecord record = new SearchHistoricalRecord();
                    record.setSearchContent(v.getText().toString().trim());
                    BaseApplication.getDaoSession().getSearchHistoricalRecordDao().save(record);
                }
                page = 1;
                isLoadMore = true;
                searchVideoList.clear();
                getData(BaseApplication.deviceId);
            }
            // Returning false leaves the action unconsumed, so the editor's default handling still
            // runs.
            return false;
        });

        tvSearch.setOnClickListener(this);

        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Near-bottom test: with 3000 px of content in a 1000 px view the maximum scroll
                // is 2000 and the right side is 1800, so the test passes once scrollY exceeds
                // 1400, that is within 600 px of the end.
                if (scrollY + 400 > (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) - 200) {
                    //这里只做一次请求操作
                    if (isLoadMore && isPreload) {
                        // page is advanced before getData so the request asks for the next page;
                        // isPreload then blocks repeats until the user scrolls back above the
                        // zone.
                        page++;
                        getData(BaseApplication.deviceId);
                        isPreload = false;
                    }
                } else {
                    isPreload = true;
                }
            }
        });
    }

    /**
     * Builds and queues one GET request for the current page and keyword; it reads the page and
     * search fields at call time, so callers must set them first.
     */
    private void getData(String deviceId) {
        try {
            // The token is the current Unix time in seconds, URL-encoded and encrypted with the
            // public key from Constant; if encryption throws, csrf stays null and the request is
            // skipped with an error toast.
            long time = System.currentTimeMillis() / 1000L;
            String t = URLEncoder.encode(String.valueOf(time));

            String csrf = null;
            try {
                csrf = RSAEncrypt.encryptByPublicKey(t, Constant.getRsaPublicKey());
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!TextUtils.isEmpty(csrf)) {
                // The keyword and the encrypted token are URL-encoded so spaces and reserved
                // characters survive inside the query string.
                String url = RetrofitClient.baseUrl + RetrofitClient.baseSpace + "search" +
                        "?pg=" + page + "&text=" + URLEncoder.encode(search) + "&device_id="
                        + deviceId + "&appid=" + BaseApplication.appId + "&csrf=" + URLEncoder.encode(csrf);
                LogUtils.e("url = " + url);
                StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                        response -> {
                            try {
                                // The whole response body is decrypted with the private key before
                                // being parsed as a BaseBean; a failure in decryption or parsing
                                // falls to the catch below and leaves the screen as it was.
                                String result = RSAEncrypt.decryptByPrivateKey(response, Constant.getRsaPrivateKey());
                                LogUtils.e("result = " + result);
                                Gson gson = new Gson();
                                BaseBean baseBean = gson.fromJson(result, BaseBean.class);
                                // Only code 1 counts as success; any other code shows the server's
                                // message as a toast.
                                if (baseBean.getCode() == 1) {
                                    if (swipeRefreshLayout.isRefreshing()) {
                                        swipeRefreshLayout.setRefreshing(false);
                                    }
                                    // An empty data array means there are no more results: paging
                                    // stops, and on page 1 the list is hidden in favour of the
                                    // empty view and its link, while an empty later page returns
                                    // quietly and keeps the loaded items.
                                    if (baseBean.getData().toString().equals("[]") || TextUtils.isEmpty(baseBean.getData().toString())) {
                                        isLoadMore = false;
                                        if (page == 1) {
                                            emptyView.setVisibility(View.VISIBLE); //搜索无结果
                                            tvMessageForum.setVisibility(View.VISIBLE);
                                            tvMessageForum.setOnClickListener(this);
                                            swipeRefreshLayout.setVisibility(View.GONE);
                                        }
                                        return;
                                    }
                                    // The string form of data is parsed again as a JSON array of
                                    // SearchVideo.
                                    List<SearchVideo> list = new Gson().fromJson(baseBean.getData().toString(), new TypeToken<List<SearchVideo>>() {
                                    }.getType());
                                    // A null or empty parse result is shown like an empty page,
                                    // but unlike the check above it leaves isLoadMore as it is.
                                    if (list == null || list.size() == 0) {
                                        if (page == 1) {
                                            emptyView.setVisibility(View.VISIBLE); //搜索无结果
                                            tvMessageForum.setVisibility(View.VISIBLE);
                                            tvMessageForum.setOnClickListener(this);
                                            swipeRefreshLayout.setVisibility(View.GONE);
                                        }
                                        return;
                                    }
                                    // New items are appended rather than replacing earlier ones,
                                    // so page 2 follows page 1 in the same list.
                                    searchVideoList.addAll(list);
                                    emptyView.setVisibility(View.GONE);
                                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                                    // The adapter and layout manager are created only on the first
                                    // non-empty page; later pages just refresh the adapter that
                                    // already wraps searchVideoList.
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        // Each row shows the poster, an optional remarks badge,
                                        // the highlighted title, a year/area/class line, director,
                                        // actors, the player source icon and name, and a play
                                        // button.
                                        adapter = new CommonAdapter<SearchVideo>(SearchResultActivity.this, R.layout.search_item, searchVideoList) {
                                            @Override
                                            protected void convert(ViewHolder holder, SearchVideo searchVideo, int position) {
                                                ImageView ivImage = holder.getView(R.id.iv_image);
                                                TextView tvType = holder.getView(R.id.tv_video_type);
                                                TextView tvName = holder.getView(R.id.tv_name);
                                                TextView tvTypes = holder.getView(R.id.tv_type);
                                                TextView tvDirector = holder.getView(R.id.tv_director);
                                                TextView tvStarring = holder.getView(R.id.tv_starring);
                                                ImageView ivPlayIcon = holder.getView(R.id.iv_play_source_icon);
                                                TextView tvPlay = holder.getView(R.id.tv_play_source);
                                                TextView tvPlayImmediately = holder.getView(R.id.tv_play_immediately);
                                                GlideUtils.showCirBgImageFour(SearchResultActivity.this, ivImage, searchVideo.getVod_pic());

                                                // The badge is hidden when remarks are empty, so a
                                                // recycled row does not keep an earlier row's badge.
                                                if (!TextUtils.isEmpty(searchVideo.getVod_remarks())) {
                                                    tvType.setVisibility(View.VISIBLE);
                                                    tvType.setText(searchVideo.getVod_remarks());
                                                } else {
                                                    tvType.setVisibility(View.GONE);
                                                }

                                                String text;
                                                // An exact match shows the whole name highlighted;
                                                // otherwise the name is split around the keyword,
                                                // quoted so it is matched literally and not as a
                                                // regex.
                                                if (search.equals(searchVideo.getVod_name())) {
                                                    text = "<font color='#0A7AFF'>" + "<b>" + search + "</b></font>";
                                                } else {
                                                    if (searchVideo.getVod_name().contains(search)) {
                                                        String[] split = searchVideo.getVod_name().split(Pattern.quote(search));
                                                        // split drops trailing empty strings, so a name
                                                        // ending in the keyword gives one part: "AB" split
                                                        // on "B" is ["A"], shown as A followed by a
                                                        // highlighted B.
                                                        if (split.length == 1) {
                                                            text = "<font color='#000000'>" + "<b>" + searchVideo.getVod_name().split(Pattern.quote(search))[0] + "</b></font>" + "<font color='#0A7AFF'>" + "<b>" + search + "</b></font>";
                                                        } else if (split.length == 2) {
                                                            //判断数组下标为0的位置是否为空
                                                            if (TextUtils.isEmpty(split[0])) {
                                                                // A name starting with the keyword gives an empty
                                                                // first part: "BA" split on "B" is ["", "A"], shown
                                                                // as a highlighted B followed by A.
                                                                text = "<font color='#0A7AFF'>" + "<b>" + search + "</b></font>" + "<font color='#000000'>" + "<b>" + searchVideo.getVod_name().split(Pattern.quote(search))[1] + "</b></font>";
                                                            } else {
                                                                // Keyword in the middle: "ABC" split on "B" is ["A",
                                                                // "C"], shown as A, a highlighted B, then C.
                                                                text = "<font color='#000000'>" + "<b>" + searchVideo.getVod_name().split(Pattern.quote(search))[0] + "</b></font>" + "<font color='#0A7AFF'>" + "<b>" + search + "</b></font>"
                                                                        + "<font color='#000000'>" + "<b>" + searchVideo.getVod_name().split(Pattern.quote(search))[1] + "</b></font>";
                                                            }
                                                        } else {
                                                            text = "";
                                                        }
                                                    } else {
                                                        text = "<font color='#000000'>" + "<b>" + searchVideo.getVod_name() + "</b></font>";
                                                    }
                                                }
                                                // Html.fromHtml turns the font and b tags into
                                                // styled spans for the TextView.
                                                tvName.setText(Html.fromHtml(text));
                                                tvTypes.setText(searchVideo.getVod_year() + "/" + searchVideo.getVod_area() + "/" + searchVideo.getVod_class());
                                                tvDirector.setText(getString(R.string.director) + searchVideo.getVod_director());
                                                tvStarring.setText(getString(R.string.actor) + searchVideo.getVod_actor());
                                                GlideUtils.showImage(SearchResultActivity.this, ivPlayIcon, searchVideo.getVod_player_icon());
                                                tvPlay.setText(searchVideo.getVod_player_name());
                                                // Play button: looks up saved history by vod id to
                                                // resume; with no history it starts at episode index
                                                // 0 and time 0 with an empty name.
                                                tvPlayImmediately.setOnClickListener(view -> {
                                                    HistoryPlayer historyPlayer = BaseApplication.getDaoSession().getHistoryPlayerDao().queryBuilder().where(HistoryPlayerDao.Properties.VodId.eq(searchVideo.getVod_id())).unique();
                                                    int continuePosition = 0;
                                                    int vodCurrentTime = 0;
                                                    DownLoadVideo downLoadVideo = null;
                                                    if (historyPlayer != null) {
                                                        continuePosition = historyPlayer.getCurrentPosition();
                                                        vodCurrentTime = historyPlayer.getVodCurrentTime();
                                                        // The downloaded copy is matched by vod id and by a
                                                        // name made of the history's vodName, two spaces and
                                                        // the 1-based episode number, so currentPosition 2
                                                        // looks for "Name  3".
                                                        downLoadVideo = BaseApplication.getDaoSession().getDownLoadVideoDao().queryBuilder().where(DownLoadVideoDao.Properties.VodId.eq(historyPlayer.getVodId()), DownLoadVideoDao.Properties.VodName.eq(historyPlayer.getVodName() + "  " + (historyPlayer.getCurrentPosition() + 1))).build().unique();
                                                    }
                                                    String downloadedName = downLoadVideo != null ? downLoadVideo.getVodName() : "";
                                                    // Opens the video route with isDownload 0, the vod
                                                    // and type ids, the downloaded name, and the episode
                                                    // and time to resume from.
                                                    ARouter.getInstance().build("/app/video/main").withInt("isDownload", 0).withInt("id", searchVideo.getVod_id()).withString("name", downloadedName).withInt("typeId", searchVideo.getType_id()).withInt("continuePosition", continuePosition).withInt("currentPositionWhenPlaying", vodCurrentTime).navigation();
                                                });
                                            }
                                        };

                                        // Inside the response lambda this still refers to the
                                        // activity, which serves as the layout manager's context.
                                        recyclerView.setLayoutManager(new LinearLayoutManager(this));
                                        recyclerView.setAdapter(adapter);
                                    }
                                } else {
                                    ToastUtil.show(baseBean.getMsg());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }, error -> LogUtils.e(error.getMessage())
                );
                // Volley delivers the response on the main thread, which is why the callback can
                // update views directly.
                GlobalVolley.getInstance(this).add(stringRequest);
            } else {
                ToastUtil.show(getString(R.string.parameters_encryption_failure));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        // The spinner is dismissed at once rather than after the response; paging state is reset
        // and page 1 is reloaded into the cleared list.
        swipeRefreshLayout.setRefreshing(false);
        page = 1;
        searchVideoList.clear();
        isLoadMore = true;
        getData(BaseApplication.deviceId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Posts the plain string event "currentPositionWhenPlaying" on the default
                // EventBus before the screen is closed.
                EventBus.getDefault().post("currentPositionWhenPlaying");
                ActivityManager.getAppManager().finishActivity();
                break;
            case R.id.tv_search:
                // Same reset as the keyboard search action, but no history record is saved here.
                page = 1;
                isLoadMore = true;
                searchVideoList.clear();
                search = etSearch.getText().toString().trim();
                getData(BaseApplication.deviceId);
                break;
            case R.id.tv_message_forum:
                // Opens the /app/s route with the typed text as name.
                ARouter.getInstance().build("/app/s").withString("name", etSearch.getText().toString().trim()).navigation();
                break;
        }
    }

    @Override
    protected void setStatusBar() {
        // White status bar with statusBarAlpha 0, so no extra translucent layer is drawn over the
        // color.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back posts the same event as the back icon; the super call then performs the
        // normal back handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            EventBus.getDefault().post("currentPositionWhenPlaying");
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * RequestDataListen callback; only requestCode 100 is handled, where result is already a plain
     * JSON array of results rather than an encrypted BaseBean, and other codes do nothing.
     */
    @Override
    public void onSuccess(String result, int requestCode) {
        Gson gson = new Gson();
        switch (requestCode) {
            case 100:
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                //空数据时不再加载更多
                if (result.equals("[]") || TextUtils.isEmpty(result)) {
                    isLoadMore = false;
                    if (page == 1) {
                        emptyView.setVisibility(View.VISIBLE); //搜索无结果
                        tvMessageForum.setVisibility(View.VISIBLE);
                        tvMessageForum.setOnClickListener(this);
                        swipeRefreshLayout.setVisibility(View.GONE);
                    }
                    return;
                }
                List<SearchVideo> list = gson.fromJson(result, new TypeToken<List<SearchVideo>>() {
                }.getType());
                if (list == null || list.size() == 0) {
                    if (page == 1) {
                        emptyView.setVisibility(View.VISIBLE); //搜索无结果
                        tvMessageForum.setVisibility(View.VISIBLE);
                        tvMessageForum.setOnClickListener(this);
                        swipeRefreshLayout.setVisibility(View.GONE);
                    }
                    return;
                }
                searchVideoList.addAll(list);
                emptyView.setVisibility(View.GONE);
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                } else {
                    // Binds rows the same way as the adapter built in getData; whichever adapter
                    // is created first is the one kept, so both bindings must stay in step.
                    adapter = new CommonAdapter<SearchVideo>(SearchResultActivity.this, R.layout.search_item, searchVideoList) {
                        @Override
                        protected void convert(ViewHolder holder, SearchVideo searchVideo, int position) {
                            ImageView ivImage = holder.getView(R.id.iv_image);
                            TextView tvType = holder.getView(R.id.tv_video_type);
                            TextView tvName = holder.getView(R.id.tv_name);
                            TextView tvTypes = holder.getView(R.id.tv_type);
                            TextView tvDirector = holder.getView(R.id.tv_director);
                            TextView tvStarring = holder.getView(R.id.tv_starring);
                            ImageView ivPlayIcon = holder.getView(R.id.iv_play_source_icon);
                            TextView tvPlay = holder.getView(R.id.tv_play_source);
                            TextView tvPlayImmediately = holder.getView(R.id.tv_play_immediately);
                            GlideUtils.showCirBgImageFour(SearchResultActivity.this, ivImage, searchVideo.getVod_pic());

                            if (!TextUtils.isEmpty(searchVideo.getVod_remarks())) {
                                tvType.setVisibility(View.VISIBLE);
                                tvType.setText(searchVideo.getVod_remarks());
                            } else {
                                tvType.setVisibility(View.GONE);
                            }

                            String text;
                            if (search.equals(searchVideo.getVod_name())) {
                                text = "<font color='#0A7AFF'>" + "<b>" + search + "</b></font>";
                            } else {
                                if (searchVideo.getVod_name().contains(search)) {
                                    String[] split = searchVideo.getVod_name().split(Pattern.quote(search));
                                    if (split.length == 1) {
                                        text = "<font color='#000000'>" + "<b>" + searchVideo.getVod_name().split(Pattern.quote(search))[0] + "</b></font>"
                                                + "<font color='#0A7AFF'>" + "<b>" + search + "</b></font>";
                                    } else if (split.length == 2) {
                                        //判断数组下标为0的位置是否为空
                                        if (TextUtils.isEmpty(split[0])) {
                                            text = "<font color='#0A7AFF'>" + "<b>" + search + "</b></font>" + "<font color='#000000'>" + "<b>" + searchVideo.getVod_name().split(Pattern.quote(search))[1] + "</b></font>";
                                        } else {
                                            text = "<font color='#000000'>" + "<b>" + searchVideo.getVod_name().split(Pattern.quote(search))[0] + "</b></font>" + "<font color='#0A7AFF'>" + "<b>" + search + "</b></font>"
                                                    + "<font color='#000000'>" + "<b>" + searchVideo.getVod_name().split(Pattern.quote(search))[1] + "</b></font>";
                                        }
                                    } else {
                                        text = "";
                                    }
                                } else {
                                    text = "<font color='#000000'>" + "<b>" + searchVideo.getVod_name() + "</b></font>";
                                }
                            }
                            tvName.setText(Html.fromHtml(text));
                            tvTypes.setText(searchVideo.getVod_year() + "/" + searchVideo.getVod_area() + "/" + searchVideo.getVod_class());
                            tvDirector.setText(getString(R.string.director) + searchVideo.getVod_director());
                            tvStarring.setText(getString(R.string.actor) + searchVideo.getVod_actor());
                            GlideUtils.showImage(SearchResultActivity.this, ivPlayIcon, searchVideo.getVod_player_icon());
                            tvPlay.setText(searchVideo.getVod_player_name());
                            tvPlayImmediately.setOnClickListener(view -> {
                                HistoryPlayer historyPlayer = BaseApplication.getDaoSession().getHistoryPlayerDao().queryBuilder().where(HistoryPlayerDao.Properties.VodId.eq(searchVideo.getVod_id())).unique();
                                int continuePosition = 0;
                                int vodCurrentTime = 0;
                                DownLoadVideo downLoadVideo = null;
                                if (historyPlayer != null) {
                                    continuePosition = historyPlayer.getCurrentPosition();
                                    vodCurrentTime = historyPlayer.getVodCurrentTime();
                                    downLoadVideo = BaseApplication.getDaoSession().getDownLoadVideoDao().queryBuilder().where(DownLoadVideoDao.Properties.VodId.eq(historyPlayer.getVodId()), DownLoadVideoDao.Properties.VodName.eq(historyPlayer.getVodName() + "  " + (historyPlayer.getCurrentPosition() + 1))).build().unique();
                                }
                                String downloadedName = downLoadVideo != null ? downLoadVideo.getVodName() : "";
                                ARouter.getInstance().build("/app/video/main").withInt("isDownload", 0).withInt("id", searchVideo.getVod_id()).withString("name", downloadedName).withInt("typeId", searchVideo.getType_id()).withInt("continuePosition", continuePosition).withInt("currentPositionWhenPlaying", vodCurrentTime).navigation();
                            });
                        }
                    };

                    recyclerView.setLayoutManager(new LinearLayoutManager(this));
                    recyclerView.setAdapter(adapter);
                }
                break;
        }
    }

    /**
     * Errors reported through RequestDataListen are only shown as toasts; the list and paging
     * state stay unchanged.
     */
    @Override
    public void errorMessage(String errorMessage) {
        ToastUtil.show(errorMessage);
    }

    @Override
    public void error(Throwable e) {
        ToastUtil.show(e.getMessage());
    }
}
