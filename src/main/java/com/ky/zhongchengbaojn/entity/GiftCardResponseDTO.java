/*
 * Holds one gift card offer with an id, a name and three value strings; its productId shares a
 * name with the field in GiftCardDoBuyRequestBean.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

// 礼品卡
public class GiftCardResponseDTO implements Serializable {
    private String productId;
    private String productName;
    /**
     * productValue, realValue and discount are separate strings that nothing here keeps
     * consistent, so a reader comparing them must parse each; a card worth "100" sold at "95"
     * needs its discount set by whoever builds the object.
     */
    private String productValue;
    private String realValue;
    private String discount;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductValue() {
        return productValue;
    }

    public void setProductValue(String productValue) {
        this.productValue = productValue;
    }

    public String getRealValue() {
        return realValue;
    }

    public void setRealValue(String realValue) {
        this.realValue = realValue;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }
}
