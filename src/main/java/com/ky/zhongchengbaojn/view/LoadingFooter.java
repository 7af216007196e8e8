/*
 * A horizontal footer with a small spinner and a text line, whose state decides what is shown:
 * nothing, the spinner with a loading text, or only an end text. The constructor builds both
 * children and starts in NoFooter.
 */
package com.ky.zhongchengbaojn.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 列表底部的加载提示
 */
public class LoadingFooter extends LinearLayout {

	public enum State {
		NoFooter, Loading, TheEnd
	}

	private State mState;
	private ProgressBar mProgress;
	private TextView mText;

	public LoadingFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
		mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		addView(mProgress);
		mText = new TextView(context);
		mText.setTextColor(0xFF999999);
		mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		// The text gets 12dp padding above and below and half that on the left, to separate it
		// from the spinner.
		mText.setPadding(padding / 2, padding, 0, padding);
		addView(mText);
		setState(State.NoFooter);
	}

	public State getState() {
		return mState;
	}

	public void setState(State state) {
		mState = state;
		// Any state other than Loading and TheEnd, which here means NoFooter, hides both children.
		// A null state throws at the switch.
		switch (state) {
		case Loading:
			mProgress.setVisibility(VISIBLE);
			mText.setVisibility(VISIBLE);
			mText.setText("正在加载...");
			break;
		case TheEnd:
			mProgress.setVisibility(GONE);
			mText.setVisibility(VISIBLE);
			mText.setText("没有更多了");
			break;
		default:
			mProgress.setVisibility(GONE);
			mText.setVisibility(GONE);
			break;
		}
	}
}
