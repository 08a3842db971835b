/*
 * Holds a response envelope made of a status code, a message and one DataBean payload. DataBean
 * has many int fields and string fields describing advert settings per placement, plus a list of
 * CompanyInfoBean entries that carry per-placement id strings. The classes only store values:
 * nothing validates, defaults or links them. Any rule about which code means success, or which
 * entry applies, lives with the callers. Every field is private and is read and written only
 * through its own plain getter and setter.
 */
package com.galbevio.app.entity;

import java.util.List;

/**
 * Only the implicit no-arg constructor exists, so every field starts at its Java default until a
 * setter or a mapper fills it.
 */
public class AdvertInfo {

    /**
     * An int defaults to 0, so a code that was never set cannot be told apart from an explicit 0.
     */
    private int code;
    /**
     * Stays null when no message was set.
     */
    private String msg;
    /**
     * A single payload object, not a list; it stays null until filled, so callers should check
     * getData() before reading nested settings.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns the stored instance itself, so changes made through the returned DataBean show up in
     * this AdvertInfo.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * A static nested class, so it can be created without an enclosing AdvertInfo; it declares no
     * constructor, which leaves only the no-arg one.
     */
    public static class DataBean {

        /**
         * id, appid and sdk are plain ints that read as 0 when never set.
         */
        private int id;
        private int appid;
        private int sdk;
        /**
         * This is the only company id kept as a String, while CompanyInfoBean.id is an int, so
         * matching the two needs an explicit conversion.
         */
        private String advert_company_id;
        /**
         * CompanyInfoBean declares a field with the same name, and the two copies are independent;
         * nothing here keeps them equal.
         */
        private int sdk_client_type;
        /**
         * From here on, most int fields share a stem with a String field of CompanyInfoBean that
         * ends in _id, such as boot_page_advert and boot_page_advert_id; the pairing exists by
         * name only, and no method uses it.
         */
        private int boot_page_advert;
        private int home_popup_advert;
        private int before_play_advert;
        private int suspend_advert;
        private int video_detail_advert;
        private int personal_center_advert;
        private int play_screen_advert;
        /**
         * Each of these ints defaults to 0 when not set, so code that reads nonzero as enabled
         * sees an unset field as disabled.
         */
        private int inspire_advert;
        /**
         * inspire_word is the only String among the inspire fields and stays null when never set.
         */
        private String inspire_word;
        private int search_advert;
        /**
         * A key string kept exactly as it was set; it is null when absent.
         */
        private String umeng_key;
        private int push_update;
        private int carousel_advert;
        private int download_advert;
        /**
         * The _switch fields pair by stem with the plain fields, as inspire_advert_switch does
         * with inspire_advert. The two ints are stored apart, so setting one leaves the other
         * unchanged.
         */
        private int inspire_advert_switch;
        private int download_advert_switch;
        private int information_stream_advert;
        private int putaway_inspire_advert_switch;
        private int putaway_inspire_advert;
        private int putaway_download_advert_switch;
        private int putaway_download_advert;
        /**
         * free_day_switch and free_day follow the same pattern: two separate ints that no method
         * reads together.
         */
        private int free_day_switch;
        private int free_day;
        private String umeng_app_id;
        /**
         * The only collection in DataBean; it is null, not empty, when never set.
         */
        private List<CompanyInfoBean> company_info;
        /**
         * Declared last, but like the other placement ints it pairs by name with
         * short_video_advert_id in CompanyInfoBean.
         */
        private int short_video_advert;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getAppid() {
            return appid;
        }

        public void setAppid(int appid) {
            this.appid = appid;
        }

        public int getSdk() {
            return sdk;
        }

        public void setSdk(int sdk) {
            this.sdk = sdk;
        }

        /**
         * Returns the raw String with no parsing, so a numeric comparison must convert it first.
         */
        public String getAdvert_company_id() {
            return advert_company_id;
        }

        public void setAdvert_company_id(String advert_company_id) {
            this.advert_company_id = advert_company_id;
        }

        public int getSdk_client_type() {
            return sdk_client_type;
        }

        public void setSdk_client_type(int sdk_client_type) {
            this.sdk_client_type = sdk_client_type;
        }

        public int getBoot_page_advert() {
            return boot_page_advert;
        }

        public void setBoot_page_advert(int boot_page_advert) {
            this.boot_page_advert = boot_page_advert;
        }

        public int getHome_popup_advert() {
            return home_popup_advert;
        }

        public void setHome_popup_advert(int home_popup_advert) {
            this.home_popup_advert = home_popup_advert;
        }

        public int getBefore_play_advert() {
            return before_play_advert;
        }

        public void setBefore_play_advert(int before_play_advert) {
            this.before_play_advert = before_play_advert;
        }

        public int getSuspend_advert() {
            return suspend_advert;
        }

        public void setSuspend_advert(int suspend_advert) {
            this.suspend_advert = suspend_advert;
        }

        public int getVideo_detail_advert() {
            return video_detail_advert;
        }

        public void setVideo_detail_advert(int video_detail_advert) {
            this.video_detail_advert = video_detail_advert;
        }

