/*
 * Read-only banner item. req_content holds the video id as a String while req_type is an int, so
 * the id must be parsed before any numeric use.
 */
package com.galbevio.app.entity;

/**
 * 首页轮播图：content 为图片地址，req_content 为视频 id，req_type 为视频分类 id
 */
public class IndexBanner {

    private String name;
    private String content;
    private String req_content;
    private int req_type;

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getReq_content() {
        return req_content;
    }

    public int getReq_type() {
        return req_type;
    }
}
