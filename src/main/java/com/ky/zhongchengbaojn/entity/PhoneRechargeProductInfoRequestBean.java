/*
 * Wraps a PhoneRechargeProductInfoChildRequestBean body with a code string. The getters return the
 * stored references themselves, so changing the returned body also changes what this wrapper
 * holds.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

public class PhoneRechargeProductInfoRequestBean implements Serializable {
    private String code ;

    private PhoneRechargeProductInfoChildRequestBean request;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public PhoneRechargeProductInfoChildRequestBean getRequest() {
        return request;
    }

    public void setRequest(PhoneRechargeProductInfoChildRequestBean request) {
        this.request = request;
    }
}
