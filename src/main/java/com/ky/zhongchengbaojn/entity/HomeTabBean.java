/*
 * Holds one home tab as a typeName, a productType and a modle value, all strings. The modle
 * spelling is kept because the getter and setter names follow it.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

// 首页tab
public class HomeTabBean implements Serializable {
    private String typeName;
    private String productType;
    private String modle;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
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
