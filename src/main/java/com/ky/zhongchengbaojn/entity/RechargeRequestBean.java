/*
 * Wraps a RechargeChildRequestBean body together with a code string. The setters assign without
 * checks, so either field can be null.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

public class RechargeRequestBean implements Serializable {
    private String code ;

    private RechargeChildRequestBean request;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public RechargeChildRequestBean getRequest() {
        return request;
    }

    public void setRequest(RechargeChildRequestBean request) {
        this.request = request;
    }
}
