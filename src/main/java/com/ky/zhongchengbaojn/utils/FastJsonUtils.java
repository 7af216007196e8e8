/*
 * Thin static wrappers over fastjson for parsing JSON into a bean, a list or a string map, and for
 * serialising an object.
 */
package com.ky.zhongchengbaojn.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.List;
import java.util.Map;

public class FastJsonUtils {

	public static <T> T getBean(String json, Class<T> cls) {
		return JSON.parseObject(json, cls);
	}

	public static <T> List<T> getList(String json, Class<T> cls) {
		return JSON.parseArray(json, cls);
	}

	public static String toJson(Object object) {
		return JSON.toJSONString(object);
	}

	public static Map<String, String> toMap(String json) {
		// The anonymous TypeReference subclass keeps the generic Map<String, String> type at
		// runtime.
		return JSON.parseObject(json, new TypeReference<Map<String, String>>() {
		});
	}
}
