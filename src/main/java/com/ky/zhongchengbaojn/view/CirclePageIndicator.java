/*
 * Draws one circle per page of an attached ViewPager and fills the circle of the current page in a
 * second colour. setViewPager and the page-change listener it registers both set mCurrentPage and
 * invalidate. onMeasure and onDraw both get the page count from getCount, so the view stays empty
 * until a pager with an adapter is set.
 */
package com.ky.zhongchengbaojn.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * ViewPager的圆点指示器
 */
public class CirclePageIndicator extends View {
	private ViewPager mViewPager;
	private int mCurrentPage;
	private float mRadius;
	private float mGap;
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int mPageColor = 0xFFCCCCCC;
	private int mFillColor = 0xFF387BEE;

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The radius is 3dp in pixels and the gap is three radii; at density 2 that gives a 6px
		// radius, 12px circles and 18px gaps.
		mRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
		mGap = mRadius * 3;
	}

	public void setViewPager(ViewPager view, int initialPosition) {
		// The listener is added only when a different pager is passed, so calling again with the
		// same pager does not stack listeners.
		if (mViewPager != view) {
			mViewPager = view;
			view.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				}

				@Override
				public void onPageSelected(int position) {
					mCurrentPage = position;
					invalidate();
				}

				@Override
				public void onPageScrollStateChanged(int state) {
				}
			});
		}
		view.setCurrentItem(initialPosition);
		mCurrentPage = initialPosition;
		requestLayout();
		invalidate();
	}

	private int getCount() {
		return mViewPager == null || mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = getCount();
		// For 3 pages with a 6px radius and an 18px gap: 36 + 36 + 1 = 73px plus padding. The
		// extra pixel covers what the int cast truncates.
		int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * mRadius + Math.max(0, count - 1) * mGap + 1);
		int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * mRadius + 1);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getCount();
		if (count == 0) {
			return;
		}
		float total = count * 2 * mRadius + (count - 1) * mGap;
		// Centres the row in the padded area: left is the first circle's centre, and each next
		// centre is one diameter plus one gap further along.
		float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - total) / 2 + mRadius;
		float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		for (int i = 0; i < count; i++) {
			mPaint.setColor(i == mCurrentPage ? mFillColor : mPageColor);
			canvas.drawCircle(left + i * (2 * mRadius + mGap), cy, mRadius, mPaint);
		}
	}
}
