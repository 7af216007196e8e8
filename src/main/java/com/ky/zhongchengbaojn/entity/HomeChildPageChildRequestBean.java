/*
 * Holds the inner parameters nested in HomeChildPageRequestBean as four String fields with plain
 * accessors. It has the same fields as HomeThreePageChildRequestBean but, unlike that class, does
 * not implement Serializable.
 */
package com.ky.zhongchengbaojn.entity;

public class HomeChildPageChildRequestBean {
    private String loginType;
    private String bstype;
    private String productType;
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
