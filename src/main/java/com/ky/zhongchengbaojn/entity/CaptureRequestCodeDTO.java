/*
 * Serializable wrapper that pairs a code string with a nested CaptureRequestDTO body.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

// 违章抓拍详情请求实体
public class CaptureRequestCodeDTO implements Serializable {
    private String code;
    private CaptureRequestDTO request;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public CaptureRequestDTO getRequest() {
        return request;
    }

    public void setRequest(CaptureRequestDTO request) {
        this.request = request;
    }
}
