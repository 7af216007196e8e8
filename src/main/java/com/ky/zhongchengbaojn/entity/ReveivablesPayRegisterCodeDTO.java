/*
 * Carries the businessType and user_type strings for QR payment registration. user_type keeps its
 * underscore, so its accessors are getUser_type and setUser_type.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

// 扫码付款注册请求参数
public class ReveivablesPayRegisterCodeDTO implements Serializable {
    private String businessType;
    private String user_type;

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }
}
