/*
 * Runs mobile top-up: on creation it loads face values with request code B8503 for the
 * businessType extra and shows them in a grid, and on submit it sends a B8500 recharge for the
 * chosen value and typed number. Both requests go through dataRequest, which builds the body for
 * the given type and passes the reply, with that same type, to parseResponseInfo. The shared state
 * is productList from the first reply and selected, the tapped grid position, which drives both
 * the highlight and the proid and amount sent. A successful recharge opens
 * GiftCardPayQRCodeActivity and closes this screen.
 */
package com.ky.zhongchengbaojn.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ky.zhongchengbaojn.BaseApplication;
import com.ky.zhongchengbaojn.R;
import com.ky.zhongchengbaojn.config.AppLog;
import com.ky.zhongchengbaojn.entity.PhoneRechargeProductInfoChildRequestBean;
import com.ky.zhongchengbaojn.entity.PhoneRechargeProductInfoRequestBean;
import com.ky.zhongchengbaojn.entity.RechargeChildRequestBean;
import com.ky.zhongchengbaojn.entity.RechargeRequestBean;
import com.ky.zhongchengbaojn.utils.DialogUtils;
import com.ky.zhongchengbaojn.utils.StringTools;
import com.ky.zhongchengbaojn.utils.XutilsHttp;
import com.ky.zhongchengbaojn.view.NoScrollGridView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 话费充值
 */
public class PhoneRechargeActivity extends BaseActivity {
    @ViewInject(R.id.top_title)
    TextView topTitle;
    @ViewInject(R.id.phone)
    EditText phone;
    @ViewInject(R.id.gridview)
    NoScrollGridView gridview;
    @ViewInject(R.id.pay_amount)
    TextView pay_amount;
    /**
     * Fixed channel_code value sent with every recharge request.
     */
    private String PAY_BY_WX = "WXPAY";
    /**
     * Request type tags passed to dataRequest and back to parseResponseInfo, to choose which body
     * to build and which reply branch to run.
     */
    private int REQUEST_PRODUCT = 0, REQUEST_RECHARGE = 1;
    private String businessType;
    private JSONArray productList;//充值面额：proid, amount
    /**
     * -1 means nothing is chosen yet; filter refuses to submit while it stays below 0, and the
     * adapter highlights only the cell whose position equals it.
     */
    private int selected = -1;
    private CardValueAdapter mAdapter;

