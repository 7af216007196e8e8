/*
 * Wraps a RealParkRequestDTO body with a code string. Both fields are plain properties that are
 * null until set and are stored as given.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

public class RealParkRequestCodeDTO implements Serializable {
    private String code;
    private RealParkRequestDTO request;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public RealParkRequestDTO getRequest() {
        return request;
    }

    public void setRequest(RealParkRequestDTO request) {
        this.request = request;
    }
}
