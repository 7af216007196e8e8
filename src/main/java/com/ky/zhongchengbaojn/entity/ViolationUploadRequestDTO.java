/*
 * Serializable request body for submitting violation documents: user order id, an id, a name, the
 * violation's illegalID, a total and the files.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

// 违章资料上传请求参数
public class ViolationUploadRequestDTO implements Serializable {
    private String userOrderId;
    private String id;
    private String name;
    private String illegalID;
    private String total;
    /**
     * One string rather than a list, so several documents must be packed into a single text value
     * by the caller.
     */
    private String files;

    public String getUserOrderId() {
        return userOrderId;
    }

    public void setUserOrderId(String userOrderId) {
        this.userOrderId = userOrderId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIllegalID() {
        return illegalID;
    }

    public void setIllegalID(String illegalID) {
        this.illegalID = illegalID;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getFiles() {
        return files;
    }

    public void setFiles(String files) {
        this.files = files;
    }
}
