package com.ky.zhongchengbaojn.city;

public class BuildConfig {
	
	public static int PRO_ID=0;
	public static String PRO_TEXT = "";
	
	public static int CITY_ID;
	public static String CITY_TEXT="";

}
