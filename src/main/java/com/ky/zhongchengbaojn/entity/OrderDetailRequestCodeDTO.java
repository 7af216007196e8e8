/*
 * Wraps a code string and an OrderDetailRequestDTO in a Serializable pair. Both are stored by
 * reference and read back unchanged, and are null until set.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

public class OrderDetailRequestCodeDTO implements Serializable{
	private String code;
	private OrderDetailRequestDTO request;
	
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public OrderDetailRequestDTO getRequest() {
		return request;
	}

	public void setRequest(OrderDetailRequestDTO request) {
		this.request = request;
	}

}
