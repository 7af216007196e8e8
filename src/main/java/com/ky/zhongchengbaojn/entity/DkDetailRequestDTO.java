/*
 * Wraps one id string, sent as given with no check for null or empty.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

// 贷款详情请求
public class DkDetailRequestDTO implements Serializable {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
