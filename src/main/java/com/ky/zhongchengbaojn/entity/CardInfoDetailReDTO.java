/*
 * Wraps one id string, sent as given with no check for null or empty.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

// 资讯详情请求
public class CardInfoDetailReDTO implements Serializable {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
