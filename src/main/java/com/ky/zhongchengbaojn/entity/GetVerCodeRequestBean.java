/*
 * Pairs a request code with a GetVerCodeRequestChildBean body holding the mobile number; the body
 * is stored by reference, so edits to it after setRequest still show.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

// 获取验证码请求实体
public class GetVerCodeRequestBean implements Serializable {
    private String code;
    private GetVerCodeRequestChildBean request;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public GetVerCodeRequestChildBean getRequest() {
        return request;
    }

    public void setRequest(GetVerCodeRequestChildBean request) {
        this.request = request;
    }
}
