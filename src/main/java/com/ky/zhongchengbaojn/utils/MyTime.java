/*
 * Current time as a compact yyyyMMddHHmmss string, or as epoch milliseconds in a string.
 */
package com.ky.zhongchengbaojn.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MyTime {

	// 当前时间，如20170101120000
	public static String getCurTime() {
		return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
	}

	// 当前时间戳（毫秒）
	public static String getTimStamp() {
		return String.valueOf(System.currentTimeMillis());
	}
}
