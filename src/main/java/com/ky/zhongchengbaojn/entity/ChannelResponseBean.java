/*
 * Holds one channel entry as four strings: a name, a number, a child number and a second name
 * field. The setters only assign, so nothing keeps channelNum and channelNumChild consistent with
 * each other.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

// 渠道（银行）
public class ChannelResponseBean implements Serializable {
    private String channelName;
    private String channelNum;
    private String channelNumChild;
    /**
     * The underscore name is kept as is; renaming it changes the getter and setter names that
     * other code calls.
     */
    private String ccl_channelName;

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelNum() {
        return channelNum;
    }

    public void setChannelNum(String channelNum) {
        this.channelNum = channelNum;
    }

    public String getChannelNumChild() {
        return channelNumChild;
    }

    public void setChannelNumChild(String channelNumChild) {
        this.channelNumChild = channelNumChild;
    }

    public String getCcl_channelName() {
        return ccl_channelName;
    }

    public void setCcl_channelName(String ccl_channelName) {
        this.ccl_channelName = ccl_channelName;
    }
}
