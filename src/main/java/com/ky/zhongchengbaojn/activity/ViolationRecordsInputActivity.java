/*
 * Collects a payer name and phone number for a violation record, checks them, then opens
 * ViolationRecordsPayMentActivity with them and with values from its own launching Intent. Only
 * carNo is read in onCreate, while the other forwarded extras are read from getIntent when the
 * button is pressed. The activity joins the shared activity list on create and leaves it on
 * destroy.
 */
package com.ky.zhongchengbaojn.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ky.zhongchengbaojn.BaseApplication;
import com.ky.zhongchengbaojn.R;
import com.ky.zhongchengbaojn.utils.StringTools;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class ViolationRecordsInputActivity extends Activity {

	@ViewInject(R.id.name)
	EditText names;
	@ViewInject(R.id.phone)
	EditText phone;
	@ViewInject(R.id.button)
	Button button;
	@ViewInject(R.id.top_title)
	TextView topTitle;

	private String carNo;

	private String recordId;
	private String camViolationid;

	@OnClick(R.id.top_back_btn)
	public void top_back_tv(View v) {
		finish();
	}

	@OnClick(R.id.button)
	public void Onclick(View v) {
		// filter shows a toast and returns false on the first failed check, so nothing opens until
		// all checks pass.
		if (filter()) {
			Intent intent = new Intent(this,
					ViolationRecordsPayMentActivity.class);
			intent.putExtra("name", names.getText().toString());
			intent.putExtra("phone", phone.getText().toString());
			intent.putExtra("carNo", carNo);
			// These extras are passed on as received, and an absent extra arrives as null in the
			// next activity.
			intent.putExtra("recordId", getIntent().getStringExtra("recordId"));
			intent.putExtra("camViolationid",
					getIntent().getStringExtra("camViolationid"));
			intent.putExtra("businessType",
					getIntent().getStringExtra("businessType"));
			intent.putExtra("time", getIntent().getStringExtra("time"));
			intent.putExtra("illegalID",
					getIntent().getStringExtra("illegalID"));
			startActivity(intent);
		}
	}

	@OnClick(R.id.top_back_btn)
	public void onclick(View v) {
		finish();
	}

	private String TAG = this.getClass().getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_input);
		ViewUtils.inject(this);
		BaseApplication.activityList.add(this);
		topTitle.setText("付款");
		carNo = getIntent().getStringExtra("carNo");
	}

	/**
	 * The checks run in order: empty name, empty phone, then StringTools.isMobile, and only the
	 * first failure is reported; name "A" with phone "123" gets the third toast, and a name of
	 * only spaces passes because just "" is rejected.
	 */
	private boolean filter() {
		boolean result = false;
		if (names.getText().toString().equals("")) {
			Toast.makeText(ViolationRecordsInputActivity.this, "请输入姓名",
					Toast.LENGTH_SHORT).show();
		} else if (phone.getText().toString().equals("")) {
			Toast.makeText(ViolationRecordsInputActivity.this, "请输入手机号",
					Toast.LENGTH_SHORT).show();
		} else if (!StringTools.isMobile(phone.getText().toString())) {
			Toast.makeText(ViolationRecordsInputActivity.this, "请输入正确的手机号",
					Toast.LENGTH_SHORT).show();
		} else {
			result = true;
		}
		return result;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This removal balances the add in onCreate.
		BaseApplication.activityList.remove(this);
	}

}
