/*
 * Describes one oil-card recharge option with a product id, an amount string and a selection flag.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

// 加油卡充值面额
public class OilTypeResponseBean implements Serializable {
    private String proid;
    private String amount;
    /**
     * Starts false. setSelected changes only this option, so this class does not keep a single
     * selected item across a list.
     */
    private boolean isSelected;

    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
