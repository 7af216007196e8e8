/*
 * Holds a code string and a LoginRequestPwdDTO, the same pair LoginRequestDTO holds. Both fields
 * start null and are set by reference.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

public class MainBean implements Serializable{
    private String code;
	private LoginRequestPwdDTO request;

	public String getCode() {
		return code;
	}

	public LoginRequestPwdDTO getRequest() {
		return request;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setRequest(LoginRequestPwdDTO request) {
		this.request = request;
	}
}
