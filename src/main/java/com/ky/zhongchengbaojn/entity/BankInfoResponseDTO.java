package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

// 首页产品条目
public class BankInfoResponseDTO implements Serializable {
    private String productType;
    private String channelUrl;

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
}
