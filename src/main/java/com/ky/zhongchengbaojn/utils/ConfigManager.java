/*
 * Gives this app's version name and code from its PackageInfo.
 */
package com.ky.zhongchengbaojn.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * 应用版本信息
 */
public class ConfigManager {
	/**
	 * Static and set only by the constructor; with no instance created, getPackageInfo fails on
	 * the null context, the catch returns null and getVersionName returns an empty string.
	 */
	private static Context mContext;

	public ConfigManager(Context context) {
		mContext = context.getApplicationContext();
	}

	private static PackageInfo getPackageInfo() {
		try {
			return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	// 版本名称
	public static String getVersionName() {
		PackageInfo info = getPackageInfo();
		return info == null ? "" : info.versionName;
	}

	// 版本号
	public int getVersionCode() {
		PackageInfo info = getPackageInfo();
		return info == null ? 0 : info.versionCode;
	}
}
