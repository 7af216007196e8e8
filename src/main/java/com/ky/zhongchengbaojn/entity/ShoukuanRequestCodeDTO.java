/*
 * Pairs a code string with a ShoukuanRequestDTO body as two unchecked properties that start null.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

public class ShoukuanRequestCodeDTO implements Serializable {
    private String code;
    private ShoukuanRequestDTO request;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public ShoukuanRequestDTO getRequest() {
        return request;
    }

    public void setRequest(ShoukuanRequestDTO request) {
        this.request = request;
    }
}
