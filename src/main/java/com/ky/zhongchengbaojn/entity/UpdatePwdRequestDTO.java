/*
 * Serializable request holder for a password change, carrying the captcha and the new password as
 * plain strings, with accessors that store and return them unchecked.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

/**
 * 修改密码请求
 */
public class UpdatePwdRequestDTO implements Serializable {

    /** 验证码 */
    private String captcha;

    /** 密码 */
    private String newpassWord;

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public String getNewpassWord() {
        return newpassWord;
    }

    public void setNewpassWord(String newpassWord) {
        this.newpassWord = newpassWord;
    }
}
