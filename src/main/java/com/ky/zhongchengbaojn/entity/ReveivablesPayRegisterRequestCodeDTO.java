/*
 * Holds a code string and a body as two independent properties. Neither setter validates, and the
 * getters hand back the same objects that were stored.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

/**
 * Request wrapper whose body type is ReveivablesPayRegisterCodeDTO.
 */
public class ReveivablesPayRegisterRequestCodeDTO implements Serializable {
    private String code;
    private ReveivablesPayRegisterCodeDTO request;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public ReveivablesPayRegisterCodeDTO getRequest() {
        return request;
    }

    public void setRequest(ReveivablesPayRegisterCodeDTO request) {
        this.request = request;
    }
}
