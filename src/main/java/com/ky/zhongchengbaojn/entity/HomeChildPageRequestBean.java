/*
 * Pairs a request code string with a HomeChildPageChildRequestBean; neither class implements
 * Serializable, and both fields stay null until set.
 */
package com.ky.zhongchengbaojn.entity;

public class HomeChildPageRequestBean {
    private String code;
    private HomeChildPageChildRequestBean request;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public HomeChildPageChildRequestBean getRequest() {
        return request;
    }

    public void setRequest(HomeChildPageChildRequestBean request) {
        this.request = request;
    }
}
