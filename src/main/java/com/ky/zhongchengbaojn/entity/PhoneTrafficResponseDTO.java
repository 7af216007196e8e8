/*
 * Holds one phone traffic recharge record as five String fields with plain accessors and no
 * behaviour.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

public class PhoneTrafficResponseDTO implements Serializable {
    /**
     * Text identifier; nothing here checks it for uniqueness or format.
     */
    private String id;
    // 充值时间
    private String rechargeTime;
    /**
     * The card number is kept as text, so any leading zeros in the given value are preserved.
     */
    private String cardnum;
    // 充值状态
    private String gameState;
    // 充值号码
    private String phoneno;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRechargeTime() {
        return rechargeTime;
    }

    public void setRechargeTime(String rechargeTime) {
        this.rechargeTime = rechargeTime;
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

    public String getPhoneno() {
        return phoneno;
    }

    public void setPhoneno(String phoneno) {
        this.phoneno = phoneno;
    }
}
