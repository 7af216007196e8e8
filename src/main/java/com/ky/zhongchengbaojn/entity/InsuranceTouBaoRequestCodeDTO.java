/*
 * Pairs a request code with an InsuranceTouBaoRequestDTO body, stored by reference; both fields
 * stay null until their setters run, so an unset one reads back as null.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

// 投保请求（C0400）
public class InsuranceTouBaoRequestCodeDTO implements Serializable {
    private String code;
    private InsuranceTouBaoRequestDTO request;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public InsuranceTouBaoRequestDTO getRequest() {
        return request;
    }

    public void setRequest(InsuranceTouBaoRequestDTO request) {
        this.request = request;
    }
}
