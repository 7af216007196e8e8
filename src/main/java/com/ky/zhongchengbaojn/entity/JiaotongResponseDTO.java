/*
 * A mutable Serializable holder for one record whose fields are all Strings: ids, order numbers,
 * times, amounts, points, contact and card fields. Each getter returns the stored value and each
 * setter replaces it, with no parsing, checks or defaults, so any unset field reads back as null.
 * Amounts such as total, finemony, servicefee and zhinajin stay text. The class never sums or
 * compares them, so callers must parse them and handle null or non-numeric values.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape. Adding,
 * removing or retyping a field makes earlier serialized copies unreadable.
 */
public class JiaotongResponseDTO implements Serializable{
	
private String statecode;//违章状态编码
	
	private String id;//违章id
	private String configtime;//订单时间
	private String filetype;
	/**
	 * total is not computed from the fee fields; getTotal returns whatever was last set, even if
	 * it disagrees with finemony plus servicefee plus zhinajin.
	 */
	private String total;//总计
	private String files;
	private String carno;
	/**
	 * Fine amount as text.
	 */
	private String finemony;
	private String servicefee;//服务费
	private String zhinajin;//滞纳金
	private String address;
	private String imageState;
	/**
	 * illegalId, illegalRecordId and id are three separate fields, and setting one never fills the
	 * others.
	 */
	private String illegalId;
	private String userOrderId;
	private String behavior;
	private String contactName;
	private String tel;
	private String cardMoney;
	/**
	 * Held as a String like the amounts, so a value of 3 points arrives as the text "3" and must
	 * be parsed before any arithmetic.
	 */
	private String deductpoint;
	private String cardNum;
	private String agentNum;

	public String getImageState() {
		return imageState;
	}

	public void setImageState(String imageState) {
		this.imageState = imageState;
	}

	public String getIllegalId() {
		return illegalId;
	}

	public void setIllegalId(String illegalId) {
		this.illegalId = illegalId;
	}

	public String getUserOrderId() {
		return userOrderId;
	}

	public void setUserOrderId(String userOrderId) {
		this.userOrderId = userOrderId;
	}

	public String getBehavior() {
		return behavior;
	}

	public void setBehavior(String behavior) {
		this.behavior = behavior;
	}

	public String getServicefee() {
		return servicefee;
	}

	public void setServicefee(String servicefee) {
		this.servicefee = servicefee;
	}

	public String getZhinajin() {
		return zhinajin;
	}

	public void setZhinajin(String zhinajin) {
		this.zhinajin = zhinajin;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getFinemony() {
		return finemony;
	}

	public void setFinemony(String finemony) {
		this.finemony = finemony;
	}

	public String getDeductpoint() {
		return deductpoint;
	}

	public void setDeductpoint(String deductpoint) {
		this.deductpoint = deductpoint;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getFiles() {
		return files;
	}

	public void setFiles(String files) {
		this.files = files;
	}

	public String getStatecode() {
		return statecode;
	}

	public void setStatecode(String statecode) {
		this.statecode = statecode;
	}

	public String getCardMoney() {
		return cardMoney;
	}

	public void setCardMoney(String cardMoney) {
		this.cardMoney = cardMoney;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getCarno() {
		return carno;
	}

	public void setCarno(String carno) {
		this.carno = carno;
	}

	/**
	 * Its field, state, is declared further down, after this accessor pair. Java allows fields
	 * anywhere in the class body, so the position has no effect.
	 */
	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	/**
	 * Separate from statecode; the two are set independently and nothing keeps them consistent.
	 */
	private String state;//状态

	/***订单服务器返回的id**/
	private String illegalRecordId;


	public String getIllegalRecordId() {
		return illegalRecordId;
	}

	public void setIllegalRecordId(String illegalRecordId) {
		this.illegalRecordId = illegalRecordId;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getConfigtime() {
		return configtime;
	}

	public void setConfigtime(String configtime) {
		this.configtime = configtime;
	}

	public String getContactName() {
		return contactName;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public String getFiletype() {
		return filetype;
	}

	public void setFiletype(String filetype) {
		this.filetype = filetype;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	/**
	 * Not linked to userOrderId; each has its own setter and the two may hold different values.
	 */
	private String orderid;//订单号


	public String getCardNum() {
		return cardNum;
	}

	public void setCardNum(String cardNum) {
		this.cardNum = cardNum;
	}

	public String getAgentNum() {
		return agentNum;
	}

	public void setAgentNum(String agentNum) {
		this.agentNum = agentNum;
	}
}
