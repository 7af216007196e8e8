package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

/**
 * Envelope for a nearby-station search. The name "Arount" differs from the child type's "Around";
 * keep both as written, since renaming changes the class names.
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
