/*
 * Holds a code string and an OilStationByCityChildRequestBean by reference. Unlike most sibling
 * envelopes, it does not implement Serializable.
 */
package com.ky.zhongchengbaojn.entity;

public class OilStationByCityRequestBean {
	private String code;
	private OilStationByCityChildRequestBean request;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public OilStationByCityChildRequestBean getRequest() {
		return request;
	}

	public void setRequest(OilStationByCityChildRequestBean request) {
		this.request = request;
	}

}
