/*
 * Serializable request holding one businessType string used to filter insurance companies.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

// 查询保险公司请求
public class CarInsuranceCompanyRequestBean implements Serializable {
    private String businessType;

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }
}
