/*
 * Serializable home-page product entry with type, target URL, display name and phone image URL.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

// 首页产品条目
public class BankInfoResponseDTO implements Serializable {
    private String productType;
    /**
     * The grid adapter reads channelName and phoneImageUrl, while this URL is left for click
     * handling elsewhere.
     */
    private String channelUrl;
    private String channelName;
    private String phoneImageUrl;

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getChannelUrl() {
        return channelUrl;
    }

    public void setChannelUrl(String channelUrl) {
        this.channelUrl = channelUrl;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getPhoneImageUrl() {
        return phoneImageUrl;
    }

    public void setPhoneImageUrl(String phoneImageUrl) {
        this.phoneImageUrl = phoneImageUrl;
    }
}
