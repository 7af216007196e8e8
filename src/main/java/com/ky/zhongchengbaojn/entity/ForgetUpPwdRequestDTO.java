/*
 * Holds the loginName and the new passWord for a reset as plain strings; the password is kept
 * exactly as given, with no hashing or checks here.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

// 忘记密码重设请求
public class ForgetUpPwdRequestDTO implements Serializable {
    private String loginName;
    private String passWord;

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }
}
