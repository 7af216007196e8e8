/*
 * Shows the detail of one insurance order and lets the user pick a company and go on to the
 * certificate-upload step. onCreate reads the order id and businessType from the launching Intent,
 * and every onResume posts a C0300 query built from them. handleData fills the labels, the
 * coverage list and the two company radio buttons from the reply, then sets the action button
 * according to the order state. The reply object, the raw order amount and the image map are kept
 * in fields so that the state-2 click handler can pass them to the upload screen. radioType, set
 * by the radio group or by each query reply, is the company sent in a C0400 request and passed on
 * as an extra.
 */
package com.ky.zhongchengbaojn.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ky.zhongchengbaojn.BaseApplication;
import com.ky.zhongchengbaojn.R;
import com.ky.zhongchengbaojn.adapter.TestAdapter;
import com.ky.zhongchengbaojn.config.AppLog;
import com.ky.zhongchengbaojn.config.URLManager;
import com.ky.zhongchengbaojn.entity.InsuranceRequestCodeDTO;
import com.ky.zhongchengbaojn.entity.InsuranceRequestDTO;
import com.ky.zhongchengbaojn.entity.InsuranceResponseDTO;
import com.ky.zhongchengbaojn.entity.InsuranceTouBaoRequestCodeDTO;
import com.ky.zhongchengbaojn.entity.InsuranceTouBaoRequestDTO;
import com.ky.zhongchengbaojn.entity.UploadedImageListReponse;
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

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class InsuranceRecordDetailActivity extends Activity implements RadioGroup.OnCheckedChangeListener {
	/**
	 * Log tag taken from the runtime class's simple name, so a subclass would log under its own
	 * name.
	 */
	private String TAG=getClass().getSimpleName();
	@ViewInject(R.id.top_title)
	TextView topTitle;
	@ViewInject(R.id.date_time)
	TextView dateTime;
	@ViewInject(R.id.orderNum_name)
	TextView orderNum_name;
	@ViewInject(R.id.toubao_name)
	TextView toubao_name;
	@ViewInject(R.id.telephone)
	TextView telephone;
	@ViewInject(R.id.car_number)
	TextView car_number;
	@ViewInject(R.id.car_type)
	TextView car_type;
	@ViewInject(R.id.car_user)
	TextView car_user;
	@ViewInject(R.id.carUseType)
	TextView carUseType;
	@ViewInject(R.id.address)
	TextView address;
	@ViewInject(R.id.inquiry_price)
	TextView inquiryPrice;
	@ViewInject(R.id.order_num)
	TextView order_num;// 成单之后的保险单号
	@ViewInject(R.id.radio_toubao)
	TextView radio_toubao;//成单之后显示的投保公司的名称
	@ViewInject(R.id.toubao)
	Button toubao;
	// 报价详情
	@ViewInject(R.id.chuchuan_price)
	TextView chuchuan_price;
	@ViewInject(R.id.shangyexian_price)
	TextView shangyexian_price;
	@ViewInject(R.id.jiaoqiangxian_price)
	TextView jiaoqiangxian_price;
	@ViewInject(R.id.zongji_layout)
	LinearLayout zongji_layout;
	@ViewInject(R.id.jiaoqiang_layout)
	LinearLayout jiaoqiang_layout;
	@ViewInject(R.id.chechuan_layout)
	LinearLayout chechuan_layout;
	@ViewInject(R.id.shangye_zeren)
	RelativeLayout shangyeZeren;
	@ViewInject(R.id.shangye_layout)
	LinearLayout shangye_layout;
	@ViewInject(R.id.che_chuan_xian)
	TextView cheChuanXian;
	@ViewInject(R.id.shangye_zeren_text)
	TextView shangye_zeren_text;
	@ViewInject(R.id.cheliang_sunshi)
	TextView cheliangSunshi;
	@ViewInject(R.id.shebei_sunshi)
	TextView shebeiSunshi;
	@ViewInject(R.id.ziran_sunshi)
	TextView ziranSunshi;
	@ViewInject(R.id.num)
	TextView num;
	@ViewInject(R.id.sunhai_zeren)
	TextView sunhaiZeren;
	@ViewInject(R.id.cl_sunshi_xian)
	TextView clSunshiXian;
	@ViewInject(R.id.cheshen_huahen)
	TextView cheshenHuahen;
	@ViewInject(R.id.quanche_daoqiang)
	TextView quancheDaoqiang;
	@ViewInject(R.id.quanche_daoqiang_num)
	TextView quanche_daoqiang_num;
	@ViewInject(R.id.relative_quanche_daoqiang)
	RelativeLayout relative_quanche_daoqiang;
	@ViewInject(R.id.daiwu_zeren)
	TextView daiwuZeren;
	@ViewInject(R.id.sijichengke)
	RelativeLayout sijichengke;
	@ViewInject(R.id.relative_sijizeren)
	RelativeLayout relative_sijizeren;
	@ViewInject(R.id.chengke_zeren_num)
	TextView chengke_zeren_num;
	@ViewInject(R.id.sijizeren_num)
	TextView sijizeren_num;
	@ViewInject(R.id.chengke_zeren)
	TextView chengkeZeren;
	@ViewInject(R.id.siji_zeren)
	TextView sijiZeren;
	@ViewInject(R.id.jiao_qiang_xian)
	TextView jiaoQiangXian;
	@ViewInject(R.id.boli_posui)
	TextView boliPosui;
	@ViewInject(R.id.fadongji)
	TextView fadongji;
	@ViewInject(R.id.xiulichang)
	TextView xiulichang;
	@ViewInject(R.id.feiyong_buchang)
	TextView feiyongBuchang;

	@ViewInject(R.id.radio_pingan)
	RadioButton radioPingan;
	@ViewInject(R.id.radio_taipingyang)
	RadioButton radioTaipingyang;
	@ViewInject(R.id.radio_group)
	RadioGroup radioGroup;
	/**
	 * Updated both by onCheckedChanged and by handleData after each query reply, and read when
	 * building the C0400 request and the upload-screen Intent.
	 */
	String radioType;//RadioButton的内容
	@ViewInject(R.id.listView)
	ListViewForScrollView listView;
	/**
	 * Created on the first query reply and reused afterwards, so later replies only swap its data.
	 */
	TestAdapter testAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_insurance_record_detail);
		// Fills every @ViewInject field and binds @OnClick; those fields stay null until this line
		// runs.
		ViewUtils.inject(this);
		// Registered in the application-wide activity list here and removed again in onDestroy.
		BaseApplication.activityList.add(this);
		topTitle.setText("保险");
		// Both extras are null if the launcher did not supply them; id is sent in both request
		// types.
		id = getIntent().getStringExtra("id");
		businessType = getIntent().getStringExtra("businessType");
		
		// Registering here lets a user's pick update radioType; setText calls in handleData do not
		// fire this listener.
		radioGroup.setOnCheckedChangeListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Querying on every resume, including the first show and every return from another screen,
		// keeps the state-dependent button in step with the server.
		request(searchCode);
	}

	@OnClick(R.id.top_back_btn)
	public void Onclick(View view) {
		finish();
		// Plays a left-to-right slide as the screen closes.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	InsuranceResponseDTO responseDTO;
	private String id;
	private String businessType;
	private String jsondata;
	/**
	 * Request type codes for request() and handleData(): 0 builds the C0300 query and 1 builds the
	 * C0400 submit.
	 */
	private int searchCode = 0;
	private int toubaoCode = 1;

	/**
	 * 0为查询界面 1为最终提交界面
	 * 
	 * @param type
	 */
	public void request(final int type) {
		// The loading dialog is shown before the post and dismissed in both callbacks, so each
		// request shows and hides the same dialog instance.
		getDialog().show();
		RequestParams params = null;
		// For any other type, neither branch runs and jsondata keeps whatever the previous request
		// built.
		if (type == searchCode) {
			InsuranceRequestDTO insuranceRequestDTO = new InsuranceRequestDTO();
			insuranceRequestDTO.setId(id);
			InsuranceRequestCodeDTO insuranceRequestCodeDTO = new InsuranceRequestCodeDTO();
			insuranceRequestCodeDTO.setCode("C0300");
			insuranceRequestCodeDTO.setRequest(insuranceRequestDTO);
			Gson gson = new Gson();
			jsondata = gson.toJson(insuranceRequestCodeDTO);
		} else if (type == toubaoCode) {
			InsuranceTouBaoRequestDTO requestDTO = new InsuranceTouBaoRequestDTO();
			requestDTO.setId(id);
			AppLog.e(TAG, "radioType-----------"+radioType);
			// The company sent is whatever the last radio pick or query reply stored, so it is
			// null if neither has happened yet.
			requestDTO.setCompany(radioType);
			requestDTO.setBusinessType(businessType);
			InsuranceTouBaoRequestCodeDTO requestCodeDTO = new InsuranceTouBaoRequestCodeDTO();
			requestCodeDTO.setCode("C0400");
			requestCodeDTO.setRequest(requestDTO);
			Gson gson = new Gson();
			jsondata = gson.toJson(requestCodeDTO);
		}
		// Both request types go to the same fixed endpoint; only the code inside the JSON body
		// tells the server which operation is wanted.
		String url = "http://203.0.113.10:9001/app_cyy/main.action";
		params = new RequestParams();
		AppLog.e(TAG, "requestParams："+jsondata);
		// The whole JSON envelope travels as a single form field named requestData.
		params.addBodyParameter("requestData", jsondata);
		XutilsHttp.post(params, url, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				getDialog().dismiss();
				AppLog.e(TAG, "result-----------------" + responseInfo.result);
				// A null or empty body is ignored after the dialog closes, and a body that is not
				// valid JSON only prints a stack trace, so the screen keeps its previous content.
				if (responseInfo.result != null && !responseInfo.result.equals("")) {
					try {
						JSONObject jsonObject = new JSONObject(responseInfo.result);
						// type is captured as final, so the callback knows which kind of reply it
						// is parsing.
						handleData(jsonObject, type);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				getDialog().dismiss();
				// Every transport failure shows the same generic connection toast, whatever the
				// request type.
				Toast.makeText(InsuranceRecordDetailActivity.this, "服务器连接异常，请稍候再试", Toast.LENGTH_SHORT).show();
			}
		});
	}
	boolean picture;
UploadedImageListReponse uploadedImageListReponse;
	/**
	 * Only code "0000" counts as success. A0798 opens the session dialog from DialogUtils, and any
	 * other code shows the server's msg and stops. A missing field throws JSONException, which the
	 * caller catches, so the rest of the update is skipped.
	 */
	public void handleData(JSONObject json, int type) throws JSONException {
		String code = json.getString("code");
		if (!code.equals("0000")) {
			if(code.equals("A0798")){
				DialogUtils.sessionUnable(this);
			}else {
				String msg = json.getString("msg");
				Toast.makeText(InsuranceRecordDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
			}
			return;
		}
		if (type == searchCode) {
			JSONObject jsonObject = json.getJSONObject("response");
			// getBoolean throws if picture is absent, which aborts the rest of the UI update.
			picture = jsonObject.getBoolean("picture");
			JSONObject jsonObjectType = jsonObject.getJSONObject("InsuranceType");
			// Each value under InsuranceType becomes one list row, taken in the order that
			// JSONObject yields its keys.
			Iterator iterator = jsonObjectType.keys();

			JSONObject imgObj = jsonObject.getJSONObject("imageInformation");
			// The image map is wrapped so it can travel to the upload screen as the imgobj extra.
			Map<String, String> imageMap = FastJsonUtils.toMap(imgObj.toString());
			uploadedImageListReponse = new UploadedImageListReponse();
			uploadedImageListReponse.setImageInformation(imageMap);
			// Clearing before refilling stops repeated resumes from appending duplicate rows; list
			// is created when the field is declared, so it is never null here.
			if(list!=null&& !list.isEmpty()){
				list.clear();
			}
			while (iterator.hasNext()) {
				String key = String.valueOf(iterator.next());
				String value = jsonObjectType.get(key).toString();
				list.add(value);
			}
			if (testAdapter == null) {
				testAdapter = new TestAdapter(list, this);
				listView.setAdapter(testAdapter);
			} else {
				testAdapter.setDatas(list);
			}
			JSONObject jsonObject2 = jsonObject.getJSONObject("camInsuranceOrder");
			// camInsuranceOrder is mapped into responseDTO, which the state-2 click handler reads
			// later.
			responseDTO = FastJsonUtils.getBean(jsonObject2.toString(), InsuranceResponseDTO.class);
			orderNum_name.setText(responseDTO.getOrderNum());
			toubao_name.setText(responseDTO.getName());
			// The view bound to R.id.telephone is filled from the ID-card field.
			telephone.setText(responseDTO.getIdCard());
			car_number.setText(responseDTO.getCarNum());
			car_type.setText(responseDTO.getCarType());
			car_user.setText(responseDTO.getCarUser());
			carUseType.setText(responseDTO.getCarUseType());
			address.setText(responseDTO.getMailingAddress());

			// An empty or null company hides its radio button instead of showing a blank choice.
			if(responseDTO.getRecommendCompany()!=null && !responseDTO.getRecommendCompany().equals("")){
				radioPingan.setText(responseDTO.getRecommendCompany());
			}else{
				radioPingan.setVisibility(View.GONE);
			}
			if(responseDTO.getIntentionCompany()!=null && !responseDTO.getIntentionCompany().equals("")){
				radioTaipingyang.setText(responseDTO.getIntentionCompany());
			}else{
				radioTaipingyang.setVisibility(View.GONE);
			}
			// The raw amount, possibly null or "--", is kept for the upload extra. For display,
			// "1200" becomes "￥1200", while null or "--" both show "￥--".
			money = responseDTO.getOrderMoney();
			if(responseDTO.getOrderMoney()!=null && !responseDTO.getOrderMoney().equals("--")){
				inquiryPrice.setText("￥" + responseDTO.getOrderMoney());
			}else{
				inquiryPrice.setText("￥--");
			}
			if(responseDTO.getCarMoney()!=null&& !responseDTO.getCarMoney().equals("--")){
				chuchuan_price.setText("￥" + responseDTO.getCarMoney());
			}else{
				chuchuan_price.setText("￥--");
			}
			if(responseDTO.getBusinessMoney()!=null&& !responseDTO.getBusinessMoney().equals("--")){
				shangyexian_price.setText("￥" + responseDTO.getBusinessMoney());
			}else{
				shangyexian_price.setText("￥--");
			}
			if(responseDTO.getInsuranceMoney()!=null&& !responseDTO.getInsuranceMoney().equals("--")){
				jiaoqiangxian_price.setText("￥" + responseDTO.getInsuranceMoney());
			}else{
				jiaoqiangxian_price.setText("￥--");
			}

			dateTime.setText(responseDTO.getCreateTime());

			// Resyncs radioType with the checked button, because the button texts may have just
			// changed. A check on radio_taipingyang, or no check at all, selects the intention
			// company.
			if(radioGroup.getCheckedRadioButtonId()==R.id.radio_pingan){
				radioType=responseDTO.getRecommendCompany();
			}else{
				radioType=responseDTO.getIntentionCompany();
			}

			// A non-empty intention number is shown as the policy number; otherwise that line is
			// hidden.
			if(responseDTO.getIntentionNum()!=null && !responseDTO.getIntentionNum().equals("")){
				order_num.setVisibility(View.VISIBLE);
				order_num.setText("保单号："+responseDTO.getIntentionNum());
			}else{
				order_num.setVisibility(View.GONE);
			}
			// 按订单状态设置投保按钮和投保公司的显示
			if (responseDTO.getState().equals("1")) {
				radio_toubao.setVisibility(View.GONE);
				toubao.setText("已录入");
				toubao.setBackgroundResource(R.drawable.round_gray_bg);
				// Removing the listener keeps a finished order from reopening the upload flow.
				toubao.setOnClickListener(null);
			} else if (responseDTO.getState().equals("2")) {
				radio_toubao.setVisibility(View.GONE);
				toubao.setText(R.string.reg_insured_tag);
				toubao.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// startActivityForResult with REQUEST_FROM_PAY makes onActivityResult
						// re-query when this screen returns with RESULT_OK. Passing the image
						// wrapper as an extra requires it to be Serializable or Parcelable.
						Intent intent = new Intent(InsuranceRecordDetailActivity.this, UploadCertificatePhotosForInsuranceActivity.class);
						intent.putExtra("id", id);
						intent.putExtra("businessType", businessType);
						intent.putExtra("orderNum", responseDTO.getOrderNum());
						intent.putExtra("radioType", radioType);
						intent.putExtra("money", money);
						intent.putExtra("carMoney", responseDTO.getCarMoney());
						intent.putExtra("imgobj", uploadedImageListReponse);
						intent.putExtra("businessMoney", responseDTO.getBusinessMoney());
						intent.putExtra("insuranceMoney", responseDTO.getInsuranceMoney());
						startActivityForResult(intent, URLManager.REQUEST_FROM_PAY);
					}
				});
				
			} else if (responseDTO.getState().equals("3")) {
				toubao.setText("下单成功");
				toubao.setBackgroundResource(R.drawable.round_gray_bg);
				toubao.setOnClickListener(null);
				// The literal text "null" is treated as absent, just like null or an empty string.
				if(responseDTO.getInsuranceCompany()!=null && !responseDTO.getInsuranceCompany().equals("") && !responseDTO.getInsuranceCompany().equals("null")){
					radio_toubao.setVisibility(View.VISIBLE);
					radio_toubao.setText("投保公司："+responseDTO.getInsuranceCompany());
				}else{
					radio_toubao.setVisibility(View.GONE);
				}
				radioPingan.setVisibility(View.GONE);
				radioTaipingyang.setVisibility(View.GONE);
			} else if (responseDTO.getState().equals("4")) {
				toubao.setText("订单生成");
				toubao.setBackgroundResource(R.drawable.round_gray_bg);
				toubao.setOnClickListener(null);
				if(responseDTO.getInsuranceCompany()!=null && !responseDTO.getInsuranceCompany().equals("") && !responseDTO.getInsuranceCompany().equals("null")){
					radio_toubao.setVisibility(View.VISIBLE);
					radio_toubao.setText("投保公司："+responseDTO.getInsuranceCompany());
				}else{
					radio_toubao.setVisibility(View.GONE);
				}
				radioPingan.setVisibility(View.GONE);
				radioTaipingyang.setVisibility(View.GONE);
			} else if (responseDTO.getState().equals("5")) {
				toubao.setText("订单完成");
				toubao.setBackgroundResource(R.drawable.round_gray_bg);
				toubao.setOnClickListener(null);
				if(responseDTO.getInsuranceCompany()!=null && !responseDTO.getInsuranceCompany().equals("") && !responseDTO.getInsuranceCompany().equals("null")){
					radio_toubao.setVisibility(View.VISIBLE);
					radio_toubao.setText("投保公司："+responseDTO.getInsuranceCompany());
				}else{
					radio_toubao.setVisibility(View.GONE);
				}
				radioPingan.setVisibility(View.GONE);
				radioTaipingyang.setVisibility(View.GONE);
			} else if (responseDTO.getState().equals("6")) {
				toubao.setText("订单取消");
				toubao.setBackgroundResource(R.drawable.round_gray_bg);
				toubao.setOnClickListener(null);
				if(responseDTO.getInsuranceCompany()!=null && !responseDTO.getInsuranceCompany().equals("") && !responseDTO.getInsuranceCompany().equals("null")){
					radio_toubao.setVisibility(View.VISIBLE);
					radio_toubao.setText("投保公司："+responseDTO.getInsuranceCompany());
				}else{
					radio_toubao.setVisibility(View.GONE);
				}
				radioPingan.setVisibility(View.GONE);
				radioTaipingyang.setVisibility(View.GONE);
			}

		} else if (type == toubaoCode && code.equals("0000")) {
			String msg = json.getString("msg");
			Toast.makeText(InsuranceRecordDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * A single list instance is handed to the adapter and refilled on each query reply.
	 */
	List<String> list = new ArrayList<>();
private String money;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK return from the upload screen triggers the extra query; cancelling
		// leaves the data as it was until the next resume.
		if (resultCode == RESULT_OK) {
			if (requestCode == URLManager.REQUEST_FROM_PAY) {
				request(searchCode);
			}
		}
	}

	private Dialog dialog;
	/**
	 * A lazily built single dialog ensures that dismiss acts on the same instance that show
	 * opened.
	 */
	private Dialog getDialog() {
		if (dialog == null) {
			dialog = DialogUtils.loading(this);
		}
		return dialog;
	}

	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
		switch (checkedId) {
		case R.id.radio_pingan:
			radioType= radioPingan.getText().toString();
			break;
			case R.id.radio_taipingyang:
				radioType= radioTaipingyang.getText().toString();
				break;
		// Other ids leave radioType unchanged.
		default:
			break;
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes this activity from the list it joined in onCreate.
		BaseApplication.activityList.remove(this);
	}
}
