/*
 * Holds one insurance service listing: its cardNum and bsType, which share names with the fields
 * of InsuranceBuyChildRequestBean, a title and discribe text, an image address, price and sales
 * strings, and a start and end time.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

// 保险服务条目
public class InsuranceItemResponseBean implements Serializable {
    private String cardNum;
    private String bsType;
    private String title;
    private String discribe;
    private String imageUrl;
    /**
     * saleMoney and sales are text, so totals or rankings must parse them and handle null or
     * malformed values first.
     */
    private String saleMoney;
    private String sales;
    /**
     * startTime and endTime are unparsed strings, and nothing here checks that the start comes
     * before the end.
     */
    private String startTime;
    private String endTime;

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public String getBsType() {
        return bsType;
    }

    public void setBsType(String bsType) {
        this.bsType = bsType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDiscribe() {
        return discribe;
    }

    public void setDiscribe(String discribe) {
        this.discribe = discribe;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getSaleMoney() {
        return saleMoney;
    }

    public void setSaleMoney(String saleMoney) {
        this.saleMoney = saleMoney;
    }

    public String getSales() {
        return sales;
    }

    public void setSales(String sales) {
        this.sales = sales;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
