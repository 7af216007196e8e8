/*
 * Carries one free-text feedback string, stored as given in the field spelled opinon.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

public class FeedbackRequestBean implements Serializable{
    private String opinon;

    public String getOpinon() {
        return opinon;
    }

    public void setOpinon(String opinon) {
        this.opinon = opinon;
    }
}
