/*
 * Code-plus-request envelope for a CardRequestChildBean. Neither class implements Serializable,
 * unlike most envelopes in this package.
 */
package com.ky.zhongchengbaojn.entity;

public class CardRequestBean {
    private String code;

    private CardRequestChildBean request;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public CardRequestChildBean getRequest() {
        return request;
    }

    public void setRequest(CardRequestChildBean request) {
        this.request = request;
    }
}
