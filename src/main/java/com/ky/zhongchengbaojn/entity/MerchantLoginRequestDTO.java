/*
 * Holds the fields of a merchant login (agent number, device and app details, password and a
 * creation name) as plain Strings with getters and setters. Unlike most neighbouring beans it does
 * not implement Serializable, so Java object serialization of an instance fails with an exception.
 */
package com.ky.zhongchengbaojn.entity;

/**
 * Merchant login fields, all Strings.
 */
public class MerchantLoginRequestDTO {
	private String agentNumber;

	private String phoneModel;

	/**
	 * sysVersionNumber has the same name as in LoginRequestPwdDTO, but phoneModel here is singular
	 * where that class uses phoneModels.
	 */
	private String sysVersionNumber;

	private String appName;

	private String appVersion;

	private String appBuild;

	/**
	 * Kept exactly as passed to setPassword; no hashing or trimming happens here.
	 */
	private String password;

	private String creationName;

	public String getAgentNumber() {
		return agentNumber;
	}

	public void setAgentNumber(String agentNumber) {
		this.agentNumber = agentNumber;
	}

	public String getPhoneModel() {
		return phoneModel;
	}

	public void setPhoneModel(String phoneModel) {
		this.phoneModel = phoneModel;
	}

	public String getSysVersionNumber() {
		return sysVersionNumber;
	}

	public void setSysVersionNumber(String sysVersionNumber) {
		this.sysVersionNumber = sysVersionNumber;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public String getAppBuild() {
		return appBuild;
	}

	public void setAppBuild(String appBuild) {
		this.appBuild = appBuild;
	}

	public String getCreationName() {
		return creationName;
	}

	public void setCreationName(String creationName) {
		this.creationName = creationName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
	

}
