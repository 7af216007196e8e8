/*
 * Holds six string fields describing one branch entry: several bank codes, a city and a name. Each
 * has a plain getter and setter. Nothing is checked or defaulted, so any field the sender leaves
 * out stays null.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so changing the field list changes the computed id and breaks
 * reading older serialized copies.
 */
public class BranchResponseDTO implements Serializable{
    private String alliedBankCode;

    private String bankCode;

    private String bankOrgCode;

    private String city;

    private String localBankCode;

    private String name;

    public String getAlliedBankCode() {
        return alliedBankCode;
    }

    public void setAlliedBankCode(String alliedBankCode) {
        this.alliedBankCode = alliedBankCode;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBankOrgCode() {
        return bankOrgCode;
    }

    public void setBankOrgCode(String bankOrgCode) {
        this.bankOrgCode = bankOrgCode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getLocalBankCode() {
        return localBankCode;
    }

    public void setLocalBankCode(String localBankCode) {
        this.localBankCode = localBankCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
