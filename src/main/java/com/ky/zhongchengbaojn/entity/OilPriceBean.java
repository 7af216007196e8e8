/*
 * Holds one station's name, location, brand, area and price fields as private members. price and
 * gastprice are raw Maps, so no key or value types are fixed for them.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;
import java.util.Map;

/**
 * 描述：油价
 */
public class OilPriceBean implements Serializable{
	private String name;
	private String position;
	private String address;
	private String lat;
	private String lon;
	private String brandname;
	private String type;//加油站类型
	private String id;
	private String exhaust;//废气
	private Map price;//普通油价
	private Map gastprice;//天然气油价
	private String discount;
	private String area;//区域编码
	private String fwlsmc;//服务类型名称
	private String areaname;//区域名称

}
