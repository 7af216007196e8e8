/*
 * Holds one driving-restriction answer for a city and date. It has string fields for date, week,
 * city name, remarks, fine, isxianxing and holiday, an integer list xxweihao, and a list des of
 * LimitInfoDesResponseBean time and place entries. Every field starts null and is stored and
 * returned unchanged, so no parsing or checking happens here.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;
import java.util.List;

// 限行信息返回实体
public class LimitInfoResponseBean implements Serializable {
    private String date;
    private String week;
    private String cityname;
    private String remarks;
    private String fine;
    /**
     * isxianxing is a String, not a boolean, so callers compare its text rather than testing it as
     * a flag, and an unset value is null.
     */
    private String isxianxing;
    /**
     * The list holds boxed Integer values, so an element can be null, and unboxing such an element
     * to int would throw.
     */
    private List<Integer> xxweihao;
    private String holiday;
    /**
     * Each entry pairs a time string with a place string. A null list and an empty list are both
     * kept as given.
     */
    private List<LimitInfoDesResponseBean> des;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getFine() {
        return fine;
    }

    public void setFine(String fine) {
        this.fine = fine;
    }

    public String getIsxianxing() {
        return isxianxing;
    }

    public void setIsxianxing(String isxianxing) {
        this.isxianxing = isxianxing;
    }

    public List<Integer> getXxweihao() {
        return xxweihao;
    }

    /**
     * The caller's list reference is stored directly, so later changes to that list show through
     * getXxweihao.
     */
    public void setXxweihao(List<Integer> xxweihao) {
        this.xxweihao = xxweihao;
    }

    public String getHoliday() {
        return holiday;
    }

    public void setHoliday(String holiday) {
        this.holiday = holiday;
    }

    public List<LimitInfoDesResponseBean> getDes() {
        return des;
    }

    /**
     * The caller's list reference is stored directly, so adding to it afterwards also changes what
     * getDes returns.
     */
    public void setDes(List<LimitInfoDesResponseBean> des) {
        this.des = des;
    }
}
