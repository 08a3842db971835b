/*
 * Shared constants: ARouter route paths, a debug flag, four package names that BaseApplication
 * compares with BuildConfig.APPLICATION_ID to choose appId, per-package config URLs, and native
 * accessors. The accessors have no Java bodies; they link to a native library loaded into the
 * process, such as the one BaseApplication's class initialiser loads, and calling them before a
 * library providing them is loaded throws UnsatisfiedLinkError. Two package names share one URL
 * value.
 */
package com.galbevio.app.base;

/*
 * 公共常量
 */
public class Constant {

    //界面路由
    public final static String ACTIVITY_URL_HISTORICAL_RECORD = "/app/historical_record";
    /**
     * ARouter treats the first path segment as the group, so every route here is in group app.
     * Paths must start with a slash and be unique within the group.
     */
    public final static String ACTIVITY_URL_COLLECTION = "/app/collection";
    public final static String ACTIVITY_URL_MESSAGE = "/app/message";
    public final static String ACTIVITY_URL_DOWNLOAD = "/app/download";
    public final static String ACTIVITY_URL_SETTING = "/app/setting";
    public final static String ACTIVITY_URL_ABOUT_US = "/app/about_us";
    public final static String ACTIVITY_URL_CONTACT_US = "/app/contact_us";
    public final static String ACTIVITY_URL_SCREEN = "/app/screen";
    public final static String ACTIVITY_URL_SEARCH = "/app/search";
    public final static String ACTIVITY_URL_SEARCH_RESULT = "/app/search_result";
    public final static String ACTIVITY_URL_VIDEO_WEB = "/app/video_web";
    public final static String ACTIVITY_URL_MESSAGE_FORUM = "/app/s";
    public final static String ACTIVITY_URL_MESSAGE_DETAIL = "/app/message_detail";
    /**
     * This route has three segments, but its group is still app because only the first segment
     * counts.
     */
    public final static String ACTIVITY_URL_VIDEO_MAIN = "/app/video/main";
    public final static String ACTIVITY_URL_MAIN = "/app/main";

    /**
     * Not final, so it is not a compile-time constant: BaseApplication reads its current value
     * when deciding whether to enable ARouter logging and debug mode.
     */
    public static boolean IS_DEBUG = true;//正式NO//测试YES

    //重游包名
    public static String CHONG_YOU_PACKAGE = "com.bz.yilianlife.bh";
    //多多包名
    public static String DUO_DUO_PACKAGE = "com.duoduoyingshivod.pvod";
    //久久包名
    public static String JIU_JIU_PACKAGE = "com.jiujiuyingshi.pvod";
    //久毒包名
    public static String JIU_DU_PACKAGE = "com.jiuduyingshisjkj.pvod";


    //重游正式json地址
    public static String CHONG_YOU_URL = "http://config-a.example/api.json";


    //多多正式json地址
    public static String DUO_DUO_URL = "https://config-b.example/api.json";

    //久久正式json地址
    public static String JIU_JIU_URL_ONE = "http://config-c.example/api.json";
    //久久测试json地址
    public static String JIU_JIU_URL_TWO = "https://config-c.example/test.json";

    //久毒正式json地址
    public static String JIU_DU_URL = "https://config-b.example/api.json";

    //native方法
    //获取升级确认
    public static native String getVersionConfirm();

    //获取升级取消
    public static native String getVersionCancel();

    //获取rsa私钥
    public static native String getRsaPrivateKey();

    //获取rsa公钥
    public static native String getRsaPublicKey();


    //获取rsa解析私钥
    public static native String getRsaParsingPrivateKey();


    //获取rsa域名私钥
    public static native String getRsaDomainPrivateKey();

}
