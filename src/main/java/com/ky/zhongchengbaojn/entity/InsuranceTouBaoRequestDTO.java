/*
 * Holds the five string parameters of an insurance application request. A caller fills them
 * through the setters and reads them back through the getters, and each field stays null until it
 * is set.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

// 投保请求参数
public class InsuranceTouBaoRequestDTO implements Serializable {
    private String id;
    private String company;
    private String cscoId;
    /**
     * bstype and businessType are separate fields, so setting one leaves the other unchanged.
     */
    private String bstype;
    private String businessType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getCscoId() {
        return cscoId;
    }

    public void setCscoId(String cscoId) {
        this.cscoId = cscoId;
    }

    public String getBstype() {
        return bstype;
    }

    public void setBstype(String bstype) {
        this.bstype = bstype;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }
}
