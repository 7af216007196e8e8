/*
 * Holds one typed entry as Strings (businessType, couponSize, typeName, agentNum and balance),
 * each with a getter and setter.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

/**
 * Entry in MyInfoResponseDTO.list.
 */
@SuppressWarnings("serial")
public class MyInfoTypeResponseDTO implements Serializable{

	/**
	 * The serial annotation on the class only silences the compiler warning about the missing
	 * serialVersionUID; at runtime one is still derived from the class shape.
	 */
	private String businessType;
	
	private String couponSize;
	
	private String typeName;
	
	private String agentNum;
	
	public String getBusinessType() {
		return businessType;
	}

	public void setBusinessType(String businessType) {
		this.businessType = businessType;
	}

	public String getCouponSize() {
		return couponSize;
	}

	public String getAgentNum() {
		return agentNum;
	}

	public void setAgentNum(String agentNum) {
		this.agentNum = agentNum;
	}

	public void setCouponSize(String couponSize) {
		this.couponSize = couponSize;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	/**
	 * balance is declared after its accessors; its position does not matter to Java.
	 */
	private String balance;
	
	
	
}
