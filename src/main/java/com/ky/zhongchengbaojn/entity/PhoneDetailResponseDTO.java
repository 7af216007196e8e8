/*
 * Carries the text fields of one phone recharge detail record through plain getters and setters,
 * with no logic. All values, amounts and times alike, are Strings, so any parsing or comparison
 * happens in the caller.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

public class PhoneDetailResponseDTO implements Serializable {
    /**
     * The amount stays text, and no format or sign is enforced when it is set.
     */
    private String  cardMoney;
    private String rechargeTime;
    private String fulfillTime;
    /**
     * Distinct from cardNum below. Java names are case-sensitive, so getCardnum/setCardnum and
     * getCardNum/setCardNum reach two separate fields, and writing one never updates the other.
     */
    private String  cardnum;
    private String gameState;
    private String agentNum;
    private String orderid;

    private String retainage;
    private String phoneno;

    /**
     * Second card number field. Each accessor pair touches only its own field, so whoever fills
     * the bean decides which of the two is set.
     */
    private String cardNum;

    public String getCardMoney() {
        return cardMoney;
    }

    public void setCardMoney(String cardMoney) {
        this.cardMoney = cardMoney;
    }

    public String getRechargeTime() {
        return rechargeTime;
    }

    public void setRechargeTime(String rechargeTime) {
        this.rechargeTime = rechargeTime;
    }

    public String getFulfillTime() {
        return fulfillTime;
    }

    public void setFulfillTime(String fulfillTime) {
        this.fulfillTime = fulfillTime;
    }

    public String getCardnum() {
        return cardnum;
    }

    public void setCardnum(String cardnum) {
        this.cardnum = cardnum;
    }

    public String getGameState() {
        return gameState;
    }

    public void setGameState(String gameState) {
        this.gameState = gameState;
    }

    public String getAgentNum() {
        return agentNum;
    }

    public void setAgentNum(String agentNum) {
        this.agentNum = agentNum;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getRetainage() {
        return retainage;
    }

    public void setRetainage(String retainage) {
        this.retainage = retainage;
    }

    public String getPhoneno() {
        return phoneno;
    }

    public void setPhoneno(String phoneno) {
        this.phoneno = phoneno;
    }

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }
}
