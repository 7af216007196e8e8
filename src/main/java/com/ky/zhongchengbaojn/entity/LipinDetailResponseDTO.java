/*
 * A Serializable holder for one record's details as Strings: order numbers, product name, unit
 * price and total, card number, cardpws, card and order states, dates and a buy count. Getters and
 * setters pass values through untouched. Nothing here checks that totalmoney matches unitPrice
 * times buynum, or that expiredate comes after buydate.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

public class LipinDetailResponseDTO implements Serializable{
	
	private String userorderid;//订单号
	
	private String productname;//名称
	
	/**
	 * unitPrice, buynum and totalmoney are independent text. For example, setting unitPrice to
	 * "50" and buynum to "2" does not set totalmoney to "100"; it keeps whatever was last set.
	 */
	private String unitPrice;//面值
	
	private String cardno;//卡号
	
	private String cardpws;//密码
	
	private String cardstate;//激活状态
	
	/**
	 * 面值
	 */
	private String totalmoney;
	//订单号ID
	private String jhorderid;
	
	/**
	 * These agentnum accessors sit above the field they use, which is declared further down; Java
	 * allows this.
	 */
	public String getAgentnum() {
		return agentnum;
	}

	public void setAgentnum(String agentnum) {
		this.agentnum = agentnum;
	}

	//商户ID
		private String agentnum;
		
	/**
	 * 购买时间
	 */
	private String buydate;
	
	/**
	 * 过期时间
	 */
	private String expiredate;

	//0:未购买，1:已购买，2:出错！
	private String states;
	public String getUserorderid() {
		return userorderid;
	}

	public void setUserorderid(String userorderid) {
		this.userorderid = userorderid;
	}

	public String getProductname() {
		return productname;
	}

	public void setProductname(String productname) {
		this.productname = productname;
	}

	/**	 * 购买数量
	 */
	private String buynum;
	
	
	public String getTotalmoney() {
		return totalmoney;
	}

	public void setTotalmoney(String totalmoney) {
		this.totalmoney = totalmoney;
	}

	public String getBuynum() {
		return buynum;
	}

	public void setBuynum(String buynum) {
		this.buynum = buynum;
	}

	public String getJhorderid() {
		return jhorderid;
	}

	public void setJhorderid(String jhorderid) {
		this.jhorderid = jhorderid;
	}

	/**
	 * Returns the raw code text, so callers compare against "0", "1" or "2" as Strings. Any other
	 * value passes through unchanged.
	 */
	public String getStates() {
		return states;
	}

	public void setStates(String states) {
		this.states = states;
	}

	public String getUnitPrice() {
		return unitPrice;
	}

	public void setUnitPrice(String unitPrice) {
		this.unitPrice = unitPrice;
	}

	public String getExpiredate() {
		return expiredate;
	}

	public void setExpiredate(String expiredate) {
		this.expiredate = expiredate;
	}

	public String getCardstate() {
		return cardstate;
	}

	public void setCardstate(String cardstate) {
		this.cardstate = cardstate;
	}

	public String getBuydate() {
		return buydate;
	}

	public void setBuydate(String buydate) {
		this.buydate = buydate;
	}

	public String getCardno() {
		return cardno;
	}

	public void setCardno(String cardno) {
		this.cardno = cardno;
	}

	public String getCardpws() {
		return cardpws;
	}

	public void setCardpws(String cardpws) {
		this.cardpws = cardpws;
	}



}
