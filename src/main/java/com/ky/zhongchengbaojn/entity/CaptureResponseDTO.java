/*
 * Serializable violation-capture detail response with order ids, total and state, all as strings.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

// 违章抓拍详情返回
public class CaptureResponseDTO implements Serializable {
    private String orderId;
    private String userOrderId;
    private String total;
    /**
     * Left as raw text, so state checks compare strings.
     */
    private String state;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getUserOrderId() {
        return userOrderId;
    }

    public void setUserOrderId(String userOrderId) {
        this.userOrderId = userOrderId;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
