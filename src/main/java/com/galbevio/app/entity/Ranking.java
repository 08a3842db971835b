/*
 * Holds one ranking board's type_id and name, which are read only through the two getters.
 */
package com.galbevio.app.entity;

/**
 * 排行榜（周榜、月榜、总榜），type_id 即请求榜单视频时的 ranking_id
 */
public class Ranking {

    private int type_id;
    private String name;

    public int getType_id() {
        return type_id;
    }

    public String getName() {
        return name;
    }
}
