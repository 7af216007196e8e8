/*
 * Lets the user pick an oil card brand and a recharge amount, then submits an order and passes the
 * returned payment QR data to GiftCardPayQRCodeActivity. On creation it posts one request for the
 * amount lists of both brands; parseResponseInfo stores them in shihuaList and shiyouList and
 * creates the CardValueAdapter. The two brand tab handlers and the grid click listener share
 * OIL_CARD_TYPE, chargeType, proid, cardnum and payAmount: a brand switch resets them and a cell
 * tap fills them. Both requests go through dataRequest and return to parseResponseInfo with the
 * same type constant.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ky.zhongchengbaojn.BaseApplication;
import com.ky.zhongchengbaojn.R;
import com.ky.zhongchengbaojn.config.AppLog;
import com.ky.zhongchengbaojn.entity.BaseRequestBean;
import com.ky.zhongchengbaojn.entity.OilCardRechargeChildRequestBean;
import com.ky.zhongchengbaojn.entity.OilTypeResponseBean;
import com.ky.zhongchengbaojn.utils.DialogUtils;
import com.ky.zhongchengbaojn.utils.FastJsonUtils;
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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 油卡充值
 */
public class OilCardRechargeActivity extends BaseActivity {
    private String TAG = getClass().getSimpleName();
    private Dialog dialog;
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
    EditText name;
    @ViewInject(R.id.phone)
    EditText phone;
    @ViewInject(R.id.card_number)
    EditText card_number;
    @ViewInject(R.id.pay_amount)
    TextView pay_amount;
    /**
     * Sent as channel_code in the recharge request.
     */
    private String PAY_BY_WX = "WXPAY";
    /**
     * Request kinds for dataRequest and parseResponseInfo; the same 0 and 1 also serve as
     * OIL_CARD_TYPE values and adapter types, so 0 always means shihuaList and 1 means shiyouList.
     */
    private int REQUEST_OIL_TYPE = 0, REQUEST_RECHARGE = 1;
    @ViewInject(R.id.shihua)
    TextView shihua;
    @ViewInject(R.id.shiyou)
    TextView shiyou;
    @ViewInject(R.id.gridview)
    NoScrollGridView gridview;
    private int OIL_CARD_TYPE = 0;//0代表中石化，1代表中石油
    private CardValueAdapter mAdapter;
    private List<OilTypeResponseBean> shihuaList,  shiyouList;
    private String businessType;
    private String chargeType = "1"; //加油卡类别，默认1代表中石化卡，类型1代表中石化,类型2代表中石油
    /**
     * Chosen amount, sent as money in the recharge request; reset to "0" on every brand switch.
     */
    private String cardnum = "0";
    private String payAmount = "0.00";
    /**
     * Stays null until an amount cell is tapped; filter refuses to submit while it is null, so a
     * brand switch forces a new choice.
     */
    private String proid;

    @OnClick({R.id.back_bottom_layout})
    public void onclick(View view) {
        this.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }


    //切换到中石化
    @OnClick(R.id.shihua)
    private void shihua(View view) {

        // Acts only when moving away from the other brand; tapping the tab already active does
        // nothing.
        if (OIL_CARD_TYPE!=REQUEST_OIL_TYPE) {
            OIL_CARD_TYPE=REQUEST_OIL_TYPE;
            //清除数据
            chargeType = "1";
            proid=null;
            cardnum = "0";
            payAmount = "0.00";
            pay_amount.setText(payAmount+"元");

            // Clears the selection flags of the other brand's list so that going back to it shows
            // no highlighted cell.
            for (int i = 0; i < shiyouList.size(); i++) {
                shiyouList.get(i).setSelected(false);
            }

            shihua.setTextColor(getResources().getColor(R.color.white));
            shihua.setBackgroundResource(R.drawable.oil_card_b_right);
            shiyou.setTextColor(getResources().getColor(R.color.oil_station_type_foucus));
            shiyou.setBackgroundResource(R.drawable.oil_card_w_left);
            // Points the adapter at shihuaList again and redraws the grid.
            mAdapter.setDataChanged(REQUEST_OIL_TYPE);

        }
    }

