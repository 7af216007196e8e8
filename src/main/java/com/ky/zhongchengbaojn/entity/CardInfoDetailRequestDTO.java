/*
 * Pairs a code string with a CardInfoDetailReDTO payload, the same envelope shape as
 * BaseRequestBean. Both fields start null.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

public class CardInfoDetailRequestDTO implements Serializable{
    private String code;

    private CardInfoDetailReDTO request;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public CardInfoDetailReDTO getRequest() {
        return request;
    }

    public void setRequest(CardInfoDetailReDTO request) {
        this.request = request;
    }
}
