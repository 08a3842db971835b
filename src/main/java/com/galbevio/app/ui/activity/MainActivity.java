/*
 * Hosts the bottom-tab screen. On creation it reads a cached ad configuration and may construct an
 * interstitial ad. It then either runs a version check alone or first reports device details to
 * the server, chosen by a stored date and a day counter. Server replies are decrypted with an RSA
 * private key and lead to initAppUpdate, whose callbacks (or a failure) call initFragment to build
 * the navigation bar. initFragment also resumes unfinished video downloads from the greenDAO
 * table, and the shared DownloadListener writes each task's status into that table and starts the
 * next download after one succeeds. Download URLs containing the app id are first resolved by
 * getDownloadAddress, which walks a list of parser endpoints using the shared position field.
 */
package com.galbevio.app.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.jeffmony.downloader.VideoDownloadManager;
import com.jeffmony.downloader.listener.DownloadListener;
import com.jeffmony.downloader.model.VideoTaskItem;
import com.galbevio.app.R;
import com.galbevio.app.base.BaseActivity;
import com.galbevio.app.base.BaseApplication;
import com.galbevio.app.base.BaseBean;
import com.galbevio.app.base.Constant;
import com.galbevio.app.entity.AdvertInfo;
import com.galbevio.app.entity.DownLoadVideo;
import com.galbevio.app.entity.DownLoadVideoDao;
import com.galbevio.app.entity.Version;
import com.galbevio.app.net.GlobalVolley;
import com.galbevio.app.net.RetrofitClient;
import com.galbevio.app.ui.fragment.FoundFragment;
import com.galbevio.app.ui.fragment.HomeFragment;
import com.galbevio.app.ui.fragment.MyFragment;
import com.galbevio.app.ui.fragment.ShortVideoFragment;
import com.galbevio.app.ui.fragment.TopFragment;
import com.galbevio.app.utils.ActivityManager;
import com.galbevio.app.utils.AppUtils;
import com.galbevio.app.utils.LogUtils;
import com.galbevio.app.utils.PreferencesUtil;
import com.galbevio.app.utils.RSAEncrypt;
import com.galbevio.app.utils.ToastUtil;
import com.galbevio.app.view.NoticeDialog;
import com.galbevio.app.view.UpdateAppDialog;
import com.next.easynavigation.view.EasyNavigationBar;
import com.superad.ad_lib.AdError;
import com.superad.ad_lib.SuperHalfUnifiedInterstitialAD;
import com.superad.ad_lib.SuperHalfUnifiedInterstitialADListener;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 主页
 */
public class MainActivity extends BaseActivity {

    /**
     * Bound by ButterKnife.bind in onCreate, so it is null before that call; initFragment
     * configures and builds it.
     */
    @BindView(R.id.easy_navigation_bar)
    EasyNavigationBar easyNavigationBar;

    /**
     * Tab titles chosen by initFragment; null until then, and its entries pair by index with the
     * fragments list and the icon arrays.
     */
    private String[] tab = null;

    private final String[] tabText = {"首页", "热搜榜", "排行榜", "我的"};
    private final String[] tabTextAd = {"首页", "短视频", "排行榜", "我的"};
    /**
     * Four icons per state, matched by index to the four titles and four fragments that
     * initFragment passes to the navigation bar.
     */
    private final int[] normalIcon = {R.mipmap.tab_home, R.mipmap.tab_top, R.mipmap.tab_found, R.mipmap.tab_my};
    private final int[] selectIcon = {R.mipmap.tab_home_select, R.mipmap.tab_top_select, R.mipmap.tab_found_select, R.mipmap.tab_my_select};
    private final int[] normalIconAd = {R.mipmap.tab_home, R.mipmap.tab_home, R.mipmap.tab_top, R.mipmap.tab_found, R.mipmap.tab_my};
    private final int[] selectIconAd = {R.mipmap.tab_home_select, R.mipmap.tab_home_select, R.mipmap.tab_top_select, R.mipmap.tab_found_select, R.mipmap.tab_my_select};

    /**
     * Fragments in tab order, filled only by initFragment; entry i is shown under tab[i] with
     * normalIcon[i] and selectIcon[i].
     */
    private final List<Fragment> fragments = new ArrayList<>();

    /**
     * All five fragments are created in onCreate, so initFragment only decides which four of them
     * to add.
     */
    private HomeFragment homeFragment;
    private ShortVideoFragment shortVideoFragment;
    private TopFragment topFragment;
    private FoundFragment foundFragment;
    private MyFragment myFragment;

