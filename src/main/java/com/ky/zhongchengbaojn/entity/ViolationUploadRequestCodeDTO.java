/*
 * Envelope for a violation upload request, pairing a code string with a nested
 * ViolationUploadRequestDTO; accessors only store and return the values.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

public class ViolationUploadRequestCodeDTO implements Serializable {


    private String code;

    private ViolationUploadRequestDTO request;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public ViolationUploadRequestDTO getRequest() {
        return request;
    }

    public void setRequest(ViolationUploadRequestDTO request) {
        this.request = request;
    }
}
