/*
 * Sends POST requests and file downloads through one shared xUtils HttpUtils instance, with
 * results delivered to the given callbacks.
 */
package com.ky.zhongchengbaojn.utils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;

/**
 * 网络请求：共用一个HttpUtils，保持服务器的session
 */
public class XutilsHttp {
	/**
	 * One static instance for all calls, so whatever it keeps between requests is shared by every
	 * caller.
	 */
	private static HttpUtils httpUtils = new HttpUtils();

	// POST请求
	public static void post(RequestParams params, String url, RequestCallBack<String> callBack) {
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params, callBack);
	}

	// 下载文件
	public static void downloadFile(String url, String target, boolean autoResume, boolean autoRename,
			RequestCallBack<File> callBack) {
		httpUtils.download(url, target, autoResume, autoRename, callBack);
	}
}
