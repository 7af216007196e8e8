/*
 * A Serializable holder for the fields of a login request: login name, passWord, device id, login
 * type, app and system versions, and phone model. Every value is a String passed through
 * unchanged, so an iPhone login type is kept as the text "1", not a number. Unset fields read as
 * null, and nothing here checks that any field is present.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

public class LoginRequestPwdDTO implements Serializable{
	/**
	 * 登录名
	 */
	private String loginName;
	
	/**
	 * 密码
	 */
	private String passWord;
	
	/**
	 * 手机唯一标识
	 */
	private String padsn;
	
	/**
	 * 登录类型 0：PC端，1：iphone,2:Android
	 */
	private String loginType;
	
	/**
	 * 版本号
	 */
	private String appVersion;

	/**
	 * 手机型号
	 */
	private String phoneModels;

	public String getPhoneModels() {
		return phoneModels;
	}

	public void setPhoneModels(String phoneModels) {
		this.phoneModels = phoneModels;
	}

	public String getSysVersionNumber() {
		return sysVersionNumber;
	}

	public void setSysVersionNumber(String sysVersionNumber) {
		this.sysVersionNumber = sysVersionNumber;
	}

	/**
	 * 系统版本号
	 */
	private String sysVersionNumber;
	
	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public String getLoginType() {
		return loginType;
	}

	public void setLoginType(String loginType) {
		this.loginType = loginType;
	}

	public String getPadsn() {
		return padsn;
	}

	public void setPadsn(String padsn) {
		this.padsn = padsn;
	}

	/**
	 * Password, held as its MD5 (LoginActivity hashes it before sending).
	 */
	public String getPassWord() {
		return passWord;
	}

	/**
	 * Stores the argument as given. This class does no hashing or encoding of its own, so
	 * getPassWord returns whatever form the caller passed in.
	 */
	public void setPassWord(String passWord) {
		this.passWord = passWord;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}
	
	

}
