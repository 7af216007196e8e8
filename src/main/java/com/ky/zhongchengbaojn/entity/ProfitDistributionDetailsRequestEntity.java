/*
 * Carries the id, payType and payTime strings for a profit-share detail query.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

// 分润明细请求参数
public class ProfitDistributionDetailsRequestEntity implements Serializable {
    private String id;
    private String payType;
    /**
     * payTime is a string, so no date format is enforced, and a null or empty value is stored as
     * given.
     */
    private String payTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }
}
