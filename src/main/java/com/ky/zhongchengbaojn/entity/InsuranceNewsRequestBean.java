/*
 * Pairs a request code with an InsuranceNewsChildRequestBean; the two fields are independent and
 * stay null until set.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

public class InsuranceNewsRequestBean implements Serializable {
    private String code;
    private InsuranceNewsChildRequestBean request;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public InsuranceNewsChildRequestBean getRequest() {
        return request;
    }

    public void setRequest(InsuranceNewsChildRequestBean request) {
        this.request = request;
    }
}
