/*
 * Holds the inputs of one payment request as six strings, including the order and violation
 * identifiers, the amount, a productType and a time, each set independently.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

// 违章付款请求
public class FukuanRequestDTO implements Serializable {
    private String id;
    /**
     * total is text, so a value such as "150.00" is sent exactly as set; no rounding, parsing or
     * range check happens here.
     */
    private String total;
    private String userOrderId;
    private String illegalID;
    private String productType;
    /**
     * time is an unparsed string, so its format is whatever the caller sets.
     */
    private String time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getUserOrderId() {
        return userOrderId;
    }

    public void setUserOrderId(String userOrderId) {
        this.userOrderId = userOrderId;
    }

    public String getIllegalID() {
        return illegalID;
    }

    public void setIllegalID(String illegalID) {
        this.illegalID = illegalID;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
