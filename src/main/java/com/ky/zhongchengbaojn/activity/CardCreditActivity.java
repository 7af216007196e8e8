/*
 * Loads credit-card data from one server call and shows it in two views: a grid filled from the
 * response's "list" array and a list filled from its "lit" array, each through its own adapter.
 * onCreate binds the views, registers the activity in BaseApplication.activityList and calls
 * request. request posts the business type passed in with the intent, and its success callback
 * hands the parsed JSON to parseResponseInfo. A single lazily created loading dialog is shown
 * before the post and dismissed by either callback and by onDestroy. The top-right text opens
 * InputInformationActivity and forwards the same business type under the key "bsType".
 */
package com.ky.zhongchengbaojn.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ky.zhongchengbaojn.BaseApplication;
import com.ky.zhongchengbaojn.R;
import com.ky.zhongchengbaojn.adapter.CradCreditGridAdapter;
import com.ky.zhongchengbaojn.adapter.CradCreditListAdapter;
import com.ky.zhongchengbaojn.config.AppLog;
import com.ky.zhongchengbaojn.entity.CardCreditResponseDTO;
import com.ky.zhongchengbaojn.entity.CardInfoRequstCodeDTO;
import com.ky.zhongchengbaojn.entity.CardInfoRequstDTO;
import com.ky.zhongchengbaojn.entity.CardRecommendResponseDTO;
import com.ky.zhongchengbaojn.utils.DialogUtils;
import com.ky.zhongchengbaojn.utils.FastJsonUtils;
import com.ky.zhongchengbaojn.utils.XutilsHttp;
import com.ky.zhongchengbaojn.view.ListViewForScrollView;
import com.ky.zhongchengbaojn.view.NoScrollGridView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardCreditActivity extends Activity {
	/**
	 * Built from the runtime class name and used as the log tag for the request and response
	 * bodies.
	 */
	private String TAG = getClass().getSimpleName();
	private List<CardCreditResponseDTO> responseDTOList;
	private List<CardRecommendResponseDTO> cardRecommendResponseDTOList;
	@ViewInject(R.id.gridView)
	NoScrollGridView gridView;
	@ViewInject(R.id.listView)
	ListViewForScrollView listView;
	@ViewInject(R.id.top_right_tv)
	TextView topRightTv;
	@ViewInject(R.id.top_title)
	TextView topTitle;
	CradCreditGridAdapter cradCreditGridAdapter;
	CradCreditListAdapter cradCreditListAdapter;
	private Dialog dialog;

	@OnClick(R.id.top_right_tv)
	public void onclickright(View v) {
		// Forwards the "businessType" extra this activity was started with; if that extra is
		// absent, null is forwarded.
		Intent intent = new Intent(this, InputInformationActivity.class);
		intent.putExtra("bsType", getIntent().getStringExtra("businessType"));
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_card_credit);
		// Must run after setContentView, because it binds the @ViewInject fields and @OnClick
		// methods to views in that layout; topTitle would still be null on the next line
		// otherwise.
		ViewUtils.inject(this);
		// Paired with the removal in onDestroy, so the list holds this activity only while it is
		// alive.
		BaseApplication.activityList.add(this);
		topTitle.setText("信用卡");
		request();
	}

	private void request() {
		getDialog().show();
		String url = "http://203.0.113.10:9001/app_cyy/main.action";
		CardInfoRequstDTO requstDTO = new CardInfoRequstDTO();
		requstDTO.setBusinessType(getIntent()
				.getStringExtra("businessType"));
		CardInfoRequstCodeDTO mainBean = new CardInfoRequstCodeDTO();
		// The business type goes into a CardInfoRequstDTO, which is wrapped with code A0600,
		// serialized by Gson and sent as the single form field "requestData".
		mainBean.setCode("A0600");
		mainBean.setRequest(requstDTO);
		String jsondata = new Gson().toJson(mainBean);
		AppLog.e(TAG, "requestParams：" + jsondata);
		RequestParams params = new RequestParams();
		params.addBodyParameter("requestData", jsondata);
		XutilsHttp.post(params, url, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				AppLog.e(TAG, "result：" + responseInfo.result);
				// The reply can arrive after the activity is destroyed; onDestroy has then already
				// dismissed the dialog, and returning here keeps the callback from touching that
				// dialog and the views.
				if (isDestroyed()) {
					return;
				}
				getDialog().dismiss();

				// A null or empty body is ignored: the dialog is already closed, so the screen
				// simply stays without data.
				if (responseInfo.result != null
						&& !responseInfo.result.equals("")) {
					try {
						JSONObject jsonObject = new JSONObject(
								responseInfo.result);
						parseResponseInfo(jsonObject);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				getDialog().dismiss();
				Toast.makeText(CardCreditActivity.this,
						"服务器连接异常，请稍候再试", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Creates the dialog on first use only, so request, both callbacks and onDestroy all show and
	 * dismiss the same instance.
	 */
	private Dialog getDialog() {
		if (dialog == null) {
			dialog = DialogUtils.loading(this);
		}
		return dialog;
	}

	public void parseResponseInfo(JSONObject json) throws JSONException {
		String code = json.getString("code");
		// "0000" is the only success code. A0798 goes to DialogUtils.sessionUnable, and any other
		// code shows the server's "msg" as a toast.
		if (!code.equals("0000")) {
			if (code.equals("A0798")) {
				DialogUtils.sessionUnable(this);
			} else {
				String msg = json.getString("msg");
				Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
			}
		} else {
			JSONObject jsonObject = json.getJSONObject("response");
			JSONArray jsonArray = jsonObject.getJSONArray("list");
			// On success both "list" and "lit" must be present; getJSONArray throws a
			// JSONException otherwise, which reaches the catch in request.
			JSONArray jsonArrayList = jsonObject.getJSONArray("lit");

			responseDTOList = FastJsonUtils.getList(jsonArray.toString(),
					CardCreditResponseDTO.class);
			cardRecommendResponseDTOList = FastJsonUtils.getList(
					jsonArrayList.toString(), CardRecommendResponseDTO.class);
			// Fresh adapters are created on every successful parse and replace the ones already
			// set.
			cradCreditGridAdapter = new CradCreditGridAdapter(responseDTOList,
					this);
			gridView.setAdapter(cradCreditGridAdapter);
			cradCreditListAdapter = new CradCreditListAdapter(
					cardRecommendResponseDTOList, this);
			listView.setAdapter(cradCreditListAdapter);
		}
	}

	@OnClick(R.id.backIMG)
	public void Onclick(View v) {
		this.finish();
		// Called right after finish so that the slide animations apply to this exit.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (dialog != null) {
			dialog.dismiss();
		}
		// The dialog is dismissed first so that it does not outlive the window if the activity is
		// destroyed while a request is pending.
		BaseApplication.activityList.remove(this);
	}
}
