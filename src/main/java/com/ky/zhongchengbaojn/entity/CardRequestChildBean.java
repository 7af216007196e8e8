/*
 * Three string selectors with plain accessors. channelNum and channelNumChild match the names in
 * CardCreditResponseDTO, so values can be copied across by calling the matching getter and setter.
 */
package com.ky.zhongchengbaojn.entity;

public class CardRequestChildBean {
    private String bstype;

    private String channelNumChild;

    private String channelNum;

    public String getBstype() {
        return bstype;
    }

    public void setBstype(String bstype) {
        this.bstype = bstype;
    }

    public String getChannelNumChild() {
        return channelNumChild;
    }

    public void setChannelNumChild(String channelNumChild) {
        this.channelNumChild = channelNumChild;
    }

    public String getChannelNum() {
        return channelNum;
    }

    public void setChannelNum(String channelNum) {
        this.channelNum = channelNum;
    }
}
