/*
 * Serializable notice holding only its text content.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

// 公告
public class AppNotice implements Serializable {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
