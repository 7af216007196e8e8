/*
 * Describes one home-screen icon entry: display status, template kind, label, link and image
 * addresses, and channel and business identifiers. Every value is a String with a plain get/set
 * pair and no checks, so callers decide how template or types are read. HomeViewPagerResponseDTO
 * has these fields except status, but the two classes share no supertype, so converting between
 * them means copying field by field.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

// 主界面图标
public class HomeResponseDTO implements Serializable {
    /**
     * Plain String; this class defines no allowed values for it.
     */
    private String status;
    /*fixedTopUp 固定充值
    moderationCountRecharge  可控件充值
    jifen  积分商城
    cantao   静态图
    h5 页面活动*/
    private String template;
    private String typeName;
    /**
     * Stored as text and never parsed or validated; no java.net.URL conversion happens here.
     */
    private String accessurl;
    private String channelChildNum;
    private String businessType;
    /**
     * Handled like accessurl: kept exactly as given.
     */
    private String imageurl;
    private String types;   //儿童医疗保险和儿童其他保险;医疗,车险,航意险,享哪儿,机票酒店 共用。

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getAccessurl() {
        return accessurl;
    }

    public void setAccessurl(String accessurl) {
        this.accessurl = accessurl;
    }

    public String getChannelChildNum() {
        return channelChildNum;
    }

    public void setChannelChildNum(String channelChildNum) {
        this.channelChildNum = channelChildNum;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getTypes() {
        return types;
    }

    public void setTypes(String types) {
        this.types = types;
    }
}
