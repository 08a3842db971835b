/*
 * Read-only home section: a category id, a title, a "more" label and a list of VlistBean entries.
 * VlistBean repeats ClassifyVideo's fields as a separate nested type, so code written for one type
 * cannot take the other without conversion.
 */
package com.galbevio.app.entity;

import java.util.List;

/**
 * 首页精选的一组视频（按分类），vlist 为组内视频
 */
public class IndexVideo {

    private int type_id;
    private String name;
    private String more_text;
    private List<VlistBean> vlist;

    public int getType_id() {
        return type_id;
    }

    public String getName() {
        return name;
    }

    public String getMore_text() {
        return more_text;
    }

    public List<VlistBean> getVlist() {
        return vlist;
    }

    /**
     * Being static and nested, each instance has no reference to an enclosing IndexVideo.
     */
    public static class VlistBean {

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
}
