/*
 * A ListView with a LoadingFooter added in the constructor as a footer that cannot be selected;
 * setState passes the paging state to that footer.
 */
package com.ky.zhongchengbaojn.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 分页列表：底部带LoadingFooter
 */
public class PageListView extends ListView {
	private LoadingFooter mLoadingFooter;

	public PageListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mLoadingFooter = new LoadingFooter(context, null);
		addFooterView(mLoadingFooter, null, false);
	}

	public void setState(LoadingFooter.State state) {
		mLoadingFooter.setState(state);
	}
}
