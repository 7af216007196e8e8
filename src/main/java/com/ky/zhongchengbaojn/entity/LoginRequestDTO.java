/*
 * Wraps a code string with a LoginRequestPwdDTO of login details. MainBean has the same two fields
 * and types, but the two classes are unrelated.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

public class LoginRequestDTO implements Serializable{
	
	private String code;
	
	private LoginRequestPwdDTO request;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public LoginRequestPwdDTO getRequest() {
		return request;
	}

	public void setRequest(LoginRequestPwdDTO request) {
		this.request = request;
	}


	

}