    /**
     * Creates the fragments first, because initFragment may run from a network callback and needs
     * them ready. The ad config comes from the "ad" preference as JSON. A popup ad is set up only
     * when sdk is 1 and home_popup_advert is non-zero. The rest decides which server call starts
     * the chain that ends in initFragment.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        homeFragment = new HomeFragment();

        shortVideoFragment = new ShortVideoFragment();

        topFragment = new TopFragment();

        foundFragment = new FoundFragment();

        myFragment = new MyFragment();

        LogUtils.e("impose = " + PreferencesUtil.getString("impose"));
        String ad = PreferencesUtil.getString("ad");
        if(!TextUtils.isEmpty(ad)){
            // Stored in the advertInfo field as well, because initFragment later reads it to
            // choose between the short-video tab and the default set.
            AdvertInfo.DataBean advertInfo = new Gson().fromJson(ad, AdvertInfo.DataBean.class);
            this.advertInfo = advertInfo;
            if(advertInfo.getSdk() == 1){
                if(advertInfo.getHome_popup_advert() != 0){
                    initPlaque(advertInfo);
                }
            }
        }

        // oldDate is written by macDeviceSave. When AppUtils.isYesToDay returns true for the
        // current time against it, the day counter picks the path; otherwise the device report
        // runs and resets the counter.
        long oldDate = PreferencesUtil.getLong("oldDate");
        boolean yesToDay = AppUtils.isYesToDay(System.currentTimeMillis(), oldDate);
        if(yesToDay){
            int portCount = PreferencesUtil.getInt("portCount");
            int dayCount = PreferencesUtil.getInt("dayCount");
            int day = dayCount + 1;
            PreferencesUtil.putInt("dayCount", dayCount);
            // Example: portCount 3, dayCount 1 gives day 2, and 3 >= 2, so only the version check
            // runs and dayCount becomes 2. With dayCount 3, day is 4 > 3, so macDeviceSave runs
            // and resets dayCount to 0.
            if(portCount >= day){
                initAppUpdate();
                PreferencesUtil.putInt("dayCount", day);
            }else {
                macDeviceSave();
            }
        }else {
            macDeviceSave();
        }
    }


    /**
     * 全局保存设备信息,统计功能访问
     */
    private void macDeviceSave(){
        // Resetting the date and counter here starts a new counting window for the checks in
        // onCreate on later launches.
        PreferencesUtil.putLong("oldDate", System.currentTimeMillis());
        PreferencesUtil.putInt("dayCount", 0);
        // The csrf value is the current Unix time in seconds, RSA-encrypted with the public key
        // and URL-encoded again when placed in the query.
        String time = URLEncoder.encode(String.valueOf((System.currentTimeMillis()/1000)));
        String csrf = null;
        try {
            csrf = RSAEncrypt.encryptByPublicKey(time, Constant.getRsaPublicKey());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sends the phone model, device id, city, province, the stored public IP, app version and
        // the location flag (1 or 0) as plain query parameters; only csrf is encrypted.
        String url = RetrofitClient.baseUrl + RetrofitClient.baseSpace + "macDeviceSave?appid=" + BaseApplication.appId + "&mac_id=" + BaseApplication.MOBILE_PHONE_MODEL + "&device_id=" + BaseApplication.deviceId +
                "&city=" + BaseApplication.city + "&public_ip=" + PreferencesUtil.getString("outIp") + "&version=" + AppUtils.getVersionName(MainActivity.this) + "&csrf=" + URLEncoder.encode(csrf) + "&province=" + BaseApplication.province +
                "&location_switch=" + (BaseApplication.isLocation ? 1 : 0);

        LogUtils.e("macDeviceSave url = " + url);
        if(url.isEmpty()){
            return;
        }
        // The body is RSA ciphertext; it is decrypted with the private key and parsed into
        // BaseBean before any field is read.
        StringRequest request = new StringRequest(Request.Method.GET, url, response -> {
            String result = RSAEncrypt.decryptByPrivateKey(response, Constant.getRsaPrivateKey());
            LogUtils.e("result = " + result);
            BaseBean baseBean = new Gson().fromJson(result, BaseBean.class);

            // On code 1, the server's impose value replaces the stored one and versionUse is set,
            // then initAppUpdate runs; that call is what builds the tabs on this path.
            if(baseBean.getCode() == 1){
                PreferencesUtil.clearKey("impose");
                PreferencesUtil.putString("impose", String.valueOf(baseBean.getImpose()));
                PreferencesUtil.putString("versionUse", Constant.getVersionConfirm());
                initAppUpdate();

                // When fine location is not granted, a second signed request fetches a message
                // from locationWord and shows it as a long toast when that reply's code is 1.
                if(ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED){
                    String wordTime = URLEncoder.encode(String.valueOf((System.currentTimeMillis()/1000)));
                    String wordCsrf = null;
                    try {
                        wordCsrf = RSAEncrypt.encryptByPublicKey(wordTime, Constant.getRsaPublicKey());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String wordUrl = RetrofitClient.baseUrl + RetrofitClient.baseSpace + "locationWord?csrf=" + URLEncoder.encode(wordCsrf);
                    StringRequest wordRequest = new StringRequest(Request.Method.GET, wordUrl, wordResponse -> {
                        String wordResult = RSAEncrypt.decryptByPrivateKey(wordResponse, Constant.getRsaPrivateKey());
                        BaseBean wordBean = new Gson().fromJson(wordResult, BaseBean.class);
                        if(wordBean.getCode() == 1){
                            Toast.makeText(MainActivity.this, wordBean.getMsg(), Toast.LENGTH_LONG).show();
                        }
                    }, error -> {
                        Toast.makeText(MainActivity.this, "服务器链接超时，请稍后重试！", Toast.LENGTH_SHORT).show();
                        LogUtils.e("error = " + error);
                    });
                    GlobalVolley.getInstance(MainActivity.this).add(wordRequest);
                }
            }else {
                Toast.makeText(MainActivity.this, baseBean.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }, error -> {
            // A failed report still calls initFragment, so the navigation bar and pending
            // downloads are set up without the server reply.
            Toast.makeText(MainActivity.this, "服务器链接超时，请稍后重试！", Toast.LENGTH_SHORT).show();
            LogUtils.e("error = " + error);
            initFragment();
        });
        GlobalVolley.getInstance(this).add(request);
    }


    /**
     * 全局更新版本
     */
    private void initAppUpdate(){
        // Signs the request like macDeviceSave with an encrypted seconds timestamp. A reply with
        // code 1 stores versionUse and builds the tabs, then shows either an update dialog or a
        // notice dialog. Any other reply or a network error also builds the tabs, after a toast or
        // a log line.
        long time = System.currentTimeMillis();
        String second = String.valueOf(time / 1000);
        String csrf = null;
        try {
            csrf = RSAEncrypt.encryptByPublicKey(second, Constant.getRsaPublicKey());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When encryption yields nothing, a toast reports it and the method stops before any
        // request is sent.
        if(!TextUtils.isEmpty(csrf)){
            csrf = URLEncoder.encode(csrf);
        }else {
            ToastUtil.show(getString(R.string.parameters_encryption_failure));
            return;
        }
        String url = RetrofitClient.baseUrl + RetrofitClient.baseSpace + "versionNew?type=android&csrf=" + csrf + "&appid=" + BaseApplication.appId + "&version=" + AppUtils.getVersionName(MainActivity.this)
                + "&device_id=" + BaseApplication.deviceId;
        if(RetrofitClient.baseUrl.isEmpty()){
            return;
        }
        LogUtils.e("version url = " + url);
        StringRequest request = new StringRequest(Request.Method.GET, url, response -> {
            String result = RSAEncrypt.decryptByPrivateKey(response, Constant.getRsaPrivateKey());
            LogUtils.e("version result = " + result);
            Version version = new Gson().fromJson(result, Version.class);

            // initFragment runs before any dialog, so the tabs exist behind the update or notice
            // dialog.
            if(version.getCode() == 1){
                PreferencesUtil.putString("versionUse", Constant.getVersionCancel());
                initFragment();

                if(version.getData() != null){
                    PreferencesUtil.clearKey("version");
                    // The data block is cached as JSON under "version", replacing the previous
                    // entry.
                    PreferencesUtil.putString("version", new Gson().toJson(version.getData()));

                    // A non-empty download URL takes priority: the update dialog appears and the
                    // notice branch is skipped. Confirming opens the URL through an ACTION_VIEW
                    // intent, and cancelling does nothing.
                    if (!TextUtils.isEmpty(version.getData().getUrl())) {
                        UpdateAppDialog updateDialog = new UpdateAppDialog(MainActivity.this, version.getData().getTitle(), version.getData().getDesc(), version.getData().getMust_update());
                        updateDialog.setOnConfirmClickListener(new UpdateAppDialog.onConfirmClickListener() {
                            @Override
                            public void onClickListener() {
                                Intent intent = new Intent();
                                intent.setAction("android.intent.action.VIEW");
                                Uri content_url = Uri.parse(version.getData().getUrl());
                                intent.setData(content_url);
                                startActivity(intent);
                            }

                            @Override
                            public void onCancelListener() {

                            }
                        });
                        updateDialog.show();

                        PreferencesUtil.putBoolean("update", false);
                        PreferencesUtil.putString("versionUse", Constant.getVersionCancel());
                    }else if(!TextUtils.isEmpty(version.getData().getNotice())){
                        int notice_id = version.getData().getNotice_id();
                        String storedNoticeId = PreferencesUtil.getString("notice_id");
                        if(!TextUtils.isEmpty(storedNoticeId)){
                            // The stored id is parsed with Integer.parseInt, so it must hold
                            // digits; it is only ever written from String.valueOf of an int here.
                            if(notice_id != Integer.parseInt(storedNoticeId)){
                                NoticeDialog dialog = new NoticeDialog(MainActivity.this, version.getData().getNotice());
                                dialog.setOnConfirmClickListener(() -> {
                                    PreferencesUtil.clearKey("notice_id");
                                    PreferencesUtil.putString("notice_id", String.valueOf(notice_id));
                                    dialog.dismiss();
                                });
                                dialog.show();
                            }
                        }else {
                            NoticeDialog dialog = new NoticeDialog(this, version.getData().getNotice());
                            dialog.setOnConfirmClickListener(() -> {
                                PreferencesUtil.clearKey("notice_id");
                                PreferencesUtil.putString("notice_id", String.valueOf(notice_id));
                                dialog.dismiss();
                            });
                            dialog.show();
                        }
                    }
                }
            }else {
                ToastUtil.show(version.getMsg());
                initFragment();
            }
        }, error -> {
            // A network error only logs and builds the tabs; no dialog or toast appears.
            LogUtils.e(error.getMessage());
            initFragment();
        });
        GlobalVolley.getInstance(this).add(request);
    }


    /**
     * 构建底部导航，并继续未完成的下载
     */
    private void initFragment(){
        // The same "apturePackge" flag also stops initPlaque. Here it swaps the short-video tab
        // back to the found tab.
        boolean apturePackge = PreferencesUtil.getBoolean("apturePackge", false);
        // With no cached ad config, or sdk 0, the order is home, found, top, my. The short-video
        // fragment takes the second slot only when sdk is non-zero, short_video_advert is 1 and
        // apturePackge is false.
        if (advertInfo == null) {
            fragments.add(homeFragment);
            fragments.add(foundFragment);
            fragments.add(topFragment);
            fragments.add(myFragment);
            tab = new String[]{"首页", "热搜榜", "排行榜", "我的"};
        } else {
            if(advertInfo.getSdk() ==0){ // 不加载广告
                fragments.add(homeFragment);
                fragments.add(foundFragment);
                fragments.add(topFragment);
                fragments.add(myFragment);
                tab = new String[]{"首页", "热搜榜", "排行榜", "我的"};
            }else {
                // the four tabs are built once, whatever the number of ad companies
                if (advertInfo.getShort_video_advert() == 1){
                    fragments.add(homeFragment);
                    if(apturePackge){
                        tab = new String[]{"首页", "热搜榜", "排行榜", "我的"};
                        fragments.add(foundFragment);
                    }else {
                        tab = new String[]{"首页", "短视频", "排行榜", "我的"};
                        fragments.add(shortVideoFragment);
                    }
                    fragments.add(topFragment);
                    fragments.add(myFragment);
                } else {
                    fragments.add(homeFragment);
                    fragments.add(foundFragment);
                    fragments.add(topFragment);
                    fragments.add(myFragment);
                    tab = new String[]{"首页", "热搜榜", "排行榜", "我的"};
                }
            }
        }
        // Configures the bar with 50 as its height, the tab colors and swiping disabled
        // (canScroll(false)). The click listener returns false for both select and reselect and
        // has no other effect.
        easyNavigationBar
                .titleItems(tab)
                .normalIconItems(normalIcon)
                .selectIconItems(selectIcon)
                .fragmentList(fragments)
                .navigationHeight(50)
                .normalTextColor(getResources().getColor(R.color.tab_un_select))
                .selectTextColor(getResources().getColor(R.color.tab_select))
                .scaleType(ImageView.ScaleType.CENTER_INSIDE)
                .navigationBackground(getResources().getColor(R.color.white))
                .fragmentManager(getSupportFragmentManager())
                .setOnTabClickListener(new EasyNavigationBar.OnTabClickListener() {
                    @Override
                    public boolean onTabSelectEvent(View view, int position) {
                        return false;
                    }

                    @Override
                    public boolean onTabReSelectEvent(View view, int position) {
                        return false;
                    }
                })
                .canScroll(false)
                .build();

        // Rows whose DownLoadStatus is not 3 are unfinished, since 3 is written only by
        // onDownloadSuccess. An empty result skips all download work.
        List<DownLoadVideo> downLoadVideo = BaseApplication.getDaoSession().getDownLoadVideoDao().queryBuilder().where(DownLoadVideoDao.Properties.DownLoadStatus.notEq(3)).build().list();
        if(downLoadVideo.size() != 0){
            // The global listener is registered before any task starts, so every status callback
            // updates the table.
            VideoDownloadManager.getInstance().setGlobalDownloadListener(mListener);
            List<VideoTaskItem> taskItemList = new ArrayList<>();
            for (DownLoadVideo video : downLoadVideo) {
                // The vod id is passed as the task's group name, and the listener looks rows up by
                // that group name together with the title.
                VideoTaskItem videoTaskItem = new VideoTaskItem(video.getParsingDownloadAddress(), video.getVodPic(), video.getVodName(), String.valueOf(video.getVodId()));
                taskItemList.add(videoTaskItem);
            }

            // 最多同时启动三个任务
            for (int i = 0; i < downLoadVideo.size(); i++) {
                if(i > 2){
                    return;
                }
                // An address containing the app id still points at a parser (getDownloadAddress
                // appends "&appId="), so it is resolved to a real URL before downloading; other
                // addresses start directly.
                if(taskItemList.get(i).getUrl().contains(BaseApplication.appId)){
                    getDownloadAddress(downLoadVideo.get(i));
                }else {
                    VideoDownloadManager.getInstance().startDownload(taskItemList.get(i));
                }
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * The empty body skips the superclass call, so no view or fragment state from this activity
     * goes into the bundle.
     */
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
    }

    /**
     * 下载数据返回
     */
    private long mLastSpeedTimeStamp;
    /**
     * Last time (ms) a progress line was logged; together with mLastSpeedTimeStamp it limits
     * progress and speed handling to about once per second.
     */
    private long mLastProgressTimeStamp;
    /**
     * Mirrors download events into the DownLoadVideo table. Status 2 is written on start, 4 on
     * pause, 5 on error and 3 on success, and the file path and size are saved on success. Each
     * success starts the next unfinished row, so after the first batch the downloads run one after
     * another.
     */
    private DownloadListener  mListener = new DownloadListener() {
        @Override
        public void onDownloadDefault(VideoTaskItem item) {
            LogUtils.e("onDownloadDefault: " + item);
        }

        @Override
        public void onDownloadPending(VideoTaskItem item) {
            LogUtils.e("onDownloadPending: " + item);
        }

        @Override
        public void onDownloadPrepare(VideoTaskItem item) {
            LogUtils.e("onDownloadPrepare: " + item);
        }

        // Marks every row matching this vod id and title with status 2. getDownloadAddress checks
        // for that value and makes no parser request while any row has it.
        @Override
        public void onDownloadStart(VideoTaskItem item) {
            LogUtils.e("onDownloadStart: " + item);
            List<DownLoadVideo> downLoadVideo = BaseApplication.getDaoSession().getDownLoadVideoDao().queryBuilder().where(DownLoadVideoDao.Properties.VodId.eq(item.getGroupName()), DownLoadVideoDao.Properties.VodName.eq(item.getTitle())).build().list();
            for (DownLoadVideo downLoad : downLoadVideo) {
                if(downLoad != null){
                    downLoad.setDownLoadStatus(2);
                    BaseApplication.getDaoSession().getDownLoadVideoDao().update(downLoad);
                }
            }
        }

        @Override
        public void onDownloadProgress(VideoTaskItem item) {
            long curTimeStamp = System.currentTimeMillis();
            // Example: callbacks arriving every 300 ms log roughly every fourth one, once more
            // than 1000 ms have passed since the last logged call.
            if (curTimeStamp - mLastProgressTimeStamp > 1000) {//1s update progess
                LogUtils.e("onDownloadProgress: " + item.getPercentString() + ", curTs=" + item.getCurTs() + ", totalTs=" + item.getTotalTs());
                mLastProgressTimeStamp = curTimeStamp;
            }
        }

        @Override
        public void onDownloadSpeed(VideoTaskItem item) {
            long curTimeStamp = System.currentTimeMillis();
            // Only advances the timestamp; nothing else is done with the speed.
            if (curTimeStamp - mLastSpeedTimeStamp > 1000) {
                mLastSpeedTimeStamp = curTimeStamp;
            }
        }

        // Removes duplicate rows for the episode, then stores status 4 on the remaining one.
        @Override
        public void onDownloadPause(VideoTaskItem item) {
            LogUtils.e("onDownloadPause: " + item.getUrl());
            List<DownLoadVideo> list = BaseApplication.getDaoSession().getDownLoadVideoDao().queryBuilder().where(DownLoadVideoDao.Properties.VodId.eq(item.getGroupName()), DownLoadVideoDao.Properties.VodName.eq(item.getTitle())).list();
            // greenDAO's unique() throws when more than one row matches, so every match except the
            // last in list order is deleted first. Example: three rows lose the first two and keep
            // the third.
            if (list.size() > 1){
                BaseApplication.getDaoSession().getDownLoadVideoDao().deleteInTx(list.subList(0, list.size() - 1));
            }
            DownLoadVideo downLoad = BaseApplication.getDaoSession().getDownLoadVideoDao().queryBuilder().where(DownLoadVideoDao.Properties.VodId.eq(item.getGroupName()), DownLoadVideoDao.Properties.VodName.eq(item.getTitle())).build().unique();
            if(downLoad !=null){
                downLoad.setDownLoadStatus(4);
                BaseApplication.getDaoSession().getDownLoadVideoDao().update(downLoad);
            }
        }

        // Deduplicates like onDownloadPause and stores status 5. A parser-based address is then
        // resolved again from the first parser, since position is reset to 0.
        @Override
        public void onDownloadError(VideoTaskItem item) {
            // 地址含 appId 时重新解析获取最新下载地址
            LogUtils.e("onDownloadError: " + item.getUrl());
            List<DownLoadVideo> list = BaseApplication.getDaoSession().getDownLoadVideoDao().queryBuilder().where(DownLoadVideoDao.Properties.VodId.eq(item.getGroupName()), DownLoadVideoDao.Properties.VodName.eq(item.getTitle())).list();
            if (list.size() > 1){
                BaseApplication.getDaoSession().getDownLoadVideoDao().deleteInTx(list.subList(0, list.size() - 1));
            }
            DownLoadVideo downLoad = BaseApplication.getDaoSession().getDownLoadVideoDao().queryBuilder().where(DownLoadVideoDao.Properties.VodId.eq(item.getGroupName()), DownLoadVideoDao.Properties.VodName.eq(item.getTitle())).build().unique();
            if(downLoad == null){
                return;
            }
            downLoad.setDownLoadStatus(5);
            BaseApplication.getDaoSession().getDownLoadVideoDao().update(downLoad);

            // Addresses without the app id get no retry here; the row just keeps status 5 and is
            // picked up again as unfinished.
            if(item.getUrl().contains(BaseApplication.appId)){
                position = 0;
                getDownloadAddress(downLoad);
            }
        }

        // Deduplicates, then stores status 3, the local file path and the size string on the
        // remaining row, which drops it from every "not 3" query.
        @Override
        public void onDownloadSuccess(VideoTaskItem item) {
            LogUtils.e("onDownloadSuccess: " + item);
            List<DownLoadVideo> list = BaseApplication.getDaoSession().getDownLoadVideoDao().queryBuilder().where(DownLoadVideoDao.Properties.VodId.eq(item.getGroupName()), DownLoadVideoDao.Properties.VodName.eq(item.getTitle())).list();
            if (list.size() > 1){
                BaseApplication.getDaoSession().getDownLoadVideoDao().deleteInTx(list.subList(0, list.size() - 1));
            }
            DownLoadVideo downLoad = BaseApplication.getDaoSession().getDownLoadVideoDao().queryBuilder().where(DownLoadVideoDao.Properties.VodId.eq(item.getGroupName()), DownLoadVideoDao.Properties.VodName.eq(item.getTitle())).build().unique();
            if(downLoad !=null){
                downLoad.setDownLoadStatus(3);
                downLoad.setLocalVideoPath(item.getFilePath());
                downLoad.setLocalVideoSize(item.getDownloadSizeString());
                BaseApplication.getDaoSession().getDownLoadVideoDao().update(downLoad);

                // Continues the queue with only the first unfinished row. It goes through the
                // parser when its address contains the app id, starting from parser 0, and starts
                // directly otherwise.
                List<DownLoadVideo> downLoadVideo = BaseApplication.getDaoSession().getDownLoadVideoDao().queryBuilder().where(DownLoadVideoDao.Properties.DownLoadStatus.notEq(3)).build().list();
                if(downLoadVideo.size() != 0){
                    List<VideoTaskItem> taskItemList = new ArrayList<>();
                    for (DownLoadVideo video : downLoadVideo) {
                        VideoTaskItem videoTaskItem = new VideoTaskItem(video.getParsingDownloadAddress(), video.getVodPic(), video.getVodName(), String.valueOf(video.getVodId()));
                        taskItemList.add(videoTaskItem);
                    }

                    if(taskItemList.get(0).getUrl().contains(BaseApplication.appId)){
                        position = 0;
                        getDownloadAddress(downLoadVideo.get(0));
                    }else {
                        VideoDownloadManager.getInstance().startDownload(taskItemList.get(0));
                    }
                }
            }
        }
    };

    /** The parser that getDownloadAddress asks; each row starts from its first (0). */
    private int position = 0;
    /**
     * 解析获取最新下载地址
     *
     * @param downLoad 下载实体
     */
    private void getDownloadAddress(DownLoadVideo downLoad){
        // Builds a parser URL from the parser at position, the decoded play address, the app id
        // and the version, and stores it on the row. The request is made only when unfinished rows
        // exist and none has status 2. A reply with a URL starts that row's download. An empty
        // URL, an error code or a network error moves on to the next parser, and the position
        // field is shared by all rows.
        String appId = BaseApplication.appId;

        // Shape: parser entry + URL-decoded play address + "&appId=<id>&version=<name>". The
        // appended app id is what makes the contains(appId) checks elsewhere route this row back
        // here.
        String url = downLoad.getParsingAddress().get(position) + URLDecoder.decode(downLoad.getPlayAddress()) + "&appId=" + appId + "&version=" + AppUtils.getVersionName(this);
        LogUtils.e("url = " + url);
        downLoad.setParsingDownloadAddress(url);
        BaseApplication.getDaoSession().getDownLoadVideoDao().update(downLoad);

        // While any row is downloading (status 2), the parser URL is only stored. A later
        // onDownloadSuccess sees that stored address, finds the app id in it and resolves it then.
        List<DownLoadVideo> downLoadVideo = BaseApplication.getDaoSession().getDownLoadVideoDao().queryBuilder().where(DownLoadVideoDao.Properties.DownLoadStatus.notEq(3)).build().list();
        for (DownLoadVideo video : downLoadVideo) {
            if(video.getDownLoadStatus() == 2){
                return;
            }
        }

        if(downLoadVideo.size() > 0){
            StringRequest request = new StringRequest(Request.Method.GET, downLoad.getParsingDownloadAddress(), response -> {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Both fields are cast straight to int. A reply that isn't JSON, or has these
                    // fields with other types, ends in the catch below, which only prints the
                    // trace and tries no other parser.
                    int encryption = (int)jsonObject.get("encryption");
                    int code = (int)jsonObject.get("code");
                    // Either 1 or 200 counts as success. Other codes take the next-parser branch
                    // further down.
                    if(code == 1 || code == 200){
                        JSONObject data = null;
                        // With encryption 1, the "data" field is RSA ciphertext decrypted with the
                        // parsing private key; otherwise "data" must already be a JSON object.
                        if(encryption == 1){
                            String decrypted = RSAEncrypt.decryptByPrivateKey(String.valueOf(jsonObject.get("data")), Constant.getRsaParsingPrivateKey());
                            LogUtils.e("result = " + decrypted);
                            if(!TextUtils.isEmpty(decrypted)){
                                data = new JSONObject(decrypted);
                            }
                        }else {
                            data = (JSONObject)jsonObject.get("data");
                        }
                        String playUrl;
                        // A JSON null prints as "null", so it is treated as an empty URL and leads
                        // to trying the next parser.
                        if (data.get("url").toString().equals("null")){
                            playUrl = "";
                        }else {
                            playUrl = (String)data.get("url");
                        }
                        // The resolved URL replaces the parser URL on the row. The unfinished list
                        // is then re-read so the row's task is built from the stored address.
                        if(!TextUtils.isEmpty(playUrl)){
                            downLoad.setParsingDownloadAddress(playUrl);
                            BaseApplication.getDaoSession().getDownLoadVideoDao().update(downLoad);
                            List<DownLoadVideo> unfinished = BaseApplication.getDaoSession().getDownLoadVideoDao().queryBuilder().where(DownLoadVideoDao.Properties.DownLoadStatus.notEq(3)).build().list();
                            if(unfinished.size() > 0){
                                List<VideoTaskItem> taskItemList = new ArrayList<>();
                                for (DownLoadVideo video : unfinished) {
                                    VideoTaskItem videoTaskItem = new VideoTaskItem(video.getParsingDownloadAddress(), video.getVodPic(), video.getVodName(), String.valueOf(video.getVodId()));
                                    taskItemList.add(videoTaskItem);
                                }

                                // A row deleted meanwhile as a copy of the same episode has no task to start.
                                int index = unfinished.indexOf(downLoad);
                                if (index >= 0) {
                                    VideoDownloadManager.getInstance().startDownload(taskItemList.get(index));
                                }
                            }
                        }else {
                            // When the last parser also returns no URL, the row is deleted.
                            // Example: with three parsers, an empty reply at position 0 retries
                            // with 1, then 2; an empty reply at 2 removes the download.
                            if(position == downLoad.getParsingAddress().size() - 1){
                                BaseApplication.getDaoSession().getDownLoadVideoDao().deleteByKey(downLoad.getId());
                                return;
                            }
                            position++;
                            //防止index和lengt相等
                            if (position == downLoad.getParsingAddress().size()){
                                position = downLoad.getParsingAddress().size() - 1;
                            }
                            String nextUrl = downLoad.getParsingAddress().get(position) + URLDecoder.decode(downLoad.getPlayAddress()) + "&appId=" + appId + "&version=" + AppUtils.getVersionName(this);
                            downLoad.setParsingDownloadAddress(nextUrl);
                            getDownloadAddress(downLoad);
                        }
                    }else {
                        // An error code moves to the next parser. At the last parser only a toast
                        // appears, and the row keeps its status.
                        if(position < downLoad.getParsingAddress().size() - 1){
                            position++;
                            //防止index和lengt相等
                            if (position == downLoad.getParsingAddress().size()){
                                position = downLoad.getParsingAddress().size() - 1;
                            }
                            String nextUrl = downLoad.getParsingAddress().get(position) + URLDecoder.decode(downLoad.getPlayAddress()) + "&appId=" + appId + "&version=" + AppUtils.getVersionName(this);
                            downLoad.setParsingDownloadAddress(nextUrl);
                            getDownloadAddress(downLoad);
                        }else {
                            ToastUtil.show("解析接口请求失败");
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }, error -> {
                // Network errors follow the same rule as error codes: next parser while one
                // remains, otherwise a toast.
                if(position < downLoad.getParsingAddress().size() - 1){
                    position++;
                    //防止index和lengt相等
                    if (position == downLoad.getParsingAddress().size()){
                        position = downLoad.getParsingAddress().size() - 1;
                    }
                    String nextUrl = downLoad.getParsingAddress().get(position) + URLDecoder.decode(downLoad.getPlayAddress()) + "&appId=" + appId + "&version=" + AppUtils.getVersionName(this);
                    downLoad.setParsingDownloadAddress(nextUrl);
                    getDownloadAddress(downLoad);
                }else {
                    ToastUtil.show("解析接口请求失败");
                }
            }){
                // A User-Agent saved on the row replaces Volley's default headers for this
                // request; otherwise the parent's headers are used.
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers;
                    if(!TextUtils.isEmpty(downLoad.getUserAgent())){
                        headers = new HashMap<>();
                        headers.put("User-Agent", downLoad.getUserAgent());
                    }else {
                        headers = super.getHeaders();
                    }
                    return headers;
                }
            };
            GlobalVolley.getInstance(this).add(request);
        }
    }


    /**
     * 插屏广告
     */
    AdvertInfo.DataBean advertInfo;
    /**
     * Stops when apturePackge is set. Otherwise it takes the popup ad id from the company entry
     * whose name matches the fixed name. With sdk non-zero and an id found, it constructs the
     * interstitial ad with that id parsed as a long. Its listener only logs, and no other method
     * is called on the ad object here.
     */
    private void initPlaque(AdvertInfo.DataBean advertInfo){
        boolean apturePackge = PreferencesUtil.getBoolean("apturePackge", false);
        if(apturePackge){
            return;
        }
        String positionid = null;
        if(advertInfo.getCompany_info() != null){
            for (int i = 0; i < advertInfo.getCompany_info().size(); i++) {
                // The loop doesn't stop at a match, so with several matching entries the last
                // one's id is used.
                if(advertInfo.getCompany_info().get(i).getName().equals("聚量磁力")){
                    positionid = advertInfo.getCompany_info().get(i).getHome_popup_advert_id();
                }
            }
            if(advertInfo.getSdk() != 0 && positionid != null){
                new SuperHalfUnifiedInterstitialAD(MainActivity.this, Long.valueOf(positionid), new SuperHalfUnifiedInterstitialADListener() {
                    @Override
                    public void onAdLoad() {
                        Log.e("~~~~~", "onAdLoad");
                    }

                    @Override
                    public void onAdShow() {
                        Log.e("~~~~~", "onAdShow");
                    }

                    @Override
                    public void onAdClicked() {
                        Log.e("~~~~~", "onAdClicked");
                    }

                    @Override
                    public void onADClosed() {
                        Log.e("~~~~~", "onADClosed");
                    }

                    @Override
                    public void onError(AdError error) {
                        Log.e("插屏广告", error + "");
                    }

                    @Override
                    public void onAdTypeNotSupport () {

                    }

                    @Override
                    public void onRenderSuccess(){
                        Log.e("~~~~~", "onRenderSuccess");
                    }

                    @Override
                    public void onRenderFail(){
                        Log.e("~~~~~", "onRenderFail");
                    }
                });
            }
        }
    }


    /**
     * 透明状态栏
     */
    @Override
    protected void setStatusBar(){
        // Passing null as the view makes the status bar transparent without offsetting any view.
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
    }


    /**
     * Time (ms) of the last back press that showed the exit toast; 0 means none yet.
     */
    private long firstTime = 0;
    @Override
    public  boolean onKeyDown(int keyCode, KeyEvent event) {
        LogUtils.e("isAd = " + isAd);
        long secondTime = System.currentTimeMillis();
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a press at 10000 ms with firstTime 0 shows the toast and stores 10000. A
            // second press at 11500 ms is 1500 ms later, under 2000, so all activities are
            // finished and the process exits.
            if ((secondTime - firstTime) < 2000) {
                ActivityManager.getAppManager().finishAllActivity();
                System.exit(0);
            } else {
                Toast.makeText(this, getResources().getString(R.string.zdyctccx), Toast.LENGTH_SHORT).show();
                firstTime = System.currentTimeMillis();
            }
            // Back is always consumed here; other keys go to the default handling.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
