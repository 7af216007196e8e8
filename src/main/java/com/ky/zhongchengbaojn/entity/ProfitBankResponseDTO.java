/*
 * Holds one bank profit-share detail row: profitTime, profitOrder, inMoney, outMoney, profitMoney
 * and amount, all as strings.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

// 分润明细（银行）
public class ProfitBankResponseDTO implements Serializable {
    private String profitTime;
    private String profitOrder;
    /**
     * inMoney, outMoney and profitMoney are stored separately. This class does not derive
     * profitMoney from the other two, so the three can disagree if the incoming data does.
     */
    private String inMoney;
    private String outMoney;
    private String profitMoney;
    /**
     * amount is another independent string. Nothing here relates it to the three money fields or
     * totals them.
     */
    private String amount;

    public String getProfitTime() {
        return profitTime;
    }

    public void setProfitTime(String profitTime) {
        this.profitTime = profitTime;
    }

    public String getProfitOrder() {
        return profitOrder;
    }

    public void setProfitOrder(String profitOrder) {
        this.profitOrder = profitOrder;
    }

    public String getInMoney() {
        return inMoney;
    }

    public void setInMoney(String inMoney) {
        this.inMoney = inMoney;
    }

    public String getOutMoney() {
        return outMoney;
    }

    public void setOutMoney(String outMoney) {
        this.outMoney = outMoney;
    }

    public String getProfitMoney() {
        return profitMoney;
    }

    public void setProfitMoney(String profitMoney) {
        this.profitMoney = profitMoney;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
