/*
 * Carries the pageNum and pageSize strings for the system message query. Both stay null unless
 * set, and nothing checks their range.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

// 系统消息请求参数
public class SysMsgRequestBean implements Serializable {
    private String pageNum;
    private String pageSize;

    public String getPageNum() {
        return pageNum;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
}
