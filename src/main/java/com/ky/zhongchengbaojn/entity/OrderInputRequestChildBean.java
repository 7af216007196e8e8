/*
 * Collects the eleven string fields sent when submitting an order: channelNum, bank, channelName,
 * productName, mobilePhone, name, customerCard, productNum, bstype, gender and applyTime. Each
 * setter stores its argument unchanged and each getter returns it, so any field left unset is
 * null.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

// 提交订单请求参数
public class OrderInputRequestChildBean implements Serializable {
    /**
     * channelNum and channelName are independent, so setting one does not fill the other.
     */
    private String channelNum;
    private String bank;
    private String channelName;
    /**
     * productName and productNum are likewise independent, so a caller that needs both must set
     * both.
     */
    private String productName;
    private String mobilePhone;
    private String name;
    private String customerCard;
    private String productNum;
    /**
     * bstype is kept as given. InsuranceTouBaoRequestDTO has a field with the same name, but the
     * two classes are not linked.
     */
    private String bstype;
    private String gender;
    /**
     * applyTime is free text, and no format or clock is applied here, so the caller supplies the
     * time string itself.
     */
    private String applyTime;

    public String getChannelNum() {
        return channelNum;
    }

    public void setChannelNum(String channelNum) {
        this.channelNum = channelNum;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCustomerCard() {
        return customerCard;
    }

    public void setCustomerCard(String customerCard) {
        this.customerCard = customerCard;
    }

    public String getProductNum() {
        return productNum;
    }

    public void setProductNum(String productNum) {
        this.productNum = productNum;
    }

    public String getBstype() {
        return bstype;
    }

    public void setBstype(String bstype) {
        this.bstype = bstype;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }
}
