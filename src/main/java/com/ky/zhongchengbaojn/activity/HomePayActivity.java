/*
 * This activity is the home screen. On create it posts one menu request, and from the reply it
 * fills three header tiles, a grid of feature items, an image carousel and an optional notice
 * dialog. Taps are routed by business type code either straight to other screens or into
 * dataRequest, which posts a coded JSON body and passes the reply to the three-argument
 * parseResponseInfo. That parser chains steps: a success for one step type triggers the next
 * dataRequest, and channelNum and password are carried between calls in fields, until a payment
 * screen opens. bsType is set only by the menu reply, so the pay button relies on that load having
 * finished.
 */
package com.ky.zhongchengbaojn.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ky.zhongchengbaojn.BaseApplication;
import com.ky.zhongchengbaojn.R;
import com.ky.zhongchengbaojn.adapter.HomePayAdapter;
import com.ky.zhongchengbaojn.config.AppHolder;
import com.ky.zhongchengbaojn.config.AppLog;
import com.ky.zhongchengbaojn.entity.AppNotice;
import com.ky.zhongchengbaojn.entity.BaseRequestBean;
import com.ky.zhongchengbaojn.entity.CheckBusinessOpenEntity;
import com.ky.zhongchengbaojn.entity.HomeResponseDTO;
import com.ky.zhongchengbaojn.entity.MainBean;
import com.ky.zhongchengbaojn.entity.ReveivablesPayChildDTO;
import com.ky.zhongchengbaojn.entity.ReveivablesPayQuanxianCodeDTO;
import com.ky.zhongchengbaojn.entity.ReveivablesPayRegisterCodeDTO;
import com.ky.zhongchengbaojn.entity.ReveivablesPayRegisterRequestCodeDTO;
import com.ky.zhongchengbaojn.entity.SecretkeyRequestCodeDTO;
import com.ky.zhongchengbaojn.entity.SecretkeyRequestDTO;
import com.ky.zhongchengbaojn.entity.SecretkeyValidationChildDTO;
import com.ky.zhongchengbaojn.entity.SecretkeyValidationCodeDTO;
import com.ky.zhongchengbaojn.utils.DialogUtils;
import com.ky.zhongchengbaojn.utils.DoubleClickExitHelper;
import com.ky.zhongchengbaojn.utils.FastJsonUtils;
import com.ky.zhongchengbaojn.utils.XutilsHttp;
import com.ky.zhongchengbaojn.view.CommentTipDialog;
import com.ky.zhongchengbaojn.view.ImageCycleView;
import com.ky.zhongchengbaojn.view.NoScrollGridView;
import com.ky.zhongchengbaojn.view.SquareLayout;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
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

/*
 * 首页
 */
public class HomePayActivity extends Activity {

	// views
	@ViewInject(R.id.ad_view)
	ImageCycleView adView;

	/**
	 * Filled in the menu reply from homeResponseDTOList. Clicks are handled in initView, which
	 * looks up the tapped item by its position in that same list.
	 */
	@ViewInject(R.id.gridView)
	NoScrollGridView gridView;

	/**
	 * Rebuilt on each successful menu parse, so a repeated load replaces the grid contents instead
	 * of adding to them.
	 */
	private HomePayAdapter adapter;

	@ViewInject(R.id.scrollView)
	ScrollView scrollView;

	/**
	 * The first of the three header tiles. Each tile gets its click listener from the matching
	 * template4 entry (index 0, 1 or 2); a tile with no matching entry gets no listener.
	 */
	@ViewInject(R.id.credit_card_layout)
	SquareLayout credit_card_layout;

	@ViewInject(R.id.loan_layout)
	SquareLayout loan_layout;

	@ViewInject(R.id.financial_mng_layout)
	SquareLayout financial_mng_layout;

	/**
	 * The three header titles take their text and colour from template4 entries 0, 1 and 2 in
	 * order.
	 */
	@ViewInject(R.id.head_tv_1)
	TextView head_tv_1;

	@ViewInject(R.id.head_tv_2)
	TextView head_tv_2;

	@ViewInject(R.id.head_tv_3)
	TextView head_tv_3;

	/**
	 * The header icons are loaded through showImg from each template4 entry's image URL.
	 */
	@ViewInject(R.id.head_iv_1)
	ImageView head_iv_1;

	@ViewInject(R.id.head_iv_2)
	ImageView head_iv_2;

	@ViewInject(R.id.head_iv_3)
	ImageView head_iv_3;

	private Context context;
	/**
	 * The simple class name, used as the tag for every log call in this activity.
	 */
	private String TAG = this.getClass().getSimpleName();
	/**
	 * Null until the menu reply finds a module entry with business type 120. After that it is sent
	 * in every pay-setup request and passed to the payment screens.
	 */
	private String bsType; // 扫码付款需要 业务类型
	/**
	 * Set from the register reply, or from any reply with code 0300, and read only when building
	 * the key-download request body.
	 */
	private String password;
	/**
	 * Updated by the register and key-download replies and sent in the following request. The
	 * validation handlers read channelNum into a local variable instead, so this field keeps its
	 * earlier value.
	 */
	private String channelNum;

