package com.galbevio.app.net;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * retrofit 网络请求
 */
public class ApiMethods {

    /**
     * 处理 线程
     *
     * @param observable
     * @param observer
     */
    public static void ApiSubscribe(Observable<String> observable, RetrofitObserver observer) {
        //订阅
        observable.subscribeOn(Schedulers.io())//在子线程执行
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//在主线程回调
                .subscribe(observer);//数据回调
    }

    /**
     * 获取首页视频数据
     *
     * @param appid       appid
     * @param deviceId    设备安卓ID
     * @param csrf        csrf
     * @param mObserver   回调方法
     */
    public static void indexVideo(String appid, String deviceId, String csrf, RetrofitObserver mObserver) {
        // RetrofitClient.baseUrl must be set before the first request, otherwise
        // getInstanceApiService returns null and this call throws.
        ApiSubscribe(RetrofitClient.getInstanceApiService().indexVideo(appid, deviceId, csrf), mObserver);
    }


    /**
     * 获取广告列表
     *
     * @param appid       appid
     * @param deviceId    设备安卓ID
     * @param csrf        csrf
     * @param mObserver   回调方法
     */
    public static void advert(String appid, String deviceId, String csrf, RetrofitObserver mObserver) {
        ApiSubscribe(RetrofitClient.getInstanceApiService().advert(appid, deviceId, csrf), mObserver);
    }


    /**
     * 获取排行榜列表
     *
     * @param appid       appid
     * @param deviceId    设备安卓ID
     * @param csrf        csrf
     * @param mObserver   回调方法
     */
    public static void rankingList(String appid, String deviceId, String csrf, RetrofitObserver mObserver) {
        ApiSubscribe(RetrofitClient.getInstanceApiService().rankingList(appid, deviceId, csrf), mObserver);
    }


    /**
     * 获取周/月/总排行榜视频
     *
     * @param page        页码
     * @param rankingId   排行榜ID
     * @param appid       appid
     * @param deviceId    设备安卓ID
     * @param csrf        csrf
     * @param mObserver   回调方法
     */
    public static void rankingVideoList(int page, int rankingId, String appid, String deviceId, String csrf, RetrofitObserver mObserver) {
        ApiSubscribe(RetrofitClient.getInstanceApiService().rankingVideoList(page, rankingId, appid, deviceId, csrf), mObserver);
    }


    /**
     * 视频筛选
     *
     * @param page        页码
     * @param tid         分类ID
     * @param videoClass  类型
     * @param area        内容分类
     * @param year        最新上架
     * @param appid       appid
     * @param deviceId    设备安卓ID
     * @param csrf        csrf
     * @param mObserver   回调方法
     */
    public static void video(int page, int tid, String videoClass, String area, String year, String appid, String deviceId, String csrf, RetrofitObserver mObserver) {
        ApiSubscribe(RetrofitClient.getInstanceApiService().video(page, tid, videoClass, area, year, appid, deviceId, csrf), mObserver);
    }


    /**
     * 热门搜索
     *
     * @param appid       appid
     * @param csrf        csrf
     * @param mObserver   回调方法
     */
    public static void searchHot(String appid, String csrf, RetrofitObserver mObserver) {
        ApiSubscribe(RetrofitClient.getInstanceApiService().searchHot(appid, csrf), mObserver);
    }

    /**
     * 提交留言
     *
     * @param appid       appid
     * @param deviceId    设备安卓ID
     * @param content     内容
     * @param csrf        csrf
     * @param version     版本
     * @param mObserver   回调方法
     */
    public static void saveLeaveMsg(String appid, String deviceId, String content, String csrf,String version, RetrofitObserver mObserver) {
        ApiSubscribe(RetrofitClient.getInstanceApiService().saveLeaveMsg(appid, deviceId, content, csrf,version), mObserver);
    }

    /**
     * 获取公告
     *
     * @param appid       appid
     * @param csrf        csrf
     * @param mObserver   回调方法
     */
    public static void noticeList(String appid, String csrf, RetrofitObserver mObserver) {
        ApiSubscribe(RetrofitClient.getInstanceApiService().noticeList(appid, csrf), mObserver);
    }

    /**
     * 百度热搜榜单
     *
     * @param tab         热搜分类
     * @param category    分类
     * @param country     地区
     * @param appid       appid
     * @param csrf        csrf
     * @param mObserver   回调方法
     */
    public static void baiduHotSearch(String tab,String category,String country,String appid, String csrf, RetrofitObserver mObserver) {
        ApiSubscribe(RetrofitClient.getInstanceApiService().baiduHotSearch(tab,category,country,appid, csrf), mObserver);
    }

}
