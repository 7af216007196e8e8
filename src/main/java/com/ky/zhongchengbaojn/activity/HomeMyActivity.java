/*
 * Shows the personal page: account info fetched from the server, plus entries for verification,
 * password change, profit statistics, card change and sharing. request posts a JSON body built
 * from SearchRequestCodeDTO, and handleData parses the reply into responseDTO, which fills the
 * labels and later gates change_debit_card. onCreate shows the loading dialog and sends a request,
 * and onResume sends another, so a fresh launch sends two requests and each reply dismisses the
 * same lazily created dialog. Share results return through onActivityResult and umShareListener.
 */
package com.ky.zhongchengbaojn.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ky.zhongchengbaojn.BaseApplication;
import com.ky.zhongchengbaojn.R;
import com.ky.zhongchengbaojn.config.AppLog;
import com.ky.zhongchengbaojn.entity.MyInfoResponseDTO;
import com.ky.zhongchengbaojn.entity.MyInfoTypeResponseDTO;
import com.ky.zhongchengbaojn.entity.SearchRequestCodeDTO;
import com.ky.zhongchengbaojn.utils.DialogUtils;
import com.ky.zhongchengbaojn.utils.DoubleClickExitHelper;
import com.ky.zhongchengbaojn.utils.FastJsonUtils;
import com.ky.zhongchengbaojn.utils.XutilsHttp;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.utils.Log;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人
 */
public class HomeMyActivity extends Activity {
	@ViewInject(R.id.top_title)
	TextView topTitle;
	@ViewInject(R.id.top_back_tv)
	ImageView topBackTv;
	@ViewInject(R.id.state)
	TextView state;
	@ViewInject(R.id.promotion_code)
	TextView promotion_code;
	@ViewInject(R.id.account_price)
	TextView account_price;

	private String TAG = getClass().getSimpleName();
	private String jsondata;
	/**
	 * This is the only request type used. request and handleData both compare against it, so any
	 * other value would reuse the previous jsondata and skip parsing.
	 */
	private int searchCode = 0;
	/**
	 * Null until the first successful reply, and change_debit_card does nothing while it is null.
	 */
	private MyInfoResponseDTO responseDTO;
	private List<MyInfoTypeResponseDTO> responseDTOList;
	private Dialog dialog;
	private DoubleClickExitHelper mDoubleClickExit;

	@OnClick(R.id.authentication)
	public void authentication(View view) {
		Intent intent = new Intent(this, MyActivity.class);
		startActivity(intent);
	}

	@OnClick(R.id.update_pwd)
	public void setUpdate_pwd(View view) {
		Intent intent = new Intent(this, UpdatePwdActivity.class);
		startActivity(intent);
	}
	
	@OnClick(R.id.profit_distribution)
	private void goProfitDis(View view){
		Intent intent = new Intent(this, ProfitDistributionStatisticActivity.class);
		startActivity(intent);
	}

	@OnClick(R.id.change_debit_card)
	public void change_debit_card(View view) {
		// A verifyState of "1" counts as unverified, here and in handleData. Any other value, null
		// included, falls through to the card check, which also needs legalPerson and idNum to be
		// non-null; otherwise the click is silently ignored.
		if(responseDTO != null && responseDTO.getVerifyState() != null && responseDTO.getVerifyState().equals("1")) {
			Toast.makeText(this, "您未实名认证", Toast.LENGTH_SHORT).show();
		} else if(responseDTO != null && responseDTO.getLegalPerson() != null && responseDTO.getIdNum() != null){
			Intent intent = new Intent(this, ChangeCardActivity.class);
			intent.putExtra("legalPerson",responseDTO.getLegalPerson());
			intent.putExtra("idNum", responseDTO.getIdNum());
			startActivity(intent);
		}
	}

