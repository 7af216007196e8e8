/*
 * Describes one restriction-day option with a display label, an id string and a selection flag.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

// 限行日期选项
public class LimitDaysBean implements Serializable {
    private String day;
    private String dayID;
    /**
     * Defaults to false, so a new option starts unselected until setSelected(true) is called.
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
