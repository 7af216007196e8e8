/*
 * Collects a customer's details for a new order. The user picks a channel and then a card product
 * from lists fetched from the server, picks gender and application date in dialogs, and types
 * name, phone and ID number. Every server call goes through dataRequest with one of three type
 * constants. dataRequest builds the matching JSON body, posts it, and passes the parsed reply to
 * parseResponseInfo, which either fills a list and opens its picker or, for an order, closes with
 * RESULT_OK. Picker choices are kept in fields that later requests and filter read, so a channel
 * must be chosen before products can be fetched or the order sent.
 */
package com.ky.zhongchengbaojn.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ky.zhongchengbaojn.BaseApplication;
import com.ky.zhongchengbaojn.R;
import com.ky.zhongchengbaojn.adapter.CardSelectAdapter;
import com.ky.zhongchengbaojn.adapter.ChannelSelectAdapter;
import com.ky.zhongchengbaojn.config.AppLog;
import com.ky.zhongchengbaojn.entity.CardRequestBean;
import com.ky.zhongchengbaojn.entity.CardRequestChildBean;
import com.ky.zhongchengbaojn.entity.CardResponseBean;
import com.ky.zhongchengbaojn.entity.ChannelRequestBean;
import com.ky.zhongchengbaojn.entity.ChannelRequestChildBean;
import com.ky.zhongchengbaojn.entity.ChannelResponseBean;
import com.ky.zhongchengbaojn.entity.OrderInputRequestBean;
import com.ky.zhongchengbaojn.entity.OrderInputRequestChildBean;
import com.ky.zhongchengbaojn.utils.DialogUtils;
import com.ky.zhongchengbaojn.utils.FastJsonUtils;
import com.ky.zhongchengbaojn.utils.StringTools;
import com.ky.zhongchengbaojn.utils.XutilsHttp;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InputInformationActivity extends Activity implements View.OnClickListener {

	@ViewInject(R.id.top_back_btn)
	LinearLayout topBackBtn;

	@ViewInject(R.id.top_title)
	TextView topTitle;

	@ViewInject(R.id.top_right_tv)
	TextView topRightTv;

	@ViewInject(R.id.top_back_tv)
	ImageView topBackTv;

	@ViewInject(R.id.top_right_btn)
	ImageView topRightBtn;

	@ViewInject(R.id.banks)
	TextView banks;

	@ViewInject(R.id.cards)
	TextView cards;

	@ViewInject(R.id.phone)
	TextView phone;

	@ViewInject(R.id.name)
	TextView name;

	@ViewInject(R.id.bank)
	TextView bank;

	@ViewInject(R.id.card)
	TextView card;

	@ViewInject(R.id.gender)
	TextView gender;

	@ViewInject(R.id.apply_time)
	TextView apply_time;

	@ViewInject(R.id.names)
	EditText names;

	@ViewInject(R.id.telephone)
	EditText telephone;

	@ViewInject(R.id.identity_cards)
	EditText identity_cards;

	private Dialog dialog;
	private String TAG = getClass().getSimpleName();
	/**
	 * Stays null until a gender is picked and is sent as is in the order request, since filter
	 * does not check it.
	 */
	private String genderStr = null;
	/**
	 * Parallel arrays: the dialog shows genderArray and stores the entry at the same index of
	 * genderIDArray, so index 0 sends "0" and index 1 sends "1"; both must keep the same length
	 * and order.
	 */
	private String[] genderArray= {"女","男"};
	private String[] genderIDArray= {"0","1"};
	/**渠道信息集合**/
	private List<ChannelResponseBean> channelResponseBeanList;
	/**选卡信息集合**/
	private List<CardResponseBean> cardResponseBeanList;
	/**
	 * Request types passed to dataRequest and handed back to parseResponseInfo to choose how a
	 * body is built and how its reply is handled; the values only need to differ from each other.
	 */
	private int GET_CHANNEL = 0;
	private int GET_CARD_PRODUCT = 1;
	private int SUMIT_ORDER = 2;
	
	/**
	 * Built once from the first channel list that has rows and reused, so later opens of the
	 * channel picker skip the network.
	 */
	private ChannelSelectAdapter selectAdpater;
	private CardSelectAdapter cardSelextAdapter;
	/**子渠道号**/
	private String channelNum;
	/**渠道名**/
	private String cclName;
	/**银行编号**/
	private String bankNum;
	/**银行名称**/
	private String bankName;
	/**产品号**/
    private String pnum;
    /**产品号渠道号**/
    private String cardnum;
    /**产品名**/
 	private String pname;
    /**产品渠道名称**/
    private String cardname;
    /**
     * Read from the launching Intent and sent unchanged in all three requests; null when the extra
     * is absent.
     */
    private String bsType;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_input_information);
		// Must run after setContentView: it fills the @ViewInject fields from the inflated layout
		// and binds the @OnClick methods, and until then every view field is null.
		ViewUtils.inject(this);
		// Added to the application-wide activity list here and removed again in onDestroy.
		BaseApplication.activityList.add(this);
		
		topTitle.setText("录入信息");
		// Only the back image is wired to this activity's onClick; every other tap goes through
		// the @OnClick methods bound by ViewUtils.inject.
		topBackTv.setOnClickListener(this);
		bsType = getIntent().getStringExtra("bsType");
	}

	/**
	 * Clearing the card label on every tap drops the old product choice, so a product must be
	 * picked again for the new channel.
	 */
	@OnClick(R.id.banks)
	private void getChinnel(View view) {
		cards.setText("");
		pnum = null;
		// Channels are fetched only while no adapter with rows exists; once loaded, the picker
		// reopens from the cached adapter.
		if (selectAdpater == null || selectAdpater.getCount() <= 0) {
			dataRequest(GET_CHANNEL);
		} else {
			showChannelDialog();
		}
	}

	@OnClick(R.id.cards)
	private void getCardType(View view) {
		// Products depend on the chosen channel, so both numbers set by the channel picker are
		// required; unlike channels, products are fetched again on every tap.
		if (bankNum != null && channelNum != null) {
			dataRequest(GET_CARD_PRODUCT);
		}else{
			Toast.makeText(this, "请选择渠道", Toast.LENGTH_SHORT).show();
		}
	}
	@OnClick(R.id.gender)
	private void selectGender(View view){
		selectGenderDialog();
	}
	@OnClick(R.id.apply_time)
	private void applyTime(View view){
		dateSetDialog();
	}
	// 录入信息
	@OnClick(R.id.input_information_button)
	private void input_information_button(View view) {
		// filter shows a toast for the first missing or bad field and returns false, so nothing is
		// sent until every check passes.
		if (filter()) {
			dataRequest(SUMIT_ORDER);
		}
	}
	
	private void selectGenderDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("性别");
		builder.setItems(genderArray, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				gender.setText(genderArray[which]);
				genderStr = genderIDArray[which];
			}
		});
		builder.show();
	}
	public void dateSetDialog() {
		Calendar calendar = Calendar.getInstance();
		DatePickerDialog dialog = new DatePickerDialog(
				InputInformationActivity.this,
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						// Builds a yyyy-MM-dd string with zero padding; DatePicker months start at
						// 0, so month index 2 becomes "03" and day 7 becomes "07".
						StringBuilder sb = new StringBuilder(String.valueOf(year));
						sb.append("-");
						if ((monthOfYear + 1) < 10) {
							sb.append("0").append(
									String.valueOf(monthOfYear + 1));
						} else {
							sb.append(String.valueOf(monthOfYear + 1));
						}
						sb.append("-");
						if (dayOfMonth < 10) {
							sb.append("0").append(String.valueOf(dayOfMonth));
						} else {
							sb.append(String.valueOf(dayOfMonth));
						}
						apply_time.setText(sb.toString());
					}
				}, calendar.get(Calendar.YEAR), calendar
						.get(Calendar.MONTH), calendar
						.get(Calendar.DAY_OF_MONTH));
		dialog.show();
	}
	
 private void dataRequest(final int type) {
		
		// The shared loading dialog is shown before the request and dismissed in both callbacks.
		getDialog().show();
		String url = "http://203.0.113.10:9001/app_cyy/main.action";
		RequestParams params = new RequestParams();
		String paramsData=null;
		// Each type wraps a child bean in an outer bean carrying its own code string and
		// serializes it with Gson; a type matching none of the branches leaves paramsData null.
		if (type == GET_CHANNEL) {
			ChannelRequestBean channelRequestBean = new ChannelRequestBean();
			channelRequestBean.setCode("B0300");
			ChannelRequestChildBean channelChildRequestBean = new ChannelRequestChildBean();
			channelChildRequestBean.setBstype(bsType);
			channelRequestBean.setRequest(channelChildRequestBean);
			Gson gson = new Gson();
			paramsData = gson.toJson(channelRequestBean);
		} else if (type == GET_CARD_PRODUCT) {
			CardRequestBean cardRequestBean = new CardRequestBean();
			cardRequestBean.setCode("B0400");
			CardRequestChildBean cardRequestChildBean = new CardRequestChildBean();
			cardRequestChildBean.setChannelNum(bankNum);
			cardRequestChildBean.setChannelNumChild(channelNum);
			cardRequestChildBean.setBstype(bsType);
			cardRequestBean.setRequest(cardRequestChildBean);
			Gson gson = new Gson();
			paramsData = gson.toJson(cardRequestBean);
		} else if (type == SUMIT_ORDER) {
			// Combines the stored picker fields with the current text of the inputs; gender and
			// apply time may still be null or empty, because filter does not check them.
			OrderInputRequestBean orderInputRequestBean = new OrderInputRequestBean();
			orderInputRequestBean.setCode("B0200");
			OrderInputRequestChildBean childBean = new OrderInputRequestChildBean();
			childBean.setChannelNum(bankNum);
			childBean.setBank(bankName);
			childBean.setChannelName(cclName);
			childBean.setProductName(pname);
			childBean.setMobilePhone(telephone.getText().toString());
			childBean.setName(names.getText().toString());
			childBean.setCustomerCard(identity_cards.getText().toString());
			childBean.setProductNum(pnum);
			childBean.setBstype(bsType);
			childBean.setGender(genderStr);
			childBean.setApplyTime(apply_time.getText().toString());
			orderInputRequestBean.setRequest(childBean);
			Gson gson = new Gson();
			paramsData = gson.toJson(orderInputRequestBean);
		}
		AppLog.i(TAG, "requestParams："+paramsData);
		// The whole JSON document goes in one form field named requestData.
		params.addBodyParameter("requestData", paramsData);
		
		XutilsHttp.post(params, url, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				AppLog.i(TAG, "result："+responseInfo.result);
				getDialog().dismiss();
				// An empty body is dropped without a message; the dialog has already been
				// dismissed.
				if(responseInfo.result == null || responseInfo.result.equals("")) return;
				try {
					JSONObject jsonObject = new JSONObject(responseInfo.result);
					// A reply that is not JSON, or that lacks a key parseResponseInfo reads, ends
					// in a JSONException that is only printed, so the user sees nothing.
					parseResponseInfo(jsonObject, type);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(InputInformationActivity.this, "服务器连接异常，请稍候再试",
						Toast.LENGTH_SHORT).show();
				getDialog().dismiss();
			}
		});

	}
	
	public void parseResponseInfo(JSONObject json,int type) throws JSONException{
		// Every reply carries a code: "0000" takes the success branch, "A0798" goes to
		// DialogUtils.sessionUnable, and any other code shows the server's msg text.
		String code = json.getString("code");
		if(!code.equals("0000")){
			if (code.equals("A0798")) {
				DialogUtils.sessionUnable(this);
			} else {
				String msg = json.getString("msg");
				Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
			}
		}else{
			if (type == GET_CHANNEL) {
				JSONObject response = json.getJSONObject("response");
				JSONArray array = response.getJSONArray("list");
				// Kept in a field because the picker's click handler looks up the chosen row in it
				// by position.
				channelResponseBeanList = FastJsonUtils.getList(array.toString(), ChannelResponseBean.class);
				showChannelDialog();
			}else if (type == GET_CARD_PRODUCT) {
				JSONObject response = json.getJSONObject("response");
				JSONArray array = response.getJSONArray("list");
				cardResponseBeanList = FastJsonUtils.getList(array.toString(), CardResponseBean.class);
				showCardDialog();
			}else if (type == SUMIT_ORDER) {
				Toast.makeText(this, "录入成功", Toast.LENGTH_SHORT).show();
				// RESULT_OK tells the caller that an order was saved before this screen closes.
				setResult(RESULT_OK);
				finish();
			}
			
		}
	}

	public void showChannelDialog() {
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
		View layout = this.getLayoutInflater().inflate(R.layout.select_dialog,
				null);
		builder.setTitle("选择");
		builder.setView(layout);
		// A tap outside closes the picker without a choice, so earlier selections stay as they
		// were.
		final Dialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);
		builder.setCancelable(true);
		dialog.show();

		// The list view belongs to the dialog's inflated layout, so it is looked up there and not
		// in the activity.
		ListView listView = (ListView) layout.findViewById(R.id.listView);
		// The adapter is created with the first list that holds channels and reused after that; an
		// empty list is replaced by the next GET_CHANNEL response.
		if (selectAdpater == null || selectAdpater.getCount() <= 0) {
			selectAdpater = new ChannelSelectAdapter(this, channelResponseBeanList);
		}
		listView.setAdapter(selectAdpater);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Stores the row's names and numbers, which getCardType, filter and the order
				// request read later.
				cclName = channelResponseBeanList.get(position).getCcl_channelName();
				bankName = channelResponseBeanList.get(position).getChannelName();
				bankNum = channelResponseBeanList.get(position).getChannelNum();
				channelNum = channelResponseBeanList.get(position).getChannelNumChild();
				banks.setText(channelResponseBeanList.get(position).getChannelName());
				dialog.dismiss();
			}
		});

	}
	
	public void showCardDialog() {
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
		View layout = this.getLayoutInflater().inflate(R.layout.select_dialog,null);
		builder.setTitle("选择");
		builder.setView(layout);
		final Dialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);
		builder.setCancelable(true);
		dialog.show();

		ListView listView = (ListView) layout.findViewById(R.id.listView);
		// A new adapter is built for every product list, unlike the cached channel adapter.
		cardSelextAdapter = new CardSelectAdapter(this, cardResponseBeanList);
		listView.setAdapter(cardSelextAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// pnum and cardnum are what filter checks before submission, and pname is both
				// shown and sent.
				pnum = cardResponseBeanList.get(position).getProductNum();
				cardnum = cardResponseBeanList.get(position).getChannelNum();
				 pname = cardResponseBeanList.get(position).getProductName();
				  cardname = cardResponseBeanList.get(position).getChannelName();
				cards.setText(pname);
				dialog.dismiss();
			}
		});

	}



	/**数据验证**/
	private boolean filter(){
		// Checks run in order and stop at the first failure, so only one toast appears: name,
		// phone present, phone format via StringTools.isMobile, channel, product, then ID number.
		if(names.getText().toString().equals("")){
			Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
		}else if(telephone.getText().toString().equals("")){
			Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
		}else if(!StringTools.isMobile(telephone.getText().toString())){
			Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
		}else if(bankNum == null || channelNum == null){
			Toast.makeText(this, "请选择渠道", Toast.LENGTH_SHORT).show();
		}else if(pnum == null || cardnum.equals("")){
			Toast.makeText(this, "请选择产品", Toast.LENGTH_SHORT).show();
		}else if(identity_cards.getText().toString().equals("")){
			Toast.makeText(this, "请输入身份证号", Toast.LENGTH_SHORT).show();
		}else{
			return true;
		}
		return false;
	}

	/**
	 * Creates one loading dialog on first use and reuses it for every request.
	 */
	private Dialog getDialog() {
		if (dialog == null) {
			dialog = DialogUtils.loading(this);
		}
		return dialog;
	}

	@Override
	public void onClick(View v) {
		if (v == topBackTv) {
			finish();
			// Called after finish to set the exit animation.
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		BaseApplication.activityList.remove(this);
	}
}
