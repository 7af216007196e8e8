/*
 * Serializable order-list entry holding id, product name, creation time and state, all as strings.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

// 订单列表条目（信用卡订单）
public class AllOrder implements Serializable {
    private String id;
    private String productName;
    private String createTime;
    /**
     * Kept as text, so it is shown or compared in whatever form the response sends.
     */
    private String state;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
