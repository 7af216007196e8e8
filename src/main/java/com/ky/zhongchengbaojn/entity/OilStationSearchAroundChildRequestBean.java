/*
 * Carries the parameters for a nearby gas-station search: format, lat, lon, page and r, all as
 * strings that start null.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

// 周边加油站请求参数
public class OilStationSearchAroundChildRequestBean implements Serializable {
    private String format;
    /**
     * lat and lon are strings, so the caller supplies them already formatted, and no parsing or
     * range check happens in this class.
     */
    private String lat;
    private String lon;
    /**
     * page is a string with no default value, so an unset page is null.
     */
    private String page;
    private String r;

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getR() {
        return r;
    }

    public void setR(String r) {
        this.r = r;
    }
}
