/*
 * Wraps a ShoukuanDetailRequestDTO body with a code string. The setters store the given references
 * unchecked, and both fields stay null until set.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

public class ShoukuanDetailRequestCodeDTO implements Serializable {

    private String code;
    private ShoukuanDetailRequestDTO request;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public ShoukuanDetailRequestDTO getRequest() {
        return request;
    }

    public void setRequest(ShoukuanDetailRequestDTO request) {
        this.request = request;
    }
}
