/*
 * Has the same fields and accessors as QrCodeGetiLeftDTO: a second-level category name, a list of
 * QrCodeResponseRightDTO entries, and a selection flag that defaults to false.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;
import java.util.List;

public class QrCodeLeftResponseDTO implements Serializable {

    private String categoryLevel2;
    /**
     * Stored and returned by reference, not copied; null until setList is called.
     */
    private List<QrCodeResponseRightDTO> list;

    public boolean isSetected() {
        return isSetected;
    }

    public void setSetected(boolean setected) {
        isSetected = setected;
    }

    private boolean isSetected=false;

    public String getCategoryLevel2() {
        return categoryLevel2;
    }

    public List<QrCodeResponseRightDTO> getList() {
        return list;
    }

    public void setList(List<QrCodeResponseRightDTO> list) {
        this.list = list;
    }

    public void setCategoryLevel2(String categoryLevel2) {
        this.categoryLevel2 = categoryLevel2;
    }
}
