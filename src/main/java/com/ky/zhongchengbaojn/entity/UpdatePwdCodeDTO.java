/*
 * Pairs a code string with an UpdatePwdRequestDTO body. Both fields are stored as given and are
 * null until set.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

public class UpdatePwdCodeDTO implements Serializable {
    private String code;
    private UpdatePwdRequestDTO request;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public UpdatePwdRequestDTO getRequest() {
        return request;
    }

    public void setRequest(UpdatePwdRequestDTO request) {
        this.request = request;
    }
}
