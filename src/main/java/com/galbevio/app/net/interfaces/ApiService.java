package com.galbevio.app.net.interfaces;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 *   Retrofit网络请求路径
 */

public interface ApiService {
    /**
     * 获取首页视频数据
     *
     * @param appid    appid
     * @param deviceId 设备安卓ID
     * @param csrf     csrf
     */
    @GET("indexVideo")
    Observable<String> indexVideo(@Query("appid") String appid, @Query("device_id") String deviceId, @Query("csrf") String csrf);


    /**
     * 获取广告列表
     *
     * @param appid    appid
     * @param deviceId 设备安卓ID
     * @param csrf     csrf
     */
    @GET("advert")
    Observable<String> advert(@Query("appid") String appid, @Query("device_id") String deviceId, @Query("csrf") String csrf);

    /**
     * 获取排行榜列表
     *
     * @param appid    appid
     * @param deviceId 设备安卓ID
     * @param csrf     csrf
     */
    @GET("rankingList")
    Observable<String> rankingList(@Query("appid") String appid, @Query("device_id") String deviceId, @Query("csrf") String csrf);


    /**
     * 获取周/月/总排行榜视频
     *
     * @param page      页码
     * @param rankingId 排行ID
     * @param appid     appid
     * @param deviceId  设备安卓ID
     * @param csrf      csrf
     */
    @GET("rankingVideoList")
    Observable<String> rankingVideoList(@Query("pg") int page, @Query("ranking_id") int rankingId, @Query("appid") String appid, @Query("device_id") String deviceId, @Query("csrf") String csrf);

    /**
     * 视频筛选
     *
     * @param page       页码
     * @param tid        分类ID
     * @param videoClass 类型
     * @param area       内容分类
     * @param year       最新上架
     * @param appid      appid
     * @param deviceId   设备安卓ID
     * @param csrf       csrf
     */
    @GET("video")
    Observable<String> video(@Query("pg") int page, @Query("tid") int tid, @Query("class") String videoClass, @Query("area") String area, @Query("year") String year, @Query("appid") String appid, @Query("device_id") String deviceId, @Query("csrf") String csrf);


    /**
     * 热门搜索
     *
     * @param appid 设备appid
     * @param csrf  csrf
     */
    @GET("searchHot")
    Observable<String> searchHot(@Query("appid") String appid, @Query("csrf") String csrf);


    /**
     * 提交留言
     *
     * @param appid    设备appid
     * @param deviceId 设备安卓ID
     * @param content  内容
     * @param csrf     csrf
     * @param version     版本
     */
    @FormUrlEncoded
    @POST("saveLeaveMsg")
    Observable<String> saveLeaveMsg(@Field("appid") String appid, @Field("device_id") String deviceId, @Field("content") String content, @Field("csrf") String csrf,@Field("version") String version);

    /**
     * 获取公告
     *
     * @param appid 设备appid
     * @param csrf  csrf
     */
    @POST("notice")
    Observable<String> noticeList(@Query("appid") String appid, @Query("csrf") String csrf);

    /**
     * 百度热搜榜单
     *
     * @param tab         热搜分类
     * @param category    分类
     * @param country     地区
     * @param appid       appid
     * @param csrf        csrf
     */
    @GET("baiduHotSearch")
    Observable<String> baiduHotSearch(@Query("tab") String tab,@Query("category") String category,@Query("country") String country,@Query("appid") String appid, @Query("csrf") String csrf);

}
