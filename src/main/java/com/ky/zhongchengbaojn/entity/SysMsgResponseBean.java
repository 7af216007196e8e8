/*
 * Serializable holder for one system message in a server response: a notice type, a time, the text
 * content and a picture address, each kept as a plain string and read or written only through its
 * getters and setters.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

// 系统消息返回实体
public class SysMsgResponseBean implements Serializable {
    private String noticetype;
    private String rechargeTime;
    private String content;
    private String picurl;

    public String getNoticetype() {
        return noticetype;
    }

    public void setNoticetype(String noticetype) {
        this.noticetype = noticetype;
    }

    public String getRechargeTime() {
        return rechargeTime;
    }

    public void setRechargeTime(String rechargeTime) {
        this.rechargeTime = rechargeTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }
}
