/*
 * Pairs a code string with a GenerateScanRequestDTO payload, using the same envelope shape as
 * BaseRequestBean. Both fields start null.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

public class GenerateScanRequestCodeDTO implements Serializable{
    private String code;

    private GenerateScanRequestDTO request;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public GenerateScanRequestDTO getRequest() {
        return request;
    }

    public void setRequest(GenerateScanRequestDTO request) {
        this.request = request;
    }
}
