/*
 * Two static helpers around a request: one calls autoRefresh on an AutoSwipeRefreshLayout before
 * the request, and the other calls setRefreshing(false) on any SwipeRefreshLayout when it ends.
 */
package com.ky.zhongchengbaojn.view;

import android.support.v4.widget.SwipeRefreshLayout;

public class SwipeRefreshLayoutUtils {

	// 请求前显示刷新
	public static void preAutoRefresh(AutoSwipeRefreshLayout swipeRefreshLayout) {
		swipeRefreshLayout.autoRefresh();
	}

	// 请求结束，取消刷新
	public static void setRefreshFalse(SwipeRefreshLayout swipeRefreshLayout) {
		swipeRefreshLayout.setRefreshing(false);
	}
}
