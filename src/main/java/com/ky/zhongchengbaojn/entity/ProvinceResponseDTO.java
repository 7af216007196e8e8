/*
 * Holds a province name plus a selection flag that defaults to false. The flag is exposed through
 * isSelected/setSelected as the bean property selected, and the class has no other logic.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

public class ProvinceResponseDTO implements Serializable {
    private String province;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    private boolean isSelected=false;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }
}
