/*
 * Wraps a version-upgrade request as a code string beside a nested UpdateVersionRequestDTO, the
 * same code-plus-request envelope shape the other request wrappers use.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

/**
 * 版本升级请求Code
 */
public class UpdateVersionRequestCodeDTO implements Serializable {

    private String code;

    private UpdateVersionRequestDTO request;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public UpdateVersionRequestDTO getRequest() {
        return request;
    }

    public void setRequest(UpdateVersionRequestDTO request) {
        this.request = request;
    }
}
