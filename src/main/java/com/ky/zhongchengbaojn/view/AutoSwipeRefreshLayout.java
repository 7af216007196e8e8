/*
 * SwipeRefreshLayout with a method that turns on the refreshing indicator from code.
 */
package com.ky.zhongchengbaojn.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * 可以不经下拉、由代码显示刷新的SwipeRefreshLayout
 */
public class AutoSwipeRefreshLayout extends SwipeRefreshLayout {

	public AutoSwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// 显示刷新状态
	public void autoRefresh() {
		// Only shows the spinner; no refresh listener is called.
		setRefreshing(true);
	}
}
