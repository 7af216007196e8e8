/*
 * Holds an order's businessType, types and orderStatus as Strings with plain accessors. Callers
 * therefore compare codes as text, for example orderStatus "1" rather than the number 1.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

public class OrderResponseDTO implements Serializable{
	
	/**
	 * 交通违章：0，加油卡：1，电饭卡：2
	 */
	private String businessType;
	
	//甲游卡充值返回的类型
	private String types;
	
	/**
	 * types is independent of businessType; neither setter updates the other.
	 */
	public String getTypes() {
		return types;
	}
	public void setTypes(String types) {
		this.types = types;
	}
	/**
	 * 状态（0：未完成；1：成功；2：失败）
	 */
	private String orderStatus; 

	public String getBusinessType() {
		return businessType;
	}

	public void setBusinessType(String businessType) {
		this.businessType = businessType;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}
	
	

}
