/*
 * Carries a single request code string for the order type query; it stays null until setCode is
 * called.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

// 订单类型查询请求（B0001）
public class OrderRequestDTO implements Serializable {
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
