/*
 * Carries a registration request of loginName, captcha and passWord as plain strings.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

// 注册请求
public class RegisterRequestBean implements Serializable {
    private String loginName;
    /**
     * captcha is stored exactly as entered, with no length or format check here.
     */
    private String captcha;
    private String passWord;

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

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }
}
