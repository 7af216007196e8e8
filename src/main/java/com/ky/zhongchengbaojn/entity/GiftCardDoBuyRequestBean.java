/*
 * Holds one gift card purchase as seven strings: the product, a name, a quantity, the total money,
 * a bsType, a channel_code and a telephone.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

// 购买礼品卡请求
public class GiftCardDoBuyRequestBean implements Serializable {
    private String productId;
    private String name;
    /**
     * num and totalmoney are both text and nothing here ties them together, so the caller must
     * compute the total itself, for example num "2" at a unit price of 50 gives totalmoney "100".
     */
    private String num;
    private String totalmoney;
    private String bsType;
    /**
     * Underscored and mixed-case names are kept as is, since the getter and setter names derive
     * from them and other code calls those.
     */
    private String channel_code;
    private String telephone;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getTotalmoney() {
        return totalmoney;
    }

    public void setTotalmoney(String totalmoney) {
        this.totalmoney = totalmoney;
    }

    public String getBsType() {
        return bsType;
    }

    public void setBsType(String bsType) {
        this.bsType = bsType;
    }

    public String getChannel_code() {
        return channel_code;
    }

    public void setChannel_code(String channel_code) {
        this.channel_code = channel_code;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }
}
