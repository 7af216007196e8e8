/*
 * Describes one item in a three-level category scheme, with an id, a category code, fee and cycle
 * values, and a selection flag. Every value besides the flag is a String, so fees are not parsed
 * here. The level fields are set independently, with no check that they agree.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

public class QrCodeResponseRightDTO implements Serializable {
    private String id;
   
    /**
     * Cycle and fee stay as text, so callers must parse them before any arithmetic.
     */
    private String balanceCycle;
    private String balanceFee;
    private String categoryCode;
    private String categoryLevel1;
    private String categoryLevel2;

    public boolean isSetected() {
        return isSetected;
    }

    public void setSetected(boolean setected) {
        isSetected = setected;
    }

    /**
     * Third level of the category path, alongside the first-level and second-level fields above.
     */
    private String categoryLevel3;
    /**
     * Starts false and is exposed as the bean property setected through isSetected/setSetected.
     */
    private boolean isSetected=false;

    public String getCategoryLevel3() {
        return categoryLevel3;
    }

    public void setCategoryLevel3(String categoryLevel3) {
        this.categoryLevel3 = categoryLevel3;
    }

    public String getBalanceCycle() {
        return balanceCycle;
    }

    public void setBalanceCycle(String balanceCycle) {
        this.balanceCycle = balanceCycle;
    }

    public String getBalanceFee() {
        return balanceFee;
    }

    public void setBalanceFee(String balanceFee) {
        this.balanceFee = balanceFee;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public String getCategoryLevel1() {
        return categoryLevel1;
    }

    public void setCategoryLevel1(String categoryLevel1) {
        this.categoryLevel1 = categoryLevel1;
    }

    public String getCategoryLevel2() {
        return categoryLevel2;
    }

    public void setCategoryLevel2(String categoryLevel2) {
        this.categoryLevel2 = categoryLevel2;
    }



    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
