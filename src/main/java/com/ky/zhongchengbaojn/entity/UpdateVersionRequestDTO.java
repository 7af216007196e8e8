/*
 * Version-upgrade request body holding a single APPID string, nested inside
 * UpdateVersionRequestCodeDTO.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

/**
 * 版本升级请求
 */
public class UpdateVersionRequestDTO implements Serializable {

    private String APPID;

    public String getAPPID() {
        return APPID;
    }

    public void setAPPID(String APPID) {
        this.APPID = APPID;
    }
}
