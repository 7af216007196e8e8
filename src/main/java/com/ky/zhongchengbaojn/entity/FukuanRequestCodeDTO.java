/*
 * Envelope of a code string and a FukuanRequestDTO payload, in the BaseRequestBean shape. Both
 * fields start null.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

public class FukuanRequestCodeDTO implements Serializable{
    private String code;

    private FukuanRequestDTO request;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public FukuanRequestDTO getRequest() {
        return request;
    }

    public void setRequest(FukuanRequestDTO request) {
        this.request = request;
    }
}
