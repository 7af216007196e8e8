/*
 * Wraps a TrafficFinesRequestDTO body with a code string. The getters return the stored
 * references, so edits to the returned body show through this wrapper.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

public class TrafficFinesRequestCodeDTO implements Serializable {
    private String code;
    private TrafficFinesRequestDTO request;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public TrafficFinesRequestDTO getRequest() {
        return request;
    }

    public void setRequest(TrafficFinesRequestDTO request) {
        this.request = request;
    }
}
