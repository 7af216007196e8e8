/*
 * Carries the city, format, keywords and page strings for a gas-station search within one city.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

// 按城市查询加油站请求参数
public class OilStationByCityChildRequestBean implements Serializable {
    private String city;
    private String format;
    /**
     * keywords is stored as given, so null and an empty string stay distinct and no trimming takes
     * place.
     */
    private String keywords;
    /**
     * page is a string with no default, so an unset page stays null rather than becoming a
     * first-page value.
     */
    private String page;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }
}
