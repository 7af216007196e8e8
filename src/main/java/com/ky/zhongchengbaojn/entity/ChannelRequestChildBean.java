/*
 * Two string filters, bstype and bank, with plain accessors. Both start null and are returned
 * exactly as set.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

public class ChannelRequestChildBean implements Serializable{
    private String bstype;

    private String bank;

    public String getBstype() {
        return bstype;
    }

    public void setBstype(String bstype) {
        this.bstype = bstype;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }
}
