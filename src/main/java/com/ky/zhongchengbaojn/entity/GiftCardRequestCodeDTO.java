/*
 * Pairs a request code string with a nested GiftCardRequestDTO; the two fields are set
 * independently and stay null until assigned.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

// 查询礼品卡请求实体
public class GiftCardRequestCodeDTO implements Serializable {
    private String code;
    private GiftCardRequestDTO request;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public GiftCardRequestDTO getRequest() {
        return request;
    }

    public void setRequest(GiftCardRequestDTO request) {
        this.request = request;
    }
}
