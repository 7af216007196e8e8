/*
 * Builds the app's standard dialogs: a progress dialog that ignores touches outside it, and a
 * session-expired alert that sends the user back to login.
 */
package com.ky.zhongchengbaojn.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.ky.zhongchengbaojn.BaseApplication;
import com.ky.zhongchengbaojn.activity.LoginActivity;

public class DialogUtils {

	// 加载框
	public static Dialog loading(Context context) {
		return loadingWithTip(context, "加载中...");
	}

	// 带提示文字的加载框
	public static Dialog loadingWithTip(Context context, String tip) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(tip);
		dialog.setCanceledOnTouchOutside(false);
		// Returned without show(), so the caller decides when to show and dismiss it.
		return dialog;
	}

	// 登录过期，重新登录
	public static void sessionUnable(final Activity activity) {
		new AlertDialog.Builder(activity)
				.setTitle("提示")
				.setMessage("登录已过期，请重新登录")
				.setCancelable(false)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						Intent intent = new Intent(activity, LoginActivity.class);
						// NEW_TASK with CLEAR_TASK starts login in a fresh task and removes the
						// existing activities, so Back cannot return to pages that relied on the
						// expired session.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						activity.startActivity(intent);
						BaseApplication.finishActivity();
						activity.finish();
					}
				}).show();
	}
}
