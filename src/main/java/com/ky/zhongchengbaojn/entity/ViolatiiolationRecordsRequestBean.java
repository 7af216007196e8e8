/*
 * Violation-record query envelope made of a code string plus a nested
 * ViolatiiolationRecordsRequestChildBean, serializable and with accessors that hold no logic or
 * checks.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

/**
 * 查询违章记录请求
 */
public class ViolatiiolationRecordsRequestBean implements Serializable {


    private String code;

    private ViolatiiolationRecordsRequestChildBean request;



    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public ViolatiiolationRecordsRequestChildBean getRequest() {
        return request;
    }

    public void setRequest(ViolatiiolationRecordsRequestChildBean request) {
        this.request = request;
    }
}
