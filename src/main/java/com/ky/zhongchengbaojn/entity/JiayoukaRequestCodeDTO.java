/*
 * Pairs a code string with a nested JiayoukaRequestDTO as one Serializable object. Both fields
 * start null and are set through plain setters that store the given references.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

public class JiayoukaRequestCodeDTO implements Serializable{
	
	  private String code;
	  private JiayoukaRequestDTO request;
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public JiayoukaRequestDTO getRequest() {
		return request;
	}
	public void setRequest(JiayoukaRequestDTO request) {
		this.request = request;
	}
	
	

}
