/*
 * A Serializable holder for one agent's profile: a list of MyInfoTypeResponseDTO entries plus
 * String fields for identity, group, contact, balance, settlement, integral, mobile, verification
 * state and invite code. Getters and setters store and return values by reference, so getList
 * hands back the same List object that was set and changes to it show through. A list that was
 * never set reads as null, not empty. Numeric-looking fields such as allBanlace and standby2 stay
 * text and are never parsed here.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared. Because the list field is typed only as List, serializing an
 * instance also needs the List implementation it holds, and each entry, to be serializable.
 */
public class MyInfoResponseDTO implements Serializable{
	/**
	 * 小b列表
	 */
    private List<MyInfoTypeResponseDTO> list;
        
    /**
     * 小b的ID，身份证号码
     */
    private String idNum;
    
    /**
     * 小b的名称
     */
    private String agentName;
    
    /**
     * 所属部门
     */
    private String branchName;
    
    /**
     * 联系电话
     */
    private String legalPhone;
    
    /**
     * 所属组
     */
    private String headquartersName;
    
    /**
     * 所属组长
     */
    private String legalPerson;
    
    /**
     * 当前钱包余额
     */
    private String allBanlace;
    
    /**
     * 结算类型(对私银行卡号)
     */
    private String settleAccount;
    
    /**
     * 姓名
     */
    private String settleCard;
    
    /**
     * 收益比例
     */
    private String standby2;

    /**
     * 积分
     */
    private String integral;
    
    /**
     * 手机号
     */
    private String mobile;
    
    /**
     * 是否实名
     */
    private String verifyState;

    //邀请码
	private String inviteCode;
    
    
    public String getInviteCode() {
		return inviteCode;
	}

	public void setInviteCode(String inviteCode) {
		this.inviteCode = inviteCode;
	}

	public String getVerifyState() {
		return verifyState;
	}

	public void setVerifyState(String verifyState) {
		this.verifyState = verifyState;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getIntegral() {
		return integral;
	}

	public void setIntegral(String integral) {
		this.integral = integral;
	}

	public List<MyInfoTypeResponseDTO> getList() {
		return list;
	}

	/**
	 * Stores the argument itself, not a copy, and accepts null.
	 */
	public void setList(List<MyInfoTypeResponseDTO> list) {
		this.list = list;
	}

	public String getIdNum() {
		return idNum;
	}

	public void setIdNum(String idNum) {
		this.idNum = idNum;
	}

	public String getAgentName() {
		return agentName;
	}

	public void setAgentName(String agentName) {
		this.agentName = agentName;
	}

	public String getBranchName() {
		return branchName;
	}

	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}

	public String getLegalPhone() {
		return legalPhone;
	}

	public void setLegalPhone(String legalPhone) {
		this.legalPhone = legalPhone;
	}

	public String getHeadquartersName() {
		return headquartersName;
	}

	public void setHeadquartersName(String headquartersName) {
		this.headquartersName = headquartersName;
	}

	public String getLegalPerson() {
		return legalPerson;
	}

	public void setLegalPerson(String legalPerson) {
		this.legalPerson = legalPerson;
	}

	/**
	 * The balance comes back exactly as set, for example "12.50". Callers must parse it, and
	 * parsing a blank or null value fails.
	 */
	public String getAllBanlace() {
		return allBanlace;
	}

	public void setAllBanlace(String allBanlace) {
		this.allBanlace = allBanlace;
	}

	public String getSettleCard() {
		return settleCard;
	}

	public void setSettleCard(String settleCard) {
		this.settleCard = settleCard;
	}

	public String getStandby2() {
		return standby2;
	}

	public void setStandby2(String standby2) {
		this.standby2 = standby2;
	}

	public String getSettleAccount() {
		return settleAccount;
	}

	public void setSettleAccount(String settleAccount) {
		this.settleAccount = settleAccount;
	}
    
}
