/*
 * Pairs a request code with an InsuranceRequestChildBean; both references stay null until their
 * setters are called.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

public class InsuranceRequestBean implements Serializable {
    private String code;
    private InsuranceRequestChildBean request;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public InsuranceRequestChildBean getRequest() {
        return request;
    }

    public void setRequest(InsuranceRequestChildBean request) {
        this.request = request;
    }
}
