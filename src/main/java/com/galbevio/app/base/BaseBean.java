/*
 * Response envelope whose data stays a raw Gson JsonElement, so each caller converts it to its own
 * type. code and impose are boxed, so an absent field reads as null.
 */
package com.galbevio.app.base;

import com.google.gson.JsonElement;

/**
 * 接口返回的通用结构：code 1 为成功，msg 为提示，data 为数据；impose 只由设备上报接口返回，blog 随导航返回
 */
public class BaseBean {

    private Integer code;
    private String msg;
    private JsonElement data;
    private Integer impose;
    private String blog;

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public JsonElement getData() {
        return data;
    }

    public Integer getImpose() {
        return impose;
    }

    public String getBlog() {
        return blog;
    }
}
