/*
 * Holds profit distribution data as String fields: two amount fields with upper-case prefixes,
 * plus pay type, time, money, id and amount fields for a record, all with plain accessors. No
 * field is computed from another, so the code that fills the bean must keep related values
 * consistent.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

public class ProfitDistributionResponseEntity implements Serializable {
    /**
     * The upper-case start carries into the accessor names getZFBamount/setZFBamount. Under the
     * JavaBeans decapitalize rule the property stays ZFBamount, because its first two letters are
     * capitals.
     */
    private String ZFBamount;
    private String WXamount;

    public String getZFBamount() {
        return ZFBamount;
    }

    public void setZFBamount(String ZFBamount) {
        this.ZFBamount = ZFBamount;
    }

    public String getWXamount() {
        return WXamount;
    }

    public void setWXamount(String WXamount) {
        this.WXamount = WXamount;
    }

    /**
     * Text value; no set of allowed values is checked here.
     */
    private String payType;
    // 利润金额时间
    private String profitTime;
    // 利润分配金额
    private String profitMoney;
    private String id;
    // 提交利润金额
    private String profitAmount;
    private String rechargeTime;

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getProfitTime() {
        return profitTime;
    }

    public void setProfitTime(String profitTime) {
        this.profitTime = profitTime;
    }

    public String getProfitMoney() {
        return profitMoney;
    }

    public void setProfitMoney(String profitMoney) {
        this.profitMoney = profitMoney;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProfitAmount() {
        return profitAmount;
    }

    public void setProfitAmount(String profitAmount) {
        this.profitAmount = profitAmount;
    }

    public String getRechargeTime() {
        return rechargeTime;
    }

    public void setRechargeTime(String rechargeTime) {
        this.rechargeTime = rechargeTime;
    }
}
