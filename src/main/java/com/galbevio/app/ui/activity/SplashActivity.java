/*
 * Runs the launch screen and carries startup through a chain of callbacks that ends on the main
 * screen. onCreate finishes at once when CheckSimulator reports any entries. Otherwise it shows
 * the splash image and either asks for consent and location permission on first run, or takes a
 * one-shot location fix on later runs. Every branch converges on clearAndDomainName, which resets
 * cached settings after a version change and then calls getDomainName. From there the calls run in
 * order: the domain list, a probe of one domain, the version query, the ad settings, and
 * optionally an ad SDK splash before jumpMainActivity. index, domainList and mApturePackge carry
 * results from one step of that chain to the next.
 */
package com.galbevio.app.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.galbevio.app.BuildConfig;
import com.galbevio.app.R;
import com.galbevio.app.base.BaseApplication;
import com.galbevio.app.base.Constant;
import com.galbevio.app.entity.AdvertInfo;
import com.galbevio.app.entity.FirstInstall;
import com.galbevio.app.entity.ServerAddress;
import com.galbevio.app.entity.Version;
import com.galbevio.app.net.GlobalVolley;
import com.galbevio.app.net.RetrofitClient;
import com.galbevio.app.utils.AppUtils;
import com.galbevio.app.utils.CheckSimulator;
import com.galbevio.app.utils.GlideUtils;
import com.galbevio.app.utils.LogUtils;
import com.galbevio.app.utils.PreferencesUtil;
import com.galbevio.app.utils.RSAEncrypt;
import com.galbevio.app.utils.ToastUtil;
import com.galbevio.app.view.AuthorityDialog;
import com.galbevio.app.view.SimpleDialog;
import com.galbevio.app.view.UpdateAppDialog;
import com.superad.ad_lib.ADInitListener;
import com.superad.ad_lib.ADManage;
import com.superad.ad_lib.AdError;
import com.superad.ad_lib.SuperSplashAD;
import com.superad.ad_lib.SuperSplashADListener;
import com.umeng.commonsdk.UMConfigure;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * 开屏页面
 */

public class SplashActivity extends AppCompatActivity {
    public static boolean mIsSupportClickEye;
    /**
     * Set by the ad SDK set-up callbacks in initAd: true on success, false on error.
     */
    private boolean isInit;
    @BindView(R.id.iv_splash)
    ImageView ivSplash;
    @BindView(R.id.adContainer)
    ConstraintLayout adContainer;
    /**
     * Position in domainList of the API domain in use. It starts at 0 and getDomainSuccess raises
     * it when the probe fails; initAppUpdate reads it again to build the base URL for getAd.
     */
    int index = 0;
    /**
     * Filled from the comma-split "url" field of the config response, and null until that response
     * parses.
     */
    List<String> domainList;

