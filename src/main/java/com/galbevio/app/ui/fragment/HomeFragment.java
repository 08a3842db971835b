/*
 * Home screen fragment. It shows a name image, a panel with the newest play-history entry, and a
 * tabbed pager whose tabs come from a server nav list. onCreateView runs initView, marks the
 * fragment prepared and calls initData, which lazyLoad also calls. initData sends one
 * RSA-protected nav request and builds a fixed first page plus one MovieFragment per nav entry.
 * The history list and the isContinue flag are shared by initView, onResume, onEvent and the panel
 * click. Together they refresh the panel after the fragment comes back from being stopped, and
 * hide it after certain EventBus messages. The EventBus registration in initView is paired with
 * the unregistration in onDestroyView.
 */
package com.galbevio.app.ui.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galbevio.app.BuildConfig;
import com.galbevio.app.R;
import com.galbevio.app.adapter.TabPageAdapter;
import com.galbevio.app.base.BaseApplication;
import com.galbevio.app.base.BaseBean;
import com.galbevio.app.base.Constant;
import com.galbevio.app.base.LazyBaseFragment;
import com.galbevio.app.entity.DownLoadVideo;
import com.galbevio.app.entity.DownLoadVideoDao;
import com.galbevio.app.entity.HistoryPlayer;
import com.galbevio.app.entity.Nav;
import com.galbevio.app.entity.Version;
import com.galbevio.app.net.GlobalVolley;
import com.galbevio.app.net.RetrofitClient;
import com.galbevio.app.service.UpdateService;
import com.galbevio.app.ui.fragment.home.MovieFragment;
import com.galbevio.app.ui.fragment.home.SelectFragment;
import com.galbevio.app.utils.AppUtils;
import com.galbevio.app.utils.GlideUtils;
import com.galbevio.app.utils.LogUtils;
import com.galbevio.app.utils.PreferencesUtil;
import com.galbevio.app.utils.RSAEncrypt;
import com.galbevio.app.utils.ToastUtil;
import com.galbevio.app.view.NoticeDialog;
import com.galbevio.app.view.UpdateAppDialog;

import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */
public class HomeFragment extends LazyBaseFragment implements View.OnClickListener {

