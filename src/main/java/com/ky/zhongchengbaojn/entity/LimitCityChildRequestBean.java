/*
 * Carries a single dtype string inside the request field of LimitCityRequestBean; it stays null
 * until setDtype is called.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

public class LimitCityChildRequestBean implements Serializable{
private String dtype;

	public String getDtype() {
		return dtype;
	}

	public void setDtype(String dtype) {
		this.dtype = dtype;
	}
	
}
