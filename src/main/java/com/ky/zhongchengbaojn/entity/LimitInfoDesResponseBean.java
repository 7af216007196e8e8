/*
 * Holds one time-and-place pair of a restriction answer, both as plain strings.
 * LimitInfoResponseBean keeps a list of these in its des field.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

// 限行时段与区域
public class LimitInfoDesResponseBean implements Serializable {
    private String time;
    private String place;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }
}
