package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

/**
 * Same data as ProvinceReponseBean, but with Selected-spelled accessors; the two are not
 * interchangeable.
 */
public class ProvinceResponseDTO implements Serializable {
    private String province;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Declared after its accessors; it still starts false.
     */
    private boolean isSelected=false;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }
}
