/*
 * Pairs a request code with an InsuranceRequestDTO, a different nested type from the
 * InsuranceRequestChildBean carried by InsuranceRequestBean; both fields stay null until set.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

// 购买保险的请求实体
public class InsuranceRequestCodeDTO implements Serializable {
    private String code;
    private InsuranceRequestDTO request;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public InsuranceRequestDTO getRequest() {
        return request;
    }

    public void setRequest(InsuranceRequestDTO request) {
        this.request = request;
    }
}
