/*
 * Holds the id of the gift-card order whose details are requested; it is null until setId is
 * called.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

// 礼品卡订单详情请求参数
public class LipinDetailRequestDTO implements Serializable {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
