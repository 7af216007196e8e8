/*
 * Holds the details of one credit card order as returned: productName, state, applyTime,
 * updateTime, and the customer's name, phone, card and gender. All of them are strings that are
 * stored and returned unchanged.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

// 信用卡订单详情返回实体
public class OrderDetailResponseDTO implements Serializable {
    private String productName;
    /**
     * state is a plain string, and this class defines no set of allowed values, so any text,
     * including null, passes through.
     */
    private String state;
    /**
     * applyTime and updateTime are kept in whatever format they arrive; nothing here parses or
     * compares them.
     */
    private String applyTime;
    private String customerName;
    private String customerPhone;
    /**
     * customerCard is stored and returned exactly as set, so this class applies no transformation
     * or masking.
     */
    private String customerCard;
    /**
     * gender is a free string rather than an enum, so any encoding the data uses is kept as is.
     */
    private String gender;
    private String updateTime;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public String getCustomerCard() {
        return customerCard;
    }

    public void setCustomerCard(String customerCard) {
        this.customerCard = customerCard;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