	private BitmapUtils bitmapUtils;
	/**
	 * Image shown for the placeholder item that the menu parser may append to the grid list.
	 */
	private String waitingImgURL = "http://203.0.113.10:9000/app/upload/waiting/waiting.png"; // 敬请期待图片
	private String PAY_BY_WX = "WXPAY";

	/**
	 * These values are passed as the type to dataRequest and handed back to parseResponseInfo.
	 * There they choose both the request body and how the reply is handled: 0 to 3 are the chained
	 * pay-setup steps, 4 and 5 check whether a business is open, and 6 opens a business.
	 */
	private int fukuanquanxianCode = 0;
	private int fukuanRegisterCode = 1;
	private int xiazaimiyaoCode = 2;
	private int validationCode = 3;
	private int isOpening_QRCollection = 4;
	private int isOpening_Credit = 5;
	private int DO_OPEN_BUSINESS = 6;

	/**
	 * Parsed from the "module" array. It is only scanned for business type 120 to set bsType.
	 */
	private List<HomeResponseDTO> modleList;
	/**
	 * Parsed from the "lit" array and used only for the carousel image URLs.
	 */
	private List<HomeResponseDTO> viewPagerList;
	/**
	 * Parsed from the "list" array, possibly with one placeholder appended. The adapter and the
	 * click handler both index this list, so they must stay in step.
	 */
	private List<HomeResponseDTO> homeResponseDTOList;
	/**
	 * Parsed from the "template4" array. Only its first three entries are bound to the header
	 * tiles.
	 */
	private List<HomeResponseDTO> primaryModelList;
	/**
	 * Parsed from the "notice" array. showDialog displays only the first element.
	 */
	private List<AppNotice> noticeList;
	private DoubleClickExitHelper mDoubleClickExit;
	/**
	 * Created lazily by getDialog and reused for every request, so a chained request shows the
	 * same loading dialog again.
	 */
	private Dialog dialog;

	/*
	 * 图片轮播部分
	 */
	private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {

		// Carousel taps do nothing.
		@Override
		public void onImageClick(int position, View imageView) {
		}

		@Override
		public void displayImage(String imageURL, ImageView imageView) {
			// Carousel images go through the same BitmapUtils loader as the header icons.
			showImg(imageView, imageURL);
		}
	};

	/*
	 * 按钮响应事件
	 */
	// 订单
	@OnClick(R.id.order)
	public void order(View view) {

		// Opens the order search screen; no data is passed.
		Intent intent = new Intent(this, AllOrderSearchActivity.class);
		startActivity(intent);
	}

	// 刷卡
	@OnClick(R.id.shuaka)
	public void shuaka(View view) {
		// This button only shows a "not yet available" toast.
		Toast.makeText(this, "该功能暂未开通，敬请期待...", Toast.LENGTH_SHORT).show();
	}

	// 付款
	@OnClick(R.id.fukuan)
	public void fukuan(View view) {
		// Starts with a business-open check. bsType is also passed as strings[0], which the reply
		// handler reads.
		dataRequest(isOpening_QRCollection, bsType);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_homepay);
		this.context = this;
		// This must run after setContentView: it fills the @ViewInject fields and binds the
		// @OnClick methods, and every later use of a view field depends on it.
		ViewUtils.inject(this);

		// The activity is added to the application-wide list here and removed again in onDestroy.
		BaseApplication.activityList.add(this);

		mDoubleClickExit = new DoubleClickExitHelper(this);

		bitmapUtils = new BitmapUtils(this);

