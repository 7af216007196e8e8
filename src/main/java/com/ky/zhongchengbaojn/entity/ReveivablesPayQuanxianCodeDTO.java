/*
 * Wraps a request code with a nested ReveivablesPayChildDTO that holds the business type. code and
 * request are set separately, and both start null.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

// 扫码付款权限请求（A3100）
public class ReveivablesPayQuanxianCodeDTO implements Serializable {
    private String code;
    private ReveivablesPayChildDTO request;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public ReveivablesPayChildDTO getRequest() {
        return request;
    }

    public void setRequest(ReveivablesPayChildDTO request) {
        this.request = request;
    }
}
