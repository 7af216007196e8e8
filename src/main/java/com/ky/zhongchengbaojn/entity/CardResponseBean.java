/*
 * Holds one card product together with its channel, each side as a number-and-name pair of strings
 * set independently.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

// 卡产品
public class CardResponseBean implements Serializable {
    private String productNum;
    private String productName;
    /**
     * channelNum and channelName share names with fields in ChannelResponseBean, but nothing here
     * ties the two types together, so the pair can disagree with a channel if set separately.
     */
    private String channelNum;
    private String channelName;

    public String getProductNum() {
        return productNum;
    }

    public void setProductNum(String productNum) {
        this.productNum = productNum;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getChannelNum() {
        return channelNum;
    }

    public void setChannelNum(String channelNum) {
        this.channelNum = channelNum;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }
}
