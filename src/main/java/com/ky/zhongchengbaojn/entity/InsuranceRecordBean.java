/*
 * Pairs a request code with an InsuranceRecordChildBean; each field is set on its own and is null
 * until assigned.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

public class InsuranceRecordBean implements Serializable {
    // 请求参数实体
    private String code;
    private InsuranceRecordChildBean request;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public InsuranceRecordChildBean getRequest() {
        return request;
    }

    public void setRequest(InsuranceRecordChildBean request) {
        this.request = request;
    }
}
