/*
 * Holds one search hit as read-only data. Every field is private, with a getter and no setter or
 * constructor, so this class never assigns a value itself; a value stays at its default unless
 * something outside fills it.
 */
package com.galbevio.app.entity;

/**
 * 搜索结果中的一个视频，vod_player_name/vod_player_icon 为其第一个播放源
 */
public class SearchVideo {

    /**
     * vod_id and type_id are primitive ints, so a missing value reads as 0, while each String
     * field reads as null.
     */
    private int vod_id;
    private int type_id;
    private String vod_name;
    private String vod_pic;
    private String vod_remarks;
    private String vod_year;
    private String vod_area;
    private String vod_class;
    private String vod_director;
    private String vod_actor;
    private String vod_player_name;
    private String vod_player_icon;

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

    public String getVod_year() {
        return vod_year;
    }

    public String getVod_area() {
        return vod_area;
    }

    public String getVod_class() {
        return vod_class;
    }

    public String getVod_director() {
        return vod_director;
    }

    public String getVod_actor() {
        return vod_actor;
    }

    public String getVod_player_name() {
        return vod_player_name;
    }

    public String getVod_player_icon() {
        return vod_player_icon;
    }
}
