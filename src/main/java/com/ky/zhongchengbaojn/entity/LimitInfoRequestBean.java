/*
 * A code string beside a LimitInfoChildRequestBean, both stored and returned by reference with no
 * checks, the same shape as the other request envelopes.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

public class LimitInfoRequestBean implements Serializable{
private String code;
private LimitInfoChildRequestBean request;
public String getCode() {
	return code;
}

public void setCode(String code) {
	this.code = code;
}

public LimitInfoChildRequestBean getRequest() {
	return request;
}

public void setRequest(LimitInfoChildRequestBean request) {
	this.request = request;
}


}
