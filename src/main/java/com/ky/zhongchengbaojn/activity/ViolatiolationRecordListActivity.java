/*
 * Loads the traffic violation records for one vehicle and shows them as a list under three summary
 * figures: record count, total money and total points. onCreate copies the vehicle fields from the
 * launching Intent, and dataRequest wraps them in a nested request bean. It posts that bean with
 * Gson as JSON in the single form field "requestData". The success callback hands the parsed body
 * to parseResponseInfo, which fills the summary views, copies them into the AppHolder instance and
 * builds the list adapter. One lazily created loading dialog is shown before the post and
 * dismissed in both callbacks.
 */
package com.ky.zhongchengbaojn.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ky.zhongchengbaojn.BaseApplication;
import com.ky.zhongchengbaojn.R;
import com.ky.zhongchengbaojn.adapter.ViolationRecordsAdapter;
import com.ky.zhongchengbaojn.config.AppHolder;
import com.ky.zhongchengbaojn.config.AppLog;
import com.ky.zhongchengbaojn.entity.ViolatiiolationRecordsRequestBean;
import com.ky.zhongchengbaojn.entity.ViolatiiolationRecordsRequestChildBean;
import com.ky.zhongchengbaojn.entity.ViolatiiolationRecordsResponseDTO;
import com.ky.zhongchengbaojn.utils.DialogUtils;
import com.ky.zhongchengbaojn.utils.FastJsonUtils;
import com.ky.zhongchengbaojn.utils.XutilsHttp;
import com.ky.zhongchengbaojn.view.ListViewForScrollView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViolatiolationRecordListActivity extends Activity {
	@ViewInject(R.id.length)
	TextView length;
	@ViewInject(R.id.totalMoney)
	TextView totalMoney;
	@ViewInject(R.id.totalFen)
	TextView totalFen;
	@ViewInject(R.id.listView)
	ListViewForScrollView listView;
	
	@ViewInject(R.id.top_back_btn)
	LinearLayout topBackBtn;
	@ViewInject(R.id.top_back_tv)
	ImageView topBackTv;
	@ViewInject(R.id.top_title)
	TextView topTitle;
		
	ViolationRecordsAdapter adapter;
	/**
	 * Stays null until a response with code "200" is parsed.
	 */
	private List<ViolatiiolationRecordsResponseDTO> dataList;
	
	/**
	 * These vehicle fields are copied from Intent extras in onCreate; a missing extra stays null
	 * and is passed as null into both the request bean and the adapter.
	 */
	private String carNo;
	private String carType;
	private String frameNo;
	private String engineNo;
	private String businessType;
	private String province;
	private String city;
	//弹出提示框
	private Dialog dialog;
	
	@OnClick(R.id.top_back_btn)
	public void onclick(View v){
		finish();
	}

	private String TAG = this.getClass().getSimpleName();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_records_list);
		ViewUtils.inject(this);
		// Registration in the shared activity list is paired with the removal in onDestroy.
		BaseApplication.activityList.add(this);
		topTitle.setText("违章记录");		
		carNo = getIntent().getStringExtra("carNo");
		carType = getIntent().getStringExtra("carType");
		frameNo = getIntent().getStringExtra("frameNo");
		engineNo = getIntent().getStringExtra("engineNo");
		businessType = getIntent().getStringExtra("businessType");
		province = getIntent().getStringExtra("province");
		city = getIntent().getStringExtra("city");
		
		
		// The request runs on every onCreate, so a recreated activity posts again and rebuilds the
		// list.
		dataRequest();
	}
	private void dataRequest() {
		getDialog().show();
		String url = "http://203.0.113.10:9001/app_cyy/main.action";	
		ViolatiiolationRecordsRequestBean violatiiolationRecordsRequestBean = new ViolatiiolationRecordsRequestBean();
		// The fixed code goes on the outer bean, and the vehicle fields go on the child bean
		// attached by setRequest.
		violatiiolationRecordsRequestBean.setCode("C0500");
		ViolatiiolationRecordsRequestChildBean violatiiolationRecordsRequestChildBean = new ViolatiiolationRecordsRequestChildBean();
		violatiiolationRecordsRequestChildBean.setProvince(province);	
		violatiiolationRecordsRequestChildBean.setCity(city);
		violatiiolationRecordsRequestChildBean.setProductType(businessType);	
		violatiiolationRecordsRequestChildBean.setCarNo(carNo);
		violatiiolationRecordsRequestChildBean.setCarType(carType);
		violatiiolationRecordsRequestChildBean.setEngineNo(engineNo);
		violatiiolationRecordsRequestChildBean.setFrameNo(frameNo);
		violatiiolationRecordsRequestBean.setRequest(violatiiolationRecordsRequestChildBean);
		// Gson's default settings leave null fields out, so a missing extra drops its key from the
		// JSON rather than sending null.
		String jsonParamsString = new Gson().toJson(violatiiolationRecordsRequestBean); 
		RequestParams params = new RequestParams();
		params.addBodyParameter("requestData", jsonParamsString);
		AppLog.e(TAG, "requestParams："+jsonParamsString);
		XutilsHttp.post(params, url, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// The dialog is dismissed before the body is checked, so an empty or malformed
				// reply still clears the loading state.
				getDialog().dismiss();
				AppLog.e(TAG, "result："+responseInfo.result);
				// A null or empty body is ignored without any message, and the list stays empty.
				if (responseInfo.result != null
						&& !responseInfo.result.equals("")) {
					try {
						JSONObject jsonObject = new JSONObject(responseInfo.result);
						parseResponseInfo(jsonObject);//调用下面的解析
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// On a network failure the dialog closes, a generic toast appears, and no retry
				// follows.
				getDialog().dismiss();
				Toast.makeText(ViolatiolationRecordListActivity.this,
						"服务器连接异常，请稍候再试", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * The dialog is created once and reused, so show and dismiss always act on the same instance.
	 */
	private Dialog getDialog() {
		if (dialog == null) {
			dialog = DialogUtils.loading(this);
		}
		return dialog;
	}
	public void parseResponseInfo(JSONObject json) throws IOException,
	JSONException {
	// getString throws JSONException when "code" is absent, and onSuccess catches it.
	String code = json.getString("code");
	if(code.equals("200")){
		// Each getString and getJSONArray below throws if its key is missing, which stops the
		// parse at that point.
		JSONObject jsonObject = json.getJSONObject("response");
		// The adapter receives this as an empty string.
		String totalMoney_data = "";
		length.setText(jsonObject.getString("length"));
		// Each summary value is shown and also stored in the shared AppHolder instance.
		AppHolder.getInstance().setLength(jsonObject.getString("length"));
		totalMoney.setText(jsonObject.getString("totalMoney"));
		AppHolder.getInstance().setTotalMoney(jsonObject.getString("totalMoney"));
		totalFen.setText(jsonObject.getString("totalFen"));
		AppHolder.getInstance().setTotalFen(jsonObject.getString("totalFen"));
		JSONArray jsonArray = jsonObject.getJSONArray("list");
		// The array is turned back into a string so that FastJsonUtils can map it to a DTO list.
		dataList = FastJsonUtils.getList(jsonArray.toString(),ViolatiiolationRecordsResponseDTO.class);		
		// A fresh adapter is built on each successful parse, replacing any earlier one.
		adapter = new ViolationRecordsAdapter(businessType,carNo,carType,engineNo,frameNo,totalMoney_data,dataList,ViolatiolationRecordListActivity.this);
		listView.setAdapter(adapter);
	}else if(code.equals("A0798")){
		DialogUtils.sessionUnable(ViolatiolationRecordListActivity.this);
	}else{
		// Any other code is expected to carry "msg"; if it does not, this throws and the error is
		// only printed.
		String msg = json.getString("msg");
		Toast.makeText(ViolatiolationRecordListActivity.this, msg, Toast.LENGTH_SHORT).show();
	}		
}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		BaseApplication.activityList.remove(this);
	}
	

}
