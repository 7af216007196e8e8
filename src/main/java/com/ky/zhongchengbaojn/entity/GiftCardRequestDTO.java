/*
 * Holds a gift card query with a businessType, a name and page inputs, all as strings passed on as
 * set.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

// 查询礼品卡请求
public class GiftCardRequestDTO implements Serializable {
    private String businessType;
    private String name;
    /**
     * pageNum and pageSize are text and unchecked, so zero, negative or non-numeric values reach
     * the request unchanged.
     */
    private String pageNum;
    private String pageSize;

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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
