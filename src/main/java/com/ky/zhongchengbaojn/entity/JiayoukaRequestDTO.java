/*
 * Holds the id of the oil-card recharge order whose details are requested; it is null until setId
 * is called.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

// 加油卡充值订单详情请求参数
public class JiayoukaRequestDTO implements Serializable {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
