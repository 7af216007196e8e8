/*
 * Shows two server-supplied lists of types, those already added and those not yet added, and lets
 * the user open InviteActivity for a type that is not yet added. onCreate shows the loading dialog
 * and calls requestData, whose callback passes the reply to parseResponseInfo, which rebuilds both
 * containers from "hasTypeList" and "nohasTypeList". A successful InviteActivity result sets
 * hasChanged and reloads the lists. When the user leaves through the top back button or the back
 * key, hasChanged makes the activity set result code 4099 for its caller. Like InviteActivity, it
 * adds itself to BaseApplication.activityList and removes itself on destroy.
 */
package com.ky.zhongchengbaojn.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ky.zhongchengbaojn.BaseApplication;
import com.ky.zhongchengbaojn.R;
import com.ky.zhongchengbaojn.config.URLManager;
import com.ky.zhongchengbaojn.config.AppLog;
import com.ky.zhongchengbaojn.entity.InviteItemsBean;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @name 邀请的主界面
 */
public class InviteItemsActivity extends Activity {

	private String TAG = this.getClass().getSimpleName();
	@ViewInject(R.id.top_title)
	TextView topTitle;
	@ViewInject(R.id.top_back_btn)
	LinearLayout topBackBtn;
	@ViewInject(R.id.top_back_tv)
	ImageView topBackTv;
	@ViewInject(R.id.has_added_status)
	TextView has_added_status;
	@ViewInject(R.id.no_add_status)
	TextView no_add_status;
	@ViewInject(R.id.added_container)
	LinearLayout added_container;
	@ViewInject(R.id.no_added_container)
	LinearLayout no_added_container;
	@ViewInject(R.id.top_right_btn)
	ImageView topRightBtn;
	@ViewInject(R.id.top_right_tv)
	TextView topRightTv;
	
	private Dialog dialog;//对话框
	/**
	 * Becomes true after the first successful invite submission and is never reset, so later
	 * reloads keep it true.
	 */
	private boolean hasChanged = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invite_item);
		
		//绑定ViewUtils
		ViewUtils.inject(this);
		//加入列表
		BaseApplication.activityList.add(this);
		topTitle.setText("邀请");
		
		// Initial load; the same show-then-request pair runs again after each successful invite.
		getDialog().show();
		requestData(0);
	}

	/** * 点击事件 */
	@OnClick({ R.id.top_back_btn })
	public void onclick(View v) {
		switch (v.getId()) {
			case R.id.top_back_btn:
				//通知上一界面刷新
				if(hasChanged){
					// Set only when something changed; otherwise no result is set and the caller
					// gets the default RESULT_CANCELED.
					setResult(4099);
				}
				//关闭自己
				finish();
				//设置动画
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
				break;
		}
	}

	/**
	 * Posts an InviteItemsBean with request code "A1200" as the form field "requestData"; the
	 * reply is handled in parseResponseInfo.
	 */
	private void requestData(final int type,String... strings) {
		//请求地址
		String url = "http://203.0.113.10:9001/app_cyy/main.action";
		//请求的json实体封装类
		InviteItemsBean inviteItemsBean = new InviteItemsBean();
		inviteItemsBean.setCode("A1200");
		//转换成json字符串
		String jsonParamsString = new Gson().toJson(inviteItemsBean);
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
				Toast.makeText(InviteItemsActivity.this, "服务连接异常，请稍候再试", Toast.LENGTH_SHORT).show();
				getDialog().dismiss();
			}
		});
	}
	
	public void parseResponseInfo(JSONObject json, int type,
			String... paramsStr) throws IOException, JSONException {
		// 根据标志分别去解析：
		String code = json.getString("code");
		if(!code.equals("0000")){
			if(code.equals("A0798")){
				DialogUtils.sessionUnable(InviteItemsActivity.this);
			}else{
				String msg = json.getString("msg");
				Toast.makeText(InviteItemsActivity.this, msg, Toast.LENGTH_SHORT).show();
			}
		}else{
			// Each of these three lookups throws JSONException if its key is missing, which aborts
			// before the containers are cleared, so the old rows stay.
			JSONObject obj = json.getJSONObject("response");
			JSONArray hasTypeList = obj.getJSONArray("hasTypeList");
			JSONArray nohasTypeList = obj.getJSONArray("nohasTypeList");
			
			
			//清除容器里面的所有布局
			if(added_container.getChildCount()>0){
				added_container.removeAllViews();
			} 
			if(no_added_container.getChildCount()>0){
				no_added_container.removeAllViews();
			} 
			
			
			//已邀请
			for(int i=0;i<hasTypeList.length();i++){
				JSONObject tempObj = hasTypeList.getJSONObject(i);
				//生成布局
				View view = LayoutInflater.from(InviteItemsActivity.this).inflate(R.layout.invite_item_added_layout, null);
				TextView name = (TextView) view.findViewById(R.id.name);
				TextView code2 = (TextView) view.findViewById(R.id.code);
				View devider = view.findViewById(R.id.devider);
				// Hides the divider on the last row only: with 3 rows, i == 2 hides it, and a
				// single row never shows one.
				if(i==hasTypeList.length()-1){
					devider.setVisibility(View.GONE);
				}
				name.setText(tempObj.getString("type"));
				added_container.addView(view);
			}
			
			
			//未邀请
			for(int i=0;i<nohasTypeList.length();i++){
				JSONObject tempObj = nohasTypeList.getJSONObject(i);
				//生成布局
				View view = LayoutInflater.from(InviteItemsActivity.this).inflate(R.layout.invite_item_no_added_layout, null);
				TextView name = (TextView) view.findViewById(R.id.name);
				View devider = view.findViewById(R.id.devider);
				name.setText(tempObj.getString("type"));
				// Captured per row, so each listener sends its own item's "code" as the "type"
				// extra, which InviteActivity sends as its type code.
				final String typeStr = tempObj.getString("code");
				if(i==nohasTypeList.length()-1){
					devider.setVisibility(View.GONE);
				}
				view.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						//转到邀请码输入界面
						Intent intent = new Intent(InviteItemsActivity.this,InviteActivity.class);
						intent.putExtra("type",typeStr);
						// The result arrives in onActivityResult under REQUEST_FROM_INVITE.
						startActivityForResult(intent,URLManager.REQUEST_FROM_INVITE);
					}
				});
				no_added_container.addView(view);
			} 
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK with a non-null intent counts; InviteActivity's back button finishes
		// without setting a result, so that path causes no reload.
		if(requestCode==URLManager.REQUEST_FROM_INVITE&&resultCode==RESULT_OK){
			if(data!=null){
				hasChanged = true;
				//邀请码提交成功，刷新列表
				getDialog().show();
				requestData(0);
			} 
		}
	}
	
	private Dialog getDialog() {
		if (dialog == null) {
			dialog = DialogUtils.loading(InviteItemsActivity.this);
		}
		return dialog;
	}
	
	/**
	 * 回退的时候也检测一下
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When hasChanged is true, the result is set to 4099 before finishing; otherwise the
		// default back handling closes the screen with no result. The super call runs in both
		// cases.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			if(hasChanged){
				setResult(4099);
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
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
