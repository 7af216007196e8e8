/*
 * Envelope of a code string and a CarDaiJiaoRequestDTO payload, the same shape as BaseRequestBean.
 * Both fields start null.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

public class CarDaiJiaoRequestCodeDTO implements Serializable{
    private String code;

    private CarDaiJiaoRequestDTO request;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public CarDaiJiaoRequestDTO getRequest() {
        return request;
    }

    public void setRequest(CarDaiJiaoRequestDTO request) {
        this.request = request;
    }
}
