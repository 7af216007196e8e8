/*
 * Holds the loginName and the captcha entered for it as plain strings; any check of the captcha
 * happens outside this class.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

// 忘记密码验证请求
public class ForgetPwdRequestDTO implements Serializable {
    private String loginName;
    private String captcha;

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }
}
