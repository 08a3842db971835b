/*
 * Read-only category with its filter options held as single strings that callers must split
 * themselves. The field is named classX because class is a reserved word in Java.
 */
package com.galbevio.app.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 首页导航的一个分类，type_extend 为该分类的筛选条件（逗号分隔）
 */
public class Nav {

    private int type_id;
    private String type_name;
    private TypeExtendBean type_extend;

    public int getType_id() {
        return type_id;
    }

    public String getType_name() {
        return type_name;
    }

    public TypeExtendBean getType_extend() {
        return type_extend;
    }

    public static class TypeExtendBean {

        /**
         * 类型列表，JSON 中的键为 "class"
         */
        @SerializedName("class")
        private String classX;
        private String area;
        private String year;

        public String getClassX() {
            return classX;
        }

        public String getArea() {
            return area;
        }

        public String getYear() {
            return year;
        }
    }
}
