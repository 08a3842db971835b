/*
 * Read-only video summary. Nothing here sets its fields, so they keep default values unless a JSON
 * parser fills them by reflection. IndexVideo.VlistBean has the same five fields.
 */
package com.galbevio.app.entity;

/**
 * 筛选、推荐列表中的一个视频
 */
public class ClassifyVideo {

    private int vod_id;
    private int type_id;
    private String vod_name;
    private String vod_pic;
    private String vod_remarks;

    public int getVod_id() {
        return vod_id;
    }

    public int getType_id() {
        return type_id;
    }

    public String getVod_name() {
        return vod_name;
    }

    public String getVod_pic() {
        return vod_pic;
    }

    public String getVod_remarks() {
        return vod_remarks;
    }
}
