/*
 * Holds a code string and a BranchRequestDTO payload, following the same envelope shape as
 * BaseRequestBean. Both fields start null.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

public class BranchRequestCodeDTO implements Serializable{
    private String code;

    private BranchRequestDTO request;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public BranchRequestDTO getRequest() {
        return request;
    }

    public void setRequest(BranchRequestDTO request) {
        this.request = request;
    }
}