        public int getPersonal_center_advert() {
            return personal_center_advert;
        }

        public void setPersonal_center_advert(int personal_center_advert) {
            this.personal_center_advert = personal_center_advert;
        }

        public int getPlay_screen_advert() {
            return play_screen_advert;
        }

        public void setPlay_screen_advert(int play_screen_advert) {
            this.play_screen_advert = play_screen_advert;
        }

        public int getInspire_advert() {
            return inspire_advert;
        }

        public void setInspire_advert(int inspire_advert) {
            this.inspire_advert = inspire_advert;
        }

        public String getInspire_word() {
            return inspire_word;
        }

        public void setInspire_word(String inspire_word) {
            this.inspire_word = inspire_word;
        }

        public int getSearch_advert() {
            return search_advert;
        }

        public void setSearch_advert(int search_advert) {
            this.search_advert = search_advert;
        }

        public String getUmeng_key() {
            return umeng_key;
        }

        public void setUmeng_key(String umeng_key) {
            this.umeng_key = umeng_key;
        }

        /**
         * push_update has no _advert suffix, and its CompanyInfoBean counterpart is
         * push_update_id.
         */
        public int getPush_update() {
            return push_update;
        }

        public void setPush_update(int push_update) {
            this.push_update = push_update;
        }

        public int getCarousel_advert() {
            return carousel_advert;
        }

        public void setCarousel_advert(int carousel_advert) {
            this.carousel_advert = carousel_advert;
        }

        public int getDownload_advert() {
            return download_advert;
        }

        public void setDownload_advert(int download_advert) {
            this.download_advert = download_advert;
        }

        public int getInspire_advert_switch() {
            return inspire_advert_switch;
        }

        public void setInspire_advert_switch(int inspire_advert_switch) {
            this.inspire_advert_switch = inspire_advert_switch;
        }

        public int getDownload_advert_switch() {
            return download_advert_switch;
        }

        public void setDownload_advert_switch(int download_advert_switch) {
            this.download_advert_switch = download_advert_switch;
        }

        public int getInformation_stream_advert() {
            return information_stream_advert;
        }

        public void setInformation_stream_advert(int information_stream_advert) {
            this.information_stream_advert = information_stream_advert;
        }

        public int getPutaway_inspire_advert_switch() {
            return putaway_inspire_advert_switch;
        }

        public void setPutaway_inspire_advert_switch(int putaway_inspire_advert_switch) {
            this.putaway_inspire_advert_switch = putaway_inspire_advert_switch;
        }

        public int getPutaway_inspire_advert() {
            return putaway_inspire_advert;
        }

        public void setPutaway_inspire_advert(int putaway_inspire_advert) {
            this.putaway_inspire_advert = putaway_inspire_advert;
        }

        public int getPutaway_download_advert_switch() {
            return putaway_download_advert_switch;
        }

        public void setPutaway_download_advert_switch(int putaway_download_advert_switch) {
            this.putaway_download_advert_switch = putaway_download_advert_switch;
        }

        public int getPutaway_download_advert() {
            return putaway_download_advert;
        }

        public void setPutaway_download_advert(int putaway_download_advert) {
            this.putaway_download_advert = putaway_download_advert;
        }

        /**
         * Returns the stored switch value alone; it does not consult free_day.
         */
        public int getFree_day_switch() {
            return free_day_switch;
        }

        public void setFree_day_switch(int free_day_switch) {
            this.free_day_switch = free_day_switch;
        }

        public int getFree_day() {
            return free_day;
        }

        public void setFree_day(int free_day) {
            this.free_day = free_day;
        }

        public String getUmeng_app_id() {
            return umeng_app_id;
        }

        public void setUmeng_app_id(String umeng_app_id) {
            this.umeng_app_id = umeng_app_id;
        }

        /**
         * Returns the list held by this object, not a copy, so callers must check it for null, and
         * any add or remove they make changes this DataBean.
         */
        public List<CompanyInfoBean> getCompany_info() {
            return company_info;
        }

        /**
         * Stores the given list by reference and replaces any earlier one; passing null clears it.
         */
        public void setCompany_info(List<CompanyInfoBean> company_info) {
            this.company_info = company_info;
        }

        /**
         * Returns 0 when the field was never set, just like the other placement ints.
         */
        public int getShort_video_advert() {
            return short_video_advert;
        }

        public void setShort_video_advert(int short_video_advert) {
            this.short_video_advert = short_video_advert;
        }

        /**
         * A static nested class with only the implicit no-arg constructor. Each entry holds an int
         * id, a name, an int sdk_client_type, an untyped sort value and one String id per
         * placement stem of DataBean.
         */
        public static class CompanyInfoBean {

