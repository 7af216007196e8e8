/*
 * Shows a set of images stacked in one frame with a row of dots at the bottom, and makes one image
 * visible at a time, advancing every three seconds. setImageResources rebuilds the images and
 * dots, hands each ImageView to the caller's listener to load, and shows the first. showImage then
 * sets visibility and dot colours by index. A main-thread Handler runs mCycleRunnable, which
 * reposts itself. startImageCycle and the attach and detach callbacks remove any pending run
 * before posting, so at most one advance is waiting.
 */
package com.ky.zhongchengbaojn.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * 轮播图：图片依次自动切换，底部圆点标出当前图片
 */
public class ImageCycleView extends FrameLayout {
	private static final int CYCLE_DELAY = 3000;
	private FrameLayout mImageLayout;
	private LinearLayout mDotLayout;
	private int mCurrent;
	private Handler mHandler = new Handler(Looper.getMainLooper());

	private Runnable mCycleRunnable = new Runnable() {

		@Override
		public void run() {
			// Wraps round after the last image; with 3 images, index 2 goes to (2+1)%3 = 0. A run
			// is only posted for more than one image, and setImageResources removes a pending run
			// before rebuilding.
			showImage((mCurrent + 1) % mImageLayout.getChildCount());
			mHandler.postDelayed(this, CYCLE_DELAY);
		}
	};

	public interface ImageCycleViewListener {
		// 加载图片
		void displayImage(String imageURL, ImageView imageView);

		// 点击图片
		void onImageClick(int position, View imageView);
	}

	public ImageCycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mImageLayout = new FrameLayout(context);
		addView(mImageLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mDotLayout = new LinearLayout(context);
		mDotLayout.setOrientation(LinearLayout.HORIZONTAL);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		params.bottomMargin = dp(8);
		addView(mDotLayout, params);
	}

	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}

	public void setImageResources(ArrayList<String> imageUrlList, ArrayList<String> imageNameList,
			final ImageCycleViewListener imageCycleViewListener) {
		// Stops the pending advance before removing the children it indexes.
		mHandler.removeCallbacks(mCycleRunnable);
		mImageLayout.removeAllViews();
		mDotLayout.removeAllViews();
		for (int i = 0; i < imageUrlList.size(); i++) {
			final int position = i;
			ImageView imageView = new ImageView(getContext());
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// imageNameList is read at the same index, so it needs at least as many entries as
			// imageUrlList.
			imageView.setContentDescription(imageNameList.get(i));
			imageView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					imageCycleViewListener.onImageClick(position, v);
				}
			});
			mImageLayout.addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			imageCycleViewListener.displayImage(imageUrlList.get(i), imageView);

			// Each image gets a dot at the same child index, and showImage relies on that when it
			// reads dot i for image i.
			View dot = new View(getContext());
			GradientDrawable drawable = new GradientDrawable();
			drawable.setShape(GradientDrawable.OVAL);
			dot.setBackground(drawable);
			LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(dp(6), dp(6));
			dotParams.leftMargin = dp(3);
			dotParams.rightMargin = dp(3);
			mDotLayout.addView(dot, dotParams);
		}
		if (imageUrlList.size() > 0) {
			showImage(0);
		}
		// Called even for zero or one image so that a pending cycle is cleared; it posts only for
		// two or more images while attached.
		startImageCycle();
	}

	private void showImage(int position) {
		mCurrent = position;
		for (int i = 0; i < mImageLayout.getChildCount(); i++) {
			mImageLayout.getChildAt(i).setVisibility(i == position ? VISIBLE : INVISIBLE);
			// The background is the GradientDrawable made in setImageResources, so the cast holds;
			// the current dot and the others get different colours.
			GradientDrawable dot = (GradientDrawable) mDotLayout.getChildAt(i).getBackground();
			dot.setColor(i == position ? 0xFFFFFFFF : 0x80FFFFFF);
		}
	}

	// 多于一张图片且显示在窗口中时轮播
	private void startImageCycle() {
		mHandler.removeCallbacks(mCycleRunnable);
		// Before attachment nothing is posted; onAttachedToWindow calls this again once the view
		// is in a window.
		if (mImageLayout.getChildCount() > 1 && isAttachedToWindow()) {
			mHandler.postDelayed(mCycleRunnable, CYCLE_DELAY);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		startImageCycle();
	}

	@Override
	protected void onDetachedFromWindow() {
		// Removing the post on detach keeps the handler from advancing images of a view that is
		// off the window.
		mHandler.removeCallbacks(mCycleRunnable);
		super.onDetachedFromWindow();
	}
}
