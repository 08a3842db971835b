/*
 * Read-only notice. It is Serializable so it can travel in an Intent extra, which needs every
 * field serializable, as these Strings are.
 */
package com.galbevio.app.entity;

import java.io.Serializable;

/**
 * 公告消息，以 "message" 传给消息详情页
 */
public class Message implements Serializable {

    private String title;
    private String create_time;
    private String intro;

    public String getTitle() {
        return title;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getIntro() {
        return intro;
    }
}
