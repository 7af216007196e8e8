/*
 * Response bean with ten string fields and a list of CardRecommendResponseDTO. Its getters and
 * setters store and return values exactly as given, with no copying, checking or defaults. Several
 * fields hold channel numbers, names and image addresses for phone and pad screens.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of this bean also writes the list. It succeeds only if the list and each
 * element in it are Serializable; otherwise it throws NotSerializableException.
 */
public class CardCreditResponseDTO implements Serializable{
    private String agentnum;
    private String padImageUrl;
    /**
     * ccl_channelName and channelName are separate fields, so setting one leaves the other
     * unchanged.
     */
    private String ccl_channelName;
    private String channelUrl;
    private String channelNum;
    private String describe;
    private String iocName;
    private String channelNumChild;
    private String phoneImageUrl;
    private String channelName;

    /**
     * The list starts null, not empty. getList hands back the same list object that was set, so
     * changes made through it show up in this bean.
     */
    private List<CardRecommendResponseDTO> list;

    public List<CardRecommendResponseDTO> getList() {
        return list;
    }

    public void setList(List<CardRecommendResponseDTO> list) {
        this.list = list;
    }

    public String getAgentnum() {
        return agentnum;
    }

    public void setAgentnum(String agentnum) {
        this.agentnum = agentnum;
    }

    public String getPadImageUrl() {
        return padImageUrl;
    }

    public void setPadImageUrl(String padImageUrl) {
        this.padImageUrl = padImageUrl;
    }

    public String getCcl_channelName() {
        return ccl_channelName;
    }

    public void setCcl_channelName(String ccl_channelName) {
        this.ccl_channelName = ccl_channelName;
    }

    public String getChannelUrl() {
        return channelUrl;
    }

    public void setChannelUrl(String channelUrl) {
        this.channelUrl = channelUrl;
    }

    public String getChannelNum() {
        return channelNum;
    }

    public void setChannelNum(String channelNum) {
        this.channelNum = channelNum;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getIocName() {
        return iocName;
    }

    public void setIocName(String iocName) {
        this.iocName = iocName;
    }

    public String getChannelNumChild() {
        return channelNumChild;
    }

    public void setChannelNumChild(String channelNumChild) {
        this.channelNumChild = channelNumChild;
    }

    public String getPhoneImageUrl() {
        return phoneImageUrl;
    }

    public void setPhoneImageUrl(String phoneImageUrl) {
        this.phoneImageUrl = phoneImageUrl;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }
}
