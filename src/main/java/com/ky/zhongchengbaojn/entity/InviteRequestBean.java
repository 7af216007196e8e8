/*
 * Pairs a request code with a nested InviteRequestChildBean that carries the invite parameters.
 * Both start null and are set independently.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

// 邀请请求（A1100）
public class InviteRequestBean implements Serializable {
    private String code;
    private InviteRequestChildBean request;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public InviteRequestChildBean getRequest() {
        return request;
    }

    public void setRequest(InviteRequestChildBean request) {
        this.request = request;
    }
}
