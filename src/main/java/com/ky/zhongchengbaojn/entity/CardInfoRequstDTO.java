/*
 * Holds the businessType of a card product request; it travels as the body of
 * CardInfoRequstCodeDTO.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

// 信用卡产品请求
public class CardInfoRequstDTO implements Serializable {
    private String businessType;

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }
}
