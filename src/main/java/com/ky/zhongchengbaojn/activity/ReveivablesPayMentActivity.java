/*
 * Generates a payment QR code for an amount the user enters. The user types an amount and picks a
 * channel with radio buttons. generateQRCode runs filter first, shows the loading dialog, then
 * calls dataRequest. dataRequest posts a code "A3500" request that also carries the bsType and
 * channelNum extras the activity was started with. The response callback dismisses the dialog and
 * passes the parsed JSON to parseResponseInfo with the same type tag. On success,
 * parseResponseInfo opens GiftCardPayQRCodeActivity with the returned QR code URL, order id and
 * channel. The dialog and TAG fields are not declared here, so they are inherited from
 * BaseActivity.
 */
package com.ky.zhongchengbaojn.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ky.zhongchengbaojn.BaseApplication;
import com.ky.zhongchengbaojn.R;
import com.ky.zhongchengbaojn.config.AppLog;
import com.ky.zhongchengbaojn.entity.GenerateScanRequestCodeDTO;
import com.ky.zhongchengbaojn.entity.GenerateScanRequestDTO;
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
 * 扫码收款：输入金额、选择收款方式（页面为 ReceivablesPageFragment），生成收款二维码
 */
public class ReveivablesPayMentActivity extends BaseActivity {
    @ViewInject(R.id.top_title)
    TextView topTitle;
    @ViewInject(R.id.pay_money)
    EditText pay_money;
    @ViewInject(R.id.pay_channel)
    RadioGroup pay_channel;

    /**
     * The channel strings sent in channel_code: WXPAY for the WeChat option, ALIPAY for the Alipay
     * option.
     */
    private String PAY_BY_WX = "WXPAY";//微信扫码支付
    private String PAY_BY_ALIPAY = "ALIPAY";//阿里扫码支付
    /**
     * The only request type tag this screen uses. parseResponseInfo acts on a success only when
     * the type matches it.
     */
    private int REQUEST_QRCODE = 0;
    /**
     * Both values are read from the starting intent in onCreate. They are null when the extra is
     * absent and are forwarded to the server unchanged.
     */
    private String bsType;
    private String channelNum;

    @OnClick(R.id.top_back_btn)
    public void onclick(View v) {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    //生成收款二维码
    @OnClick(R.id.generate_qrcode)
    private void generateQRCode(View view) {
        if (filter()) {
            getDialog().show();
            try {
                dataRequest(REQUEST_QRCODE);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reveivables_payment);
        ViewUtils.inject(this);
        BaseApplication.activityList.add(this);
        bsType = getIntent().getStringExtra("bsType");
        channelNum = getIntent().getStringExtra("channelNum");
        initView();
    }

    @Override
    public void initView() {
        topTitle.setText("扫码收款");
    }

    @Override
    public void dataRequest(final int type, String... args) throws IOException {
        String url = "http://203.0.113.10:9001/app/main.action";
        RequestParams params = new RequestParams();
        GenerateScanRequestDTO requestDTO = new GenerateScanRequestDTO();
        requestDTO.setBusinessType(bsType);
        requestDTO.setChannelNum(channelNum);
        // The amount is sent as the same trimmed text that filter validated, so " 12.50 " is sent
        // as "12.50".
        requestDTO.setPaymoney(pay_money.getText().toString().trim());
        // Any checked id other than pay_alipay maps to WXPAY. That includes -1, returned when no
        // button is checked.
        requestDTO.setChannel_code(pay_channel.getCheckedRadioButtonId() == R.id.pay_alipay ? PAY_BY_ALIPAY : PAY_BY_WX);
        GenerateScanRequestCodeDTO requestCodeDTO = new GenerateScanRequestCodeDTO();
        requestCodeDTO.setCode("A3500");
        requestCodeDTO.setRequest(requestDTO);
        String jsonParams = new Gson().toJson(requestCodeDTO);
        AppLog.i(TAG, "jsonParams:" + jsonParams);
        params.addBodyParameter("requestData", jsonParams);
        XutilsHttp.post(params, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                getDialog().dismiss();
                AppLog.i(TAG, "result：" + responseInfo.result);
                // A null or empty body is ignored. Parse errors, including missing response
                // fields, are only printed, so no QR screen opens.
                if (responseInfo.result != null && !responseInfo.result.equals("")) {
                    try {
                        parseResponseInfo(new JSONObject(responseInfo.result), type);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // On a connection failure only a toast is shown. The entered amount stays, so the
                // user can retry.
                Toast.makeText(ReveivablesPayMentActivity.this, "服务器连接异常，请稍候再试", Toast.LENGTH_SHORT).show();
                getDialog().dismiss();
            }
        });
    }

    @Override
    public void parseResponseInfo(JSONObject json, int type, String... args) throws IOException, JSONException {
        // Non-success codes follow the same split as registration: "A0798" goes to sessionUnable,
        // anything else shows "msg". On success the nested "response" object must contain
        // QRcodeURL, orderId and channel_code. If any is missing, getString throws and nothing is
        // started. payType comes from the server's channel_code, not from the local radio choice.
        String code = json.getString("code");
        if (!code.equals("0000")) {
            if (code.equals("A0798")) {
                DialogUtils.sessionUnable(ReveivablesPayMentActivity.this);
            } else {
                String msg = json.getString("msg");
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            }
        } else if (type == REQUEST_QRCODE) {
            JSONObject response = json.getJSONObject("response");
            Intent intent = new Intent(this, GiftCardPayQRCodeActivity.class);
            intent.putExtra("QRcodeURL", response.getString("QRcodeURL"));
            intent.putExtra("orderId", response.getString("orderId"));
            intent.putExtra("payType", response.getString("channel_code"));//支付方式
            startActivity(intent);
        }
    }

    @Override
    public boolean filter() {
        boolean result = false;
        String money = pay_money.getText().toString().trim();
        if (money.equals("")) {
            Toast.makeText(this, "请输入收款金额", Toast.LENGTH_SHORT).show();
        } else if (!money.matches("\\d+(\\.\\d{1,2})?") || Double.parseDouble(money) <= 0) {
            Toast.makeText(this, "请输入正确的收款金额", Toast.LENGTH_SHORT).show();
        } else {
            result = true;
        }
        return result;
    }

    @Override
    public Dialog getDialog() {
        // Creates the inherited dialog field on first use and returns it every time after, so the
        // show in generateQRCode and the dismiss in the callback act on one instance.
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
