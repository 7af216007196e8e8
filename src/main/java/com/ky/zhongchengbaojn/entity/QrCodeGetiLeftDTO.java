/*
 * Groups a second-level category name with its list of QrCodeResponseRightDTO entries and a
 * selection flag that starts false.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;
import java.util.List;

public class QrCodeGetiLeftDTO implements Serializable {
    private String categoryLevel2;
    /**
     * The setter stores the given list reference and the getter returns it, so the caller and this
     * bean share one list. It is null until set.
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
