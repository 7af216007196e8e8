/*
 * Pairs a code string with a ComeCardRequestDTO payload in the same envelope shape as
 * BaseRequestBean. Both fields start null.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

public class ComeCardRequestCodeDTO implements Serializable{
    private String code;

    private ComeCardRequestDTO request;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public ComeCardRequestDTO getRequest() {
        return request;
    }

    public void setRequest(ComeCardRequestDTO request) {
        this.request = request;
    }
}
