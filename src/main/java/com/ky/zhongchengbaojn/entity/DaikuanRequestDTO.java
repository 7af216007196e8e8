/*
 * Has the same three string fields as ComeCardRequestDTO, but the two are separate types, so a
 * change to one does not reach the other.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

// 贷款订单分页查询请求
public class DaikuanRequestDTO implements Serializable {
    /**
     * The page number is text and nothing here fixes whether counting starts at 0 or 1, so all
     * callers must keep one convention.
     */
    private String pageNum;
    private String pageSize;
    private String businessType;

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

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }
}
