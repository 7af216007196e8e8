/*
 * Holds four String values for one validation request body: categoryCode, mercName, businessType
 * and channelNum. Each has a plain getter and setter, with no checks.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

public class SecretkeyValidationChildDTO implements Serializable {
    private String categoryCode;
    private String mercName;
    /**
     * Shares its name with a field in SecretkeyRequestDTO, but nothing links the two beans, so
     * each must be filled on its own.
     */
    private String businessType;
    private String channelNum;

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public String getMercName() {
        return mercName;
    }

    public void setMercName(String mercName) {
        this.mercName = mercName;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getChannelNum() {
        return channelNum;
    }

    public void setChannelNum(String channelNum) {
        this.channelNum = channelNum;
    }
}
