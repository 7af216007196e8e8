/*
 * Holds the cardNum, bsType and money for buying one insurance service; money is text, so "99.00"
 * is sent as set with no parsing. It travels as the body of InsuranceBuyRequestBean.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

// 购买保险服务请求
public class InsuranceBuyChildRequestBean implements Serializable {
    private String cardNum;
    private String bsType;
    private String money;

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public String getBsType() {
        return bsType;
    }

    public void setBsType(String bsType) {
        this.bsType = bsType;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
