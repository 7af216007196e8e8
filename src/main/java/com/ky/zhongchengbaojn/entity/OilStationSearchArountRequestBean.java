/*
 * Pairs a code string with an OilStationSearchAroundChildRequestBean. The class name is spelled
 * Arount while the child type is spelled Around, so both spellings must be used exactly as they
 * stand.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

/**
 * Envelope for a nearby-station search.
 */
public class OilStationSearchArountRequestBean implements Serializable{
private String code;
private OilStationSearchAroundChildRequestBean request;
public String getCode() {
	return code;
}
public void setCode(String code) {
	this.code = code;
}
public OilStationSearchAroundChildRequestBean getRequest() {
	return request;
}
public void setRequest(OilStationSearchAroundChildRequestBean request) {
	this.request = request;
}

}
