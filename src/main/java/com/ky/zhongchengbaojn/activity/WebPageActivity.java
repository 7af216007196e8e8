/*
 * Shows a web page in a ProgressWebView with JavaScript enabled. The page address comes from the
 * "url" extra. The title bar is shown, with the "title" extra as its text, only when the "head"
 * extra is true; otherwise the bar is hidden.
 */
package com.ky.zhongchengbaojn.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ky.zhongchengbaojn.BaseApplication;
import com.ky.zhongchengbaojn.R;
import com.ky.zhongchengbaojn.view.ProgressWebView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 网页：extras url（地址）、title（标题）、head（为 true 时显示标题栏）
 */
public class WebPageActivity extends Activity {
	@ViewInject(R.id.title_bar)
	View titleBar;
	@ViewInject(R.id.top_title)
	TextView topTitle;
	@ViewInject(R.id.webView)
	ProgressWebView webView;

	@OnClick(R.id.top_back_btn)
	public void onclick(View view) {
		this.finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_page);
		ViewUtils.inject(this);
		BaseApplication.activityList.add(this);
		// When the "head" extra is absent it defaults to false, so callers that pass only "url"
		// get a page without a title bar.
		if (getIntent().getBooleanExtra("head", false)) {
			topTitle.setText(getIntent().getStringExtra("title"));
		} else {
			titleBar.setVisibility(View.GONE);
		}
		webView.getSettings().setJavaScriptEnabled(true);
		// 页面内的链接在本页打开
		webView.setWebViewClient(new WebViewClient());
		// The address is taken from the intent as given, with no check, and loaded after the
		// client is set so that links open inside this view.
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		BaseApplication.activityList.remove(this);
	}
}
