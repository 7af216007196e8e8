/*
 * Holds one payment-collection order in a list result: id, payorder, paytime, state and paymoney,
 * all as strings.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

// 收款订单返回实体
public class ShouKuanResponseDTO implements Serializable {
    private String id;
    private String payorder;
    private String paytime;
    private String state;
    /**
     * paymoney is a string, so sums or comparisons need parsing first, and a null or empty value
     * is returned unchanged.
     */
    private String paymoney;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPayorder() {
        return payorder;
    }

    public void setPayorder(String payorder) {
        this.payorder = payorder;
    }

    public String getPaytime() {
        return paytime;
    }

    public void setPaytime(String paytime) {
        this.paytime = paytime;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getPaymoney() {
        return paymoney;
    }

    public void setPaymoney(String paymoney) {
        this.paymoney = paymoney;
    }
}
