/*
 * Keeps process-wide state: a static list that activities join in onCreate and leave in onDestroy,
 * and a private preferences store behind static get and set, usable only after onCreate has
 * assigned it.
 */
package com.ky.zhongchengbaojn;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;

import com.ky.zhongchengbaojn.entity.ApkItem;

import java.util.ArrayList;
import java.util.List;

public class BaseApplication extends Application {
	// 打开的页面
	public static List<Activity> activityList = new ArrayList<Activity>();
	// 已安装的应用
	public static List<ApkItem> apkList = new ArrayList<ApkItem>();
	private static SharedPreferences preferences;

	@Override
	public void onCreate() {
		super.onCreate();
		preferences = getSharedPreferences("login.preferences", MODE_PRIVATE);
	}

	public static String get(String key, String defValue) {
		return preferences.getString(key, defValue);
	}

	public static void set(String key, String value) {
		preferences.edit().putString(key, value).commit();
	}

	// 关闭所有打开的页面
	public static void finishActivity() {
		// Iterates a copy so activities leaving activityList as they finish cannot disturb the
		// loop.
		for (Activity activity : new ArrayList<Activity>(activityList)) {
			activity.finish();
		}
		activityList.clear();
	}
}
