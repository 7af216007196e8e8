/*
 * Envelope for a violation query that pairs a code string with a nested ViolationRequestDTO;
 * serializable, with accessors that only store and return.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

/**
 * 查询违章请求码
 */
public class ViolationRequestCodeDTO implements Serializable {

    private String code;

    private ViolationRequestDTO request;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public ViolationRequestDTO getRequest() {
        return request;
    }

    public void setRequest(ViolationRequestDTO request) {
        this.request = request;
    }
}
