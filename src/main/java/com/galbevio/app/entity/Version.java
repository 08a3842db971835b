/*
 * A response wrapper of a code, a message and a DataBean payload, with getters only.
 * ContactUsActivity parses the saved "version" preference straight into Version.DataBean, not into
 * Version, so the stored JSON is the data object alone.
 */
package com.galbevio.app.entity;

/**
 * 版本接口（versionNew）的返回；data 以 JSON 存在偏好 "version" 中，供设置、分享、播放页读取
 */
public class Version {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * url、title、desc、must_update、update_advance 只在有新版本时有值
     */
    public static class DataBean {

        private String number;
        private String title;
        private String desc;
        private String url;
        /**
         * must_update, update_advance, notice_id, package_switch, capture_package and portCount
         * are primitive ints, so an absent key leaves them at 0, never null.
         */
        private int must_update;
        private int update_advance;
        private int notice_id;
        private String notice;
        private String detail_notice;
        /**
         * ContactUsActivity reads this value and shows it as the contact text; if it is null, the
         * view shows empty text.
         */
        private String contact_us;
        private String download_url;
        private int package_switch;
        private int capture_package;
        private int portCount;

        public String getNumber() {
            return number;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getUrl() {
            return url;
        }

        public int getMust_update() {
            return must_update;
        }

        public int getUpdate_advance() {
            return update_advance;
        }

        public int getNotice_id() {
            return notice_id;
        }

        public String getNotice() {
            return notice;
        }

        public String getDetail_notice() {
            return detail_notice;
        }

        public String getContact_us() {
            return contact_us;
        }

        public String getDownload_url() {
            return download_url;
        }

        public int getPackage_switch() {
            return package_switch;
        }

        public int getCapture_package() {
            return capture_package;
        }

        public int getPortCount() {
            return portCount;
        }
    }
}