            /**
             * A String, unlike the int appid on DataBean; nothing converts between the two.
             */
            private String sdk_appid;
            /**
             * Typed Object, so it holds whatever value it was given; getSort returns it uncast,
             * and callers must check its runtime type before using it as a number or as text.
             */
            private Object sort;
            /**
             * An int id, unlike the String advert_company_id in DataBean, so a match between them
             * needs a conversion.
             */
            private int id;
            private String name;
            /**
             * Every placement id below is kept as a String and stays null when absent, so callers
             * should check for null before using one.
             */
            private String boot_page_advert_id;
            private String home_popup_advert_id;
            private String before_play_advert_id;
            private String play_screen_advert_id;
            private String suspend_advert_id;
            private String personal_center_advert_id;
            private String search_advert_id;
            private String carousel_advert_id;
            /**
             * Named push_update_id, matching DataBean.push_update rather than an _advert stem.
             */
            private String push_update_id;
            private String information_stream_advert_id;
            private String inspire_advert_id;
            private String putaway_inspire_advert_id;
            private String download_advert_id;
            private String putaway_download_advert_id;
            /**
             * The only int among the id fields; it reads as 0 when unset and is independent of
             * DataBean.sdk_client_type.
             */
            private int sdk_client_type;
            private String video_detail_advert_id;
            private String short_video_advert_id;

            /**
             * The accessors follow a different order from the fields, starting with id and name;
             * each one touches only its own field.
             */
            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getSdk_appid() {
                return sdk_appid;
            }

            public void setSdk_appid(String sdk_appid) {
                this.sdk_appid = sdk_appid;
            }

            public String getBoot_page_advert_id() {
                return boot_page_advert_id;
            }

            public void setBoot_page_advert_id(String boot_page_advert_id) {
                this.boot_page_advert_id = boot_page_advert_id;
            }

            public String getHome_popup_advert_id() {
                return home_popup_advert_id;
            }

            public void setHome_popup_advert_id(String home_popup_advert_id) {
                this.home_popup_advert_id = home_popup_advert_id;
            }

            public String getBefore_play_advert_id() {
                return before_play_advert_id;
            }

            public void setBefore_play_advert_id(String before_play_advert_id) {
                this.before_play_advert_id = before_play_advert_id;
            }

            public String getPlay_screen_advert_id() {
                return play_screen_advert_id;
            }

            public void setPlay_screen_advert_id(String play_screen_advert_id) {
                this.play_screen_advert_id = play_screen_advert_id;
            }

            public String getSuspend_advert_id() {
                return suspend_advert_id;
            }

            public void setSuspend_advert_id(String suspend_advert_id) {
                this.suspend_advert_id = suspend_advert_id;
            }

            public String getVideo_detail_advert_id() {
                return video_detail_advert_id;
            }

            public void setVideo_detail_advert_id(String video_detail_advert_id) {
                this.video_detail_advert_id = video_detail_advert_id;
            }

            public String getPersonal_center_advert_id() {
                return personal_center_advert_id;
            }

            public void setPersonal_center_advert_id(String personal_center_advert_id) {
                this.personal_center_advert_id = personal_center_advert_id;
            }

            public String getSearch_advert_id() {
                return search_advert_id;
            }

            public void setSearch_advert_id(String search_advert_id) {
                this.search_advert_id = search_advert_id;
            }

            public String getCarousel_advert_id() {
                return carousel_advert_id;
            }

            public void setCarousel_advert_id(String carousel_advert_id) {
                this.carousel_advert_id = carousel_advert_id;
            }

            public String getPush_update_id() {
                return push_update_id;
            }

            public void setPush_update_id(String push_update_id) {
                this.push_update_id = push_update_id;
            }

            public String getInformation_stream_advert_id() {
                return information_stream_advert_id;
            }

            public void setInformation_stream_advert_id(String information_stream_advert_id) {
                this.information_stream_advert_id = information_stream_advert_id;
            }

            public String getInspire_advert_id() {
                return inspire_advert_id;
            }

            public void setInspire_advert_id(String inspire_advert_id) {
                this.inspire_advert_id = inspire_advert_id;
            }

            public String getPutaway_inspire_advert_id() {
                return putaway_inspire_advert_id;
            }

            public void setPutaway_inspire_advert_id(String putaway_inspire_advert_id) {
                this.putaway_inspire_advert_id = putaway_inspire_advert_id;
            }

            public String getDownload_advert_id() {
                return download_advert_id;
            }

            public void setDownload_advert_id(String download_advert_id) {
                this.download_advert_id = download_advert_id;
            }

            public String getPutaway_download_advert_id() {
                return putaway_download_advert_id;
            }

            public void setPutaway_download_advert_id(String putaway_download_advert_id) {
                this.putaway_download_advert_id = putaway_download_advert_id;
            }

            public int getSdk_client_type() {
                return sdk_client_type;
            }

            public void setSdk_client_type(int sdk_client_type) {
                this.sdk_client_type = sdk_client_type;
            }

            /**
             * Hands back the stored object as is, so its type depends entirely on what was last
             * set.
             */
            public Object getSort() {
                return sort;
            }

            /**
             * Accepts any object, including null, with no type check.
             */
            public void setSort(Object sort) {
                this.sort = sort;
            }

            public String getShort_video_advert_id() {
                return short_video_advert_id;
            }

            /**
             * The last accessor; like every setter in this class it overwrites the field with no
             * validation.
             */
            public void setShort_video_advert_id(String short_video_advert_id) {
                this.short_video_advert_id = short_video_advert_id;
            }
        }
    }
}
