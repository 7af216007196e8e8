/*
 * Wraps a code string and a LimitCityChildRequestBean. setRequest stores the very object passed
 * in, so later changes to that child's dtype show through this wrapper.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

public class LimitCityRequestBean implements Serializable{
private String code;
private LimitCityChildRequestBean request;
public String getCode() {
	return code;
}
public void setCode(String code) {
	this.code = code;
}
public LimitCityChildRequestBean getRequest() {
	return request;
}
public void setRequest(LimitCityChildRequestBean request) {
	this.request = request;
}

}
