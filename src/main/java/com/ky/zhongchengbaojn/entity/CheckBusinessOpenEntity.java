/*
 * Pairs a businessType with a productType as unchecked strings; the same shape serves both the
 * status query and the opening call, so one instance can be reused between them.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

// 业务开通查询/开通请求
public class CheckBusinessOpenEntity implements Serializable {
    private String businessType;
    private String productType;

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }
}
