/*
 * Carries the order amount, a type name and the paging values for the available-coupon query.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

// 可用卡券查询请求参数
public class PaymentRequestDTO implements Serializable {
    /**
     * orderMoney is a string such as "99.50". Nothing here parses it, so an empty or non-numeric
     * amount is stored unchanged.
     */
    private String orderMoney;
    private String typeName;
    /**
     * pageNum and pageSize are strings with no defaults, so unset paging values are null.
     */
    private String pageNum;
    private String pageSize;

    public String getOrderMoney() {
        return orderMoney;
    }

    public void setOrderMoney(String orderMoney) {
        this.orderMoney = orderMoney;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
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
