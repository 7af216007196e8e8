/*
 * Wraps a ChannelRequestChildBean payload with a code string in the BaseRequestBean shape. Both
 * fields start null.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

public class ChannelRequestBean implements Serializable{
    private String code;

    private ChannelRequestChildBean request;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public ChannelRequestChildBean getRequest() {
        return request;
    }

    public void setRequest(ChannelRequestChildBean request) {
        this.request = request;
    }
}
