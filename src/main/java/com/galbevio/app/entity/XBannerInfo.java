package com.galbevio.app.entity;

/**
 * One slide of the home page's XBanner: its image URL and its name.
 */
public class XBannerInfo {
    private String xBannerUrl;
    private String xBannerTitle;

    public XBannerInfo(String xBannerUrl, String xBannerTitle) {
        this.xBannerUrl = xBannerUrl;
        this.xBannerTitle = xBannerTitle;
    }

    public String getXBannerUrl() {
        return xBannerUrl;
    }
}
