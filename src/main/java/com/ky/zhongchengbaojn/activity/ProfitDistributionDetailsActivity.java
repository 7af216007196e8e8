/*
 * Lists the profit-sharing bills behind one entry, picked by the id, type, payType and payTime
 * extras. The type extra selects a mode: 0 maps to flag 1, which requests A3812 and parses the
 * bills as ProfitBankResponseDTO; any other value maps to flag 2, which requests A3802 and parses
 * ProfitWeixinResponseDTO. Both lists go to one ProfitBankDetailAdapter together with flag, and an
 * empty result shows the tip layout instead of rows.
 */
package com.ky.zhongchengbaojn.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ky.zhongchengbaojn.BaseApplication;
import com.ky.zhongchengbaojn.R;
import com.ky.zhongchengbaojn.adapter.ProfitBankDetailAdapter;
import com.ky.zhongchengbaojn.config.AppLog;
import com.ky.zhongchengbaojn.entity.BaseRequestBean;
import com.ky.zhongchengbaojn.entity.ProfitBankResponseDTO;
import com.ky.zhongchengbaojn.entity.ProfitDistributionDetailsRequestEntity;
import com.ky.zhongchengbaojn.entity.ProfitWeixinResponseDTO;
import com.ky.zhongchengbaojn.utils.DialogUtils;
import com.ky.zhongchengbaojn.utils.FastJsonUtils;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分润明细：类型0为收益分润的明细（A3812，银行明细），其余为扫码分润的明细（A3802，按支付方式和时间）
 */
public class ProfitDistributionDetailsActivity extends Activity {

    private String TAG = getClass().getSimpleName();

    @ViewInject(R.id.top_title)
    TextView topTitle;
    @ViewInject(R.id.listView)
    ListView listView;
    @ViewInject(R.id.tip_layout)
    LinearLayout tip_layout;

    private String id;
    private int type;
    private String payType;
    private String payTime;
    // 1：银行明细，2：扫码明细（ProfitBankDetailAdapter的flag）
    private int flag;
    private Dialog dialog;
    private ProfitBankDetailAdapter adapter;

    @OnClick(R.id.top_back_btn)
    public void onclick(View v) {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profit_distribution_details);
        ViewUtils.inject(this);
        BaseApplication.activityList.add(this);
        topTitle.setText("分润明细");

        id = getIntent().getStringExtra("id");
        // A missing type extra defaults to 0, so callers that omit it get the bank-detail mode.
        type = getIntent().getIntExtra("type", 0);
        payType = getIntent().getStringExtra("payType");
        payTime = getIntent().getStringExtra("payTime");
        // flag is derived once here and then drives both the request code and the parsing branch;
        // for example, type 1 and type 2 both give flag 2.
        flag = type == 0 ? 1 : 2;

        // The loading dialog is shown before the request and dismissed in both callbacks.
        getDialog().show();
        requestData();
    }

    private void requestData() {
        String url = "http://203.0.113.10:9001/app_cyy/main.action";
        BaseRequestBean<ProfitDistributionDetailsRequestEntity> baseRequestBean = new BaseRequestBean<ProfitDistributionDetailsRequestEntity>();
        baseRequestBean.setCode(flag == 1 ? "A3812" : "A3802");
        ProfitDistributionDetailsRequestEntity requestEntity = new ProfitDistributionDetailsRequestEntity();
        // All three fields are sent in both modes; payType and payTime stay null if the launcher
        // did not supply them.
        requestEntity.setId(id);
        requestEntity.setPayType(payType);
        requestEntity.setPayTime(payTime);
        baseRequestBean.setRequest(requestEntity);
        // Serialised with FastJsonUtils and posted as the requestData form field.
        String jsonParamsString = FastJsonUtils.toJson(baseRequestBean);
        RequestParams params = new RequestParams();
        params.addBodyParameter("requestData", jsonParamsString);
        AppLog.i(TAG, "params：" + jsonParamsString);
        XutilsHttp.post(params, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                AppLog.i(TAG, "result：" + responseInfo.result);
                getDialog().dismiss();
                // A null or empty body is skipped, and unparsable JSON only prints a stack trace,
                // which leaves the list unchanged.
                if (responseInfo.result != null && !responseInfo.result.equals("")) {
                    try {
                        parseResponseInfo(new JSONObject(responseInfo.result));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                getDialog().dismiss();
                Toast.makeText(ProfitDistributionDetailsActivity.this, "服务器连接异常，请稍候再试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void parseResponseInfo(JSONObject json) throws JSONException {
        String code = json.getString("code");
        if (code.equals("0000")) {
            // The billList array is turned back into a string so FastJsonUtils.getList can bind it
            // to the DTO class for the current mode.
            String billList = json.getJSONObject("response").getJSONArray("billList").toString();
            // Both lists start empty and only the one matching flag is replaced, so the adapter
            // gets the other as an empty list.
            List<ProfitBankResponseDTO> bankList = new ArrayList<ProfitBankResponseDTO>();
            List<ProfitWeixinResponseDTO> weixinList = new ArrayList<ProfitWeixinResponseDTO>();
            if (flag == 1) {
                bankList = FastJsonUtils.getList(billList, ProfitBankResponseDTO.class);
            } else {
                weixinList = FastJsonUtils.getList(billList, ProfitWeixinResponseDTO.class);
            }
            adapter = new ProfitBankDetailAdapter(this, bankList, weixinList, flag);
            listView.setAdapter(adapter);
            // Visibility is set both ways, so the tip appears when the adapter reports zero rows
            // and hides otherwise.
            tip_layout.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
        } else if (code.equals("A0798")) {
            DialogUtils.sessionUnable(this);
        } else {
            Toast.makeText(this, json.getString("msg"), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Lazily created, so the show in onCreate and the dismiss in the callbacks act on the same
     * dialog.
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
