/*
 * Carries a single request code string for the invite-count query, and code stays null until
 * setCode is called.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

// 获取邀请好友人数请求（A1200）
public class InviteItemsBean implements Serializable {
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
