/*
 * Holds one QR-payment profit-share detail row: time, orderid, payType, amount and profitAmount,
 * all as strings.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

// 分润明细（扫码）
public class ProfitWeixinResponseDTO implements Serializable {
    private String time;
    private String orderid;
    private String payType;
    private String amount;
    /**
     * profitAmount is stored as set, and it is not computed from amount in this class, so showing
     * both just shows the two strings.
     */
    private String profitAmount;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getProfitAmount() {
        return profitAmount;
    }

    public void setProfitAmount(String profitAmount) {
        this.profitAmount = profitAmount;
    }
}
