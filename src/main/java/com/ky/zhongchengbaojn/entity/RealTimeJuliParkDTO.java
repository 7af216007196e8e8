package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

// 停车场距离选项
public class RealTimeJuliParkDTO implements Serializable {
    private String day;
    private String dayID;
    private boolean isSelected;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getDayID() {
        return dayID;
    }

    public void setDayID(String dayID) {
        this.dayID = dayID;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
