/*
 * Carries the inputs for a QR-code generation request as four String fields, each with a plain
 * get/set pair. No method checks or converts a value, so a field that is never set stays null.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

// 生成二维码的请求实体
public class GenerateScanRequestDTO implements Serializable {
    private String businessType;
    private String channelNum;
    /**
     * The underscore name differs from its camelCase siblings; accessor-based bean tools derive
     * the property name channel_code from getChannel_code and setChannel_code.
     */
    private String channel_code;
    /**
     * Held as text: nothing here parses it or checks its sign, scale or format, so callers must
     * agree on how the value is written.
     */
    private String paymoney; //金额

    public String getChannel_code() {
        return channel_code;
    }

    public void setChannel_code(String channel_code) {
        this.channel_code = channel_code;
    }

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

    public String getPaymoney() {
        return paymoney;
    }

    public void setPaymoney(String paymoney) {
        this.paymoney = paymoney;
    }
}
