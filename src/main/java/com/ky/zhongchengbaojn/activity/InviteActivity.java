/*
 * Collects an invite code typed by the user and submits it to the server as a JSON request,
 * together with the "type" extra given by the launching screen. A tap on submit checks that the
 * field is not empty, shows a shared loading dialog and calls requestData. The request callback
 * dismisses the dialog and passes the parsed reply to parseResponseInfo. On a "0000" reply the
 * entered code is returned to the caller with RESULT_OK and the screen closes; other replies show
 * the server message or hand off to DialogUtils.sessionUnable. The activity adds itself to
 * BaseApplication.activityList on creation and removes itself on destroy.
 */
package com.ky.zhongchengbaojn.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ky.zhongchengbaojn.BaseApplication;
import com.ky.zhongchengbaojn.R;
import com.ky.zhongchengbaojn.config.AppLog;
import com.ky.zhongchengbaojn.entity.InviteRequestBean;
import com.ky.zhongchengbaojn.entity.InviteRequestChildBean;
import com.ky.zhongchengbaojn.utils.DialogUtils;
import com.ky.zhongchengbaojn.utils.XutilsHttp;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @name 邀请码的输入界面
 */
public class InviteActivity extends Activity {

	private String TAG = this.getClass().getSimpleName();
	@ViewInject(R.id.top_title)
	TextView topTitle;
	@ViewInject(R.id.top_back_btn)
	LinearLayout topBackBtn;
	@ViewInject(R.id.top_back_tv)
	ImageView topBackTv;
	@ViewInject(R.id.invite_code)
	EditText invite_code;
	
	/**
	 * Read from the "type" extra in onCreate and sent unchanged as the request's type code; it is
	 * null if the caller put no such extra.
	 */
	private String typeAgent;
	private Dialog dialog;//对话框
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invite);
		
		//绑定ViewUtils
		ViewUtils.inject(this);
		//加入列表
		BaseApplication.activityList.add(this);
		// This works only because ViewUtils.inject has already filled the annotated fields, which
		// are null until then.
		topTitle.setText("邀请");
		
		typeAgent = getIntent().getStringExtra("type");
	}

	/** * 点击事件 */
	@OnClick({ R.id.top_back_btn })
	public void onclick(View v) {
		switch (v.getId()) {
			case R.id.top_back_btn:
				//关闭自己
				finish();
				//设置动画
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
				break;
		}
	}
	@OnClick({ R.id.submit})
	private void submit(View v){
		// Only an exactly empty string is rejected; whitespace-only input such as " " passes and
		// is sent to the server.
		if(invite_code.getText().toString().equals("")){
			Toast.makeText(InviteActivity.this, "请填写邀请码", Toast.LENGTH_SHORT).show();
		}else {
			// Every callback path of requestData dismisses this same dialog instance.
			getDialog().show();
			requestData(0);
		}
	}
	/**
	 * Wraps the type code and the typed invite code in an InviteRequestBean with request code
	 * "A1100", serializes it with Gson and posts it as the single form field "requestData".
	 */
	private void requestData(final int type,String... strings) {
		//请求地址
		String url = "http://203.0.113.10:9001/app_cyy/main.action";
		//请求的json实体封装类
		InviteRequestBean inviteRequestBean = new InviteRequestBean();
		inviteRequestBean.setCode("A1100");
		InviteRequestChildBean inviteRequestChildBean = new InviteRequestChildBean();
		inviteRequestChildBean.setTypeCode(typeAgent);
		inviteRequestChildBean.setInviteCode(invite_code.getText().toString());
		inviteRequestBean.setRequest(inviteRequestChildBean);
		//转换成json字符串
		String jsonParamsString = new Gson().toJson(inviteRequestBean);
		//设置请求参数
		RequestParams params = new RequestParams();
		params.addBodyParameter("requestData", jsonParamsString);
		AppLog.i(TAG, "params："+jsonParamsString);
		//开始请求数据
		XutilsHttp.post(params,url,new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				AppLog.i(TAG, "result："+responseInfo.result);
				getDialog().dismiss();
				//解析
				if(responseInfo.result!=null&&!responseInfo.result.equals("")){
					try {
						JSONObject jsonObject = new JSONObject(responseInfo.result);
						parseResponseInfo(jsonObject,0);
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				} 
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(InviteActivity.this, "服务连接异常，请稍候再试", Toast.LENGTH_SHORT).show();
				getDialog().dismiss();
			}
		});
	}
	
	public void parseResponseInfo(JSONObject json, int type,
			String... paramsStr) throws IOException, JSONException {
		// 根据标志分别去解析：
		String code = json.getString("code");
		// Any code other than "0000" is a failure; "A0798" goes to the session dialog instead of
		// showing the server message.
		if(!code.equals("0000")){
			if(code.equals("A0798")){
				DialogUtils.sessionUnable(InviteActivity.this);
			}else{
				String msg = json.getString("msg");
				Toast.makeText(InviteActivity.this, msg, Toast.LENGTH_SHORT).show();
			}
		}else{
			String msg = json.getString("msg");
			Toast.makeText(InviteActivity.this, msg, Toast.LENGTH_SHORT).show();
			//携带数据返回
			Intent intent = new Intent();
			// The caller gets the code under the "code" extra; InviteItemsActivity only checks
			// RESULT_OK and a non-null intent before reloading its lists.
			intent.putExtra("code",invite_code.getText().toString());
			setResult(Activity.RESULT_OK,intent);
			finish();
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Creates the dialog lazily once, so show and dismiss always act on the same instance.
	 */
	private Dialog getDialog() {
		if (dialog == null) {
			dialog = DialogUtils.loading(InviteActivity.this);
		}
		return dialog;
	}
	/**
	 * Pairs with the add in onCreate, so the global list does not keep this activity after it is
	 * destroyed.
	 */
	protected void onDestroy() {
		super.onDestroy();
		//移除
		BaseApplication.activityList.remove(this);
	}
}
