/*
 * Serializable request parameters for handing a violation over for processing, combining the
 * violation's own details (illegalID, time, money) with the vehicle identity (carNo, carType,
 * engineNo, frameNo) and the product type. The field names match those of the records query and
 * result classes, so values can be copied across one by one.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

// 违章代办请求参数
public class ViolationRequestDTO implements Serializable {
    private String carType;
    private String time;
    private String carNo;
    private String illegalID;
    private String engineNo;
    private String productType;
    private String frameNo;
    /**
     * A string, like the money field of the records result, so an amount is copied without
     * conversion.
     */
    private String money;

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public String getIllegalID() {
        return illegalID;
    }

    public void setIllegalID(String illegalID) {
        this.illegalID = illegalID;
    }

    public String getEngineNo() {
        return engineNo;
    }

    public void setEngineNo(String engineNo) {
        this.engineNo = engineNo;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getFrameNo() {
        return frameNo;
    }

    public void setFrameNo(String frameNo) {
        this.frameNo = frameNo;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
