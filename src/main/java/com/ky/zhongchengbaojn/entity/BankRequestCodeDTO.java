/*
 * Serializable request carrying a single code string.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

// 查询总行请求
public class BankRequestCodeDTO implements Serializable {
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
