/*
 * Requires two Back presses within two seconds to exit: the first sets a flag, shows a toast and
 * schedules a reset; a second press while the flag is set cancels the reset and finishes the app.
 */
package com.ky.zhongchengbaojn.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Toast;

import com.ky.zhongchengbaojn.BaseApplication;

/**
 * 再按一次退出程序
 */
public class DoubleClickExitHelper {
	private final Activity mActivity;
	private boolean isOnKeyBacking;
	/**
	 * Bound to the main looper so the reset runs on the UI thread, where the flag is read.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());
	private Toast mBackToast;

	private Runnable onBackTimeRunnable = new Runnable() {

		@Override
		public void run() {
			isOnKeyBacking = false;
			if (mBackToast != null) {
				mBackToast.cancel();
			}
		}
	};

	public DoubleClickExitHelper(Activity activity) {
		mActivity = activity;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (isOnKeyBacking) {
			mHandler.removeCallbacks(onBackTimeRunnable);
			if (mBackToast != null) {
				mBackToast.cancel();
			}
			BaseApplication.finishActivity();
			mActivity.finish();
		} else {
			isOnKeyBacking = true;
			mBackToast = Toast.makeText(mActivity, "再按一次退出程序", Toast.LENGTH_SHORT);
			mBackToast.show();
			mHandler.postDelayed(onBackTimeRunnable, 2000);
		}
		return true;
	}
}
