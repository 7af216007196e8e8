/*
 * Carries a business type, a channel number and a password as plain Strings for one request body.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

public class SecretkeyRequestDTO implements Serializable {
    private String businessType;
    private String channelNum;
    /**
     * Not marked transient, so default Java serialization would include it along with the other
     * two fields.
     */
    private String password;

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getChannelNum() {
        return channelNum;
    }

    public void setChannelNum(String channelNum) {
        this.channelNum = channelNum;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
