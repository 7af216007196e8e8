/*
 * Plain serializable bean of twelve string fields covering a person, an account and bank names.
 * Each getter and setter stores or returns the value unchanged. There is no validation, trimming
 * or default, so every field is null until set and any string, empty or not, is accepted.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * renaming a field stops earlier serialized copies from reading back.
 */
public class BankSubmitRequestDTO implements Serializable{
    /**
     * Values that look numeric, such as mobile, idNum and the card or account fields, are kept as
     * strings. Leading zeros survive and nothing is parsed here.
     */
    private String userName;
    private String verifyState;
    private String mobile;
    private String standby1;
    private String langLasalle;
    private String settleAccount;
    private String legalPerson;
    private String idNum;
    private String standby2;
    private String headquartersName;
    private String branchName;
    private String settleCard;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getVerifyState() {
        return verifyState;
    }

    public void setVerifyState(String verifyState) {
        this.verifyState = verifyState;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getStandby1() {
        return standby1;
    }

    public void setStandby1(String standby1) {
        this.standby1 = standby1;
    }

    public String getLangLasalle() {
        return langLasalle;
    }

    public void setLangLasalle(String langLasalle) {
        this.langLasalle = langLasalle;
    }

    public String getSettleAccount() {
        return settleAccount;
    }

    public void setSettleAccount(String settleAccount) {
        this.settleAccount = settleAccount;
    }

    public String getLegalPerson() {
        return legalPerson;
    }

    public void setLegalPerson(String legalPerson) {
        this.legalPerson = legalPerson;
    }

    public String getIdNum() {
        return idNum;
    }

    public void setIdNum(String idNum) {
        this.idNum = idNum;
    }

    public String getStandby2() {
        return standby2;
    }

    public void setStandby2(String standby2) {
        this.standby2 = standby2;
    }

    public String getHeadquartersName() {
        return headquartersName;
    }

    public void setHeadquartersName(String headquartersName) {
        this.headquartersName = headquartersName;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getSettleCard() {
        return settleCard;
    }

    public void setSettleCard(String settleCard) {
        this.settleCard = settleCard;
    }
}
