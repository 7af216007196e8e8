/*
 * Pairs a code string with a PaymentRequestDTO body. The setters store the given values as they
 * are, so both fields stay null until set and nothing checks them.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

public class PaymentRequestCodeDTO implements Serializable {
    private String code;
    private PaymentRequestDTO request;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public PaymentRequestDTO getRequest() {
        return request;
    }

    public void setRequest(PaymentRequestDTO request) {
        this.request = request;
    }
}
