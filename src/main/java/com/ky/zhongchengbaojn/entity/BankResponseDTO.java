/*
 * Serializable bank entry pairing a string bankid with its display name.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

// 总行
public class BankResponseDTO implements Serializable {
    private String bankid;
    private String bankname;

    public String getBankid() {
        return bankid;
    }

    public void setBankid(String bankid) {
        this.bankid = bankid;
    }

    public String getBankname() {
        return bankname;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }
}
