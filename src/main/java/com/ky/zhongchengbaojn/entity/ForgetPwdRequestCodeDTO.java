/*
 * Pairs a request code with a ForgetPwdRequestDTO body holding the login name and captcha; the
 * body is stored by reference, not copied.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

// 忘记密码验证请求实体
public class ForgetPwdRequestCodeDTO implements Serializable {
    private String code;
    private ForgetPwdRequestDTO request;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public ForgetPwdRequestDTO getRequest() {
        return request;
    }

    public void setRequest(ForgetPwdRequestDTO request) {
        this.request = request;
    }
}