    //声明AMapLocationClient类对象
    private AMapLocationClient mLocationClient = null;
    //声明AMapLocationClientOption对象
    private AMapLocationClientOption mLocationOption = null;
    //声明定位回调监听器
    private AMapLocationListener mLocationListener = aMapLocation -> {
        // Listener for the one-shot fix. Every branch for a non-null result reaches
        // clearAndDomainName, directly or through the dialog buttons, so startup always continues
        // from here; a null result does nothing further.
        LogUtils.e("aMapLocation = " + aMapLocation);
        if (aMapLocation != null) {
            //可在其中解析amapLocation获取相应内容。
            LogUtils.e("getErrorCode = " + aMapLocation.getErrorCode());
            // Error code 0 means a usable fix, so city and province are copied onto
            // BaseApplication statics before startup continues.
            if (aMapLocation.getErrorCode() == 0) {
                BaseApplication.city = aMapLocation.getCity();
                BaseApplication.province = aMapLocation.getProvince();
                clearAndDomainName();
            } else if (aMapLocation.getErrorCode() == 12) {
                // For error code 12, the consent dialog is shown again only when a stored
                // FirstInstall record names a version other than the current one. With no record,
                // or the same version, startup goes straight on.
                List<FirstInstall> firstInstallList = BaseApplication.getDaoSession().getFirstInstallDao().loadAll();
                if (firstInstallList.size() > 0) {
                    if (!firstInstallList.get(0).getFirstInstall().equals(AppUtils.getVersionName(SplashActivity.this))) {
                        AuthorityDialog authorityDialog = new AuthorityDialog(SplashActivity.this);
                        authorityDialog.show();
                        authorityDialog.setCanceledOnTouchOutside(false);
                        authorityDialog.setOnAgreeClickListener(() -> {
                            // When the system says no rationale is needed, the dialog closes and
                            // either the permission request goes out or, if it is already granted,
                            // isLocation is set. Otherwise startup continues directly.
                            if (!ActivityCompat.shouldShowRequestPermissionRationale(SplashActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                                authorityDialog.dismiss();
                                if (ContextCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                    //未获取到权限，动态申请权限
                                    ActivityCompat.requestPermissions(SplashActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                            200);
                                } else {
                                    BaseApplication.isLocation = true;
                                    clearAndDomainName();
                                }
                            } else {
                                clearAndDomainName();
                            }
                        });
                        // Declining still continues startup, only without setting isLocation.
                        authorityDialog.setOnDisAgreeClickListener(() -> {
                            authorityDialog.dismiss();
                            clearAndDomainName();
                        });
                    } else {
                        clearAndDomainName();
                    }
                } else {
                    clearAndDomainName();
                }
            } else {
                clearAndDomainName();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-empty simulator info list ends the activity before any layout is set, so none of
        // the startup chain runs.
        if (CheckSimulator.getSimulatorInfo(this).size() > 0) {
            finish();
        } else {
            // The layout must be set before ButterKnife.bind, and binding must come before
            // initSplashView because it writes to ivSplash.
            setContentView(R.layout.activity_splash);
            StatusBarUtil.setTranslucentForCoordinatorLayout(this, 0);
            ButterKnife.bind(this);
            initSplashView();
            // "isFirstIn" defaults to true, so a fresh install takes the dialog branch; the
            // later-launch branch starts at the else below.
            if (PreferencesUtil.getBoolean("isFirstIn", true)) {
                // For these four appId values, a SimpleDialog must be agreed to before the
                // location consent dialog appears. Its agree listener builds the same
                // AuthorityDialog flow used for the other appIds.
                if (BaseApplication.appId.equals("10010") || BaseApplication.appId.equals("10011") || BaseApplication.appId.equals("10008") || BaseApplication.appId.equals("10012")) {
                    SimpleDialog simpleDialog = new SimpleDialog(this);
                    simpleDialog.show();
                    simpleDialog.setCanceledOnTouchOutside(false);
                    simpleDialog.setOnAgreeClickListener(() -> {
                        AuthorityDialog authorityDialog = new AuthorityDialog(this);
                        authorityDialog.show();
                        authorityDialog.setCanceledOnTouchOutside(false);
                        authorityDialog.setOnAgreeClickListener(() -> {
                            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                                authorityDialog.dismiss();
                                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                    //未获取到权限，动态申请权限
                                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                            200);
                                } else {
                                    BaseApplication.isLocation = true;
                                    clearAndDomainName();
                                }
                            } else {
                                clearAndDomainName();
                            }
                        });
                        authorityDialog.setOnDisAgreeClickListener(() -> {
                            authorityDialog.dismiss();
                            clearAndDomainName();
                        });
                    });
                } else {
                    // For every other appId, the consent dialog appears directly. Both of its
                    // buttons write isFirstIn false, so the next launch skips the dialogs.
                    AuthorityDialog authorityDialog = new AuthorityDialog(this);
                    authorityDialog.show();
                    authorityDialog.setCanceledOnTouchOutside(false);
                    authorityDialog.setOnAgreeClickListener(() -> {
                        PreferencesUtil.putBoolean("isFirstIn", false);
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                            authorityDialog.dismiss();
                            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                //未获取到权限，动态申请权限
                                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                        200);
                            } else {
                                BaseApplication.isLocation = true;
                                clearAndDomainName();
                            }
                        } else {
                            clearAndDomainName();
                        }
                    });
                    authorityDialog.setOnDisAgreeClickListener(() -> {
                        PreferencesUtil.putBoolean("isFirstIn", false);
                        authorityDialog.dismiss();
                        clearAndDomainName();
                    });
                }
            } else {
                // On later launches no dialog is shown. A missing permission, or a case where a
                // rationale would be shown, triggers a location fix only after a version change; a
                // granted permission always triggers one.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                        // Example: a stored record of "1.0" with current version "1.1" starts a
                        // location fix whose listener continues startup. If both are "1.1",
                        // location is skipped and clearAndDomainName runs directly.
                        List<FirstInstall> firstInstallList = BaseApplication.getDaoSession().getFirstInstallDao().loadAll();
                        if (firstInstallList.size() > 0) {
                            if (!firstInstallList.get(0).getFirstInstall().equals(AppUtils.getVersionName(this))) {
                                //初始化定位
                                mLocationClient = new AMapLocationClient(this);
                                //设置定位回调监听
                                mLocationClient.setLocationListener(mLocationListener);
                                // setOnceLocation(true) makes the listener fire for a single fix.
                                // The client created here is stopped and destroyed in onDestroy.
                                mLocationOption = new AMapLocationClientOption();
                                //设置是否单次定位
                                mLocationOption.setOnceLocation(true);
                                //设置定位参数
                                mLocationClient.setLocationOption(mLocationOption);
                                //启动定位
                                mLocationClient.startLocation();
                            } else {
                                clearAndDomainName();
                            }
                        } else {
                            clearAndDomainName();
                        }
                    } else {
                        //有权限，直接拿到数据
                        BaseApplication.isLocation = true;
                        //初始化定位
                        mLocationClient = new AMapLocationClient(this);
                        //设置定位回调监听
                        mLocationClient.setLocationListener(mLocationListener);
                        // With the permission held, isLocation is set and a fix is taken on every
                        // launch, whatever the stored version.
                        mLocationOption = new AMapLocationClientOption();
                        //设置是否单次定位
                        mLocationOption.setOnceLocation(true);
                        //设置定位参数
                        mLocationClient.setLocationOption(mLocationOption);
                        //启动定位
                        mLocationClient.startLocation();
                    }
                } else {
                    // This is the rationale case, and it is gated on the same version comparison
                    // as the missing-permission case above.
                    List<FirstInstall> firstInstallList = BaseApplication.getDaoSession().getFirstInstallDao().loadAll();
                    if (firstInstallList.size() > 0) {
                        if (!firstInstallList.get(0).getFirstInstall().equals(AppUtils.getVersionName(this))) {
                            //初始化定位
                            mLocationClient = new AMapLocationClient(this);
                            //设置定位回调监听
                            mLocationClient.setLocationListener(mLocationListener);
                            mLocationOption = new AMapLocationClientOption();
                            //设置是否单次定位
                            mLocationOption.setOnceLocation(true);
                            //设置定位参数
                            mLocationClient.setLocationOption(mLocationOption);
                            //启动定位
                            mLocationClient.startLocation();
                        } else {
                            clearAndDomainName();
                        }
                    } else {
                        clearAndDomainName();
                    }
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 200 is handled. A grant starts a one-shot fix that continues through
        // mLocationListener; a denial, or empty results (which Android returns when the request is
        // interrupted), continues without location.
        if (requestCode == 200) {
            if (grantResults.length != 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    BaseApplication.isLocation = true;
                    //初始化定位
                    mLocationClient = new AMapLocationClient(this);
                    //设置定位回调监听
                    mLocationClient.setLocationListener(mLocationListener);
                    // This is the same one-shot setup as in onCreate, so the listener is the
                    // single place that resumes startup after a fix.
                    mLocationOption = new AMapLocationClientOption();
                    //设置是否单次定位
                    mLocationOption.setOnceLocation(true);
                    //设置定位参数
                    mLocationClient.setLocationOption(mLocationOption);
                    //启动定位
                    mLocationClient.startLocation();
                } else {
                    clearAndDomainName();
                }
            } else {
                clearAndDomainName();
            }
        }
    }

    /**
     * Resets cached state when the FirstInstall table is empty (fresh install) or its first row
     * names a different version. The reset deletes every Proxy row and nine preference keys, then
     * stores the current version name. It always ends by calling getDomainName.
     */
    private void clearAndDomainName() {
        List<FirstInstall> firstInstallList = BaseApplication.getDaoSession().getFirstInstallDao().loadAll();
        // On an empty table there is no old record to delete, so the new one is simply saved.
        if (firstInstallList.size() == 0) {
            BaseApplication.getDaoSession().getProxyDao().deleteAll();
            PreferencesUtil.clearKey("update");
            PreferencesUtil.clearKey("versionUse");
            PreferencesUtil.clearKey("version");
            PreferencesUtil.clearKey("notice_id");
            PreferencesUtil.clearKey("ad");
            PreferencesUtil.clearKey("outIp");
            PreferencesUtil.clearKey("parseIndex");
            PreferencesUtil.clearKey("urlPosition");
            PreferencesUtil.clearKey("serverAddress");
            FirstInstall firstInstall = new FirstInstall();
            firstInstall.setFirstInstall(AppUtils.getVersionName(this));
            BaseApplication.getDaoSession().getFirstInstallDao().save(firstInstall);
        } else {
            // Example: stored "2.0" and current "2.1" triggers a reset, replacing the row with
            // "2.1". On the next launch the two match and nothing is cleared.
            if (!firstInstallList.get(0).getFirstInstall().equals(AppUtils.getVersionName(this))) {
                BaseApplication.getDaoSession().getProxyDao().deleteAll();
                PreferencesUtil.clearKey("update");
                PreferencesUtil.clearKey("versionUse");
                PreferencesUtil.clearKey("version");
                PreferencesUtil.clearKey("notice_id");
                PreferencesUtil.clearKey("ad");
                PreferencesUtil.clearKey("outIp");
                PreferencesUtil.clearKey("parseIndex");
                PreferencesUtil.clearKey("urlPosition");
                PreferencesUtil.clearKey("serverAddress");
                // Removing the old row before saving keeps a single record, which is the one
                // get(0) reads everywhere in this activity.
                BaseApplication.getDaoSession().getFirstInstallDao().deleteAll();
                FirstInstall firstInstall = new FirstInstall();
                firstInstall.setFirstInstall(AppUtils.getVersionName(this));
                BaseApplication.getDaoSession().getFirstInstallDao().save(firstInstall);
            }
        }
        // This runs on every path, so all callers resume startup only through here.
        getDomainName();
    }

    /**
     * Chooses the splash image from the build's package, then from appId. A combination not
     * listed, such as a CHONG_YOU build with another appId, leaves ivSplash unchanged.
     */
    private void initSplashView() {
        // 重邮包名
        if (BuildConfig.APPLICATION_ID.equals(Constant.CHONG_YOU_PACKAGE)) {
            if (BaseApplication.appId.equals("10001")) {
                GlideUtils.showImage(SplashActivity.this, ivSplash, R.mipmap.icon_jibaoge_welcome);
            } else if (BaseApplication.appId.equals("10003")) {
                GlideUtils.showImage(SplashActivity.this, ivSplash, R.mipmap.icon_water_polo_welcome);
            } else if (BaseApplication.appId.equals("10009")) {
                GlideUtils.showImage(SplashActivity.this, ivSplash, R.mipmap.icon_bihu_welcome);
            } else if (BaseApplication.appId.equals("10000")) {
                GlideUtils.showImage(SplashActivity.this, ivSplash, R.mipmap.icon_welcome);
            } else if (BaseApplication.appId.equals("10017")) {
                GlideUtils.showImage(SplashActivity.this, ivSplash, R.mipmap.app_shipinvod_welcome);
            }
            // 多多包名
        } else if (BuildConfig.APPLICATION_ID.equals(Constant.DUO_DUO_PACKAGE)) {
            GlideUtils.showImage(SplashActivity.this, ivSplash, R.mipmap.app_51_welcome);
        } else if (BuildConfig.APPLICATION_ID.equals(Constant.JIU_JIU_PACKAGE)) {
            // In the JIU_JIU package, "10008" gets its own image and any other appId gets the
            // default one.
            if (BaseApplication.appId.equals("10008")) {
                GlideUtils.showImage(SplashActivity.this, ivSplash, R.mipmap.app_woju_welcome);
            } else {
                GlideUtils.showImage(SplashActivity.this, ivSplash, R.mipmap.app_jiujiu_welcome);
            }
        } else if (BuildConfig.APPLICATION_ID.equals(Constant.JIU_DU_PACKAGE)) {
            GlideUtils.showImage(SplashActivity.this, ivSplash, R.mipmap.app_51_welcome);
        }
    }

    /**
     * 到首页
     */
    private void jumpMainActivity() {
        // Once the splash is leaving, a later call (the ad SDK's set-up error beside its splash ad)
        // opens no second main screen.
        if (isFinishing()) {
            return;
        }
        // BaseApplication.isAd is saved under "isFirstAd" just before leaving, so the main screen
        // can read it.
        PreferencesUtil.putBoolean("isFirstAd", BaseApplication.isAd);
        ARouter.getInstance().build("/app/main").navigation();
        // Passing 0 and 0 suppresses the transition animation, and finish drops the splash from
        // the back stack.
        overridePendingTransition(0, 0);
        finish();
    }

    /**
     * Set true on resume and false on pause, so it reflects whether the splash is in the
     * foreground.
     */
    public boolean canJumpImmediately = false;

    private void jumpWhenCanClick() {
        Log.d("BeiZisDemo", "jumpWhenCanClick canJumpImmediately== " + canJumpImmediately);
        // When the flag is already set the call leaves for the main screen; otherwise it only sets
        // the flag, so a second call would jump.
        if (canJumpImmediately) {
            jumpMainActivity();
        } else {
            canJumpImmediately = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("BeiZisDemo", "onResume canJumpImmediately== " + canJumpImmediately);
        // A flag that is still true at resume sends the activity on through jumpWhenCanClick;
        // after that, the flag is set either way.
        if (canJumpImmediately) {
            jumpWhenCanClick();
        }
        canJumpImmediately = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("BeiZisDemo", "onPause canJumpImmediately== " + canJumpImmediately);
        // Cleared while paused, so a jump through jumpWhenCanClick waits for the next resume.
        canJumpImmediately = false;
    }

    /**
     * Picks the config URL from the build's package. For JIU_JIU, URL_TWO is used only when the
     * first ServerAddress row holds "2"; any other value, or no rows, gives URL_ONE.
     */
    private void getDomainName() {
        String configUrl = "";
        // 重邮包名
        if (BuildConfig.APPLICATION_ID.equals(Constant.CHONG_YOU_PACKAGE)) {
            configUrl = Constant.CHONG_YOU_URL;
            // 多多包名
        } else if (BuildConfig.APPLICATION_ID.equals(Constant.DUO_DUO_PACKAGE)) {
            configUrl = Constant.DUO_DUO_URL;
        } else if (BuildConfig.APPLICATION_ID.equals(Constant.JIU_JIU_PACKAGE)) {
            List<ServerAddress> serverList = BaseApplication.getDaoSession().getServerAddressDao().loadAll();
            if (serverList.size() != 0) {
                if (serverList.get(0).getServerAddress().equals("2")) {
                    configUrl = Constant.JIU_JIU_URL_TWO;
                } else {
                    configUrl = Constant.JIU_JIU_URL_ONE;
                }
            } else {
                configUrl = Constant.JIU_JIU_URL_ONE;
            }
        } else if (BuildConfig.APPLICATION_ID.equals(Constant.JIU_DU_PACKAGE)) {
            configUrl = Constant.JIU_DU_URL;
        }
        Log.e("url==", configUrl);
        // The response is RSA-decrypted with the domain private key and data.url is split on
        // commas. Example: "a/,b/" gives ["a/","b/"], and index 0 sets baseUrl to "a/api.php/".
        // Any failure in decrypting, parsing or casting shows a toast and stops the chain.
        GlobalVolley.getInstance(this).add(new StringRequest(Request.Method.GET, configUrl,
                response -> {
                    LogUtils.e("response = " + response);
                    try {
                        String result = RSAEncrypt.decryptByPrivateKey(response, Constant.getRsaDomainPrivateKey());
                        LogUtils.e("result = " + result);
                        JSONObject jsonobject = new JSONObject(result);
                        JSONObject data = (JSONObject) jsonobject.get("data");
                        String url = (String) data.get("url");
                        String[] domains = url.split(",");
                        // The array is wrapped in a new ArrayList so the list is independent of
                        // the split array.
                        domainList = new ArrayList<>(Arrays.asList(domains));
                        // baseUrl is set before the probe because initAppUpdate builds its request
                        // from it.
                        RetrofitClient.baseUrl = domainList.get(index) + "api.php/";
                        getDomainSuccess(domainList.get(index));
                    } catch (Exception e) {
                        LogUtils.e("e = " + e);
                        e.printStackTrace();
                        ToastUtil.show("服务器连接失败");
                    }
                }, error -> {
                    LogUtils.e(error.getMessage());
                    ToastUtil.show("服务器连接失败");
                }));
    }

    /**
     * Sends a plain GET to the domain as a reachability probe. Success goes on to the version
     * query with the current baseUrl. Failure moves index to the next domain and queries it
     * without probing it.
     */
    private void getDomainSuccess(String domain) {
        GlobalVolley.getInstance(this).add(new StringRequest(Request.Method.GET,
                domain, response -> {
            initAppUpdate();
                }, error -> {
            index++;
            // Example with three domains: a failed probe of the first sets index to 1 and uses the
            // second. When index reaches the list size, only a toast remains.
            if (index < domainList.size()) {
                RetrofitClient.baseUrl = domainList.get(index) + "api.php/";
                initAppUpdate();
            } else {
                ToastUtil.show("服务器连接失败");
            }
        }));
    }

    // 查询版本升级
    private void initAppUpdate() {
        // The csrf value is the current Unix time in seconds, RSA-encrypted with the public key;
        // for example, 12345678 ms gives "12345". If encryption throws, csrf stays null and the
        // toast below is shown instead of a request.
        long nowTime = System.currentTimeMillis() / 1000;
        String csrf = null;
        try {
            csrf = RSAEncrypt.encryptByPublicKey(String.valueOf(nowTime), Constant.getRsaPublicKey());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(csrf)) {
            // URLEncoder.encode escapes any query-reserved characters in the encrypted text; this
            // single-argument form uses the platform default charset.
            String url = RetrofitClient.baseUrl + RetrofitClient.baseSpace + "versionNew?type=android&csrf=" + URLEncoder.encode(csrf) +
                    "&appid=" + BaseApplication.appId + "&version=" + AppUtils.getVersionName(this) + "&device_id=" + BaseApplication.deviceId;
            LogUtils.e("version url = " + url);
            GlobalVolley.getInstance(this).add(new StringRequest(Request.Method.GET,
                    url, response -> {
                try {
                    // The reply is decrypted with getRsaPrivateKey, a different key from the
                    // domain list's. Only code 1 proceeds; any other code shows the server's msg.
                    String result = RSAEncrypt.decryptByPrivateKey(response, Constant.getRsaPrivateKey());
                    LogUtils.e("version result = " + result);
                    Gson gson = new Gson();
                    Version version = gson.fromJson(result, Version.class);
                    if (version.getCode() == 1) {
                        PreferencesUtil.putString("versionUse", Constant.getVersionCancel());
                        if (version.getData() != null) {
                            // Kept for getAd, where a value other than 0 skips the SDK splash ad.
                            mApturePackge = version.getData().getCapture_package();
                            PreferencesUtil.clearKey("version");
                            // The whole data object is stored as JSON under "version", replacing
                            // any earlier value.
                            PreferencesUtil.putString("version", new Gson().toJson(version.getData()));
                            // 初始化端口数量
                            PreferencesUtil.putInt("portCount", version.getData().getPortCount());
                            // The update dialog appears only when update_advance is 1 and a
                            // download URL is present. Otherwise the chain moves straight to the
                            // ad settings.
                            if (version.getData().getUpdate_advance() == 1 && !TextUtils.isEmpty(version.getData().getUrl())) {
                                UpdateAppDialog updateAppDialog = new UpdateAppDialog(SplashActivity.this,
                                        version.getData().getTitle(), version.getData().getDesc(),
                                        version.getData().getMust_update());
                                updateAppDialog.setOnConfirmClickListener(new UpdateAppDialog.onConfirmClickListener() {
                                    @Override
                                    public void onClickListener() {
                                        // Confirm opens the download URL with an ACTION_VIEW
                                        // intent and does not continue startup; only cancel goes
                                        // on to getAd.
                                        Intent intent = new Intent();
                                        intent.setAction("android.intent.action.VIEW");
                                        Uri url = Uri.parse(version.getData().getUrl());
                                        intent.setData(url);
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onCancelListener() {
                                        // domainList.get(index) + "api.php/" is the same value
                                        // assigned to RetrofitClient.baseUrl for this index.
                                        getAd(domainList.get(index) + "api.php/");
                                    }
                                });
                                updateAppDialog.show();
                                // These preferences are written as soon as the dialog is shown,
                                // before the user picks either button.
                                PreferencesUtil.putBoolean("update", false);
                                PreferencesUtil.putString("versionUse", Constant.getVersionCancel());

                            } else {
                                getAd(domainList.get(index) + "api.php/");
                            }
                        }
                    } else {
                        ToastUtil.show(version.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show("服务器连接失败");
                }
            }, error -> {
                LogUtils.e(error.getMessage());
                ToastUtil.show("服务器连接失败");
            }));
        } else {
            ToastUtil.show(getString(R.string.parameters_encryption_failure));
        }
    }


    /**
     * Builds the csrf value the same way as initAppUpdate, but takes its base from the url
     * argument rather than from RetrofitClient.baseUrl.
     */
    final void getAd(String url) {
        long nowTime = System.currentTimeMillis() / 1000;
        String csrf = null;
        try {
            csrf = RSAEncrypt.encryptByPublicKey(String.valueOf(nowTime), Constant.getRsaPublicKey());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(csrf)) {
            RequestQueue requestQueue = GlobalVolley.getInstance(this);
            String adUrl = url + RetrofitClient.baseSpace + "advertNewInfo?appid=" + BaseApplication.appId + "&device_id=" + BaseApplication.deviceId + "&csrf=" + URLEncoder.encode(csrf);
            StringRequest stringRequest = new StringRequest(Request.Method.GET,
                    adUrl,
                    response -> {
                        // Only a decrypted, non-empty result that parses to code 1 with non-null
                        // data moves startup forward from this listener.
                        String result = RSAEncrypt.decryptByPrivateKey(response, Constant.getRsaPrivateKey());
                        Log.e("广告接口result", result);
                        if (!TextUtils.isEmpty(result)) {
                            Gson gson = new Gson();
                            AdvertInfo advertInfo = gson.fromJson(result, AdvertInfo.class);
                            if (advertInfo != null) {
                                if (advertInfo.getCode() == 1) {
                                    if (advertInfo.getData() != null) {
                                        AdvertInfo.DataBean bean = advertInfo.getData();
                                        // Umeng is initialised with the app id from the server
                                        // only when one is given, calling preInit before init.
                                        if (!TextUtils.isEmpty(bean.getUmeng_app_id())) {
                                            UMConfigure.setLogEnabled(true);
                                            UMConfigure.preInit(this, bean.getUmeng_app_id(), "Android");
                                            UMConfigure.init(this, bean.getUmeng_app_id(), "Android", UMConfigure.DEVICE_TYPE_PHONE, "");
                                        }
                                        PreferencesUtil.clearKey("ad");
                                        // The ad settings are stored as JSON under "ad", replacing
                                        // any earlier value.
                                        PreferencesUtil.putString("ad", new Gson().toJson(bean));
                                        // An SDK ad is tried only when sdk is 1, the company list
                                        // is non-empty and mApturePackge is 0. A non-zero
                                        // mApturePackge records "apturePackge" true and jumps;
                                        // every other case jumps directly.
                                        if (advertInfo.getData().getSdk() == 1) {
                                            if (bean.getCompany_info() != null && bean.getCompany_info().size() > 0) {
                                                if (mApturePackge == 0) {
                                                    initAd(bean);
                                                    PreferencesUtil.putBoolean("apturePackge", false);
                                                } else {
                                                    PreferencesUtil.putBoolean("apturePackge", true);
                                                    jumpMainActivity();
                                                }
                                            } else {
                                                jumpMainActivity();
                                            }
                                        } else {
                                            jumpMainActivity();
                                        }
                                    }
                                }
                            }
                        } else {
                            ToastUtil.show(BaseApplication.getInstance().getString(R.string.response_decryption_failure));
                        }
                    }, error -> {
                // without the ad settings the splash goes on without ads
                jumpMainActivity();
            });
            requestQueue.add(stringRequest);
        } else {
            ToastUtil.show(getString(R.string.parameters_encryption_failure));
        }
    }

    /**
     * Stays 0 unless the version response sets it, and 0 lets getAd try the SDK ad.
     */
    int mApturePackge;

    /**
     * For each company entry with the matching name, initialises the ad SDK with that entry's app
     * id and schedules a splash ad 1000 ms later. Any point of failure, and the no-match case,
     * leads to jumpMainActivity.
     */
    private void initAd(AdvertInfo.DataBean data) {
        boolean found = false;
        for (int i = 0; i < data.getCompany_info().size(); i++) {
            // Only company entries whose name equals this literal start the SDK. If none match, no
            // ad is shown and the splash goes on to the main screen below.
            if (data.getCompany_info().get(i).getName().equals("聚量磁力")) {
                found = true;
                String bootPageAdId = data.getCompany_info().get(i).getBoot_page_advert_id();
                Log.e("sdk", data.getCompany_info().get(i).getSdk_appid());
                ADManage manage = new ADManage();
                // A set-up error leaves for the main screen at once; the delayed runnable below
                // checks isFinishing so it does not show an ad afterwards.
                manage.initSDK(SplashActivity.this, data.getCompany_info().get(i).getSdk_appid(), new ADInitListener() {
                    @Override
                    public void onSuccess() {
                        Log.e("ad_init", "成功");
                        isInit = true;
                    }

                    @Override
                    public void onError(int i, String s) {
                        Log.e("ad_init", s);
                        isInit = false;
                        jumpMainActivity();
                    }
                });
                // The no-argument Handler posts to this thread's Looper, here the main thread. The
                // ad is requested 1000 ms after initSDK is called, not from its success callback.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A set-up error has already left for the main screen: no ad on this splash.
                        if (isFinishing()) {
                            return;
                        }
                        // A null ad id, or sdk equal to 0, skips the ad and goes straight to the
                        // main screen.
                        if (bootPageAdId != null && data.getSdk() != 0) {
                            // The id is parsed with Long.valueOf, and the ad is shown inside
                            // adContainer.
                            new SuperSplashAD(SplashActivity.this, adContainer, Long.valueOf(bootPageAdId), new SuperSplashADListener() {
                                @Override
                                public void onAdLoad() {

                                }

                                @Override
                                public void onError(AdError error) {
                                    Log.e("启动错误", "" + error);
                                    // A load error leaves for the main screen; the callbacks left
                                    // empty here do not advance startup.
                                    jumpMainActivity();
                                }

                                @Override
                                public void onAdTypeNotSupport() {

                                }

                                @Override
                                public void onADShow() {

                                }

                                @Override
                                public void onADDismissed() {
                                    // The container is emptied and hidden before leaving once the
                                    // ad is dismissed.
                                    adContainer.removeAllViews();
                                    adContainer.setVisibility(View.GONE);
                                    jumpMainActivity();
                                }

                                @Override
                                public void onADClicked() {

                                }
                            });
                        } else {
                            jumpMainActivity();
                        }
                    }
                }, 1000);
            }
        }
        // When no entry matched, no SDK was started, so the splash leaves immediately.
        if (!found) {
            jumpMainActivity();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The location client exists only on paths that requested a fix, hence the null check
        // before stopping and destroying it.
        if (null != mLocationClient) {
            mLocationClient.stopLocation();//停止定位后，本地定位服务并不会被销毁
            mLocationClient.onDestroy();//销毁定位客户端，同时销毁本地定位服务。
        }
    }
}
