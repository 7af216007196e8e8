/*
 * Serializable record for one violation returned by a records query: when and where it happened
 * (time, city, area), which car (carNo), the act, fen and money values, whether it is handled, and
 * the illegalID naming it. Every field is a string, including those that look numeric, so parsing
 * is left to whoever displays or sums them.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

// 违章记录返回实体
public class ViolatiiolationRecordsResponseDTO implements Serializable {
    private String time;
    private String carNo;
    private String city;
    private String act;
    private String fen;
    private String area;
    private String handled;
    private String money;
    /**
     * illegalID, time, carNo and money have matching fields in ViolationRequestDTO.
     */
    private String illegalID;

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

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public String getFen() {
        return fen;
    }

    public void setFen(String fen) {
        this.fen = fen;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getHandled() {
        return handled;
    }

    public void setHandled(String handled) {
        this.handled = handled;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getIllegalID() {
        return illegalID;
    }

    public void setIllegalID(String illegalID) {
        this.illegalID = illegalID;
    }
}
