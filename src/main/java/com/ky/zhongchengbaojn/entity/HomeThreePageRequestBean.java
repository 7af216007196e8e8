/*
 * Pairs a request code with a HomeThreePageChildRequestBean; this envelope does not implement
 * Serializable, though its nested request does.
 */
package com.ky.zhongchengbaojn.entity;

public class HomeThreePageRequestBean {
    private String code;
    private HomeThreePageChildRequestBean request;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public HomeThreePageChildRequestBean getRequest() {
        return request;
    }

    public void setRequest(HomeThreePageChildRequestBean request) {
        this.request = request;
    }
}
