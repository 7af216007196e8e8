/*
 * Holds a province name and a selection flag that starts false. The flag's accessors make its bean
 * property setected, unlike selected in ProvinceResponseDTO.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

public class ProvinceReponseBean implements Serializable {
    private String province;
    private boolean isSetected=false;

    public boolean isSetected() {
        return isSetected;
    }

    public void setSetected(boolean setected) {
        isSetected = setected;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }
}
