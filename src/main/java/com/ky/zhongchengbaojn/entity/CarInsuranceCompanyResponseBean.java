/*
 * Holds one insurer entry as a channel name plus a selected flag that starts false and changes
 * only through setSelected.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

// 保险公司
public class CarInsuranceCompanyResponseBean implements Serializable {
    private String channelName;
    private boolean selected;

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
