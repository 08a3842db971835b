/*
 * Read-only hot-search entry. hotScore is text, so sorting by heat needs parsing first. type may
 * be null, since nothing here initializes it.
 */
package com.galbevio.app.entity;

import java.util.List;

/**
 * 热搜榜的一行：word 为片名，type 为类型标签，hotScore 为热度
 */
public class FoundMovie {

    private String word;
    private String desc;
    private String img;
    private String actor;
    private List<String> type;
    private String hotScore;

    public String getWord() {
        return word;
    }

    public String getDesc() {
        return desc;
    }

    public String getImg() {
        return img;
    }

    public String getActor() {
        return actor;
    }

    public List<String> getType() {
        return type;
    }

    public String getHotScore() {
        return hotScore;
    }
}
