/*
 * Holds a code string and an OrderInputRequestChildBean with plain accessors; it does not
 * implement Serializable.
 */
package com.ky.zhongchengbaojn.entity;

public class OrderInputRequestBean {
	private String code;
	private OrderInputRequestChildBean request;
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public OrderInputRequestChildBean getRequest() {
		return request;
	}
	public void setRequest(OrderInputRequestChildBean request) {
		this.request = request;
	}
	
	
	

}
