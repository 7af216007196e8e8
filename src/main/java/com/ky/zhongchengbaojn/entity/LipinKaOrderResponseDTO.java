/*
 * Holds a short summary of one order as Strings (Id, order number, product name, date, state and
 * amount), each with a plain accessor pair.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

public class LipinKaOrderResponseDTO implements Serializable{
	/**
	 * The field is named Id with a capital I, so setId assigns it without this; the lowercase
	 * parameter id does not shadow it.
	 */
	private String Id;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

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

	public String getBuydate() {
		return buydate;
	}

	public void setBuydate(String buydate) {
		this.buydate = buydate;
	}

	public String getStates() {
		return states;
	}

	public void setStates(String states) {
		this.states = states;
	}

	public String getTotalmoney() {
		return totalmoney;
	}

	public void setTotalmoney(String totalmoney) {
		this.totalmoney = totalmoney;
	}

	

	private String userorderid;//订单号
	
	private String productname;//名称
	
	private String buydate;//时间
	
	private String states;//状态
	
	private String totalmoney;//金额

}
