/*
 * Turns a full timestamp string into a short label for today or yesterday.
 */
package com.ky.zhongchengbaojn.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DataUtils {

	/**
	 * 今天或昨天的时间（yyyy-MM-dd HH:mm:ss）变为“今天HH:mm”、“昨天HH:mm”，其他日期原样返回
	 */
	public static String getDateChage(String time) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		Calendar calendar = Calendar.getInstance();
		String today = format.format(calendar.getTime());
		// Calendar rolls the month and year back when needed, so the first of a month yields the
		// previous month's last day.
		calendar.add(Calendar.DAY_OF_MONTH, -1);
		String yesterday = format.format(calendar.getTime());
		if (time.startsWith(today)) {
			// substring(11, 16) takes HH:mm from yyyy-MM-dd HH:mm:ss, so 08:30:00 gives 08:30; a
			// matching string shorter than 16 characters throws.
			return "今天" + time.substring(11, 16);
		} else if (time.startsWith(yesterday)) {
			return "昨天" + time.substring(11, 16);
		}
		return time;
	}
}
