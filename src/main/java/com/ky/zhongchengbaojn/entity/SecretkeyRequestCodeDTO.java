/*
 * Pairs a code string with a SecretkeyRequestDTO body. The body reference is stored and returned
 * unchanged, and both fields default to null.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

public class SecretkeyRequestCodeDTO implements Serializable {
    private String code;
    private SecretkeyRequestDTO request;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public SecretkeyRequestDTO getRequest() {
        return request;
    }

    public void setRequest(SecretkeyRequestDTO request) {
        this.request = request;
    }
}
