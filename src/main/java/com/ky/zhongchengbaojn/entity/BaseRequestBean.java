/*
 * Generic envelope that pairs a code string with a request payload of any type T. The per-type
 * *CodeDTO classes here repeat this exact shape with a fixed payload class.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

public class BaseRequestBean<T> implements Serializable{
    private String code;

    private T request;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public T getRequest() {
        return request;
    }

    public void setRequest(T request) {
        this.request = request;
    }
}
