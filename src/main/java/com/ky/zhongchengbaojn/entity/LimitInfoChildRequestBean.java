/*
 * Carries the city and type strings for a driving-restriction query. Both stay null unless they
 * are set.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

// 限行信息请求参数
public class LimitInfoChildRequestBean implements Serializable {
    private String city;
    private String type;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
