/*
 * Null-or-blank check, file extension lookup, and a forward to StringTools.isMobile.
 */
package com.ky.zhongchengbaojn.utils;

public class StringUtil {

	// 为null或空白
	public static boolean empty(String str) {
		return str == null || str.trim().length() == 0;
	}

	// 文件扩展名（不含点）
	public static String getFileFormat(String fileName) {
		if (empty(fileName)) {
			return "";
		}
		int point = fileName.lastIndexOf('.');
		// Takes the text after the last dot, so a.tar.gz gives gz; no dot gives an empty string.
		return point == -1 ? "" : fileName.substring(point + 1);
	}

	public static boolean isMobile(String mobile) {
		return StringTools.isMobile(mobile);
	}
}
