/*
 * Serializable violation-capture detail request carrying the id, user order id, total and
 * illegalID, all as strings.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

// 违章抓拍详情请求
public class CaptureRequestDTO implements Serializable {
    private String id;
    private String userOrderId;
    /**
     * The amount is passed as text, so any number format is left to the caller.
     */
    private String total;
    private String illegalID;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getIllegalID() {
        return illegalID;
    }

    public void setIllegalID(String illegalID) {
        this.illegalID = illegalID;
    }
}