    @OnClick(R.id.top_back_btn)
    public void onclick(View view) {
        this.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    //提交充值
    @OnClick(R.id.submit_recharge)
    private void submitRecharge(View view) {
        // The dialog is shown here rather than inside dataRequest, so each caller pairs the show
        // with the dismiss in the request callbacks.
        if (filter()) {
            getDialog().show();
            try {
                dataRequest(REQUEST_RECHARGE);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_recharge);
        ViewUtils.inject(this);
        BaseApplication.activityList.add(this);
        //获取业务类型
        businessType = getIntent().getStringExtra("businessType");
        topTitle.setText("话费充值");
        initView();
    }

    @Override
    public void initView() {
        // The face-value request starts before the click listener is set; the reply arrives later
        // on the callback, so the grid stays empty until parseResponseInfo installs the adapter.
        getDialog().show();
        try {
            dataRequest(REQUEST_PRODUCT);
        } catch (IOException e) {
            e.printStackTrace();
        }
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Selecting a cell records its position, redraws the grid so only that cell is
                // highlighted, and shows its amount with the yuan suffix; for example amount 50
                // shows "50元".
                selected = position;
                mAdapter.notifyDataSetChanged();
                pay_amount.setText(productList.optJSONObject(position).optString("amount") + "元");
            }
        });
    }

    @Override
    public void dataRequest(final int type, String... args) throws IOException {
        String url = "http://203.0.113.10:9001/app_cyy/main.action";
        RequestParams params = new RequestParams();
        String jsonParams = null;
        // Only the two known types build a body; any other type leaves jsonParams null.
        if (type == REQUEST_PRODUCT) {
            PhoneRechargeProductInfoChildRequestBean childRequestBean = new PhoneRechargeProductInfoChildRequestBean();
            childRequestBean.setProductType(businessType);
            PhoneRechargeProductInfoRequestBean requestBean = new PhoneRechargeProductInfoRequestBean();
            requestBean.setCode("B8503");
            requestBean.setRequest(childRequestBean);
            jsonParams = new Gson().toJson(requestBean);
        } else if (type == REQUEST_RECHARGE) {
            // selected indexes productList from the B8503 reply; on the submitRecharge path,
            // filter has already ensured it is 0 or more.
            JSONObject product = productList.optJSONObject(selected);
            RechargeChildRequestBean childRequestBean = new RechargeChildRequestBean();
            childRequestBean.setPhoneno(phone.getText().toString());
            childRequestBean.setProid(product.optString("proid"));
            // The amount string of the chosen product is sent as cardnum.
            childRequestBean.setCardnum(product.optString("amount"));
            childRequestBean.setProductType(businessType);
            childRequestBean.setChannel_code(PAY_BY_WX);
            RechargeRequestBean requestBean = new RechargeRequestBean();
            requestBean.setCode("B8500");
            requestBean.setRequest(childRequestBean);
            jsonParams = new Gson().toJson(requestBean);
        }
        AppLog.i(TAG, "jsonParams:" + jsonParams);
        params.addBodyParameter("requestData", jsonParams);
        XutilsHttp.post(params, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                getDialog().dismiss();
                AppLog.i(TAG, "result：" + responseInfo.result);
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
                Toast.makeText(PhoneRechargeActivity.this, "服务器连接异常，请稍候再试", Toast.LENGTH_SHORT).show();
                getDialog().dismiss();
            }
        });
    }

    /**
     * Any code other than 0000 ends here with a message or the session dialog, whatever the type;
     * only on 0000 does the type choose between filling the grid and moving on to payment.
     */
    @Override
    public void parseResponseInfo(JSONObject json, int type, String... args) throws IOException, JSONException {
        String code = json.getString("code");
        if (!code.equals("0000")) {
            if (code.equals("A0798")) {
                DialogUtils.sessionUnable(PhoneRechargeActivity.this);
            } else {
                Toast.makeText(this, json.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        } else if (type == REQUEST_PRODUCT) {
            // Replaces the list and builds a new adapter each time, so the grid reflects the
            // latest reply; each element is read for proid and amount.
            productList = json.getJSONObject("response").getJSONArray("list");
            mAdapter = new CardValueAdapter();
            gridview.setAdapter(mAdapter);
        } else if (type == REQUEST_RECHARGE) {
            JSONObject response = json.getJSONObject("response");
            // The reply's QRcodeURL, orderId and channel_code are passed on as extras, and this
            // screen finishes so that going back does not return to the form.
            Intent intent = new Intent(PhoneRechargeActivity.this, GiftCardPayQRCodeActivity.class);
            intent.putExtra("QRcodeURL", response.getString("QRcodeURL"));
            intent.putExtra("orderId", response.getString("orderId"));
            intent.putExtra("payType", response.getString("channel_code"));//支付方式
            startActivity(intent);
            finish();
        }
    }

    /**
     * Checks the empty number first, then StringTools.isMobile, then a chosen value, showing one
     * toast for the first failure and returning true only when all pass.
     */
    @Override
    public boolean filter() {
        boolean result = false;
        if (phone.getText().toString().equals("")) {
            Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
        } else if (!StringTools.isMobile(phone.getText().toString())) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        } else if (selected < 0) {
            Toast.makeText(this, "请选择充值面额", Toast.LENGTH_SHORT).show();
        } else {
            result = true;
        }
        return result;
    }

    @Override
    public Dialog getDialog() {
        if (dialog == null) {
            dialog = DialogUtils.loading(PhoneRechargeActivity.this);
        }
        return dialog;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseApplication.activityList.remove(this);
    }

    /**
     * Draws one grid cell per productList entry using oil_card_value and recycles convertView;
     * getItem returns the position, not the product.
     */
    class CardValueAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return productList.length();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(PhoneRechargeActivity.this).inflate(R.layout.oil_card_value, null);
            }
            LinearLayout item_layout = (LinearLayout) convertView.findViewById(R.id.item_layout);
            TextView chage_value = (TextView) convertView.findViewById(R.id.chage_value);
            chage_value.setText(productList.optJSONObject(position).optString("amount") + "元");
            // Both colour pairs are set on every bind because recycled views keep the colours of
            // whatever cell they showed last.
            if (position == selected) {
                item_layout.setBackgroundColor(getResources().getColor(R.color.charge_item_color));
                chage_value.setTextColor(getResources().getColor(R.color.white));
            } else {
                item_layout.setBackgroundColor(getResources().getColor(R.color.white));
                chage_value.setTextColor(getResources().getColor(R.color.charge_item_default_color));
            }
            return convertView;
        }
    }
}
