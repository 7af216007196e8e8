/*
 * Holds the inner parameters for the third home page request, carried inside
 * HomeThreePageRequestBean, as four String fields with get/set pairs and no validation. It matches
 * HomeChildPageChildRequestBean field for field, but only this class implements Serializable.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

/**
 * Inner request for the third home page.
 */
public class HomeThreePageChildRequestBean implements Serializable {
    /**
     * No allowed values are defined here; any string or null is stored.
     */
    private String loginType;
    private String bstype;
    // 如果判断用户、游客是否有权限、进行业务办理及业务添加
    private String productType;
    // 如果到医药商城时，判断是否走医药
    private String modle;

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getBstype() {
        return bstype;
    }

    public void setBstype(String bstype) {
        this.bstype = bstype;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getModle() {
        return modle;
    }

    public void setModle(String modle) {
        this.modle = modle;
    }
}
