/*
 * Bundles the name, carNum and cardno sent to verify a car insurance applicant; all three are
 * plain strings with no checks, so null or empty values pass through unchanged.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

// 车险投保人信息验证请求
public class CarInsuranceForPersonalInfoVerifyRequestBean implements Serializable {
    private String name;
    private String carNum;
    private String cardno;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCarNum() {
        return carNum;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public String getCardno() {
        return cardno;
    }

    public void setCardno(String cardno) {
        this.cardno = cardno;
    }
}
