/*
 * Pairs a request code with a nested CardInfoRequstDTO body; the body is stored by reference, so
 * later changes to it show through getRequest.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

// 信用卡产品请求实体
public class CardInfoRequstCodeDTO implements Serializable {
    private String code;
    private CardInfoRequstDTO request;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public CardInfoRequstDTO getRequest() {
        return request;
    }

    public void setRequest(CardInfoRequstDTO request) {
        this.request = request;
    }
}
