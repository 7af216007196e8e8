/*
 * Gathers the ten string fields of an oil-card recharge request: cardnum, gasCardName, gasCardTel,
 * proid, orderid, productType, money, chargeType, game_userid and channel_code. Each setter stores
 * its argument unchanged and each getter returns it, so unset fields are null and nothing is
 * validated here.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

// 加油卡充值请求参数
public class OilCardRechargeChildRequestBean implements Serializable {
    private String cardnum;
    private String gasCardName;
    private String gasCardTel;
    /**
     * proid and orderid are independent strings, and setting one does not fill or check the other.
     */
    private String proid;
    private String orderid;
    private String productType;
    /**
     * money is a string, so an amount such as "100" or "100.00" is kept exactly as given, with no
     * rounding, parsing or range check.
     */
    private String money;
    private String chargeType;
    /**
     * The underscore is part of the name, so the accessors are getGame_userid and setGame_userid,
     * and the JavaBeans property name is game_userid.
     */
    private String game_userid;
    /**
     * Like game_userid, this name keeps its underscore, so the accessors are getChannel_code and
     * setChannel_code.
     */
    private String channel_code;

    public String getCardnum() {
        return cardnum;
    }

    public void setCardnum(String cardnum) {
        this.cardnum = cardnum;
    }

    public String getGasCardName() {
        return gasCardName;
    }

    public void setGasCardName(String gasCardName) {
        this.gasCardName = gasCardName;
    }

    public String getGasCardTel() {
        return gasCardTel;
    }

    public void setGasCardTel(String gasCardTel) {
        this.gasCardTel = gasCardTel;
    }

    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getChargeType() {
        return chargeType;
    }

    public void setChargeType(String chargeType) {
        this.chargeType = chargeType;
    }

    public String getGame_userid() {
        return game_userid;
    }

    public void setGame_userid(String game_userid) {
        this.game_userid = game_userid;
    }

    public String getChannel_code() {
        return channel_code;
    }

    public void setChannel_code(String channel_code) {
        this.channel_code = channel_code;
    }
}
