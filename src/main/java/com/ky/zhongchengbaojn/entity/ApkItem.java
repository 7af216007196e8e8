/*
 * Wraps a downloaded APK file with its PackageInfo, label and an installing flag used by the
 * plugin grid.
 */
package com.ky.zhongchengbaojn.entity;

import android.content.Context;
import android.content.pm.PackageInfo;

// 已下载的apk
public class ApkItem {
    public PackageInfo packageInfo;
    public String apkfile;
    /**
     * Stays null when no PackageInfo or applicationInfo is supplied.
     */
    public CharSequence title;
    public boolean installing;

    public ApkItem(Context context, PackageInfo packageInfo, String apkfile) {
        this.packageInfo = packageInfo;
        this.apkfile = apkfile;
        // 未安装的apk要指定路径才能读出应用名
        if (packageInfo != null && packageInfo.applicationInfo != null) {
            packageInfo.applicationInfo.sourceDir = apkfile;
            packageInfo.applicationInfo.publicSourceDir = apkfile;
            title = packageInfo.applicationInfo.loadLabel(context.getPackageManager());
        }
    }
}
