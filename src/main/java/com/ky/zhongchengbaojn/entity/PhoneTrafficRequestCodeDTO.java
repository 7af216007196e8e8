/*
 * Pairs a code string with a PhoneTrafficRequestDTO body as two plain properties. Neither is
 * validated, and either may be null until its setter is called.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

public class PhoneTrafficRequestCodeDTO implements Serializable {
    private String code;

    private PhoneTrafficRequestDTO request;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public PhoneTrafficRequestDTO getRequest() {
        return request;
    }

    public void setRequest(PhoneTrafficRequestDTO request) {
        this.request = request;
    }
}
