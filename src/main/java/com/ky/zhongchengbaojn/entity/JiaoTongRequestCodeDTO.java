/*
 * Pairs a request code with a JiaoTongRequestDTO; the two fields are independent and stay null
 * until their setters run.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

// 车辆违章查询请求实体类
public class JiaoTongRequestCodeDTO implements Serializable {
    private String code;
    private JiaoTongRequestDTO request;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public JiaoTongRequestDTO getRequest() {
        return request;
    }

    public void setRequest(JiaoTongRequestDTO request) {
        this.request = request;
    }
}
