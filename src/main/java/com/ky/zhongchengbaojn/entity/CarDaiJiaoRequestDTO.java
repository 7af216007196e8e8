/*
 * Eight string fields with plain getters and setters. The marks on three fields saying they need
 * not be passed are comments only. Nothing in the class clears or omits those fields, so whether
 * they are sent depends on what is set and how the bean is serialized.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

public class CarDaiJiaoRequestDTO implements Serializable{
    private String illegalID;//无需传递

    private String time;//无需传递

    /**
     * These four fields carry no such mark. Each stays null until its setter is called.
     */
    private String camViolationid;
    private String contactName;
    private String carNo;
    private String tel;
    private String recordIds;//无需传递
    /**
     * The business type is text, so a value is compared as a string such as "3", not as a number.
     */
    private String productType;//业务类型 2:代交 3:上门代交 4:自己处理

    public String getIllegalID() {
        return illegalID;
    }

    public void setIllegalID(String illegalID) {
        this.illegalID = illegalID;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCamViolationid() {
        return camViolationid;
    }

    public void setCamViolationid(String camViolationid) {
        this.camViolationid = camViolationid;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getRecordIds() {
        return recordIds;
    }

    public void setRecordIds(String recordIds) {
        this.recordIds = recordIds;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }
}
