/*
 * Wraps a SecretkeyValidationChildDTO body with a code string. Both are plain properties that stay
 * null until their setters run, with no validation.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

public class SecretkeyValidationCodeDTO implements Serializable {

    private String code;
    private SecretkeyValidationChildDTO request;
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public SecretkeyValidationChildDTO getRequest() {
        return request;
    }

    public void setRequest(SecretkeyValidationChildDTO request) {
        this.request = request;
    }
}
