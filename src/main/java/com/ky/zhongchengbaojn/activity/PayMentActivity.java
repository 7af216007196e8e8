/*
 * Shows a car insurance quote passed in by intent extras and submits it with request code C0400.
 * The extras radioType, insuranceMoney, carMoney, businessMoney and money fill the labels through
 * showMoney. The pay button calls dataRequest, which posts the JSON-wrapped request and hands the
 * parsed reply to handleData. On code 0000 the screen returns RESULT_OK to its caller and closes;
 * a lazily built loading dialog is shown during the request and dismissed on either outcome.
 */
package com.ky.zhongchengbaojn.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ky.zhongchengbaojn.BaseApplication;
import com.ky.zhongchengbaojn.R;
import com.ky.zhongchengbaojn.config.AppLog;
import com.ky.zhongchengbaojn.entity.InsuranceTouBaoRequestCodeDTO;
import com.ky.zhongchengbaojn.entity.InsuranceTouBaoRequestDTO;
import com.ky.zhongchengbaojn.utils.DialogUtils;
import com.ky.zhongchengbaojn.utils.XutilsHttp;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车险付款页：显示报价金额，提交投保（C0400）后返回 RESULT_OK
 */
public class PayMentActivity extends Activity {
    private String TAG = getClass().getSimpleName();
    @ViewInject(R.id.top_title)
    TextView topTitle;
    @ViewInject(R.id.company)
    TextView company;//投保公司
    @ViewInject(R.id.jiaoqiangxian_price)
    TextView jiaoqiangxian_price;//交强险
    @ViewInject(R.id.chuchuan_price)
    TextView chuchuan_price;//车船税
    @ViewInject(R.id.shangyexian_price)
    TextView shangyexian_price;//商业险
    @ViewInject(R.id.total_price)
    TextView total_price;//应付金额
    private Dialog dialog;

    @OnClick(R.id.top_back_btn)
    public void onclick(View view) {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    //确认支付
    @OnClick(R.id.pay)
    private void pay(View view) {
        dataRequest();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_ment);
        ViewUtils.inject(this);
        BaseApplication.activityList.add(this);
        topTitle.setText("付款");
        company.setText(getIntent().getStringExtra("radioType"));
        jiaoqiangxian_price.setText(showMoney(getIntent().getStringExtra("insuranceMoney")));
        chuchuan_price.setText(showMoney(getIntent().getStringExtra("carMoney")));
        shangyexian_price.setText(showMoney(getIntent().getStringExtra("businessMoney")));
        total_price.setText(showMoney(getIntent().getStringExtra("money")));
    }

    /**
     * Prefixes the yuan sign, and maps null or the placeholder "--" to "￥--"; for example
     * "1200.00" becomes "￥1200.00".
     */
    private String showMoney(String money) {
        if (money != null && !money.equals("--")) {
            return "￥" + money;
        }
        return "￥--";
    }

    private void dataRequest() {
        getDialog().show();
        // The id, company and business type all come from the launching intent, so the caller must
        // supply the id, radioType and businessType extras.
        InsuranceTouBaoRequestDTO requestDTO = new InsuranceTouBaoRequestDTO();
        requestDTO.setId(getIntent().getStringExtra("id"));
        requestDTO.setCompany(getIntent().getStringExtra("radioType"));
        requestDTO.setBusinessType(getIntent().getStringExtra("businessType"));
        InsuranceTouBaoRequestCodeDTO requestCodeDTO = new InsuranceTouBaoRequestCodeDTO();
        requestCodeDTO.setCode("C0400");
        requestCodeDTO.setRequest(requestDTO);
        // The wrapper carrying the code and the request object is serialised with Gson and sent as
        // the single form field requestData.
        String jsondata = new Gson().toJson(requestCodeDTO);
        String url = "http://203.0.113.10:9001/app_cyy/main.action";
        RequestParams params = new RequestParams();
        AppLog.e(TAG, "requestParams：" + jsondata);
        params.addBodyParameter("requestData", jsondata);
        XutilsHttp.post(params, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                getDialog().dismiss();
                AppLog.e(TAG, "result：" + responseInfo.result);
                // A null or empty body is ignored, and a body that is not valid JSON only prints a
                // stack trace, so in both cases the user sees nothing beyond the dialog closing.
                if (responseInfo.result != null && !responseInfo.result.equals("")) {
                    try {
                        handleData(new JSONObject(responseInfo.result));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                getDialog().dismiss();
                Toast.makeText(PayMentActivity.this, "服务器连接异常，请稍候再试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reads code from the reply: 0000 shows msg, sets RESULT_OK and finishes; A0798 hands off to
     * DialogUtils.sessionUnable; any other code just shows msg. A reply without code or msg throws
     * JSONException, which the caller catches.
     */
    private void handleData(JSONObject json) throws JSONException {
        String code = json.getString("code");
        if (code.equals("0000")) {
            Toast.makeText(this, json.getString("msg"), Toast.LENGTH_SHORT).show();
            setResult(RESULT_OK);
            finish();
        } else if (code.equals("A0798")) {
            DialogUtils.sessionUnable(this);
        } else {
            Toast.makeText(this, json.getString("msg"), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Created on first use and reused afterwards, so each request shows and dismisses the same
     * dialog instance.
     */
    private Dialog getDialog() {
        if (dialog == null) {
            dialog = DialogUtils.loading(this);
        }
        return dialog;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseApplication.activityList.remove(this);
    }
}
