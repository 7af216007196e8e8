/*
 * Holds one request parameter, bstype, as a String with plain accessors; the class neither defines
 * nor checks its allowed values.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

public class InsuranceServicesListFragmentChildRequestBean implements Serializable {
    /*
    * 1.医疗保险  2.儿童医疗保险
    *
    * 保险分类 共用参数*/
    private String bstype;

    public String getBstype() {
        return bstype;
    }

    public void setBstype(String bstype) {
        this.bstype = bstype;
    }
}
