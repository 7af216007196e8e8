/*
 * Wraps a PhoneOrderDetailRequestDTO body together with a code string. Both fields start null, and
 * the setters store whatever they are given without checks.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

public class PhoneOrderDetailRequestCodeDTO implements Serializable {
    private String code;

    private PhoneOrderDetailRequestDTO request;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public PhoneOrderDetailRequestDTO getRequest() {
        return request;
    }

    public void setRequest(PhoneOrderDetailRequestDTO request) {
        this.request = request;
    }
}
