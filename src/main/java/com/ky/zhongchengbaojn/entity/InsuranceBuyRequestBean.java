/*
 * Pairs a request code with an InsuranceBuyChildRequestBean body; the body is stored by reference,
 * so changes made to it after setRequest are seen through getRequest.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

// 购买保险服务请求实体
public class InsuranceBuyRequestBean implements Serializable {
    private String code;
    private InsuranceBuyChildRequestBean request;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public InsuranceBuyChildRequestBean getRequest() {
        return request;
    }

    public void setRequest(InsuranceBuyChildRequestBean request) {
        this.request = request;
    }
}
