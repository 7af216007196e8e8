/*
 * Wraps one id string for a record detail request, sent as given.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

// 车险记录详情请求
public class InsuranceRequestDTO implements Serializable {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
