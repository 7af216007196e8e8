/*
 * Describes one gas station in a search result. It holds name, brand name, address, discount text,
 * lat and lon as strings, and a map gastprice from string keys to price strings.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;
import java.util.Map;

// 加油站返回实体
public class OilStationResponseBean implements Serializable {
    private String name;
    private String brandname;
    private String address;
    /**
     * discount is free text, and nothing here turns it into a number.
     */
    private String discount;
    /**
     * lat and lon are kept as text, so any distance or map use must parse them first, and a null
     * or non-numeric value passes through unchanged.
     */
    private String lat;
    private String lon;
    private Map<String, String> gastprice;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBrandname() {
        return brandname;
    }

    public void setBrandname(String brandname) {
        this.brandname = brandname;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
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

    public Map<String, String> getGastprice() {
        return gastprice;
    }

    /**
     * The caller's map reference is stored directly, so later edits to that map show through
     * getGastprice. A null map stays null.
     */
    public void setGastprice(Map<String, String> gastprice) {
        this.gastprice = gastprice;
    }
}
