/*
 * Carries a single first-level category string as a request body, with one getter, one setter and
 * no checks.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

public class QrCodeRequestDTO implements Serializable {
    private String categoryLevel1;

    public String getCategoryLevel1() {
        return categoryLevel1;
    }

    public void setCategoryLevel1(String categoryLevel1) {
        this.categoryLevel1 = categoryLevel1;
    }
}
