/*
 * Carries the product type for a phone-recharge product query. It exposes only a setter and no
 * getter.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

// 话费充值产品请求参数
public class PhoneRechargeProductInfoChildRequestBean implements Serializable {
    private String productType;

    public void setProductType(String productType) {
        this.productType = productType;
    }
}
