/*
 * Describes one restriction city option: a city code, its display name and whether it is currently
 * selected.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

// 限行城市
public class LimitCityBean implements Serializable {
    private String city;
    private String cityname;
    /**
     * Starts false. Under JavaBeans naming, isSelect() and setSelect() expose this field as the
     * property select, not isSelect.
     */
    private boolean isSelect;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
