/*
 * Holds one recommended card product: a name, a successNum count, two describe lines, an image
 * address and a product address, all as strings with no checks.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

// 推荐信用卡产品
public class CardRecommendResponseDTO implements Serializable {
    private String productName;
    /**
     * Kept as a string, so any arithmetic or sorting on it needs parsing first, with null or
     * non-numeric text handled by the reader.
     */
    private String successNum;
    private String describe1;
    private String describe2;
    /**
     * productImgUrl and productUrl are stored exactly as set, with no check that they are
     * well-formed addresses.
     */
    private String productImgUrl;
    private String productUrl;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getSuccessNum() {
        return successNum;
    }

    public void setSuccessNum(String successNum) {
        this.successNum = successNum;
    }

    public String getDescribe1() {
        return describe1;
    }

    public void setDescribe1(String describe1) {
        this.describe1 = describe1;
    }

    public String getDescribe2() {
        return describe2;
    }

    public void setDescribe2(String describe2) {
        this.describe2 = describe2;
    }

    public String getProductImgUrl() {
        return productImgUrl;
    }

    public void setProductImgUrl(String productImgUrl) {
        this.productImgUrl = productImgUrl;
    }

    public String getProductUrl() {
        return productUrl;
    }

    public void setProductUrl(String productUrl) {
        this.productUrl = productUrl;
    }
}
