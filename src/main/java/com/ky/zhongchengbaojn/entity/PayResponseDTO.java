/*
 * Holds one card record as plain text fields plus a selection flag, and has no logic of its own.
 * Every value, including money amounts and times, is a String, so callers parse and validate them.
 * The flag is the only field with a set default.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

public class PayResponseDTO implements Serializable {
    private String cscoId;


    private String cardNum;
    /**
     * Starts false. The isSelected/setSelected pair exposes it as the bean property selected, not
     * isSelected.
     */
    private boolean isSelected=false;
    private String saleTime;
    private String useTime;
    /**
     * Separate from cardNum: the two field names differ by one letter and are read and written
     * independently, so setting one leaves the other unchanged.
     */
    private String cardsNum;
    private String bstype;
    private String typeName;
    private String specifiedMoney;
    private String useState;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getUseState() {
        return useState;
    }

    public void setUseState(String useState) {
        this.useState = useState;
    }

    public String getCardsNum() {
        return cardsNum;
    }

    public void setCardsNum(String cardsNum) {
        this.cardsNum = cardsNum;
    }

    public String getCscoId() {
        return cscoId;
    }

    public void setCscoId(String cscoId) {
        this.cscoId = cscoId;
    }

    public String getBstype() {
        return bstype;
    }

    public void setBstype(String bstype) {
        this.bstype = bstype;
    }

    public String getSpecifiedMoney() {
        return specifiedMoney;
    }

    public void setSpecifiedMoney(String specifiedMoney) {
        this.specifiedMoney = specifiedMoney;
    }


    /**
     * Declared after several accessors but an ordinary field like the rest; its position in the
     * class has no effect.
     */
    private String saleMoney;

    public String getSaleTime() {
        return saleTime;
    }

    public void setSaleTime(String saleTime) {
        this.saleTime = saleTime;
    }

    public String getUseTime() {
        return useTime;
    }

    public void setUseTime(String useTime) {
        this.useTime = useTime;
    }

    public String getSaleMoney() {
        return saleMoney;
    }

    public void setSaleMoney(String saleMoney) {
        this.saleMoney = saleMoney;
    }

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }


}
