/*
 * A settings hub whose rows open other screens. "My business" opens MainActivity with the current
 * username taken from AppHolder. Other rows open system messages, feedback and about pages. Logout
 * opens LoginActivity and then calls BaseApplication.finishActivity(). The title-bar back button
 * is hidden, and the hardware back key is routed to DoubleClickExitHelper.
 */
package com.ky.zhongchengbaojn.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ky.zhongchengbaojn.BaseApplication;
import com.ky.zhongchengbaojn.R;
import com.ky.zhongchengbaojn.config.AppHolder;
import com.ky.zhongchengbaojn.utils.DoubleClickExitHelper;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 设置
 */
public class SettingActivity extends Activity {
	@ViewInject(R.id.top_title)
	TextView topTitle;
	@ViewInject(R.id.top_back_btn)
	LinearLayout topBackBtn;

	private DoubleClickExitHelper mDoubleClickExit;

	// 我的业务：登录名用来获取tab布局
	@OnClick(R.id.my_business)
	public void myBusiness(View view) {
		// The username is passed as the "username" extra. As the comment above notes, MainActivity
		// uses the login name to choose its tab layout.
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("username", AppHolder.getInstance().getUsername());
		startActivity(intent);
	}

	@OnClick(R.id.sys_msg)
	public void sysMsg(View view) {
		Intent intent = new Intent(this, SysMsgActivity.class);
		startActivity(intent);
	}

	@OnClick(R.id.feedback)
	public void feedback(View view) {
		Intent intent = new Intent(this, FeedbackActivity.class);
		startActivity(intent);
	}

	@OnClick(R.id.about_us)
	public void aboutUs(View view) {
		Intent intent = new Intent(this, AboutUsActivity.class);
		startActivity(intent);
	}

	// 退出登录
	@OnClick(R.id.logout)
	public void logout(View view) {
		// The login screen is started first, and BaseApplication.finishActivity() is called after
		// it.
		Intent intent = new Intent(this, LoginActivity.class);
		startActivity(intent);
		BaseApplication.finishActivity();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key goes to the helper, and the helper's return value decides whether the
		// event is consumed. All other keys keep the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return mDoubleClickExit.onKeyDown(keyCode, event);
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		BaseApplication.activityList.add(this);
		ViewUtils.inject(this);
		topTitle.setText("设置");
		// Hides the title-bar back button; leaving this screen goes through the back key and the
		// helper instead.
		topBackBtn.setVisibility(View.GONE);
		// Created in onCreate because onKeyDown uses it without a null check.
		mDoubleClickExit = new DoubleClickExitHelper(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		BaseApplication.activityList.remove(this);
	}
}
