/*
 * Holds one card package entry as four strings. The money amounts in saleMoney and specifiedMoney
 * are text, not numbers, so any sum or comparison must parse them first and handle null or
 * malformed values.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

// 卡包条目
public class CardPackageResponseDTO implements Serializable {
    private String title;
    private String saleMoney;
    /**
     * startTime is unparsed text as well; nothing here checks its format.
     */
    private String startTime;
    private String specifiedMoney;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSaleMoney() {
        return saleMoney;
    }

    public void setSaleMoney(String saleMoney) {
        this.saleMoney = saleMoney;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getSpecifiedMoney() {
        return specifiedMoney;
    }

    public void setSpecifiedMoney(String specifiedMoney) {
        this.specifiedMoney = specifiedMoney;
    }
}
