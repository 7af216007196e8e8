/*
 * Lets the user replace the settlement card on file: pick a province and city, then a head bank,
 * then a branch, then enter a card number and a reserved phone number before submitting. City data
 * arrives through the SelectAreaInterface callbacks from AreaDialog. The bank list comes from
 * request(bankCode) and the branch list from requestBranch(). Each choice fills fields that the
 * next step and the final A1300 submission read, so the steps must run in order: city before bank,
 * bank before branch. A successful submit closes the activity.
 */
package com.ky.zhongchengbaojn.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ky.zhongchengbaojn.BaseApplication;
import com.ky.zhongchengbaojn.R;
import com.ky.zhongchengbaojn.adapter.BankSelectAdapter;
import com.ky.zhongchengbaojn.adapter.BranchSelectAdapter;
import com.ky.zhongchengbaojn.city.AreaDialog;
import com.ky.zhongchengbaojn.city.SelectAreaInterface;
import com.ky.zhongchengbaojn.config.AppHolder;
import com.ky.zhongchengbaojn.config.AppLog;
import com.ky.zhongchengbaojn.entity.BankRequestCodeDTO;
import com.ky.zhongchengbaojn.entity.BankResponseDTO;
import com.ky.zhongchengbaojn.entity.BankSubmitRequestCodeDTO;
import com.ky.zhongchengbaojn.entity.BankSubmitRequestDTO;
import com.ky.zhongchengbaojn.entity.BaseRequestBean;
import com.ky.zhongchengbaojn.entity.BranchResponseDTO;
import com.ky.zhongchengbaojn.entity.CityBranchRequestDTO;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChangeCardActivity extends Activity implements SelectAreaInterface{

	/**
	 * These views are bound by ViewUtils.inject in onCreate, so they are null until that call.
	 */
	@ViewInject(R.id.city_select)RelativeLayout city_select;
	@ViewInject(R.id.bank_name_text)TextView bankNameText;
	@ViewInject(R.id.branch_name_text)TextView branchNameText;
	@ViewInject(R.id.card_number_text)EditText card_number_text;
	@ViewInject(R.id.card_telephone_text)EditText card_telephone_text;
	@ViewInject(R.id.card_text)TextView card_text;
	@ViewInject(R.id.name_text)TextView name_text;
	@ViewInject(R.id.input_my_button)Button input_my_button;
	@ViewInject(R.id.top_title)TextView topTitle;
	@ViewInject(R.id.province_text)TextView provinceText;
	/**
	 * Holds the JSON body of the latest outgoing request; every request method overwrites it
	 * before posting.
	 */
	private String jsondata;
	private BankSelectAdapter bankSelectAdapter;
	private String TAG = getClass().getSimpleName();
	private Dialog dialog;
	private List<BankResponseDTO> bankList;
	/**
	 * bankCode and submitCode are the request types passed to request() and handleData(). They
	 * only need to be distinct, because both methods branch on equality with them.
	 */
	private int bankCode = 3;
	private int submitCode = 1;
	private AreaDialog dialogCity;
	private String cityName;
	private String provinceId;
	private String provinceName;
	private BranchSelectAdapter branchSelectAdapter;
	private String cityId;
	private String proName;
	private String branchName;
	private String legalPerson;
	private String idNum;
	/**
	 * Holds bank-search matches. It is only meaningful while headBranchFlag is 1.
	 */
	private List<BankResponseDTO> filterResultBankList;
	private List<BranchResponseDTO> newChildList;
	private List<BranchResponseDTO>childList;
	/**
	 * Set to 1 when the branch list shows search results, so a tapped position indexes
	 * newChildList rather than childList.
	 */
	private int flag = 0;
	private String headquarterName;
	private String bankId;
	/**
	 * The bank-dialog counterpart of flag: 1 means a tapped position indexes filterResultBankList,
	 * 0 means it indexes bankList.
	 */
	private int headBranchFlag = 0;
	private String langLasalle;

	/*
	 * 选择城市
	 */
	@OnClick(R.id.city_select)
	public void citySelectOnclick(View view){
		// Changing the city clears the bank and branch choices. The branch lookup uses cityId
		// together with bankId, so a stale pair would be sent otherwise.
		bankNameText.setText("");
		branchNameText.setText("");
		headquarterName = null;
		branchName = null;
		showcityDialog();
	}
	
	@OnClick(R.id.input_my_button)
	public void input_my_button(View view){
		// filter() shows its own toast when it fails, so nothing further is needed here.
		if(filter()){
			request(submitCode);
		}
	}
	@OnClick(R.id.bank_select)
	public void bankSelectOnclick(View view){
		branchNameText.setText("");
		// cityName is set only by the cityTextValueListener callback, so null means no city has
		// been chosen in AreaDialog yet.
		if(cityName == null){
			Toast.makeText(this, "请选择城市", Toast.LENGTH_SHORT).show();
		}else{
			// The bank list does not depend on the city and is fetched once, then reused; it is
			// refetched only while it is null or empty.
			if(bankList == null){
				request(bankCode);
			}else if(bankList.size() == 0){
				request(bankCode);
			}else{
				showbankDialog();
			}
		}
	}
	
	@OnClick(R.id.branch_select)
	public void branchSelectOnclick(View view){
		// headquarterName is cleared by a city change and set only by a tap in the bank dialog, so
		// the branch lookup always has a bankId from the current selection.
		if(headquarterName == null){
			Toast.makeText(this, "请选择总行名称", Toast.LENGTH_SHORT).show();
		}else{
			requestBranch();
		}
	}
	/**
	 * 返回
	 * @param view
	 */
	@OnClick(R.id.back_id)
	public void onclick(View view)
	{
		finish();
		// Plays the reverse slide animation after finish().
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_card);
		// Registers the activity in the application-wide list; onDestroy removes it again.
		BaseApplication.activityList.add(this);
        // Must run before any annotated view is used, including the setText calls below.
        ViewUtils.inject(this);
        topTitle.setText("变更结算卡");
        // The legal person and ID number come from the launching intent and are only displayed
        // here; the submit request reads them back from name_text and card_text.
        legalPerson = getIntent().getStringExtra("legalPerson");
        idNum = getIntent().getStringExtra("idNum");
        name_text.setText(legalPerson);
        card_text.setText(idNum);
	}
	
	public void showcityDialog(){
       // A new AreaDialog is built on every open, with this activity as the listener that receives
       // the province and city values.
       dialogCity = new AreaDialog(this, R.style.mydialog, this);
	   dialogCity.show();
	}
	
	/**
	 * Checks run top to bottom and stop at the first failure, which shows one toast and returns
	 * false. The card number is checked for emptiness before StringTools.checkBankCard, so an
	 * empty field gets the more specific prompt. The city check reads provinceText, which only
	 * provinceTextValueListener fills.
	 */
	private boolean filter() {
		boolean result = false;
		if(provinceText.getText().toString().equals("")){
			Toast.makeText(this, "请选择城市", Toast.LENGTH_SHORT).show();
		}else if(bankNameText.getText().toString().equals("")){
			Toast.makeText(this, "请选择总行名称", Toast.LENGTH_SHORT).show();
		}else if(branchNameText.getText().toString().equals("")){
			Toast.makeText(this, "请选择分行名称", Toast.LENGTH_SHORT).show();
		}else if(card_number_text.getText().toString().equals("")){
			Toast.makeText(this, "请输入结算卡号", Toast.LENGTH_SHORT).show();
		}else if(!StringTools.checkBankCard(card_number_text.getText().toString())){
			Toast.makeText(this, "请输入正确的结算卡号", Toast.LENGTH_SHORT).show();
		}else if (card_telephone_text.getText().toString().equals("")) {
			Toast.makeText(this, "请输入预留手机号码", Toast.LENGTH_SHORT).show();
		}else{
			result = true;
		}
		return result;
	}
	/**
	 * Fetches branches for the chosen city and head bank. The callback parses the reply and opens
	 * the branch picker.
	 */
	public void requestBranch(){
		getDialog().show();
		RequestParams params = new RequestParams();
		String url = "http://203.0.113.10:9001/app_cyy/main.action";
		BaseRequestBean<CityBranchRequestDTO> baseRequestBean = new BaseRequestBean<CityBranchRequestDTO>();
		// Uses the BaseRequestBean wrapper with code B0301. The bank-list request instead
		// serializes a BankRequestCodeDTO directly.
		baseRequestBean.setCode("B0301");
		CityBranchRequestDTO cityBranchRequestDTO = new CityBranchRequestDTO();
		cityBranchRequestDTO.setCitycode(cityId);
		cityBranchRequestDTO.setMainbank(bankId);
		baseRequestBean.setRequest(cityBranchRequestDTO);
		jsondata = new Gson().toJson(baseRequestBean);
		AppLog.e(TAG, "jsonData:" + jsondata);
		params.addBodyParameter("requestData", jsondata);
		// Both callbacks dismiss the shared loading dialog first, so it closes on success,
		// failure, or an empty body.
		XutilsHttp.post(params, url, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				getDialog().dismiss();
				AppLog.e(TAG, "result-----------------"+responseInfo.result);
				// An empty or null body leaves the picker unopened without any message. A
				// JSONException is only printed.
				if (responseInfo.result != null && !responseInfo.result.equals("")) {
					try {
						JSONObject jsonObject = new JSONObject(responseInfo.result);
						handleDataBranch(jsonObject);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			}

			@Override
			public void onFailure(HttpException e, String s) {
				getDialog().dismiss();
				Toast.makeText(ChangeCardActivity.this, "服务器连接异常，请稍候再试", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Looks up response.code, which throws if the key is absent, then takes the top-level data
	 * array as the branch list, replaces childList with it, and shows the picker.
	 */
	public void handleDataBranch(JSONObject json) throws JSONException{
		json.getJSONObject("response").getString("code");
		JSONArray jsonArray = json.getJSONArray("data");
		childList = FastJsonUtils.getList(jsonArray.toString(), BranchResponseDTO.class);
		showbranchDialog();
	}

	/**
	 * Builds one of two payloads depending on type and posts it. The same type is passed on to
	 * handleData, which uses it to choose how to read the reply.
	 */
	public void request(final int type){
		getDialog().show();
		// Any other type value leaves jsondata as it was from the previous request.
		if(type == bankCode){
			BankRequestCodeDTO requestCodeDTO = new BankRequestCodeDTO();
			requestCodeDTO.setCode("B0500");
			jsondata = new Gson().toJson(requestCodeDTO);
		}else if(type == submitCode){
			BankSubmitRequestDTO submitRequestDTO = new BankSubmitRequestDTO();
			submitRequestDTO.setLegalPerson(name_text.getText().toString());
			submitRequestDTO.setIdNum(card_text.getText().toString());
			submitRequestDTO.setStandby2(provinceId);
			submitRequestDTO.setStandby1(cityId);
			submitRequestDTO.setHeadquartersName(headquarterName);
			// verifyState is always sent as "2". standby2 carries provinceId and standby1 carries
			// cityId.
			submitRequestDTO.setVerifyState("2");
			submitRequestDTO.setUserName(AppHolder.getInstance().getUsername());
			submitRequestDTO.setMobile(card_telephone_text.getText().toString());
			submitRequestDTO.setBranchName(branchName);
			submitRequestDTO.setSettleCard(card_number_text.getText().toString());
			submitRequestDTO.setLangLasalle(langLasalle);
			BankSubmitRequestCodeDTO requestCodeDTO = new BankSubmitRequestCodeDTO();
			requestCodeDTO.setCode("A1300");
			requestCodeDTO.setRequest(submitRequestDTO);
			jsondata = new Gson().toJson(requestCodeDTO);
		}
		String url = "http://203.0.113.10:9001/app_cyy/main.action";
		RequestParams params = new RequestParams();
		AppLog.e(TAG, "jsonData:" + jsondata);
		params.addBodyParameter("requestData",jsondata);
		XutilsHttp.post(params, url, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				getDialog().dismiss();
				AppLog.e(TAG, "result-----------------"+responseInfo.result);
				// As in requestBranch, only a non-empty body is parsed; malformed JSON is printed
				// and otherwise ignored.
				if (responseInfo.result != null && !responseInfo.result.equals("")) {
					try {
						JSONObject jsonObject = new JSONObject(responseInfo.result);
						handleData(jsonObject, type);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			}

			@Override
			public void onFailure(HttpException e, String s) {
				getDialog().dismiss();
				Toast.makeText(ChangeCardActivity.this, "服务器连接异常，请稍候再试", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	/**
	 * Lazily creates a single loading dialog that all requests share; later calls return the same
	 * instance.
	 */
	private Dialog getDialog() {
		if (dialog == null) {
			dialog = DialogUtils.loading(this);
		}
		return dialog;
	}

	/**
	 * Reads the top-level code. "0000" succeeds, "A0798" goes to DialogUtils.sessionUnable, and
	 * any other code toasts the server's msg. A missing key throws JSONException to the caller's
	 * catch.
	 */
	public void handleData(JSONObject json,int type) throws JSONException{
		String code = json.getString("code");
		// On success, a bank reply replaces bankList with response.list and opens the picker. A
		// submit reply toasts msg and finishes the activity.
		if(code.equals("0000")){
			if(type == bankCode){
				JSONObject jsonObjectData = json.getJSONObject("response");
				JSONArray jsonArray1 = jsonObjectData.getJSONArray("list");
				bankList = FastJsonUtils.getList(jsonArray1.toString(), BankResponseDTO.class);
				showbankDialog();
			}else if (type == submitCode) {
				String msg = json.getString("msg");
				Toast.makeText(ChangeCardActivity.this, msg, Toast.LENGTH_SHORT).show();
				finish();
			}
		}else if(code.equals("A0798")){
			DialogUtils.sessionUnable(this);
		}else{
			String msg = json.getString("msg");
			Toast.makeText(ChangeCardActivity.this, msg, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 选择银行
	 */
	public void showbankDialog() {
		// A new dialog starts on the full list, so the flag is reset to match.
		headBranchFlag = 0;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View layout = getLayoutInflater().inflate(R.layout.select_dialog, null);
		builder.setTitle("选择");
		builder.setView(layout);
		// This local dialog shadows the loading-dialog field, so dismiss() in the item listener
		// closes this picker only.
		final Dialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);
		builder.setCancelable(true);
		dialog.show();
		ListView listView = (ListView) layout.findViewById(R.id.listView);
		RelativeLayout relativeLayout = (RelativeLayout) layout.findViewById(R.id.relative);
		final EditText station_key_words = (EditText) layout.findViewById(R.id.station_key_words);
		TextView search = (TextView) layout.findViewById(R.id.search);
		final LinearLayout no_order = (LinearLayout) layout.findViewById(R.id.no_order);
		// Clears any matches left from an earlier opening of the dialog.
		if (filterResultBankList == null) {
			filterResultBankList = new ArrayList<BankResponseDTO>();
		} else {
			filterResultBankList.clear();
		}
		// With no banks, the search row is hidden and the empty-state view is shown instead.
		if(bankList == null || bankList.size() == 0){
			relativeLayout.setVisibility(View.GONE);
			no_order.setVisibility(View.VISIBLE);
		}else{
			relativeLayout.setVisibility(View.VISIBLE);
			no_order.setVisibility(View.GONE);
		}
		search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty keyword restores the full list. Otherwise String.contains does a
				// case-sensitive substring match; for example, a keyword matching banks 2 and 4 of
				// five gives a two-item list.
				if(station_key_words.getText().toString().equals("")){
					headBranchFlag = 0;
					bankSelectAdapter.setDatas(bankList);
				}else{
					headBranchFlag = 1;
					if (filterResultBankList == null) {
						filterResultBankList = new ArrayList<BankResponseDTO>();
					} else {
						filterResultBankList.clear();
					}
					// The search listener only runs on a click, so bankSelectAdapter has already
					// been assigned below by then.
					for(BankResponseDTO bran : bankList){
						if(bran.getBankname().contains(station_key_words.getText().toString())){
							filterResultBankList.add(bran);
						}
					}
					if(filterResultBankList == null || filterResultBankList.size() == 0){
						no_order.setVisibility(View.VISIBLE);
					}else{
						no_order.setVisibility(View.GONE);
					}
					bankSelectAdapter.setDatas(filterResultBankList);
				}
				InputMethodManager  imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(station_key_words.getWindowToken(), 0);
			}
		});
		// The adapter starts on bankList itself, which matches headBranchFlag being 0.
		bankSelectAdapter = new BankSelectAdapter(ChangeCardActivity.this, bankList);
		listView.setAdapter(bankSelectAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position is relative to whatever list the adapter shows. After the search above,
				// position 1 maps to bank 4 in filterResultBankList, not to bankList.get(1).
				if(headBranchFlag == 1){
					headquarterName = filterResultBankList.get(position).getBankname();
					bankId = filterResultBankList.get(position).getBankid();
				}else{
					headquarterName = bankList.get(position).getBankname();
					bankId = bankList.get(position).getBankid();
				}
				bankNameText.setText(headquarterName);
				dialog.dismiss();
			}
		});
	}
	/**
	 * 选择分行
	 */
	public void showbranchDialog() {
		// Resets the flag for a new dialog, like headBranchFlag in showbankDialog.
		flag = 0;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View layout = getLayoutInflater().inflate(R.layout.select_dialog, null);
		builder.setTitle("选择");
		builder.setView(layout);
		final Dialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);
		builder.setCancelable(true);
		dialog.show();
		ListView listView = (ListView) layout.findViewById(R.id.listView);
		RelativeLayout relativeLayout = (RelativeLayout) layout.findViewById(R.id.relative);
		final EditText station_key_words = (EditText) layout.findViewById(R.id.station_key_words);
		TextView search = (TextView) layout.findViewById(R.id.search);
		final LinearLayout no_order = (LinearLayout) layout.findViewById(R.id.no_order);
		if (newChildList == null) {
			newChildList = new ArrayList<BranchResponseDTO>();
		} else {
			newChildList.clear();
		}
		// An empty childList hides the search row and shows the empty-state view.
		if(childList == null || childList.size() == 0){
			relativeLayout.setVisibility(View.GONE);
			no_order.setVisibility(View.VISIBLE);
		}else{
			relativeLayout.setVisibility(View.VISIBLE);
			no_order.setVisibility(View.GONE);
		}
		search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(station_key_words.getText().toString().equals("")){
					flag = 0;
					branchSelectAdapter.setDatas(childList);
				}else{
					flag = 1;
					if (newChildList == null) {
						newChildList = new ArrayList<BranchResponseDTO>();
					} else {
						newChildList.clear();
					}
					// Same substring filter as the bank search, applied to branch names.
					for(BranchResponseDTO bran : childList){
						if(bran.getName().contains(station_key_words.getText().toString())){
							newChildList.add(bran);
						}
					}
					if(newChildList == null || newChildList.size() == 0){
						no_order.setVisibility(View.VISIBLE);
					}else{
						no_order.setVisibility(View.GONE);
					}
					branchSelectAdapter.setDatas(newChildList);
				}
				InputMethodManager  imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(station_key_words.getWindowToken(), 0);
			}
		});
		branchSelectAdapter = new BranchSelectAdapter(ChangeCardActivity.this, childList);
		listView.setAdapter(branchSelectAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The chosen branch supplies both the displayed name and langLasalle, which the
				// submit request sends.
				if(flag == 1){
					branchName = newChildList.get(position).getName();
					langLasalle = newChildList.get(position).getAlliedBankCode();
				}else{
					branchName = childList.get(position).getName();
					langLasalle = childList.get(position).getAlliedBankCode();
				}
				branchNameText.setText(branchName);
				dialog.dismiss();
			}
		});
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the add in onCreate, so the shared list holds no destroyed activity.
		BaseApplication.activityList.remove(this);
	}
	@Override
	public void provinceValueListener(int value) {
		// String concatenation converts the id, so 12 becomes "12".
		provinceId = value+"";
	}
	@Override
	public void cityValueListener(int value) {
		cityId = value+"";
	}
	@Override
	public void provinceTextValueListener(String value) {
		provinceText.setText(value);
	}
	@Override
	public void cityTextValueListener(String value) {
		// Setting cityName is what lets bankSelectOnclick go past its city check.
		cityName = value;
	}
	@Override
	public void provincesTextValueListener(String value) {
		provinceName = value;
	}
}
