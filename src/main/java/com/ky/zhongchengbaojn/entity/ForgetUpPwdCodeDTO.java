/*
 * Wraps a ForgetUpPwdRequestDTO payload together with a code string, the same shape as
 * BaseRequestBean. Both fields start null.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

public class ForgetUpPwdCodeDTO implements Serializable{
    private String code;

    private ForgetUpPwdRequestDTO request;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public ForgetUpPwdRequestDTO getRequest() {
        return request;
    }

    public void setRequest(ForgetUpPwdRequestDTO request) {
        this.request = request;
    }
}
