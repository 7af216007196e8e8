/*
 * Carries the business type for the QR payment permission request. It is nested as request inside
 * ReveivablesPayQuanxianCodeDTO.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

// 扫码付款权限请求参数
public class ReveivablesPayChildDTO implements Serializable {
    private String businessType;

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }
}
