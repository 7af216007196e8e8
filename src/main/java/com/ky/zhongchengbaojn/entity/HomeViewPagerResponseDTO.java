/*
 * Describes one item of a home view pager: template kind, label, link and image addresses, and
 * channel and business identifiers. All are plain Strings with get/set pairs and no validation. It
 * mirrors HomeResponseDTO without the status field, and the two share no supertype.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

public class HomeViewPagerResponseDTO implements Serializable {

    /**
     * One pager item.
     */
    private String template;
    private String typeName;
    /**
     * Kept as given; no parsing or URL validation happens in this class.
     */
    private String accessurl;
    private String channelChildNum;
    private String businessType;
    private String imageurl;
    /**
     * Free text: nothing here splits, trims or interprets it.
     */
    private String types;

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
