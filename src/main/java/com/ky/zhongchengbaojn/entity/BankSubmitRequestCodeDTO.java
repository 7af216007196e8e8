/*
 * Pairs a code string with a BankSubmitRequestDTO payload. The getters return the stored objects
 * as set, and both start null.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

public class BankSubmitRequestCodeDTO implements Serializable{
    private String code;

    private BankSubmitRequestDTO request;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public BankSubmitRequestDTO getRequest() {
        return request;
    }

    public void setRequest(BankSubmitRequestDTO request) {
        this.request = request;
    }
}
