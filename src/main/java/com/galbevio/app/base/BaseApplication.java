/*
 * Sets up process-wide state when the app starts and keeps it in public static fields that other
 * code reads through this class. It first picks appId and appName by comparing
 * BuildConfig.APPLICATION_ID with the package constants in Constant. Then, depending on whether
 * appId is in a fixed set, it runs one startup chain: crash handler, video download cache, device
 * id and model, greenDAO database, ARouter, and a Glide image loader backed by OkHttp with the
 * platform's default trust store. For ids in that set, the whole chain is skipped while the
 * "isFirstIn" preference reads true. In that case deviceId, the database and ARouter stay
 * uninitialised for that process.
 */
package com.galbevio.app.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.multidex.MultiDexApplication;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.jeffmony.downloader.VideoDownloadConfig;
import com.jeffmony.downloader.VideoDownloadManager;
import com.jeffmony.downloader.utils.VideoStorageUtils;
import com.galbevio.app.BuildConfig;
import com.galbevio.app.R;
import com.galbevio.app.entity.DaoMaster;
import com.galbevio.app.entity.DaoSession;
import com.galbevio.app.utils.CrashHandler;
import com.galbevio.app.utils.MyOpenHelper;
import com.galbevio.app.utils.PreferencesUtil;
import com.galbevio.app.utils.UniqueIDUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.io.File;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public class BaseApplication extends MultiDexApplication {

    /**
     * Set in onCreate to the application context; null before that.
     */
    public static Context context;
    /**
     * Stays empty if APPLICATION_ID matches none of the four package constants.
     */
    public static String appId = "";
    public static String appName = "";
    /**
     * True only for appId 10008, 10010, 10011 or 10012; it chooses which startup path onCreate
     * takes.
     */
    public static boolean isShelves;
    /**
     * Null until the startup chain runs, so it is still null on the skipped first-launch path.
     */
    public static String deviceId;
    public static String MOBILE_PHONE_MODEL;//手机型号
    public static BaseApplication mInstance;
    public static String province = "";
    public static String city = "";
    public static boolean isLocation;
    public static boolean isAd;
    public static boolean isWifiProxy = true;
    private static SQLiteDatabase db;
    public static DaoMaster mDaoMaster;
    public static DaoSession mDaoSession;
    private static MyOpenHelper mDbHelper;
    private static final String DATABASE_NAME = "GalbeVio.db";

    /**
     * Synchronized on the class; once onCreate has run, this returns the running application
     * stored there.
     */
    public static synchronized BaseApplication getInstance() {
        if (mInstance == null) {
            mInstance = new BaseApplication();
        }
        return mInstance;
    }

    /**
     * Returns null until setupDatabase has been called, either from onCreate or through getDb.
     */
    public static DaoSession getDaoSession() {
        return mDaoSession;
    }

    static {
        // Runs once when the class is loaded, before onCreate. It registers the footer factory
        // used by every SmartRefreshLayout, with an icon size of 20.
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context).setDrawableSize(20));
        // System.loadLibrary maps "main" to libmain.so. If loading fails, it throws
        // UnsatisfiedLinkError inside class initialisation, which stops the app from starting.
        System.loadLibrary("main");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        context = getApplicationContext();
        // Each matching branch sets appId first and then reads appName from a string resource
        // chosen by that id. The first package that matches wins.
        if (BuildConfig.APPLICATION_ID.equals(Constant.CHONG_YOU_PACKAGE)) {
            appId = "10009";//必须修改的地方
            if (appId.equals("10001")){
                appName = context.getResources().getString(R.string.app_jibaoge_name);//最好去除硬编码(非必须修改的地方)
            }else {
               if (appId.equals("10009")) {
                    appName = context.getResources().getString(R.string.app_bihu_name);//最好去除硬编码(非必须修改的地方)
                } else if (appId.equals("10003")) {
                    appName = context.getResources().getString(R.string.app_water_polo_name);//最好去除硬编码(非必须修改的地方)
                } else if (appId.equals("10017")) {
                    appName = context.getResources().getString(R.string.app_shipinvod_name);//最好去除硬编码(非必须修改的地方)
                } else if (appId.equals("10000")) {
                    appName = context.getResources().getString(R.string.app_shipin293_name);//最好去除硬编码(非必须修改的地方)
                }
            }
        } else if (BuildConfig.APPLICATION_ID.equals(Constant.DUO_DUO_PACKAGE)) {
            appId = "10005";//必须修改的地方
            appName = context.getResources().getString(R.string.app_duoduo_name);//最好去除硬编码(非必须修改的地方)
        }else if (BuildConfig.APPLICATION_ID.equals(Constant.JIU_JIU_PACKAGE)) {
            appId = "10008";//必须修改的地方
            if (appId.equals("10008")){
                appName = context.getResources().getString(R.string.app_woju_name);//最好去除硬编码(非必须修改的地方)
            }else {
                appName = context.getResources().getString(R.string.app_jiujiu_name);//最好去除硬编码(非必须修改的地方)
            }
        }else if (BuildConfig.APPLICATION_ID.equals(Constant.JIU_DU_PACKAGE)) {
            appId = "10009";//必须修改的地方
            appName = context.getResources().getString(R.string.app_jiudu_name);//最好去除硬编码(非必须修改的地方)
        }

        //是否上架应用商店
        if ((appId.equals("10008") || appId.equals("10010") || appId.equals("10011") || appId.equals("10012"))) {
            // Example: a build whose APPLICATION_ID equals JIU_JIU_PACKAGE gets 10008 and lands
            // here. A build matching CHONG_YOU_PACKAGE or JIU_DU_PACKAGE gets 10009 and takes the
            // else path.
            isShelves = true;//上架
        } else {
            isShelves = false;//不上架
        }

        if (isShelves) {//上架应用商店
            // PreferencesUtil.getBoolean falls back to true when the key is absent, so a missing
            // key also skips every step below.
            if (!PreferencesUtil.getBoolean("isFirstIn", true)) {
                //非首次进入app时才进行初始化操作
                CrashHandler.getInstance().init(getApplicationContext());

                File sdRoot = VideoStorageUtils.getVideoCacheDir(this);
                if (!sdRoot.exists()) {
                    // mkdir creates only the last directory level, and its boolean result is not
                    // checked.
                    sdRoot.mkdir();
                }

                //初始化视频缓存
                VideoDownloadConfig config = new VideoDownloadManager.Build(this)
                        .setCacheRoot(sdRoot.getAbsolutePath())
                        .setTimeOut(1000 * 120, 1000 * 120)
                        .setConcurrentCount(3)
                        .setIgnoreCertErrors(false)
                        .setShouldM3U8Merged(false)
                        .buildConfig();

                // The config sets 120 000 ms (1000 * 120) for both timeouts and 3 concurrent
                // downloads, keeps certificate errors fatal and leaves M3U8 segments unmerged. The
                // count of 3 is then applied again on the manager.
                VideoDownloadManager.getInstance().initConfig(config);
                VideoDownloadManager.getInstance().setConcurrentCount(3);

                //获取手机唯一设备id
                deviceId = UniqueIDUtils.getUniqueID(context);

                //获取手机型号
                MOBILE_PHONE_MODEL = android.os.Build.MODEL;

                //greenDao
                setupDatabase();

                // 这两行必须写在init之前，否则这些配置在init过程中将无效
                if (Constant.IS_DEBUG) {
                    // ARouter only honours these switches if they come before ARouter.init.
                    ARouter.openLog();     // 打印日志
                    ARouter.openDebug();   // 开启调试模式(如果在InstantRun模式下运行，必须开启调试模式！线上版本需要关闭,否则有安全风险)
                }
                //调用初始化方法
                ARouter.init(this);

                //glide https使用系统默认的证书与主机名校验
                try {
                    // Initialising the factory with a null KeyStore loads the platform's default
                    // CA certificates. The first trust manager is cast to X509TrustManager because
                    // OkHttp needs that type.
                    TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                    trustManagerFactory.init((KeyStore) null);
                    X509TrustManager trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
                    SSLContext sslContext = SSLContext.getInstance("SSL");
                    sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
                    SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
                    // This replaces Glide's GlideUrl-to-InputStream loader, so image requests go
                    // through this OkHttpClient. If any exception is thrown, it is only printed
                    // and Glide keeps its default loader.
                    Glide.get(this).getRegistry().replace(GlideUrl.class, InputStream.class,
                            new OkHttpUrlLoader.Factory(new OkHttpClient.Builder()
                                    .sslSocketFactory(sslSocketFactory, trustManager).build()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {//不上架应用商店
            // The same chain as the shelved path, but it runs on every launch with no preference
            // check. Changes to one branch need to be mirrored in the other.
            CrashHandler.getInstance().init(getApplicationContext());

            File sdRoot = VideoStorageUtils.getVideoCacheDir(this);
            if (!sdRoot.exists()) {
                sdRoot.mkdir();
            }

            //初始化视频缓存
            VideoDownloadConfig config = new VideoDownloadManager.Build(this)
                    .setCacheRoot(sdRoot.getAbsolutePath())
                    .setTimeOut(1000 * 120, 1000 * 120)
                    .setConcurrentCount(3)
                    .setIgnoreCertErrors(false)
                    .setShouldM3U8Merged(false)
                    .buildConfig();

            VideoDownloadManager.getInstance().initConfig(config);
            VideoDownloadManager.getInstance().setConcurrentCount(3);

            //获取手机唯一设备id
            deviceId = UniqueIDUtils.getUniqueID(context);

            //获取手机型号
            MOBILE_PHONE_MODEL = android.os.Build.MODEL;

            //greenDao
            setupDatabase();

            // 这两行必须写在init之前，否则这些配置在init过程中将无效
            if (Constant.IS_DEBUG) {
                ARouter.openLog();     // 打印日志
                ARouter.openDebug();   // 开启调试模式(如果在InstantRun模式下运行，必须开启调试模式！线上版本需要关闭,否则有安全风险)
            }
            //调用初始化方法
            ARouter.init(this);

            //glide https使用系统默认的证书与主机名校验
            try {
                TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                trustManagerFactory.init((KeyStore) null);
                X509TrustManager trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
                SSLContext sslContext = SSLContext.getInstance("SSL");
                sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
                SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
                Glide.get(this).getRegistry().replace(GlideUrl.class, InputStream.class,
                        new OkHttpUrlLoader.Factory(new OkHttpClient.Builder()
                                .sslSocketFactory(sslSocketFactory, trustManager).build()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置greenDao
     */
    public void setupDatabase() {
        //创建数据库
        mDbHelper = getHelperInstance(this);
        //获取可写数据库
        db = mDbHelper.getWritableDatabase();
        //获取数据库对象
        if (mDaoMaster == null) {
            // The null checks make repeated calls reuse the first DaoMaster and DaoSession. db is
            // read again each time, from the same helper that getHelperInstance returns.
            mDaoMaster = new DaoMaster(db);
        }
        //获取Dao对象管理者
        if (mDaoSession == null) {
            // The session caches DAOs created from mDaoMaster; getDaoSession hands out this single
            // instance.
            mDaoSession = mDaoMaster.newSession();
        }
    }

    /**
     * Synchronized on the instance. The helper is built once with DATABASE_NAME and no cursor
     * factory, so the context argument matters only on the first call.
     */
    public synchronized MyOpenHelper getHelperInstance(Context context) {
        //判断mDbHelper是否已经创建
        if (mDbHelper == null) {
            //创建自己定义的数据库管理者工具类
            //参数可以接收：上下文、数据库名、游标工厂（可以为null）
            mDbHelper = new MyOpenHelper(context, DATABASE_NAME, null);
        }
        return mDbHelper;
    }

    /**
     * Lazily runs setupDatabase if nothing has opened the database yet, so callers here do not
     * depend on onCreate having taken a path that called it.
     */
    public SQLiteDatabase getDb() {
        if (db == null) {
            setupDatabase();
        }
        return db;
    }

    /**
     * Builds a new client on every call using the default trust store. Lookup or initialisation
     * failures are passed to the caller as checked exceptions instead of being caught.
     */
    public OkHttpClient getSSLOkHttpClient() throws Exception {
        //系统默认的证书与主机名校验
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagerFactory.init((KeyStore) null);
        // Taking index 0 assumes the default factory returns an X509TrustManager first; any other
        // type causes a ClassCastException.
        final X509TrustManager xtm = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];


        SSLContext sslContext = SSLContext.getInstance("SSL");
        sslContext.init(null, new TrustManager[]{xtm},
                new SecureRandom());

        SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
        OkHttpClient httpsClient = new OkHttpClient.Builder()
                .sslSocketFactory(sslSocketFactory, xtm).build();

        return httpsClient;
    }
}
