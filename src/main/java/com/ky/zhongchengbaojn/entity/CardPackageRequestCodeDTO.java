/*
 * Envelope of a code string and a CardPackageRequestDTO payload, using the BaseRequestBean shape.
 * Both fields start null.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

public class CardPackageRequestCodeDTO implements Serializable{
    private String code;

    private CardPackageRequestDTO request;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public CardPackageRequestDTO getRequest() {
        return request;
    }

    public void setRequest(CardPackageRequestDTO request) {
        this.request = request;
    }
}