    /**
     * The views below are assigned by ButterKnife.bind in initView and stay null until it runs.
     */
    @BindView(R.id.tl_tab)
    TabLayout tlTab;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.tv_app_name)
    ImageView tvAppName;
    @BindView(R.id.ll_search)
    RelativeLayout llSearch;
    @BindView(R.id.ll_continue_watch)
    public LinearLayout llContinueWatch;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_close)
    ImageView tvClose;

    /**
     * Pages of the pager in tab order: index 0 is the SelectFragment and index i of 1 or more
     * shows navList entry i − 1; the list is final and cleared before each rebuild.
     */
    private final List<Fragment> tabFragments = new ArrayList<>();
    /**
     * Nav entries from the last successful request; changViewPager maps a type id to a page
     * through them.
     */
    private List<Nav> navList;
    private Unbinder unbinder;
    /**
     * Set once the nav request returns any response, even one that fails to decode, so initData
     * does not request again. A network error leaves it false, and a destroyed view clears it, so
     * the next view's pager gets its tabs again.
     */
    private boolean mHasLoadedOnce;
    /**
     * Play history, reversed after each query so index 0 is the last row the DAO query returned;
     * that row feeds the panel text and the panel click.
     */
    private List<HistoryPlayer> historyPlayerList;
    /**
     * Set in onCreateView after initView, so initData does nothing until the views are bound.
     */
    private boolean isPrepared;

    @Override
    public View initView() {
        // The layout is inflated without a parent and kept in the inherited view field, which
        // onCreateView returns; the null returned at the end of this method is not what
        // onCreateView uses.
        view = View.inflate(getActivity(), R.layout.fragment_home, null);
        unbinder = ButterKnife.bind(this, view);
        // Registration comes after binding because onEvent touches llContinueWatch.
        EventBus.getDefault().register(this);
        if (historyPlayerList != null) {
            historyPlayerList.clear();
        }
        historyPlayerList = BaseApplication.getDaoSession().getHistoryPlayerDao().queryBuilder().list();
        if (historyPlayerList != null && historyPlayerList.size() > 0) {
            // Reversing puts the last row the query returned at index 0.
            Collections.reverse(historyPlayerList);
        }
        // With no history the panel keeps the visibility the layout gives it.
        if (historyPlayerList != null && historyPlayerList.size() != 0) {
            llContinueWatch.setVisibility(View.VISIBLE);
            String watchThe;
            // Type ids 2, 4, 15 and 16 wrap the stored watch value in an episode label, so 3
            // becomes 第3集; other types show the value as stored.
            if (historyPlayerList.get(0).getTypeId() != 2 && historyPlayerList.get(0).getTypeId() != 4 && historyPlayerList.get(0).getTypeId() != 15 && historyPlayerList.get(0).getTypeId() != 16) {
                watchThe = historyPlayerList.get(0).getWatchThe();
            } else {
                watchThe = "第" + historyPlayerList.get(0).getWatchThe() + "集";
            }
            // Name and position are joined by three spaces, so name A at episode 3 reads "A
            // 第3集".
            tvName.setText(historyPlayerList.get(0).getVodName() + "   " + watchThe);
        }

        // The name image is chosen first by the build's application id and then, for two of the
        // package constants, by appId; an appId with no branch leaves the ImageView as the layout
        // defines it.
        if (BuildConfig.APPLICATION_ID.equals(Constant.CHONG_YOU_PACKAGE)) {
            if (BaseApplication.appId.equals("10001")) {
                GlideUtils.showImage(getActivity(), tvAppName, R.mipmap.icon_jibaoge_name);
            } else if (BaseApplication.appId.equals("10003")) {
                GlideUtils.showImage(getActivity(), tvAppName, R.mipmap.app_water_polo_name);
            } else if (BaseApplication.appId.equals("10009")) {
                GlideUtils.showImage(getActivity(), tvAppName, R.mipmap.app_bihu_name);
            }else if (BaseApplication.appId.equals("10000")) {
                GlideUtils.showImage(getActivity(), tvAppName, R.mipmap.app_shipin293_name);
            }else if (BaseApplication.appId.equals("10017")) {
                GlideUtils.showImage(getActivity(), tvAppName, R.mipmap.app_shipinvod_name);
            }
        } else if (BuildConfig.APPLICATION_ID.equals(Constant.DUO_DUO_PACKAGE)) {
            GlideUtils.showImage(getActivity(), tvAppName, R.mipmap.app_duoduo_name);
        } else if (BuildConfig.APPLICATION_ID.equals(Constant.JIU_JIU_PACKAGE)) {
            if (BaseApplication.appId.equals("10008")) {
                GlideUtils.showImage(getActivity(), tvAppName, R.mipmap.app_woju_name);
            } else {
                GlideUtils.showImage(getActivity(), tvAppName, R.mipmap.app_jiujiu_name);
            }
        } else if (BuildConfig.APPLICATION_ID.equals(Constant.JIU_DU_PACKAGE)) {
            GlideUtils.showImage(getActivity(), tvAppName, R.mipmap.app_jiudu_name);
        }
        return null;
    }

    /**
     * Set in onStop and cleared once onResume rereads history or onEvent runs, so the panel is
     * refreshed only when the fragment returns from being stopped.
     */
    private boolean isContinue;

    @Override
    public void onResume() {
        super.onResume();
        if (isContinue) {
            // This is the same query, reversal and label logic as initView; an empty result leaves
            // the panel's visibility as it was.
            historyPlayerList = BaseApplication.getDaoSession().getHistoryPlayerDao().queryBuilder().list();
            if (historyPlayerList != null && historyPlayerList.size() > 0) {
                Collections.reverse(historyPlayerList);
            }
            if (historyPlayerList != null && historyPlayerList.size() != 0) {
                llContinueWatch.setVisibility(View.VISIBLE);
                String watchThe;
                if (historyPlayerList.get(0).getTypeId() != 2 && historyPlayerList.get(0).getTypeId() != 4 && historyPlayerList.get(0).getTypeId() != 15 && historyPlayerList.get(0).getTypeId() != 16) {
                    watchThe = historyPlayerList.get(0).getWatchThe();
                } else {
                    watchThe = "第" + historyPlayerList.get(0).getWatchThe() + "集";
                }
                tvName.setText(historyPlayerList.get(0).getVodName() + "   " + watchThe);
            }
            isContinue = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Marks that the next onResume must reread the history, since playback elsewhere may have
        // changed it.
        isContinue = true;
    }

    @Override
    public void initData() {
        // The request runs only once the views exist, the base class's isVisible flag is set and
        // no nav response has arrived yet.
        if (isPrepared && isVisible && !mHasLoadedOnce) {
            //当前时间戳（秒）
            long currentTimeMillis = System.currentTimeMillis();
            // The csrf value is the current epoch time in seconds, RSA-encrypted with the public
            // key; 12,345,678 ms gives the plain text "12345".
            long currentTimeMillisSecond = currentTimeMillis / 1000;
            String content = String.valueOf(currentTimeMillisSecond);
            //加密后字符串
            String csrf = null;
            try {
                csrf = RSAEncrypt.encryptByPublicKey(content, Constant.getRsaPublicKey());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // If encryption threw, csrf stays null and a toast replaces the request.
            if (!TextUtils.isEmpty(csrf)) {
                //导航条
                String navUrl = RetrofitClient.baseUrl + RetrofitClient.baseSpace + "nav?device_id=" + BaseApplication.deviceId + "&appid=" + BaseApplication.appId + "&csrf=" + URLEncoder.encode(csrf);
                // The ciphertext was URL-encoded before it went into the nav URL's query string.
                LogUtils.e("url = " + navUrl);
                // The request goes through the shared Volley queue, whose listeners run on the
                // main thread, so the success lambda can touch views directly. A network error is
                // only logged, so mHasLoadedOnce stays false and a later initData call retries.
                GlobalVolley.getInstance(requireActivity()).add(new StringRequest(Request.Method.GET, navUrl, response -> {
                    try {
                        mHasLoadedOnce = true;
                        //进行解密
                        String resultDecode = RSAEncrypt.decryptByPrivateKey(response, Constant.getRsaPrivateKey());
                        LogUtils.e("result = " + resultDecode);
                        BaseBean baseBean = new Gson().fromJson(resultDecode, BaseBean.class);
                        // Code 1 means success; any other code shows the server message as a toast
                        // and leaves the pager unchanged.
                        if (baseBean.getCode() == 1) {
                            LogUtils.e("getBlog = " + baseBean.getBlog());
                            Type type = new TypeToken<List<Nav>>() {
                            }.getType();
                            // The data field holds the nav list as JSON, read through a TypeToken
                            // so Gson builds Nav objects rather than maps.
                            navList = new Gson().fromJson(baseBean.getData(), type);
                            // An empty or missing list leaves the pager as it was.
                            if (navList != null && navList.size() > 0) {
                                tabFragments.clear();
                                // Page 0 is always the SelectFragment with a fixed title, so nav
                                // entry k lands on page k + 1; changViewPager relies on this
                                // offset.
                                tabFragments.add(new SelectFragment());
                                // titles grows in step with tabFragments, so titles.get(i) names
                                // page i.
                                List<String> titles = new ArrayList<>();
                                titles.add("精选");
                                for (Nav nav : navList) {
                                    tabFragments.add(new MovieFragment(nav.getType_extend(), nav.getType_id()));
                                    titles.add(nav.getType_name());
                                }
                                // The adapter uses the child fragment manager, so the pages are
                                // children of this fragment.
                                TabPageAdapter adapter = new TabPageAdapter(getChildFragmentManager(), tabFragments);
                                vpContent.setAdapter(adapter);

                                tlTab.setTabMode(TabLayout.MODE_SCROLLABLE);// 设置tab为可滚动模式
                                tlTab.setupWithViewPager(vpContent);// 给TabLayout设置关联ViewPager
                                // 将关联后的TabLayout的每个Tab分别设置自定义布局
                                for (int i = 0; i < adapter.getCount(); i++) {
                                    // Each tab gets the tab_item layout. Tab 0 is styled as
                                    // selected here because the listener below is added after
                                    // setup and is not called for the tab that is already
                                    // selected.
                                    TabLayout.Tab tab = tlTab.getTabAt(i);
                                    Objects.requireNonNull(tab).setCustomView(R.layout.tab_item);// 为每个Tab按顺序设置自定义布局
                                    TextView tabName = Objects.requireNonNull(tab.getCustomView()).findViewById(R.id.tv_name);
                                    if (i == 0) {
                                        //第一个View处于选中状态
                                        Objects.requireNonNull(tab.getCustomView()).findViewById(R.id.indicator).setVisibility(View.VISIBLE);
                                        tabName.setTextSize(18);
                                        tabName.setTextColor(getResources().getColor(R.color.black));
                                        tabName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                                    }
                                    tabName.setText(titles.get(i));// 关联后，Tab名会被清除，这里重新设置
                                }
                                // A selected tab shows its indicator, uses 18sp bold black text
                                // and moves the pager to its position. An unselected tab goes back
                                // to 16sp normal text in tab_un_select with the indicator gone,
                                // and reselecting does nothing.
                                tlTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                                    @Override
                                    public void onTabSelected(TabLayout.Tab tab) {
                                        Objects.requireNonNull(tab.getCustomView()).findViewById(R.id.indicator).setVisibility(View.VISIBLE);
                                        TextView indicatorText = Objects.requireNonNull(tab.getCustomView()).findViewById(R.id.tv_name);
                                        indicatorText.setTextSize(18);
                                        indicatorText.setTextColor(getResources().getColor(R.color.black));
                                        indicatorText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                                        vpContent.setCurrentItem(tab.getPosition());
                                    }

                                    @Override
                                    public void onTabUnselected(TabLayout.Tab tab) {
                                        Objects.requireNonNull(tab.getCustomView()).findViewById(R.id.indicator).setVisibility(View.GONE);
                                        TextView indicatorText = Objects.requireNonNull(tab.getCustomView()).findViewById(R.id.tv_name);
                                        indicatorText.setTextSize(16);
                                        indicatorText.setTextColor(getResources().getColor(R.color.tab_un_select));
                                        indicatorText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                                    }

                                    @Override
                                    public void onTabReselected(TabLayout.Tab tab) {
                                    }
                                });
                            }
                        } else {
                            ToastUtil.show(baseBean.getMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, error -> LogUtils.e(error.getMessage())));
            } else {
                // No request is sent when csrf could not be produced, and mHasLoadedOnce stays
                // false.
                ToastUtil.show(getString(R.string.parameters_encryption_failure));
            }
        }
    }

    @Override
    protected void lazyLoad() {
        // This lazy-load hook only defers to initData, whose flags decide whether a request goes
        // out.
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView binds the views and registers EventBus; isPrepared must be set before initData,
        // or the first call would be skipped.
        initView();
        isPrepared = true;
        initData();
        // A view that still has a parent cannot be attached again, so it is detached before being
        // returned.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (null != parent) {
            parent.removeView(view);
        }
        // Listeners are attached only after initView has bound the fields they use.
        initEvent();
        return view;
    }

    private void initEvent() {
        // All three clickable views are handled by onClick.
        llSearch.setOnClickListener(this);
        llContinueWatch.setOnClickListener(this);
        tvClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_search:
                // Each branch first hides the panel.
                llContinueWatch.setVisibility(View.GONE);
                ARouter.getInstance()
                        .build("/app/search")
                        .navigation();
                // Passing zero for both animations turns off the transition into the search
                // screen.
                requireActivity().overridePendingTransition(0, 0);
                break;
            case R.id.ll_continue_watch:
                llContinueWatch.setVisibility(View.GONE);
                // This runs only when there is history. The download lookup matches the vod id and
                // a name made of the history name, two spaces and currentPosition + 1, so name A
                // at position 2 matches "A  3"; with no match an empty name is passed.
                if (historyPlayerList != null && historyPlayerList.size() != 0) {
                    //查找已下载的对应剧集，取其名称
                    DownLoadVideo unique = BaseApplication.getDaoSession().getDownLoadVideoDao().queryBuilder().where(DownLoadVideoDao.Properties.VodId.eq(historyPlayerList.get(0).getVodId()), DownLoadVideoDao.Properties.VodName.eq(historyPlayerList.get(0).getVodName() + "  " + (historyPlayerList.get(0).getCurrentPosition() + 1))).build().unique();
                    String downloadedName = "";
                    if (unique != null) {
                        downloadedName = unique.getVodName();
                    }
                    // The video screen gets isDownload 0 and the history row's id, type, episode
                    // position and stored vodCurrentTime as the playback time.
                    ARouter.getInstance()
                            .build("/app/video/main")
                            .withInt("isDownload", 0)
                            .withInt("id", historyPlayerList.get(0).getVodId())
                            .withString("name", downloadedName)
                            .withInt("typeId", historyPlayerList.get(0).getTypeId())
                            .withInt("continuePosition", historyPlayerList.get(0).getCurrentPosition())
                            .withInt("currentPositionWhenPlaying", historyPlayerList.get(0).getVodCurrentTime())
                            .navigation();
                }
                break;
            case R.id.tv_close:
                llContinueWatch.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Moves the pager to the tab whose nav entry has the given type id, and the +1 skips the fixed
     * first page. With nav type ids [1, 2, 5] and typeId 5, i becomes 2 and page 3 opens. An id
     * not in the list leaves position 0 and opens page 1, the first nav tab, while typeId 0 or no
     * nav list does nothing.
     */
    public void changViewPager(int typeId) {
        if (typeId != 0 && navList != null && navList.size() != 0) {
            int position = 0;
            for (int i = 0; i < navList.size(); i++) {
                if (navList.get(i).getType_id() == typeId) {
                    position = i;
                    break;
                }
            }
            vpContent.setCurrentItem(position + 1);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This pairs with the register call in initView, which runs again for every new view;
        // EventBus throws an exception if the same object is registered twice.
        EventBus.getDefault().unregister(this);   //反注册EventBus
        mHasLoadedOnce = false;
    }

    /**
     * The handler runs on the main thread, so it can change views directly.
     * "currentPositionWhenPlaying" rereads and reverses the history and hides the panel, while
     * "searchBack" only hides it. Both clear isContinue, so the next onResume does not show the
     * panel again unless onStop runs first; other strings are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String str) {
        if (str.equals("currentPositionWhenPlaying")) {
            if (historyPlayerList != null) {
                historyPlayerList.clear();
            }
            historyPlayerList = BaseApplication.getDaoSession().getHistoryPlayerDao().queryBuilder().list();
            if (historyPlayerList != null && historyPlayerList.size() > 0) {
                Collections.reverse(historyPlayerList);
            }
            isContinue = false;
            llContinueWatch.setVisibility(View.GONE);
        } else if (str.equals("searchBack")) {
            isContinue = false;
            llContinueWatch.setVisibility(View.GONE);
        }

    }

    /**
     * 接口版本号
     */
    private void initVersion() {
        //加密后字符串
        String csrf = null;
        //当前时间戳（秒）
        long currentTimeMillis = System.currentTimeMillis();
        // Same csrf scheme as initData: epoch seconds encrypted with the public key.
        long currentTimeMillisSecond = currentTimeMillis / 1000;
        String content = String.valueOf(currentTimeMillisSecond);
        try {
            csrf = RSAEncrypt.encryptByPublicKey(content, Constant.getRsaPublicKey());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(csrf)) {
            // Besides csrf, the version check sends appid, the app's version name and the device
            // id.
            String url = RetrofitClient.baseUrl + RetrofitClient.baseSpace + "versionNew?type=android" + "&csrf=" + URLEncoder.encode(csrf) + "&appid=" + BaseApplication.appId + "&version=" + AppUtils.getVersionName(requireActivity()) + "&device_id=" + BaseApplication.deviceId;
            GlobalVolley.getInstance(requireActivity()).add(new StringRequest(Request.Method.GET, url, response -> {
                try {
                    //进行解密
                    String resultDecode = RSAEncrypt.decryptByPrivateKey(response, Constant.getRsaPrivateKey());
                    Version version = new Gson().fromJson(resultDecode, Version.class);
                    // On code 1, versionUse is stored before anything else, even when data is
                    // null.
                    if (version.getCode() == 1) {
                        PreferencesUtil.putString("versionUse", Constant.getVersionConfirm());
                        if (version.getData() != null) {
                            // The cached version JSON is replaced by the new data.
                            PreferencesUtil.clearKey("version");
                            PreferencesUtil.putString("version", new Gson().toJson(version.getData()));
                            // A non-empty url takes precedence over a notice. The update dialog
                            // opens, the update flag is set to false and UpdateService is stopped;
                            // confirming opens the url with ACTION_VIEW, and cancelling does
                            // nothing.
                            if (!TextUtils.isEmpty(version.getData().getUrl())) {
                                UpdateAppDialog updateAppDialog = new UpdateAppDialog(requireActivity(), version.getData().getTitle(), version.getData().getDesc(), version.getData().getMust_update());
                                updateAppDialog.setOnConfirmClickListener(new UpdateAppDialog.onConfirmClickListener() {
                                    @Override
                                    public void onClickListener() {
                                        Intent service = new Intent();
                                        service.setAction(Intent.ACTION_VIEW);
                                        Uri content_url = Uri.parse(version.getData().getUrl());
                                        service.setData(content_url);
                                        startActivity(service);
                                    }

                                    @Override
                                    public void onCancelListener() {
                                        //不做操作
                                    }
                                });
                                updateAppDialog.show();
                                PreferencesUtil.putBoolean("update", false);
                                requireActivity().stopService(new Intent(requireActivity(), UpdateService.class));
                            } else if (!TextUtils.isEmpty(version.getData().getNotice())) {
                                // A notice appears only when no notice_id is stored or the stored
                                // one differs. With 7 stored and 7 from the server nothing shows;
                                // with 8 from the server the dialog shows and confirming stores 8.
                                // Here the stored value is written from an int, which parseInt
                                // reads back.
                                int notice_id = version.getData().getNotice_id();
                                if (!TextUtils.isEmpty(PreferencesUtil.getString("notice_id"))) {
                                    if (notice_id != Integer.parseInt(PreferencesUtil.getString("notice_id"))) {
                                        NoticeDialog noticeDialog = new NoticeDialog(requireActivity(), version.getData().getNotice());
                                        noticeDialog.setOnConfirmClickListener(() -> {
                                            PreferencesUtil.clearKey("notice_id");
                                            PreferencesUtil.putString("notice_id", String.valueOf(notice_id));
                                            noticeDialog.dismiss();
                                        });
                                        noticeDialog.show();
                                    }
                                } else {
                                    NoticeDialog noticeDialog = new NoticeDialog(requireActivity(), version.getData().getNotice());
                                    noticeDialog.setOnConfirmClickListener(() -> {
                                        PreferencesUtil.clearKey("notice_id");
                                        PreferencesUtil.putString("notice_id", String.valueOf(notice_id));
                                        noticeDialog.dismiss();
                                    });
                                    noticeDialog.show();
                                }
                            }
                        }
                    } else {
                        // A code other than 1 shows the server message.
                        ToastUtil.show(version.getMsg());
                    }
                } catch (Exception e) {
                    // Decrypt or parse failures only print the stack trace.
                    e.printStackTrace();
                }
            }, error -> LogUtils.e(error.getMessage())));
        } else {
            ToastUtil.show(getString(R.string.parameters_encryption_failure));
        }
    }
}
