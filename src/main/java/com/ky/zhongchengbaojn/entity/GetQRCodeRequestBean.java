/*
 * Wraps a single orderId string, sent unchanged, with no null or empty check here.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

// 查询支付结果请求
public class GetQRCodeRequestBean implements Serializable {
    private String orderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