		// initView only registers a listener, so it can run before the menu reply arrives. The
		// grid has no adapter until then, so nothing can be clicked before homeResponseDTOList is
		// set.
		requestMenuData();
		initView();
	}

	/**
	 * The varargs must hold at least one value for types 4, 5 and 6, because strings[0] is read as
	 * the business type or product type. Other types ignore it. For a type outside 0 to 6, no
	 * branch matches and paramsData stays null.
	 */
	public void dataRequest(final int type, final String... strings) {
		
		// Shown before every request and dismissed in both callbacks, whatever the outcome.
		getDialog().show();
		
		String url = "http://203.0.113.10:9001/app/main.action";
		String paramsData = null;
		RequestParams params = new RequestParams();

		// ---有条件的扫码付款相关---
		if (type == fukuanquanxianCode) {
			ReveivablesPayChildDTO channelRequestBean = new ReveivablesPayChildDTO();
			channelRequestBean.setBusinessType(bsType);
			ReveivablesPayQuanxianCodeDTO reveivablesPayQuanxianCodeDTO = new ReveivablesPayQuanxianCodeDTO();
			reveivablesPayQuanxianCodeDTO.setCode("A3100");
			reveivablesPayQuanxianCodeDTO.setRequest(channelRequestBean);
			paramsData = new Gson().toJson(reveivablesPayQuanxianCodeDTO);
		} else if (type == fukuanRegisterCode) {
			// 注册请求
			ReveivablesPayRegisterCodeDTO reveivablesPayRegisterCodeDTO = new ReveivablesPayRegisterCodeDTO();
			reveivablesPayRegisterCodeDTO.setBusinessType(bsType);
			reveivablesPayRegisterCodeDTO.setUser_type("1");
			ReveivablesPayRegisterRequestCodeDTO requestCodeDTO = new ReveivablesPayRegisterRequestCodeDTO();
			requestCodeDTO.setCode("A3200");
			requestCodeDTO.setRequest(reveivablesPayRegisterCodeDTO);
			paramsData = new Gson().toJson(requestCodeDTO);
		} else if (type == xiazaimiyaoCode) {
			// 下载秘钥请求
			SecretkeyRequestDTO requestDTO = new SecretkeyRequestDTO();
			requestDTO.setBusinessType(bsType);
			requestDTO.setChannelNum(channelNum);
			requestDTO.setPassword(password);
			SecretkeyRequestCodeDTO secretkeyRequestCodeDTO = new SecretkeyRequestCodeDTO();
			secretkeyRequestCodeDTO.setCode("A3300");
			secretkeyRequestCodeDTO.setRequest(requestDTO);
			paramsData = new Gson().toJson(secretkeyRequestCodeDTO);
		} else if (type == validationCode) {
			// 秘钥验证请求
			SecretkeyValidationChildDTO childDTO = new SecretkeyValidationChildDTO();
			childDTO.setChannelNum(channelNum);
			childDTO.setBusinessType(bsType);
			SecretkeyValidationCodeDTO secretkeyValidationCodeDTO = new SecretkeyValidationCodeDTO();
			secretkeyValidationCodeDTO.setCode("A3400");
			secretkeyValidationCodeDTO.setRequest(childDTO);
			paramsData = new Gson().toJson(secretkeyValidationCodeDTO);
		}
		// ---有条件的扫码付款相关 end---

		// 是否开通信用卡收款业务
		else if (type == isOpening_QRCollection || type == isOpening_Credit) {
			CheckBusinessOpenEntity checkBusinessOpenEntity = new CheckBusinessOpenEntity();
			// Here the business type comes from strings[0], so callers must pass it. fukuan passes
			// bsType and the tile handlers pass their own type.
			checkBusinessOpenEntity.setBusinessType(strings[0]);
			BaseRequestBean baseRequestBean = new BaseRequestBean();
			baseRequestBean.setCode("A3002");
			baseRequestBean.setRequest(checkBusinessOpenEntity);
			// Types 4 to 6 serialize through FastJsonUtils, while steps 0 to 3 use Gson.
			paramsData = FastJsonUtils.toJson(baseRequestBean);
		}

		// 开通业务
		else if (type == DO_OPEN_BUSINESS) {
			BaseRequestBean baseRequestBean = new BaseRequestBean();
			CheckBusinessOpenEntity checkBusinessOpenEntity = new CheckBusinessOpenEntity();
			// Opening a business sends strings[0] as the product type rather than as the business
			// type.
			checkBusinessOpenEntity.setProductType(strings[0]);
			baseRequestBean.setCode("A3701");
			baseRequestBean.setRequest(checkBusinessOpenEntity);
			paramsData = FastJsonUtils.toJson(baseRequestBean);
		}
		// 下载秘钥的请求带有密码，不写入日志
		if (type != xiazaimiyaoCode) {
			AppLog.e(TAG, "requestParams：" + paramsData);
		}
		// Every request type sends its JSON as the single form field "requestData".
		params.addBodyParameter("requestData", paramsData);
		XutilsHttp.post(params, url, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// 含有密码的返回结果不写入日志
				if (responseInfo.result == null || !responseInfo.result.contains("\"password\"")) {
					AppLog.e(TAG, "result：" + responseInfo.result);
				}
				getDialog().dismiss();
				// A null or empty reply is dropped without a message; the dialog has already been
				// dismissed.
				if (responseInfo.result != null && !responseInfo.result.equals("")) {

					try {
						JSONObject jsonObject = new JSONObject(responseInfo.result);
						// Only types 4, 5 and 6 forward strings[0], because only their handlers
						// read it. The other types call the parser with no extra arguments.
						if (type == isOpening_QRCollection || type == isOpening_Credit || type == DO_OPEN_BUSINESS) {
							parseResponseInfo(jsonObject, type, strings[0]);
						} else {
							parseResponseInfo(jsonObject, type);
						}
					} catch (JSONException e) {
						// Malformed JSON, or a missing key that the parser reads, is only printed.
						// The user sees no message.
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(HomePayActivity.this, "服务器连接异常，请稍候再试", Toast.LENGTH_SHORT).show();
				getDialog().dismiss();
			}
		});

	}

	/**
	 * Non-0000 codes are handled before the type is looked at. So codes 0300, 0400 and 0500 move
	 * the chain forward from any step, the same way a 0000 reply would for register, key download
	 * and validation. For example, a 0300 reply to the step-0 check stores channelNum and password
	 * and goes straight to key download.
	 */
	public void parseResponseInfo(JSONObject json, int type, final String... strings) throws JSONException {
		
		String code = json.getString("code");
		if (!code.equals("0000")) {
			if (code.equals("A0798")) {
				// The session-ended code is handled by DialogUtils.sessionUnable.
				DialogUtils.sessionUnable(HomePayActivity.this);
			} else if (code.equals("0600")) {
				Intent intent = new Intent(this, CardCreditChangeActivity.class);
				// strings[0] is read here, so this branch expects the extra argument that only
				// types 4 to 6 forward.
				intent.putExtra("businessType", strings[0]);
				startActivity(intent);
			} else if (code.equals("A0902")) {
				Toast.makeText(this, "功能未开通", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(this, QrCodeCollectionActivity.class);
				// Passes the field bsType, not the business type of the request that got this
				// reply.
				intent.putExtra("bsType", bsType);
				startActivity(intent);
			} else if (code.equals("A0903")) { // 未实名认证
				Toast.makeText(this, "您未实名认证", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(this, MyActivity.class);
				startActivity(intent);
			} else if (code.equals("0300")) { // 注册 --> 下载秘钥
				JSONObject response = json.getJSONObject("response");
				// Same effect as a successful register reply: store both values, then request key
				// download.
				channelNum = response.getString("channelNum");
				password = response.getString("password");
				dataRequest(xiazaimiyaoCode);
			} else if (code.equals("0400")) {// 下载秘钥 --> 秘钥验证
				JSONObject response = json.getJSONObject("response");
				// Same effect as a successful key-download reply: store channelNum, then request
				// validation.
				channelNum = response.getString("channelNum");
				dataRequest(validationCode);
			} else if (code.equals("0500")) { // 验证秘钥 --> 扫码付款
				JSONObject response = json.getJSONObject("response");
				// This local variable shadows the field, so the stored channelNum is not changed
				// here.
				String channelNum = response.getString("channelNum");
				Intent intent = new Intent(this, ReveivablesPayMentActivity.class);
				intent.putExtra("bsType", bsType);
				intent.putExtra("channelNum", channelNum);
				startActivity(intent);
			} else {
				// Any other code shows the server's "msg" text as a toast.
				String msg = json.getString("msg");
				Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
			}

		} else { // 0000 成功
			if (type == fukuanquanxianCode) {
				// A successful step-0 check goes on to the register request, which again uses the
				// field bsType.
				dataRequest(fukuanRegisterCode);
			} else if (type == fukuanRegisterCode) {
				JSONObject response = json.getJSONObject("response");
				channelNum = response.getString("channelNum");
				password = response.getString("password");
				dataRequest(xiazaimiyaoCode);
			} else if (type == xiazaimiyaoCode) {
				JSONObject response = json.getJSONObject("response");
				channelNum = response.getString("channelNum");
				dataRequest(validationCode);
			} else if (type == validationCode) {
				JSONObject response = json.getJSONObject("response");
				String channelNum = response.getString("channelNum");
				Intent intent = new Intent(this, ReveivablesPayMentActivity.class);
				intent.putExtra("bsType", bsType);
				intent.putExtra("channelNum", channelNum);
				startActivity(intent);
			} else if (type == isOpening_QRCollection) {
				// Status "1" means the business is already open, so the payment screen opens with
				// the returned channelNum. Otherwise verifyState decides the next screen: "1"
				// opens the real-name screen and "2" the QR collection screen. Any other value
				// does nothing.
				JSONObject response = json.getJSONObject("response");
				String status = response.getString("status");
				String verifyState = response.getString("verifyState");
				if (status.equals("1")) {
					String channelNum = response.getString("channelNum");
					Intent intent = new Intent(this, ReveivablesPayMentActivity.class);
					intent.putExtra("bsType", bsType);
					intent.putExtra("channelNum", channelNum);
					startActivity(intent);
				} else {

					if(verifyState.equals("1")){
						Toast.makeText(this, "您未实名认证", Toast.LENGTH_SHORT).show();
						Intent intent = new Intent(this, MyActivity.class);
						startActivity(intent);
					}else if(verifyState.equals("2")){
						Intent intent = new Intent(this, QrCodeCollectionActivity.class);
						intent.putExtra("bsType", strings[0]);
						intent.putExtra("", "");
						startActivity(intent);
						
					}
				}
			} else if (type == isOpening_Credit) {
				JSONObject response = json.getJSONObject("response");
				// The status is trimmed before comparing. "1" opens the card screen; "0" requests
				// opening the same business type, which leads to the type-6 branch. Any other
				// value does nothing.
				String status = response.getString("status").trim();
				if (status.equals("1")) {
					Intent intent = new Intent(this, CardCreditChangeActivity.class);
					intent.putExtra("businessType", strings[0]);
					startActivity(intent);
				} else if (status.equals("0")) {
					// 未开通，请求开通业务
					dataRequest(DO_OPEN_BUSINESS, strings[0]);
				}
			} else if (type == DO_OPEN_BUSINESS) {
				// All four response fields must be present, otherwise getString throws. They are
				// passed to the QR pay screen together with the product type from strings[0].
				JSONObject response = json.getJSONObject("response");
				String orderId = response.getString("orderId");
				String qrURL = response.getString("QRcodeURL");
				String money = response.getString("money");
				String payType = response.getString("channel_code");
				Intent intent = new Intent(this, GiftCardPayQRCodeActivity.class);
				intent.putExtra("orderId", orderId);
				intent.putExtra("QRcodeURL", qrURL);
				intent.putExtra("price", money);
				intent.putExtra("payType", payType);
				intent.putExtra("productType", strings[0]);
				startActivity(intent);
			}
		}
	}

	/*
	 * 请求菜单数据
	 */
	private void requestMenuData() {
		
		getDialog().show();
		
		String url = "http://203.0.113.10:9001/app/main.action";
		MainBean mainBean = new MainBean();
		mainBean.setCode("A0500");
		String jsondata = new Gson().toJson(mainBean);
		AppLog.i(TAG, "requestParams：" + jsondata);
		RequestParams params = new RequestParams();
		params.addBodyParameter("requestData", jsondata);
		XutilsHttp.post(params, url, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				AppLog.i(TAG, "result：" + responseInfo.result);
				getDialog().dismiss();
				if (responseInfo.result != null && !responseInfo.result.equals("")) {

					try {
						JSONObject jsonObject = new JSONObject(responseInfo.result);
						parseResponseInfo(jsonObject);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				getDialog().dismiss();
				Toast.makeText(HomePayActivity.this, "服务器连接异常，请稍候再试", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * The reply must contain "list", "lit", "module", "template4", "inviteCode" and "notice" under
	 * "response". If any is missing, getJSONArray or getString throws and the rest of the screen
	 * setup is skipped.
	 */
	public void parseResponseInfo(JSONObject json) throws JSONException {
		
		String code = json.getString("code");

		if (code.equals("0000")) {
			JSONObject jsonObject = json.getJSONObject("response");
			JSONArray jsonArray = jsonObject.getJSONArray("list");
			JSONArray jsonArrayList = jsonObject.getJSONArray("lit");
			JSONArray jsonArrayModuleList = jsonObject.getJSONArray("module");
			JSONArray primaryFuncArray = jsonObject.getJSONArray("template4");
			modleList = FastJsonUtils.getList(jsonArrayModuleList.toString(), HomeResponseDTO.class);
			primaryModelList = FastJsonUtils.getList(primaryFuncArray.toString(), HomeResponseDTO.class);
			// The invite code is stored application-wide for other screens to read.
			BaseApplication.set("inviteCode", jsonObject.getString("inviteCode")); // 我的推荐码

			// Only indexes 0 to 2 bind a tile, so extra entries are ignored except for the
			// type-128 check below.
			for (int i = 0; i < primaryModelList.size(); i++) {

				final String typeName = primaryModelList.get(i).getTypeName(); // 极信白条、到店分期、等
				final String accessurl = primaryModelList.get(i).getAccessurl(); // 跳转链接
				final String imageurl = primaryModelList.get(i).getImageurl(); // 图片url地址
				final String businessType = primaryModelList.get(i).getBusinessType(); // 业务类型

				// The URL and title of a type-128 entry are also kept in AppHolder, whichever tile
				// it lands on.
				if (businessType.equals("128")) { // 青春贷
					AppHolder.getInstance().setQingchunDaiUrl(accessurl);
					AppHolder.getInstance().setQcdTitle(typeName);
				}

				if (i == 0) {
					head_tv_1.setText(typeName);
					setPrimaryFuncTitleColor(businessType, head_tv_1, head_iv_1);
					showImg(head_iv_1, imageurl);
					// The listener captures the final locals for this entry, so each tile keeps
					// its own type, title and URL.
					credit_card_layout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							primaryFuncEvents(businessType, typeName, accessurl);
						}
					});
				} else if (i == 1) {
					head_tv_2.setText(typeName);
					setPrimaryFuncTitleColor(businessType, head_tv_2, head_iv_2);
					showImg(head_iv_2, imageurl);
					loan_layout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							primaryFuncEvents(businessType, typeName, accessurl);
						}
					});
				} else if (i == 2) {
					head_tv_3.setText(typeName);
					setPrimaryFuncTitleColor(businessType, head_tv_3, head_iv_3);
					showImg(head_iv_3, imageurl);
					financial_mng_layout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							primaryFuncEvents(businessType, typeName, accessurl);
						}
					});
				}
			}

			// The first module with type 120 sets bsType. If there is none, bsType keeps its
			// earlier value.
			for (int i = 0; i < modleList.size(); i++) {
				if (modleList.get(i).getBusinessType().equals("120")) { // 120 业务：扫码付款
					bsType = modleList.get(i).getBusinessType();
					break;
				}
			}
			viewPagerList = FastJsonUtils.getList(jsonArrayList.toString(), HomeResponseDTO.class);
			homeResponseDTOList = FastJsonUtils.getList(jsonArray.toString(), HomeResponseDTO.class);
			// A placeholder is added only when the remainder is 3. For example, 7 items give
			// remainder 3 and homeNum 1, so one placeholder makes 8. But 10 items give remainder 2
			// and homeNum 2, so nothing is added.
			int homeRemainder = homeResponseDTOList.size() % 4;
			if (homeRemainder != 0) {
				int homeNum = 4 - homeRemainder;
				if (homeNum == 1) {
					HomeResponseDTO homeResponseDTO = new HomeResponseDTO();
					homeResponseDTO.setImageurl(waitingImgURL);
					homeResponseDTO.setTypeName("敬请期待");
					// Type "1" matches no click branch, and the typeName check in initView skips
					// it, so a tap on the placeholder does nothing.
					homeResponseDTO.setBusinessType("1");
					homeResponseDTOList.add(homeResponseDTO);
				}
			}

			adapter = new HomePayAdapter(this, homeResponseDTOList);
			gridView.setAdapter(adapter);

			/*
			 * 轮播图处理
			 */
			if (viewPagerList != null) {
				// The carousel takes an image URL list and a name list of the same length. Each
				// name is left as an empty string.
				ArrayList<String> all = new ArrayList<String>();
				ArrayList<String> allna = new ArrayList<String>();
				for (int i = 0; i < viewPagerList.size(); i++) {
					all.add(viewPagerList.get(i).getImageurl());
					allna.add("");
				}

				adView.setImageResources(all, allna, mAdCycleViewListener);
			}

			// Posted so the scroll to the top runs after the new grid and carousel have been laid
			// out.
			scrollView.post(new Runnable() {
				@Override
				public void run() {
					scrollView.fullScroll(ScrollView.FOCUS_UP);
				}
			});

			/*
			 * 公告处理
			 */
			noticeList = FastJsonUtils.getList(jsonObject.getJSONArray("notice").toString(), AppNotice.class);
			// The dialog opens only when at least one notice exists.
			if (noticeList != null && noticeList.size() > 0) {
				showDialog();
			}
		} else if (code.equals("A0798")) {
			DialogUtils.sessionUnable(HomePayActivity.this);
		} else {
			// Any code other than 0000 or the session-ended code shows the server's "msg" text.
			String msg = json.getString("msg");
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		}
	}

	/*
	 * 弹出对话框提示公告
	 */
	private void showDialog() {
		// The dialog cannot be cancelled with the back key. Only its button, which dismisses it,
		// closes it. Only the first notice's content is shown.
		final CommentTipDialog dialog = new CommentTipDialog(this, R.style.mydialog);
		dialog.show();
		dialog.setCancelable(false);
		dialog.setTipInfo("公告", noticeList.get(0).getContent(), "确定");
		dialog.setClicklistener(new CommentTipDialog.ClickListenerInterface() {

			@Override
			public void doClickListener() {
				dialog.dismiss();
			}
		});
	}

	// 主要功能按钮点击事件处理
	private void primaryFuncEvents(String businessType, String typeName, String accessurl) {
		// Type 101 runs the business-open check with type 5, whose reply opens the card screen or
		// requests opening the business. Types 128 and 127 open a web page when the URL is
		// non-empty and otherwise show a toast. Any other type does nothing.
		if (businessType.equals("101")) { // 极信白条 (极信白条 ||
											// 信用卡还款)所对应的businessType
											// -- 101
			dataRequest(isOpening_Credit, businessType);
		} else if (businessType.equals("128")) { // 青春贷 ||
													// 到店分期所对应的businessType
													// -- 128
			if (accessurl != null && !accessurl.equals("")) {
				Intent intent = new Intent(this, WebPageActivity.class);
				intent.putExtra("head", true);
				intent.putExtra("title", typeName);
				intent.putExtra("url", accessurl);
				startActivity(intent);
			} else {
				Toast.makeText(this, typeName + "功能暂未开通，敬请期待...", Toast.LENGTH_SHORT).show();
			}
		} else if (businessType.equals("127")) { // 理财 || 金融超市所对应的businessType
													// -- 127
			if (accessurl != null && !accessurl.equals("")) {
				Intent intent = new Intent(this, WebPageActivity.class);
				intent.putExtra("head", true);
				intent.putExtra("title", typeName);
				intent.putExtra("url", accessurl);
				startActivity(intent);
			} else {
				Toast.makeText(this, typeName + "功能暂未开通，敬请期待...", Toast.LENGTH_SHORT).show();
			}
		}
	}

	// 按业务类型指定主要功能按钮的字体颜色
	private void setPrimaryFuncTitleColor(String businessType, TextView tv, ImageView iv) {
		// Only types 101, 128 and 127 change the colour; any other type keeps the layout's colour.
		if (businessType.equals("101")) {
			tv.setTextColor(ContextCompat.getColor(this, R.color.home_primary_blue));
		} else if (businessType.equals("128")) {
			tv.setTextColor(ContextCompat.getColor(this, R.color.home_primary_orange));
		} else if (businessType.equals("127")) {
			tv.setTextColor(ContextCompat.getColor(this, R.color.home_primary_red));
		}
	}

	
	private Dialog getDialog() {
		// Created once, on the first request, and reused afterwards.
		if (dialog == null)
			dialog = DialogUtils.loading(HomePayActivity.this);
		return dialog;
	}

	/**
	 * 显示图片
	 */
	private void showImg(final ImageView iv, final String url) {

		// The callback sets the bitmap itself. A failed load leaves the ImageView as it was.
		bitmapUtils.display(iv, url, new BitmapLoadCallBack<View>() {

			@Override
			public void onLoadCompleted(View arg0, String arg1, Bitmap arg2, BitmapDisplayConfig arg3,
					BitmapLoadFrom arg4) {
				iv.setImageBitmap(arg2);
			}

			@Override
			public void onLoadFailed(View arg0, String arg1, Drawable arg2) {
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes to the double-click exit helper; every other key gets the default
		// handling.
		return keyCode == KeyEvent.KEYCODE_BACK ? mDoubleClickExit.onKeyDown(keyCode, event)
				: super.onKeyDown(keyCode, event);
	}

	private void initView() {
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes homeResponseDTOList, the same list the adapter was given. Types
				// 102, 104 and 127 only show a toast. Any code not listed opens accessurl in the
				// web page screen, unless the item is the "敬请期待" placeholder.
				String businessType = homeResponseDTOList.get(position).getBusinessType();
				if (businessType.equals("101")) { // 极信白条 || 信用卡还款所对应的businessType
													// -- 101
					dataRequest(isOpening_Credit, businessType);
				} else if (businessType.equals("103")) { // 充值卡所对应的businessType --
															// 103
					Intent intent = new Intent(HomePayActivity.this, PhoneRechargeActivity.class);
					// Each native screen receives the business type, and some also receive the
					// item's title as typeName.
					intent.putExtra("businessType", homeResponseDTOList.get(position).getBusinessType());
					startActivity(intent);
				} else if (businessType.equals("105")) { // 金融(新闻主页内容控制后台)所对应的businessType
															// -- 105
					Intent intent = new Intent(HomePayActivity.this, WebPageActivity.class);
					intent.putExtra("head", true);
					intent.putExtra("title", homeResponseDTOList.get(position).getTypeName());
					intent.putExtra("url", homeResponseDTOList.get(position).getAccessurl());
					startActivity(intent);
				} else if (businessType.equals("106")) { // 车险所对应的businessType --
															// 106
					Intent intent = new Intent(HomePayActivity.this, CarInsuranceForActivity.class);
					intent.putExtra("businessType", homeResponseDTOList.get(position).getBusinessType());
					intent.putExtra("typeName", homeResponseDTOList.get(position).getTypeName());
					startActivity(intent);
				} else if (businessType.equals("107")) { // 保险(新闻主页内容控制后台)所对应的businessType
															// -- 107
					Intent intent = new Intent(HomePayActivity.this, InsuranceNewsActivity.class);
					intent.putExtra("businessType", homeResponseDTOList.get(position).getBusinessType());
					intent.putExtra("typeName", homeResponseDTOList.get(position).getTypeName());
					startActivity(intent);
				} else if (businessType.equals("108")) { // 畅行无忧所对应的businessType
															// -- 108
					Intent intent = new Intent(HomePayActivity.this, SmoothTrafficActivity.class);
					intent.putExtra("businessType", homeResponseDTOList.get(position).getBusinessType());
					intent.putExtra("typeName", homeResponseDTOList.get(position).getTypeName());
					startActivity(intent);
				} else if (businessType.equals("109")) { // 汽车养护所对应的businessType
															// -- 109
					Intent intent = new Intent(HomePayActivity.this, OilCardRechargeActivity.class);
					intent.putExtra("businessType", homeResponseDTOList.get(position).getBusinessType());
					startActivity(intent);
				} else if (businessType.equals("110")) { // 全国油价所对应的businessType
															// -- 110
					Intent intent = new Intent(HomePayActivity.this, OilPriceActivity.class);
					intent.putExtra("businessType", homeResponseDTOList.get(position).getBusinessType());
					startActivity(intent);
				} else if (businessType.equals("111")) { // 汽车订购所对应的businessType
															// -- 111
					Intent intent = new Intent(HomePayActivity.this, InsuranceNewsActivity.class);
					intent.putExtra("businessType", homeResponseDTOList.get(position).getBusinessType());
					intent.putExtra("typeName", homeResponseDTOList.get(position).getTypeName());
					startActivity(intent);
				} else if (businessType.equals("122")) { // 礼品卡所对应的businessType
															// -- 122
					Intent intent = new Intent(HomePayActivity.this, GiftCardActivity.class);
					intent.putExtra("businessType", homeResponseDTOList.get(position).getBusinessType());
					startActivity(intent);
				} else if (businessType.equals("102")) { // 理财所对应的businessType --
															// 102
					Toast.makeText(HomePayActivity.this, "该功能暂未开通，敬请期待...", Toast.LENGTH_SHORT).show();

				} else if (businessType.equals("104")) { // WIFI所对应的businessType --
															// 104
					Toast.makeText(HomePayActivity.this, "该功能暂未开通，敬请期待...", Toast.LENGTH_SHORT).show();

				} else if (businessType.equals("121")) { // 社保健康所对应的businessType
															// -- 121
					Intent intent = new Intent(HomePayActivity.this, WebPageActivity.class);
					intent.putExtra("head", true);
					intent.putExtra("title", homeResponseDTOList.get(position).getTypeName());
					intent.putExtra("url", homeResponseDTOList.get(position).getAccessurl());
					startActivity(intent);
				} else if (businessType.equals("123")) { // 威海贷所对应的businessType
															// -- 123
					Intent intent = new Intent(HomePayActivity.this, WebPageActivity.class);
					intent.putExtra("head", true);
					intent.putExtra("title", homeResponseDTOList.get(position).getTypeName());
					intent.putExtra("url", homeResponseDTOList.get(position).getAccessurl());
					startActivity(intent);
				} else if (businessType.equals("124")) { // 车速贷所对应的businessType
															// -- 124
					Intent intent = new Intent(HomePayActivity.this, WebPageActivity.class);
					intent.putExtra("head", true);
					intent.putExtra("title", homeResponseDTOList.get(position).getTypeName());
					intent.putExtra("url", homeResponseDTOList.get(position).getAccessurl());
					startActivity(intent);
				} else if (businessType.equals("125")) { // 电梯贷所对应的businessType
															// -- 125
					Intent intent = new Intent(HomePayActivity.this, WebPageActivity.class);
					intent.putExtra("head", true);
					intent.putExtra("title", homeResponseDTOList.get(position).getTypeName());
					intent.putExtra("url", homeResponseDTOList.get(position).getAccessurl());
					startActivity(intent);
				} else if (businessType.equals("126")) { // 买房贷所对应的businessType
															// -- 126
					Intent intent = new Intent(HomePayActivity.this, WebPageActivity.class);
					intent.putExtra("head", true);
					intent.putExtra("title", homeResponseDTOList.get(position).getTypeName());
					intent.putExtra("url", homeResponseDTOList.get(position).getAccessurl());
					startActivity(intent);
				} else if (businessType.equals("127")) { // 金融超市所对应的businessType
															// -- 127
					Toast.makeText(HomePayActivity.this, "该功能暂未开通，敬请期待...", Toast.LENGTH_SHORT).show();
				} else if (!homeResponseDTOList.get(position).getTypeName().equals("敬请期待")) {
					Intent intent = new Intent(HomePayActivity.this, WebPageActivity.class);
					intent.putExtra("head", true);
					intent.putExtra("title", homeResponseDTOList.get(position).getTypeName());
					intent.putExtra("url", homeResponseDTOList.get(position).getAccessurl());
					startActivity(intent);
				}
			}
		});
	}

	public int getScreenWidth() {
		// Returns heightPixels from the resources' display metrics.
		return getResources().getDisplayMetrics().heightPixels;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Takes the activity out of the application-wide list it joined in onCreate.
		BaseApplication.activityList.remove(this);
	}

}