	@OnClick(R.id.share)
	public void fenxiang(View view) {
		// The invite code falls back to the default passed to BaseApplication.get when none is
		// stored, and it is appended to both the share text and the target link.
		new ShareAction(this).setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE).withTitle("示例钱包").withText("信息服务，资源整合，快来示例钱包！我的推广码："+BaseApplication.get("inviteCode", "")).withMedia(new UMImage(this, R.drawable.ic_launcher_no_alpha))
				.withTargetUrl("http://203.0.113.10:9000/app/h5registe/inviteRegiste?invitecode="+BaseApplication.get("inviteCode", "")).setCallback(umShareListener).open();
	}

	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onResult(SHARE_MEDIA platform) {
			Log.d("plat", "platform" + platform);

			// This compares the enum constant's name, so a favourite action shows a "collected"
			// toast and every other platform shows a "shared" toast.
			if (platform.name().equals("WEIXIN_FAVORITE")) {
				Toast.makeText(HomeMyActivity.this, platform + "收藏成功啦", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(HomeMyActivity.this, platform + "分享成功啦", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			Toast.makeText(HomeMyActivity.this, platform + "分享失败啦", Toast.LENGTH_SHORT).show();
			if (t != null) {
				Log.d("throw", "throw:" + t.getMessage());
			}
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			Toast.makeText(HomeMyActivity.this, platform + "分享取消了", Toast.LENGTH_SHORT).show();
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarding the result to UMShareAPI lets the share library receive it when a platform
		// app returns to this activity.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
		Log.e("result", "onActivityResult");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return mDoubleClickExit.onKeyDown(keyCode, event);
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_my);
		BaseApplication.activityList.add(this);
		ViewUtils.inject(this);
		topTitle.setText("个人");
		topBackTv.setVisibility(View.GONE);
		mDoubleClickExit = new DoubleClickExitHelper(this);
		// The dialog is shown only here, but both request callbacks dismiss it, including those
		// for the requests from onResume.
		getDialog().show();
		request(searchCode);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This runs on every return to the page, including right after onCreate, so the balance
		// and verification state refresh after coming back from MyActivity or ChangeCardActivity.
		request(searchCode);
	}

	public void request(final int type) {
		// jsondata is rebuilt only for searchCode. Any other type reposts whatever jsondata
		// already holds, which is null if no searchCode request has run.
		if (type == searchCode) {
			SearchRequestCodeDTO codeDTO = new SearchRequestCodeDTO();
			codeDTO.setCode("A0801");
			jsondata = new Gson().toJson(codeDTO);
		}
		String url = "http://203.0.113.10:9001/app_cyy/main.action";
		RequestParams params = new RequestParams();
		AppLog.e(TAG, "jsonData:" + jsondata);
		// The whole JSON string is sent in one form field named requestData.
		params.addBodyParameter("requestData", jsondata);
		XutilsHttp.post(params, url, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				getDialog().dismiss();
				AppLog.e(TAG, "result-----------------" + responseInfo.result);
				// Null or empty bodies are dropped with no message. Malformed JSON or missing keys
				// make handleData throw JSONException, which is only printed.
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
				Toast.makeText(HomeMyActivity.this, "服务器连接异常，请稍候再试", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * A single dialog is created lazily and reused, so the show and dismiss calls always act on
	 * the same instance.
	 */
	private Dialog getDialog() {
		if (dialog == null) {
			dialog = DialogUtils.loading(this);
		}
		return dialog;
	}

	public void handleData(JSONObject json, int type) throws JSONException {
		String code = json.getString("code");
		// Any code other than "0000" is treated as a failure: "A0798" opens
		// DialogUtils.sessionUnable, and every other code shows the server's msg field as a toast.
		if (!code.equals("0000")) {
			if(code.equals("A0798")){
				DialogUtils.sessionUnable(this);
			}else {
				String msg = json.getString("msg");
				Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
			}
		} else if (type == searchCode) {
			JSONObject jsonObject = json.getJSONObject("response");
			// The list is read separately and attached with setList, while the bean itself is
			// built from the whole response object.
			JSONArray jsonArray1 = jsonObject.getJSONArray("list");
			responseDTO = FastJsonUtils.getBean(jsonObject.toString(), MyInfoResponseDTO.class);
			responseDTOList = FastJsonUtils.getList(jsonArray1.toString(), MyInfoTypeResponseDTO.class);
			responseDTO.setList(responseDTOList);
			promotion_code.setText(responseDTO.getInviteCode());
			account_price.setText(responseDTO.getAllBanlace());
			// Calling equals on the constant keeps a null verifyState from throwing. A null state
			// therefore shows 已认证.
			if("1".equals(responseDTO.getVerifyState())) {
				state.setText("未认证");
			} else {
				state.setText("已认证");
			}
		}

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This removal pairs with the add in onCreate so that the app-wide list drops this
		// activity once it is destroyed.
		BaseApplication.activityList.remove(this);
	}
}
