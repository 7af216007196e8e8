/*
 * Carries a list of AllOrderResponseDTO bills. getBillList returns the stored list itself, and
 * that list is null until it is set.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;
import java.util.List;

public class AllOrderResponse implements Serializable{
    private List<AllOrderResponseDTO> billList;

    public List<AllOrderResponseDTO> getBillList() {
        return billList;
    }

    public void setBillList(List<AllOrderResponseDTO> billList) {
        this.billList = billList;
    }
}
