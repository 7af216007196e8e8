/*
 * Describes one parking-lot category option with a label, an id and a selection flag.
 * RealTimeJuliParkDTO and RealTimeTypeParkDTO extend it without adding members.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

// 停车场分类选项
public class RealTimeParkDTO implements Serializable {
    private String day;
    private String dayID;
    /**
     * Starts false, so every option, including those of both subclasses, begins unselected.
     */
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
