/*
 * Holds a businessType and paging inputs for one page of insurance news, all as strings.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

// 保险资讯分页查询请求
public class InsuranceNewsChildRequestBean implements Serializable {
    private String businessType;
    /**
     * Page values are text, so moving from page "1" to "2" means parsing and reformatting; nothing
     * here guards against zero or empty values.
     */
    private String pageNum;
    private String pageSize;

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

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
