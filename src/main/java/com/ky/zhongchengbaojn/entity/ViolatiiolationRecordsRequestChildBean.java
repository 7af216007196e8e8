/*
 * Serializable query parameters for looking up violation records of one vehicle: where to search
 * (province and city), the product type, and the vehicle identity as car number, car type, engine
 * number and frame number. All values are strings passed through unchanged.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

// 查询违章记录请求参数
public class ViolatiiolationRecordsRequestChildBean implements Serializable {
    private String province;
    private String city;
    /**
     * productType, carType, engineNo and frameNo have fields of the same names in
     * ViolationRequestDTO.
     */
    private String productType;
    private String carNo;
    private String carType;
    private String engineNo;
    private String frameNo;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getEngineNo() {
        return engineNo;
    }

    public void setEngineNo(String engineNo) {
        this.engineNo = engineNo;
    }

    public String getFrameNo() {
        return frameNo;
    }

    public void setFrameNo(String frameNo) {
        this.frameNo = frameNo;
    }
}
