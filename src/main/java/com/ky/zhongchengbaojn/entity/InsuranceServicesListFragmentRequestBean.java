/*
 * Pairs a request code with an InsuranceServicesListFragmentChildRequestBean body; the body is
 * stored by reference rather than copied, so later changes to it show through getRequest. Both
 * fields start null until set.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

// 保险服务列表请求（A1400）
public class InsuranceServicesListFragmentRequestBean implements Serializable {
    private String code;
    private InsuranceServicesListFragmentChildRequestBean request;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public InsuranceServicesListFragmentChildRequestBean getRequest() {
        return request;
    }

    public void setRequest(InsuranceServicesListFragmentChildRequestBean request) {
        this.request = request;
    }
}
