/*
 * Holds one car insurance record row: its id, the applicant name and carNum, the intentionCompany,
 * the orderMoney, a createTime and a state, all as strings set independently.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

// 车险记录条目
public class InsuranceRecordResponseBean implements Serializable {
    /**
     * id shares its name with the single field of InsuranceRequestDTO.
     */
    private String id;
    private String name;
    private String carNum;
    private String intentionCompany;
    /**
     * orderMoney is text, so totals or comparisons need parsing first, with null or malformed
     * values handled by the reader.
     */
    private String orderMoney;
    private String createTime;
    /**
     * state is free text; no fixed set of values is enforced here, so comparisons must match the
     * exact strings used elsewhere.
     */
    private String state;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getIntentionCompany() {
        return intentionCompany;
    }

    public void setIntentionCompany(String intentionCompany) {
        this.intentionCompany = intentionCompany;
    }

    public String getOrderMoney() {
        return orderMoney;
    }

    public void setOrderMoney(String orderMoney) {
        this.orderMoney = orderMoney;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
