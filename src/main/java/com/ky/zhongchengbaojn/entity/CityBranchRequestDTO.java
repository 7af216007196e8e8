/*
 * Holds a city code and a main bank name as strings with plain accessors. The field names are all
 * lowercase, unlike the camelCase used in most other beans here.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

public class CityBranchRequestDTO implements Serializable{
    private String citycode;
    private String mainbank;

    public String getCitycode() {
        return citycode;
    }

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }

    public String getMainbank() {
        return mainbank;
    }

    public void setMainbank(String mainbank) {
        this.mainbank = mainbank;
    }
}
