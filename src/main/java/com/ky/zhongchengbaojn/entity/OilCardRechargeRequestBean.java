/*
 * Pairs a code string with an OilCardRechargeChildRequestBean as a Serializable envelope. The
 * setters store the given references unchanged, and unset fields read as null.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

public class OilCardRechargeRequestBean implements Serializable{
private String code;
private OilCardRechargeChildRequestBean request;

public String getCode() {
	return code;
}

public void setCode(String code) {
	this.code = code;
}

public OilCardRechargeChildRequestBean getRequest() {
	return request;
}

public void setRequest(OilCardRechargeChildRequestBean request) {
	this.request = request;
}

}
