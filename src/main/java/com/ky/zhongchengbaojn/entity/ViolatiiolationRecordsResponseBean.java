/*
 * Holds one violation record returned by a query: fees, place, time, clause, description,
 * processing status and several identifiers. Every field is a String, including ones whose notes
 * describe numbers, so callers must parse values such as lateFees themselves and cope with null or
 * non-numeric text. Fields and accessors are interleaved and carry no logic.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

/**
 * 查询违章记录返回Bean
 */
public class ViolatiiolationRecordsResponseBean implements Serializable {


    /**
     * Worked example of the trailing note: a value of "-5" parses below zero, so a late fee
     * applies, while "0" or "12" means none.
     */
    private String lateFees;// 小于0缴违约金，大于等于0不缴违约金，字符串，实际是整型

    private String dealTime;// 可以代办时间，字符串

    public String getLateFees() {
        return lateFees;
    }

    public void setLateFees(String lateFees) {
        this.lateFees = lateFees;
    }

    public String getDealTime() {
        return dealTime;
    }

    public void setDealTime(String dealTime) {
        this.dealTime = dealTime;
    }

    /**
     * Kept as text, so the unprocessed state is the string "0", not a number; compare it with
     * equals.
     */
    private String dealFlag;//违章处理状态 未处理显示代办：0

    public String getDealFlag() {
        return dealFlag;
    }

    public void setDealFlag(String dealFlag) {
        this.dealFlag = dealFlag;
    }

    private String totalFees;//代办请求

    public String getTotalFees() {
        return totalFees;
    }

    public void setTotalFees(String totalFees) {
        this.totalFees = totalFees;
    }

    private String violationAddr;//发生地点

    public String getViolationAddr() {
        return violationAddr;
    }

    public void setViolationAddr(String violationAddr) {
        this.violationAddr = violationAddr;
    }

    private String violationID;//违章条款

    public String getViolationID() {
        return violationID;
    }

    public void setViolationID(String violationID) {
        this.violationID = violationID;
    }

    private String fen;//标准金额

    public String getFen() {
        return fen;
    }

    public void setFen(String fen) {
        this.fen = fen;
    }

    private String violationTime;//违章时间

    public String getViolationTime() {
        return violationTime;
    }

    public void setViolationTime(String violationTime) {
        this.violationTime = violationTime;
    }

    private String cftTransId;

    public String getCftTransId() {
        return cftTransId;
    }

    public void setCftTransId(String cftTransId) {
        this.cftTransId = cftTransId;
    }

    private String violationDetail; // 违章行为说明

    public String getViolationDetail() {
        return violationDetail;
    }

    public void setViolationDetail(String violationDetail) {
        this.violationDetail = violationDetail;
    }

    private String dealFees;

    public String getDealFees() {
        return dealFees;
    }

    public void setDealFees(String dealFees) {
        this.dealFees = dealFees;
    }

    private String reqNo;

    public String getReqNo() {
        return reqNo;
    }

    public void setReqNo(String reqNo) {
        this.reqNo = reqNo;
    }
}
