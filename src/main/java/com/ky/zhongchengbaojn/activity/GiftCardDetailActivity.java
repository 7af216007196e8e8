/*
 * Shows one gift card's name, its struck-through list price and its unit price, all taken from the
 * launching intent, and lets the user change the quantity and enter a phone number before placing
 * a WeChat-pay order. The fields realValue and totalmoney are shared state: initView, add and
 * minus keep the total in step with the shown count, and dataRequest sends whatever total and
 * count are current. A buy tap runs filter, then asks for confirmation, then shows the loading
 * dialog and posts the order. parseResponseInfo receives the reply, and on success it hands the QR
 * URL, order id and channel to GiftCardPayQRCodeActivity and closes this screen.
 */
package com.ky.zhongchengbaojn.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ky.zhongchengbaojn.BaseApplication;
import com.ky.zhongchengbaojn.R;
import com.ky.zhongchengbaojn.config.AppLog;
import com.ky.zhongchengbaojn.entity.BaseRequestBean;
import com.ky.zhongchengbaojn.entity.GiftCardDoBuyRequestBean;
import com.ky.zhongchengbaojn.utils.DialogUtils;
import com.ky.zhongchengbaojn.utils.FastJsonUtils;
import com.ky.zhongchengbaojn.utils.StringUtil;
import com.ky.zhongchengbaojn.utils.XutilsHttp;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.IOException;
import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftCardDetailActivity extends BaseActivity {
    /**
     * These are type tags passed to dataRequest and carried through to parseResponseInfo, where
     * they choose the request code and the reply branch; BUY_CARD works out to 1.
     */
    private int CARD_DETAIL = 0;
    private int BUY_CARD = CARD_DETAIL + 1;

    @ViewInject(R.id.top_back_btn)
    LinearLayout topBackBtn;
    @ViewInject(R.id.top_back_tv)
    ImageView topBackTv;
    @ViewInject(R.id.top_title)
    TextView topTitle;
    @ViewInject(R.id.top_right_tv)
    TextView topRightTv;
    @ViewInject(R.id.top_right_btn)
    ImageView topRightBtn;
    @ViewInject(R.id.name)
    TextView name;
    @ViewInject(R.id.orgl_price)
    TextView orgl_price;
    @ViewInject(R.id.sell_price)
    TextView sell_price;
    @ViewInject(R.id.num)
    TextView num;
    @ViewInject(R.id.tv_total)
    TextView tv_total;
    @ViewInject(R.id.phone)
    EditText phone;

    private String productId;
    private String productName;
    private String bsType;
    /**
     * The amounts are kept as decimal strings so that BigDecimal can compute totals without
     * rounding; realValue is the unit price that every total is built from.
     */
    private String productPrice = "0";
    private String discount = "0";
    private String totalmoney = "0";//上传后台的总金额
    private String realValue = "0";

    private String PAY_BY_WX = "WXPAY";//微信扫码支付

    @OnClick(R.id.top_back_btn)
    public void onclick(View v) {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @OnClick(R.id.btn_add)
    private void add(View v) {
        // The current count is read back from the num view, so that view is the only place the
        // quantity is stored.
        BigDecimal currentBigDecimal = new BigDecimal(num.getText().toString());
        BigDecimal finalBigDecimal = currentBigDecimal.add(new BigDecimal("1"));
        num.setText(finalBigDecimal.toString());
        BigDecimal price = new BigDecimal(realValue);
        // The total is recomputed from the unit price on each click rather than adjusted by a
        // step. For example, a realValue of "9.90" and a new count of 3 gives "29.70".
        totalmoney = price.multiply(finalBigDecimal).toString();
        tv_total.setText(totalmoney);
    }

    @OnClick(R.id.btn_minus)
    private void minus(View v) {
        // The check compares text, so the count can only be lowered while the shown value is
        // anything other than exactly "1".
        if (num.getText().toString().equals("1")) {
            Toast.makeText(GiftCardDetailActivity.this, "不能再减了", Toast.LENGTH_SHORT).show();
        } else {
            BigDecimal currentBigDecimal = new BigDecimal(num.getText().toString());
            BigDecimal finalBigDecimal = currentBigDecimal.subtract(new BigDecimal("1"));
            num.setText(finalBigDecimal.toString());
            BigDecimal price = new BigDecimal(realValue);
            totalmoney = price.multiply(finalBigDecimal).toString();
            tv_total.setText(totalmoney);
        }
    }

    @OnClick(R.id.btn_buy)
    private void doBuy(View v) {
        // Nothing is confirmed or sent unless filter accepts the phone number.
        if (filter()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("您将要购买 " + productName + "？");
            builder.setPositiveButton("购买", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The loading dialog is shown before the request starts; the success and
                    // failure callbacks in dataRequest are what dismiss it.
                    getDialog().show();
                    try {
                        // An IOException from dataRequest is only printed, and the dialog that was
                        // just shown stays open.
                        dataRequest(BUY_CARD);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_card_detail);
        ViewUtils.inject(this);
        // Registers this screen in BaseApplication.activityList; onDestroy removes it again, so
        // the list only holds screens that have not been destroyed.
        BaseApplication.activityList.add(this);
        topTitle.setText("礼品卡");
        // The extras must be read before initView runs, because initView displays them and seeds
        // the total from realValue.
        productId = getIntent().getStringExtra("productId");
        bsType = getIntent().getStringExtra("bsType");
        productName = getIntent().getStringExtra("name");
        productPrice = getIntent().getStringExtra("productValue");
        discount = getIntent().getStringExtra("discount");
        realValue = getIntent().getStringExtra("realValue");
        initView();
    }

    @Override
    public void initView() {
        name.setText(productName);
        orgl_price.setText("¥" + productPrice);
        // setFlags replaces the paint's flags with strike-through plus anti-aliasing, which marks
        // the list price as crossed out.
        orgl_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);//给原价加删除线
        sell_price.setText("¥" + realValue);
        // The total starts at one unit's price.
        totalmoney = realValue;
        tv_total.setText(totalmoney);
    }

    @Override
    public void dataRequest(final int type, String... args) throws IOException {
        String url = "http://203.0.113.10:9001/app_cyy/main.action";
        RequestParams params = new RequestParams();
        //封装请求参数
        BaseRequestBean<GiftCardDoBuyRequestBean> baseRequestBean = new BaseRequestBean<>();
        // The request code is chosen from the type. CARD_DETAIL sends only its code and no request
        // body.
        if (type == CARD_DETAIL) {
            baseRequestBean.setCode("E0201");
        } else if (type == BUY_CARD) {
            baseRequestBean.setCode("E0301");
            GiftCardDoBuyRequestBean giftCardDoBuyRequestBean = new GiftCardDoBuyRequestBean();
            giftCardDoBuyRequestBean.setProductId(productId);
            // This sends the last total computed by initView, add or minus, and the count exactly
            // as it is shown on screen.
            giftCardDoBuyRequestBean.setTotalmoney(totalmoney);
            giftCardDoBuyRequestBean.setBsType(bsType);
            giftCardDoBuyRequestBean.setNum(num.getText().toString());
            giftCardDoBuyRequestBean.setName(productName);
            // This screen always orders with the WXPAY channel.
            giftCardDoBuyRequestBean.setChannel_code(PAY_BY_WX);
            giftCardDoBuyRequestBean.setTelephone(phone.getText().toString());
            baseRequestBean.setRequest(giftCardDoBuyRequestBean);
        }
        // The whole bean is serialized to JSON and sent as a single form field named requestData.
        String jsonParamsString = FastJsonUtils.toJson(baseRequestBean);
        params.addBodyParameter("requestData", jsonParamsString);
        AppLog.i(TAG, "params：" + jsonParamsString);
        XutilsHttp.post(params, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                AppLog.i(TAG, "result：" + responseInfo.result);
                getDialog().dismiss();
                // The dialog is dismissed first, so a null or empty body leaves the screen idle
                // with no message. Parse errors are only printed.
                if (responseInfo.result != null && !responseInfo.result.equals("")) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseInfo.result);
                        parseResponseInfo(jsonObject, type);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                AppLog.i(TAG, msg);
                Toast.makeText(GiftCardDetailActivity.this, "服务器连接异常，请稍候再试", Toast.LENGTH_SHORT).show();
                getDialog().dismiss();
            }
        });
    }

    @Override
    public void parseResponseInfo(JSONObject jsonObject, int type, String... strings) throws IOException, JSONException {
        // Only "0000" counts as success. "A0798" is handed to DialogUtils.sessionUnable, and any
        // other code shows the server's msg text.
        String code = jsonObject.getString("code");
        if (!code.equals("0000")) {
            if (code.equals("A0798")) {
                DialogUtils.sessionUnable(this);
            } else {
                String msg = jsonObject.getString("msg");
                Toast.makeText(GiftCardDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        } else {
            if (type == CARD_DETAIL) {

            } else if (type == BUY_CARD) {
                // The extra names used below are the ones GiftCardPayQRCodeActivity reads. The
                // finish() call means going back from the QR screen does not return to this order
                // form.
                JSONObject response = jsonObject.getJSONObject("response");
                String QRcodeURL = response.getString("QRcodeURL");
                String orderId = response.getString("orderId");
                String payType = response.getString("channel_code");
                Intent intent = new Intent(GiftCardDetailActivity.this, GiftCardPayQRCodeActivity.class);
                intent.putExtra("QRcodeURL", QRcodeURL);
                intent.putExtra("orderId", orderId);//下单时后台生成的订单号
                intent.putExtra("payType", payType);//默认传了最常用的微信扫码支付
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    public boolean filter() {
        boolean flag = false;
        // The empty check runs first and the StringUtil.isMobile format check second. Each failure
        // shows its own toast and leaves the result false.
        if (phone.getText().toString().equals("")) {
            Toast.makeText(GiftCardDetailActivity.this, "请输入手机号码", Toast.LENGTH_SHORT).show();
        } else if (!StringUtil.isMobile(phone.getText().toString())) {
            Toast.makeText(GiftCardDetailActivity.this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
        } else {
            flag = true;
        }

        return flag;
    }

    @Override
    public Dialog getDialog() {
        // The loading dialog is created only on first use and then reused by every later call.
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
