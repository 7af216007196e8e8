/*
 * Holds one city name with a selected flag that defaults to false, letting callers mark an entry
 * as chosen without a separate structure.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

// 城市
public class CityResponseBean implements Serializable {
    private String city;
    private boolean selected;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
