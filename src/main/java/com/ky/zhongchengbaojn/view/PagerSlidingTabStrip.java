/*
 * A horizontally scrolling row of text tabs, one per ViewPager page, with an indicator bar under
 * the current tab, a thin underline and dividers between tabs. setViewPager builds the tabs from
 * the adapter's page titles. pageListener then tracks scrolling in currentPosition and
 * currentPositionOffset, which onDraw uses to slide the indicator between neighbouring tabs, and
 * scrolls the strip to centre the tab. selectedPosition is set when a page is selected and decides
 * which tab updateTabStyles gives the selected text colour. Style setters either restyle the tab
 * views or only redraw.
 */
package com.ky.zhongchengbaojn.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager的标签栏：每页一个标签，选中页下方画指示线
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
	private LinearLayout tabsContainer;
	private ViewPager pager;
	private int currentPosition;
	private float currentPositionOffset;
	private int selectedPosition;
	private Paint paint = new Paint();

	private boolean shouldExpand;
	private int indicatorColor = 0xFF666666;
	private int underlineColor = 0x1A000000;
	private int dividerColor = 0x1A000000;
	private int selectedTextColor = 0xFF666666;
	private int tabTextColor = 0xFF666666;
	/**
	 * Heights, paddings and textSize are pixel values, converted from dp and sp in the
	 * constructor.
	 */
	private int indicatorHeight;
	private int underlineHeight;
	private int dividerPadding;
	private int tabPadding;
	private int textSize;
	private int tabBackgroundResId;

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		// fillViewport stretches the tab row to at least the strip's width, so with shouldExpand
		// the weighted tabs share that width. setWillNotDraw(false) makes sure onDraw runs to
		// paint the indicator, underline and dividers.
		setFillViewport(true);
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);
		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		indicatorHeight = dp(3);
		underlineHeight = dp(1);
		dividerPadding = dp(12);
		tabPadding = dp(24);
		textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
		paint.setAntiAlias(true);
	}

	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}

	public void setViewPager(ViewPager pager) {
		// The listener is added only for a new pager; calling again with the same pager rebuilds
		// the tabs without adding a second listener.
		if (this.pager != pager) {
			this.pager = pager;
			pager.addOnPageChangeListener(pageListener);
		}
		tabsContainer.removeAllViews();
		// The pager must already have an adapter. Its count and titles are read only here, so
		// after the adapter changes the tabs are rebuilt only by calling setViewPager again.
		int count = pager.getAdapter().getCount();
		for (int i = 0; i < count; i++) {
			final int position = i;
			TextView tab = new TextView(getContext());
			tab.setText(pager.getAdapter().getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine();
			tab.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					PagerSlidingTabStrip.this.pager.setCurrentItem(position);
				}
			});
			tabsContainer.addView(tab);
		}
		// Puts both the indicator and the selected colour on the pager's current item with no
		// offset, before any scroll callback arrives.
		currentPosition = pager.getCurrentItem();
		selectedPosition = currentPosition;
		currentPositionOffset = 0;
		updateTabStyles();
	}

	private void updateTabStyles() {
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			TextView tab = (TextView) tabsContainer.getChildAt(i);
			// With shouldExpand each tab gets zero width and weight 1, so all tabs split the row
			// equally; otherwise each tab is as wide as its text plus padding.
			tab.setLayoutParams(shouldExpand
					? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
					: new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
			tab.setPadding(tabPadding, 0, tabPadding, 0);
			// The default resource id of 0 leaves the tab with no background.
			tab.setBackgroundResource(tabBackgroundResId);
			// textSize already holds pixels, either from the 14sp conversion in the constructor or
			// from setTextSize, so the PX unit is used.
			tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			tab.setTextColor(i == selectedPosition ? selectedTextColor : tabTextColor);
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (tabsContainer.getChildCount() == 0) {
			return;
		}
		int height = getHeight();
		// 选中标签下的指示线，滑动时移向下一个标签
		View currentTab = tabsContainer.getChildAt(currentPosition);
		float lineLeft = currentTab.getLeft();
		float lineRight = currentTab.getRight();
		// The line is blended only while the page is partly scrolled and a next tab exists. For
		// example, offset 0.25, current tab 0–100 and next tab 100–180 give a line from 25 to 120.
		if (currentPositionOffset > 0f && currentPosition < tabsContainer.getChildCount() - 1) {
			View nextTab = tabsContainer.getChildAt(currentPosition + 1);
			lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
			lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
		}
		paint.setColor(indicatorColor);
		canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, paint);
		// 底线
		paint.setColor(underlineColor);
		// The underline spans the whole tab row, which is wider than the visible strip when the
		// tabs overflow.
		canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, paint);
		// 标签间的分隔线
		paint.setColor(dividerColor);
		for (int i = 0; i < tabsContainer.getChildCount() - 1; i++) {
			View tab = tabsContainer.getChildAt(i);
			// Dividers sit on each tab's right edge except the last tab's, inset by dividerPadding
			// at top and bottom.
			canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, paint);
		}
	}

	private ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// Moves the indicator with the pager while it scrolls; the selected text colour
			// changes only in onPageSelected.
			currentPosition = position;
			currentPositionOffset = positionOffset;
			View tab = tabsContainer.getChildAt(position);
			// getChildAt gives null for a position with no tab, for example before the tabs are
			// built.
			if (tab != null) {
				// Centres the tab, shifted by the scroll fraction, in the strip. A tab at 300 with
				// width 100 in a 400px strip gives scrollX 300 - 150 = 150, which puts the tab at
				// 150–250. HorizontalScrollView.scrollTo clamps values that fall outside the
				// scroll range.
				scrollTo(tab.getLeft() + (int) (positionOffset * tab.getWidth()) - (getWidth() - tab.getWidth()) / 2, 0);
			}
			invalidate();
		}

		@Override
		public void onPageSelected(int position) {
			selectedPosition = position;
			// Changing the colour goes through a full restyle, which also reapplies layout params,
			// padding, background and text size to every tab.
			updateTabStyles();
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};

	/**
	 * Setters for values that belong to the tab views call updateTabStyles; setters for values
	 * that only onDraw reads just invalidate.
	 */
	public void setShouldExpand(boolean shouldExpand) {
		this.shouldExpand = shouldExpand;
		updateTabStyles();
	}

	public void setDividerColor(int dividerColor) {
		this.dividerColor = dividerColor;
		invalidate();
	}

	public void setUnderlineHeight(int underlineHeightPx) {
		this.underlineHeight = underlineHeightPx;
		invalidate();
	}

	public void setIndicatorHeight(int indicatorHeightPx) {
		this.indicatorHeight = indicatorHeightPx;
		invalidate();
	}

	public void setTextSize(int textSizePx) {
		this.textSize = textSizePx;
		updateTabStyles();
	}

	public void setIndicatorColor(int indicatorColor) {
		this.indicatorColor = indicatorColor;
		invalidate();
	}

	public void setSelectedTextColor(int selectedTextColor) {
		this.selectedTextColor = selectedTextColor;
		updateTabStyles();
	}

	public void setTabBackground(int resId) {
		this.tabBackgroundResId = resId;
		updateTabStyles();
	}
}
