/*
 * Carries a single request code string for the personal information query; it stays null until
 * setCode is called.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

// 个人信息查询请求（A0801）
public class SearchRequestCodeDTO implements Serializable {
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
