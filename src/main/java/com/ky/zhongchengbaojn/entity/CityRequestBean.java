/*
 * Envelope with a code string and a CityChildRequestBean payload. Java serialization also needs
 * that payload class to be Serializable whenever a payload is set.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

public class CityRequestBean implements Serializable{
    private String code;

    private CityChildRequestBean request;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public CityChildRequestBean getRequest() {
        return request;
    }

    public void setRequest(CityChildRequestBean request) {
        this.request = request;
    }
}
