/*
 * Holds one detail record: type and state codes, dates and times, card and channel values, order
 * numbers, a link and several amounts, each with a plain getter and setter. Fields are declared in
 * scattered places, some after the accessors, but declaration order has no effect on behaviour.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

/**
 * Serializable bean of String fields only. Every amount is text.
 */
public class ShouKuanDetailResponseDTO implements Serializable {
    private String typecode;
    private String transdate;
    private String cardnum;
    private String cardMoney;
    /**
     * The field and accessor names keep the spelling channalnuum, so callers must use
     * getChannalnuum/setChannalnuum.
     */
    private String channalnuum;
    private String state;

    /**
     * Reads payType, which is declared further down; Java allows a method to use a field declared
     * later in the class.
     */
    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getTypecode() {
        return typecode;
    }

    public void setTypecode(String typecode) {
        this.typecode = typecode;
    }

    public String getTransdate() {
        return transdate;
    }

    public void setTransdate(String transdate) {
        this.transdate = transdate;
    }

    public String getCardnum() {
        return cardnum;
    }

    public void setCardnum(String cardnum) {
        this.cardnum = cardnum;
    }
    /**
     * Declared between accessors rather than with the other fields. It has no default, so it is
     * null until setPayType runs.
     */
    private  String payType;
    public String getCardMoney() {
        return cardMoney;
    }

    public void setCardMoney(String cardMoney) {
        this.cardMoney = cardMoney;
    }

    public String getChannalnuum() {
        return channalnuum;
    }

    public void setChannalnuum(String channalnuum) {
        this.channalnuum = channalnuum;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getPoundate() {
        return poundate;
    }

    public void setPoundate(String poundate) {
        this.poundate = poundate;
    }

    public String getPaytime() {
        return paytime;
    }

    public void setPaytime(String paytime) {
        this.paytime = paytime;
    }

    public String getWxporderid() {
        return wxporderid;
    }

    public void setWxporderid(String wxporderid) {
        this.wxporderid = wxporderid;
    }

    public String getPaymoney() {
        return paymoney;
    }

    public void setPaymoney(String paymoney) {
        this.paymoney = paymoney;
    }

    public String getPayorder() {
        return payorder;
    }

    public void setPayorder(String payorder) {
        this.payorder = payorder;
    }

    /**
     * Returns the stored text unchanged; nothing here checks that it is a well-formed address.
     */
    public String getPayurl() {
        return payurl;
    }

    public void setPayurl(String payurl) {
        this.payurl = payurl;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    /**
     * The remaining fields start null like the rest. There are two amount fields here, paymoney
     * and money, plus cardMoney above, and none is derived from another.
     */
    private String poundate;

    private String paytime;

    private String wxporderid;
    // 实际付款金额
    private String paymoney;
    // 付款订单号
    private String payorder;

    private String payurl;
    // 描述
    private String describe;
    // 付款金额
    private String money;
    // 订单号
    private String orderid;
}
