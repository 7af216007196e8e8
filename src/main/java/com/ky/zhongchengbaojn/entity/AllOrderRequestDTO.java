/*
 * Wraps an AllOrderDTO payload with a code string, the same two-field shape as BaseRequestBean.
 * Both fields start null.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

public class AllOrderRequestDTO implements  Serializable{
    private String code;

    private AllOrderDTO request;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public AllOrderDTO getRequest() {
        return request;
    }

    public void setRequest(AllOrderDTO request) {
        this.request = request;
    }
}
