/*
 * Holds one news list entry as id, title and createTime strings; unlike CardInfoDetailResponseDTO
 * it has no content field, and it adds an id that the detail type lacks.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

// 资讯列表条目
public class CardInfoResponseDTO implements Serializable {
    private String id;
    private String title;
    private String createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
