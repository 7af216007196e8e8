/*
 * Carries the single province whose cities are requested, passed on exactly as set.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

// 查询城市请求
public class CityChildRequestBean implements Serializable {
    private String province;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }
}
