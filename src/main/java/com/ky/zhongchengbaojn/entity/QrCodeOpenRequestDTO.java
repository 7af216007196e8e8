/*
 * Carries the business type and the chosen business category code for opening QR payment
 * collection. Both strings start null.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

// 扫码收款开通请求（所选经营类目）
public class QrCodeOpenRequestDTO implements Serializable {
    private String businessType;
    private String categoryCode;

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }
}