    //切换到中石油
    @OnClick(R.id.shiyou)
    private void shiyou(View view) {

        // mAdapter exists only after the amount lists have loaded, so this guard keeps the tab
        // from switching before then.
        if (OIL_CARD_TYPE!=REQUEST_RECHARGE && mAdapter != null) {//金额加载完成后才能切换
            OIL_CARD_TYPE=REQUEST_RECHARGE;
            //清除数据
            chargeType = "2";
            proid=null;
            cardnum = "0";
            payAmount = "0.00";
            pay_amount.setText(payAmount+"元");

            for (int i = 0; i < shihuaList.size(); i++) {
                shihuaList.get(i).setSelected(false);
            }

            shiyou.setTextColor(getResources().getColor(R.color.white));
            shiyou.setBackgroundResource(R.drawable.oil_card_b_left);
            shihua.setTextColor(getResources().getColor(R.color.oil_station_type_foucus));
            shihua.setBackgroundResource(R.drawable.oil_card_w_right);
            mAdapter.setDataChanged(REQUEST_RECHARGE);

        }
    }


    //提交充值
    @OnClick(R.id.submit_recharge)
    private void submitRecharge(View view) {
        // filter shows its own toast when a check fails, so a false result just ends the click.
        if (filter()) {
            // The loading dialog is dismissed in both onSuccess and onFailure of the callback set
            // up in dataRequest.
            getDialog().show();
            try {
                // The IOException in dataRequest's signature is only printed here.
                dataRequest(REQUEST_RECHARGE);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oil_card_recharge);
        ViewUtils.inject(this);
        BaseApplication.activityList.add(this);
        //获取业务类型
        businessType=getIntent().getStringExtra("businessType");
        //设置标题
        topTitle.setText("加油卡充值");
        //初始化
        initView();
    }



    @Override
    public void initView() {
        // Shown before the amount list request and closed by its callback.
        getDialog().show();
        try {
            dataRequest(REQUEST_OIL_TYPE);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Registered before the lists arrive; the grid has no cells until setAdater runs, so taps
        // only come after loading.
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Single choice: in the list of the current brand only the tapped entry is flagged
                // selected and every other entry is cleared.
                if (OIL_CARD_TYPE==REQUEST_OIL_TYPE) {
                    for (int i = 0; i < shihuaList.size(); i++) {
                        if (i == position) {
                            shihuaList.get(i).setSelected(true);
                        } else {
                            shihuaList.get(i).setSelected(false);
                        }

                    }
                    mAdapter.setDataChanged(REQUEST_OIL_TYPE);
                    //选择充值额度基本参数初始化
                    proid=shihuaList.get(position).getProid();
                    cardnum = shihuaList.get(position).getAmount();
                    payAmount = shihuaList.get(position).getAmount();
                    pay_amount.setText(payAmount+"元");

                }else if (OIL_CARD_TYPE==REQUEST_RECHARGE) {
                    for (int i = 0; i < shiyouList.size(); i++) {
                        if (i == position) {
                            shiyouList.get(i).setSelected(true);
                        } else {
                            shiyouList.get(i).setSelected(false);
                        }
                    }
                    mAdapter.setDataChanged(REQUEST_RECHARGE);
                    //选择充值额度基本参数初始化
                    proid=shiyouList.get(position).getProid();
                    cardnum = shiyouList.get(position).getAmount();
                    payAmount = shiyouList.get(position).getAmount();
                    pay_amount.setText(payAmount+"元");

                }

            }
        });

    }


    @Override
    public void dataRequest(final int type, String... args) throws IOException {
        // Both request kinds post to the same endpoint; the JSON body differs only in its code
        // and, for a recharge, the child request bean.
        String url = "http://203.0.113.10:9001/app_cyy/main.action";
        RequestParams params = new RequestParams();
        String jsonParams = null;
        if (type == REQUEST_OIL_TYPE) {
            // The amount list request carries only its code, with no child request.
            BaseRequestBean baseRequestBean = new BaseRequestBean<Object>();
            baseRequestBean.setCode("C1003");
            Gson gson = new Gson();
            jsonParams = gson.toJson(baseRequestBean);

        } else if (type == REQUEST_RECHARGE) {
            // The recharge body combines the name, phone and card_number inputs with the selection
            // state kept in the fields.
            BaseRequestBean baseRequestBean = new BaseRequestBean<BaseRequestBean>();
            baseRequestBean.setCode("C1000");
            OilCardRechargeChildRequestBean oilCardRechargeChildRequestBean=new OilCardRechargeChildRequestBean();
            oilCardRechargeChildRequestBean.setCardnum("1");
            oilCardRechargeChildRequestBean.setGasCardName(name.getText().toString());
            oilCardRechargeChildRequestBean.setGasCardTel(phone.getText().toString());
            oilCardRechargeChildRequestBean.setProid(proid);
            oilCardRechargeChildRequestBean.setOrderid(null);
            oilCardRechargeChildRequestBean.setProductType(businessType);
            // money comes from cardnum; after a cell tap it holds the same amount as payAmount.
            oilCardRechargeChildRequestBean.setMoney(cardnum);
            oilCardRechargeChildRequestBean.setChargeType(chargeType);
            oilCardRechargeChildRequestBean.setGame_userid(card_number.getText().toString());
            oilCardRechargeChildRequestBean.setChannel_code(PAY_BY_WX);
            baseRequestBean.setRequest(oilCardRechargeChildRequestBean);
            Gson gson = new Gson();
            jsonParams = gson.toJson(baseRequestBean);

        }
        AppLog.i(TAG, "jsonParams:" + jsonParams);
        // The whole JSON string goes in one form body parameter named requestData.
        params.addBodyParameter("requestData", jsonParams);
        // The callback runs later; type is final so the callback can pass it on and the response
        // reaches the matching branch of parseResponseInfo.
        XutilsHttp.post(params, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                getDialog().dismiss();
                AppLog.i(TAG, "result：" + responseInfo.result);
                // A null or empty body is dropped after the dialog closes; bad JSON or a parse
                // error is only printed.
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
                // On network failure the state is left as it was, so the user can retry the same
                // action.
                Toast.makeText(OilCardRechargeActivity.this, "服务器连接异常，请稍候再试", Toast.LENGTH_SHORT).show();
                getDialog().dismiss();
            }
        });
    }



    @Override
    public void parseResponseInfo(JSONObject json, int type, String... args) throws IOException, JSONException {
        // A missing code throws JSONException, which onSuccess catches and prints.
        String code = json.getString("code");
        // Any code other than "0000" counts as an error: "A0798" goes to
        // DialogUtils.sessionUnable, any other shows the server's msg text.
        if (!code.equals("0000")) {
            if (code.equals("A0798")) {
                DialogUtils.sessionUnable(OilCardRechargeActivity.this);
            } else {
                String msg = json.getString("msg");
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            }
        } else {
            if (type == REQUEST_OIL_TYPE) {
                JSONObject responseOjb = json.getJSONObject("response");
                // Both arrays are required; if either is missing getJSONArray throws and the lists
                // stay as they were.
                JSONArray shouYouArray = responseOjb.getJSONArray("shiyouList");
                JSONArray shouHuaArray = responseOjb.getJSONArray("shihuaList");
                shihuaList = FastJsonUtils.getList(shouHuaArray.toString(), OilTypeResponseBean.class);
                shiyouList = FastJsonUtils.getList(shouYouArray.toString(), OilTypeResponseBean.class);
                // The adapter starts on shihuaList, matching the initial OIL_CARD_TYPE of 0.
                setAdater(REQUEST_OIL_TYPE);
            } else if (type == REQUEST_RECHARGE) {
                JSONObject response = json.getJSONObject("response");
                // These three values go to the payment screen as extras; finish then closes this
                // form, so going back from payment does not return to it.
                String QRcodeURL = response.getString("QRcodeURL");
                String orderId = response.getString("orderId");
                String payType = response.getString("channel_code");//支付方式
                Intent intent = new Intent(OilCardRechargeActivity.this, GiftCardPayQRCodeActivity.class);
                intent.putExtra("QRcodeURL", QRcodeURL);
                intent.putExtra("orderId", orderId);
                intent.putExtra("payType", payType);
                startActivity(intent);
                finish();
            }

        }

    }

    /**
     * The first load creates the adapter and attaches it to the grid; a later load only changes
     * its type and refreshes it.
     */
    private void setAdater(int type) {
        if (mAdapter == null) {
            mAdapter = new CardValueAdapter(type);
            gridview.setAdapter(mAdapter);
        } else {
            mAdapter.setDataChanged(type);
        }
    }


    @Override
    public boolean filter() {
        // Checks run in order and stop at the first failure, each with its own toast; for example
        // a filled name with an invalid phone number shows only the phone error. True only when
        // all five checks pass.
        boolean result = false;
        if (name.getText().toString().equals("")) {
            Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
        } else if (phone.getText().toString().equals("")) {
            Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
        } else if (!StringTools.isMobile(phone.getText().toString())) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        } else if (card_number.getText().toString().equals("")) {
            Toast.makeText(this, "请输入充值卡号", Toast.LENGTH_SHORT).show();
        } else if (proid == null) {
            Toast.makeText(this, "请选择充值金额", Toast.LENGTH_SHORT).show();
        }else {
            result = true;
        }

        return result;
    }




    @Override
    public Dialog getDialog() {
        // Created once and reused, so show and dismiss calls from different places act on the same
        // dialog.
        if (dialog == null) {
            dialog = DialogUtils.loading(OilCardRechargeActivity.this);
        }
        return dialog;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the screen from the shared list it joined in onCreate.
        BaseApplication.activityList.remove(this);

    }


    /**
     * One adapter serves both brands: type picks the list behind the cells, and each cell's
     * highlight comes from its bean's selected flag.
     */
    class CardValueAdapter extends BaseAdapter {
        private int type = 0;

        public CardValueAdapter(int type) {
            this.type = type;
        }

        public void setDataChanged(int type) {
            this.type = type;
            CardValueAdapter.this.notifyDataSetChanged();
        }


        @Override
        public int getCount() {
            // Stays 0 while the list for type has not loaded, so the grid shows no cells.
            int count = 0;
            if (type == REQUEST_OIL_TYPE) {
                if (shihuaList != null) {
                    count = shihuaList.size();
                }
            } else if (type == REQUEST_RECHARGE) {
                if (shiyouList != null) {
                    count = shiyouList.size();
                }
            }
            return count;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the bean; the click listener reads the lists
            // directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            // A recycled cell keeps its Holder in the tag, so inflating and injecting happen once
            // per cell view.
            if (convertView == null) {
                convertView = LayoutInflater.from(OilCardRechargeActivity.this).inflate(R.layout.oil_card_value, null);
                holder = new Holder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            if (type == REQUEST_OIL_TYPE) {
                holder.chage_value.setText(shihuaList.get(position).getAmount()+"元");
                boolean isSelect = shihuaList.get(position).isSelected();
                // Both branches set background and text color, because a recycled cell still
                // carries the colors of its last use.
                if (isSelect) {
                    holder.item_layout.setBackgroundColor(getResources().getColor(R.color.charge_item_color));
                    holder.chage_value.setTextColor(getResources().getColor(R.color.white));
                } else {
                    holder.item_layout.setBackgroundColor(getResources().getColor(R.color.white));
                    holder.chage_value.setTextColor(getResources().getColor(R.color.charge_item_default_color));
                }
            } else if (type == REQUEST_RECHARGE) {
                holder.chage_value.setText(shiyouList.get(position).getAmount()+"元");
                boolean isSelect = shiyouList.get(position).isSelected();
                if (isSelect) {
                    holder.item_layout.setBackgroundColor(getResources().getColor(R.color.charge_item_color));
                    holder.chage_value.setTextColor(getResources().getColor(R.color.white));
                } else {
                    holder.item_layout.setBackgroundColor(getResources().getColor(R.color.white));
                    holder.chage_value.setTextColor(getResources().getColor(R.color.charge_item_default_color));
                }
            }
            return convertView;
        }

        class Holder {
            @ViewInject(R.id.item_layout)
            LinearLayout item_layout;
            @ViewInject(R.id.chage_value)
            TextView chage_value;

            public Holder(View view) {
                // Fills the holder's annotated fields from the item view rather than from the
                // activity.
                ViewUtils.inject(this, view);
            }

        }
    }

}
