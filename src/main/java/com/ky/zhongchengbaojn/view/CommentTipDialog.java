/*
 * Builds a dialog in code: a white rounded panel with a bold centred title, a content text and one
 * button, 280dp wide. setTipInfo fills the three texts and setClicklistener supplies the callback
 * for the button. The callback must be set before the button is pressed, because the click handler
 * calls it directly.
 */
package com.ky.zhongchengbaojn.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 提示框：标题、内容和一个按钮
 */
public class CommentTipDialog extends Dialog {
	private TextView mTitle;
	private TextView mContent;
	private Button mButton;
	private ClickListenerInterface clickListenerInterface;

	public interface ClickListenerInterface {
		void doClickListener();
	}

	public CommentTipDialog(Context context, int theme) {
		super(context, theme);
		// The same 16dp padding goes around the panel and above and below the content text.
		int padding = dp(16);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(padding, padding, padding, padding);
		GradientDrawable background = new GradientDrawable();
		background.setColor(0xFFFFFFFF);
		background.setCornerRadius(dp(8));
		layout.setBackground(background);

		mTitle = new TextView(context);
		mTitle.setGravity(Gravity.CENTER);
		mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		mTitle.setTextColor(0xFF333333);
		mTitle.setTypeface(Typeface.DEFAULT_BOLD);
		layout.addView(mTitle);

		mContent = new TextView(context);
		mContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		mContent.setTextColor(0xFF666666);
		mContent.setPadding(0, padding, 0, padding);
		layout.addView(mContent);

		mButton = new Button(context);
		mButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The button only forwards the click; closing the dialog or anything else is up to
				// the callback.
				clickListenerInterface.doClickListener();
			}
		});
		layout.addView(mButton);

		setContentView(layout, new ViewGroup.LayoutParams(dp(280), ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	private int dp(int value) {
		// Converts dp to pixels with the dialog context's density and truncates; for example, 16dp
		// at density 1.5 gives 24px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getContext().getResources().getDisplayMetrics());
	}

	public void setTipInfo(String title, String content, String buttonText) {
		mTitle.setText(title);
		mContent.setText(content);
		mButton.setText(buttonText);
	}

	public void setClicklistener(ClickListenerInterface clickListenerInterface) {
		this.clickListenerInterface = clickListenerInterface;
	}
}
