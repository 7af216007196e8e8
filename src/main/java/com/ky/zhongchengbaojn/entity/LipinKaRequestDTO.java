/*
 * Holds the business type and the paging values for a gift-card order list query.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

// 礼品卡订单列表请求参数
public class LipinKaRequestDTO implements Serializable {
    private String businessType;
    /**
     * pageNum and pageSize are kept as strings, and this class does no parsing or range checking,
     * so a value such as "0" or "abc" is stored unchanged.
     */
    private String pageNum;
    private String pageSize;

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getPageNum() {
        return pageNum;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
}
