/*
 * Describes one video as nested read-only data. VideoDetail carries page-level settings and a
 * VodInfoBean with the video's descriptive fields. VodUrlWithPlayerBean describes one play source,
 * and no field in these classes holds it, so callers get it separately. In that class only urlList
 * and urlSize have setters, which lets calling code attach values it derives after the other
 * fields are filled.
 */
package com.galbevio.app.entity;

import java.util.List;

/**
 * 视频详情（videoDetail 解密后 "data" 中的内容）；播放源列表在返回的 "video_list" 中
 */
public class VideoDetail {

    /**
     * 无播放多少秒后切换解析
     */
    private int time;
    /**
     * Left null when the source provides no tips; callers must handle null before showing it.
     */
    private String copyright_tips;
    /**
     * 播放地址含此标记时不校验时长
     */
    private String antistop;
    /**
     * Null when the details carry no vod_info object, so getVod_info() results need a null check
     * before their getters are used.
     */
    private VodInfoBean vod_info;

    public int getTime() {
        return time;
    }

    public String getCopyright_tips() {
        return copyright_tips;
    }

    public String getAntistop() {
        return antistop;
    }

    public VodInfoBean getVod_info() {
        return vod_info;
    }

    /**
     * Static nested class, so it can be created and filled without any VideoDetail instance.
     */
    public static class VodInfoBean {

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
        private String vod_content;
        /**
         * The score, the time added and the duration are Strings here, so any numeric use needs
         * parsing by the caller.
         */
        private String vod_score;
        private String vod_time_add;
        private String vod_duration;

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

        public String getVod_content() {
            return vod_content;
        }

        public String getVod_score() {
            return vod_score;
        }

        public String getVod_time_add() {
            return vod_time_add;
        }

        public String getVod_duration() {
            return vod_duration;
        }

        /**
         * 一个播放源：url 为 "名称$地址#名称$地址" 形式的剧集，parse_api 为依次尝试的解析接口
         */
        public static class VodUrlWithPlayerBean {

            /**
             * name, code, url and player_icon stay null if the source omits them; the episode
             * string in url is kept exactly as received.
             */
            private String name;
            private String code;
            private String url;
            private String player_icon;
            /**
             * Null, not empty, when parse_api is absent, so iterating it needs a null check first.
             */
            private List<String> parse_api;
            private String user_agent;
            private String download;
            /**
             * analysis_mode and impose_switch are ints that default to 0 when absent, whereas
             * projection_switch is a String.
             */
            private int analysis_mode;
            private int impose_switch;
            private String projection;
            private String projection_switch;
            private String projection_parse;
            private String duration;
            /**
             * urlList and urlSize are independent fields with separate setters, and nothing here
             * keeps them in step, so callers that change one must update the other.
             */
            private List<String> urlList;
            private int urlSize;

            public String getName() {
                return name;
            }

            public String getCode() {
                return code;
            }

            public String getUrl() {
                return url;
            }

            public String getPlayer_icon() {
                return player_icon;
            }

            public List<String> getParse_api() {
                return parse_api;
            }

            public String getUser_agent() {
                return user_agent;
            }

            public String getDownload() {
                return download;
            }

            public int getAnalysis_mode() {
                return analysis_mode;
            }

            public int getImpose_switch() {
                return impose_switch;
            }

            public String getProjection() {
                return projection;
            }

            public String getProjection_switch() {
                return projection_switch;
            }

            public String getProjection_parse() {
                return projection_parse;
            }

            public String getDuration() {
                return duration;
            }

            public void setUrlList(List<String> urlList) {
                this.urlList = urlList;
            }

            public int getUrlSize() {
                return urlSize;
            }

            public void setUrlSize(int urlSize) {
                this.urlSize = urlSize;
            }
        }
    }
}
