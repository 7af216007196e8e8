/*
 * Holds the parameters for an invite query: two String fields with get/set pairs and no
 * validation, so each stays null until set and any text is accepted.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

public class InviteRequestChildBean implements Serializable {
    // 请求参数
    // 分享的人的邀请码
    private String inviteCode;
    // 获取接口的类型
    private String typeCode;

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }
}
