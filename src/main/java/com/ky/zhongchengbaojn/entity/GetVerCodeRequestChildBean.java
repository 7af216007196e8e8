/*
 * Holds the mobile number as a string, with no format or length check here.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

// 获取验证码请求
public class GetVerCodeRequestChildBean implements Serializable {
    private String mobile;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
