/*
 * Carries a single request code string for the province query; it stays null until setCode is
 * called.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

// 省份查询请求（C2000）
public class ProvinceRequestBean implements Serializable {
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
