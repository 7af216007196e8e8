/*
 * Shows the user's balance, points and per-business rows, plus a real-name verification form that
 * is reloaded from the server each time the activity resumes. Every request is a JSON body posted
 * by XutilsHttp under "requestData", and the response is routed back by the request type. The form
 * has to be filled in order: a city from AreaDialog (through the SelectAreaInterface callbacks),
 * then a head bank from a cached list, then a branch fetched for that city and bank. The null
 * checks on cityName and headquarterName enforce that order. Submitting runs filter(), posts the
 * form, then searches again so fields the server now holds become locked.
 */
package com.ky.zhongchengbaojn.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import com.ky.zhongchengbaojn.entity.MyInfoResponseDTO;
import com.ky.zhongchengbaojn.entity.MyInfoTypeResponseDTO;
import com.ky.zhongchengbaojn.entity.SearchRequestCodeDTO;
import com.ky.zhongchengbaojn.utils.DialogUtils;
import com.ky.zhongchengbaojn.utils.DoubleClickExitHelper;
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

public class MyActivity extends Activity implements SelectAreaInterface, View.OnClickListener {
    private DoubleClickExitHelper mDoubleClickExit;

    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Back arrow handler. overridePendingTransition is called right after finish() so the slide
     * animation applies to this exit.
     */
    @OnClick(R.id.top_back_tv)
    public void Onclick(View view) {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    private String TAG = this.getClass().getSimpleName();
    @ViewInject(R.id.account_price)
    TextView accountPrice;
    @ViewInject(R.id.jifen_price)
    TextView jifen_price;
    @ViewInject(R.id.account_balance)
    TextView accountBalance;
    @ViewInject(R.id.insurance)
    TextView insurance;
    @ViewInject(R.id.insurance_money)
    TextView insuranceMoney;
    @ViewInject(R.id.credit_card)
    TextView creditCard;
    @ViewInject(R.id.credit_card_text)
    TextView creditCardText;
    @ViewInject(R.id.card)
    TextView card;
    @ViewInject(R.id.phone)
    TextView phone;
    @ViewInject(R.id.name)
    TextView name;

    /**
     * Form fields: cardText holds the ID-card number, cardNumberText the settlement card number
     * and card_telephone_text the bank-reserved mobile number, as the toasts in filter() show.
     */
    @ViewInject(R.id.province_text)
    TextView provinceText;
    @ViewInject(R.id.bank_name_text)
    TextView bankNameText;
    @ViewInject(R.id.branch_name_text)
    TextView branchNameText;
    @ViewInject(R.id.settlement_account_text)
    EditText settlementAccountText;
    @ViewInject(R.id.card_number_text)
    EditText cardNumberText;
    @ViewInject(R.id.card_text)
    EditText cardText;
    @ViewInject(R.id.city_text)
    TextView cityText;
    @ViewInject(R.id.settlement_account)
    TextView settlementAccount;
    @ViewInject(R.id.card_number)
    TextView cardNumber;
    @ViewInject(R.id.select)
    RelativeLayout select;
    @ViewInject(R.id.phone_text)
    TextView phoneText;
    @ViewInject(R.id.name_text)
    EditText nameText;
    @ViewInject(R.id.top_back_tv)
    ImageView top_back_tv;
    @ViewInject(R.id.top_title)
    TextView topTitle;
    @ViewInject(R.id.card_vouchers)
    TextView card_vouchers;
    @ViewInject(R.id.insurance_vouchers)
    TextView insurance_vouchers;
    @ViewInject(R.id.relative_card)
    RelativeLayout relative_card;
    @ViewInject(R.id.relative_insurance)
    RelativeLayout relative_insurance;
    @ViewInject(R.id.scrollView)
    ScrollView scrollView;
    @ViewInject(R.id.card_telephone_text)
    EditText card_telephone_text;
    /**
     * Bound to the same view id as top_back_tv, so both fields refer to one ImageView.
     */
    @ViewInject(R.id.top_back_tv)
    ImageView topBackTv;
    @ViewInject(R.id.city_select)
    RelativeLayout city_select;
    @ViewInject(R.id.bank_select)
    RelativeLayout bank_select;
    @ViewInject(R.id.branch_select)
    RelativeLayout branch_select;
    @ViewInject(R.id.input_my_button)
    Button inputMyButton;
    @ViewInject(R.id.image_city)
    ImageView imageCity;
    @ViewInject(R.id.image_bank)
    ImageView imageBank;
    @ViewInject(R.id.image_bank2)
    ImageView imageBank2;
    @ViewInject(R.id.card_select_layout)
    RelativeLayout cardSelectLayout;
    @ViewInject(R.id.line_business)
    LinearLayout line_business;

    /**
     * Reassigned to each business row inflated in handleData; the row click listeners do not read
     * it.
     */
    View view;
    /**
     * Id of the head bank picked in showbankDialog, sent as mainbank in requestBranch.
     */
    private String bankId;
    //查询我得信息
    private int searchCode = 0;
    //提交实名认证
    private int submitCode = 1;
    //查询银行
    private int bankCode = 3;
    /**
     * Last successful search result, with its business-type list attached in handleData.
     */
    private MyInfoResponseDTO responseDTO;
    private String provinceName;
    /**
     * Set from AreaDialog's int callback as a decimal string and sent on submit as standby2.
     */
    private String provinceId;
    private String proName;
    /**
     * Used only as a "city chosen" gate for bank selection. cityTextValueListener sets it, and
     * handleData resets it to null whenever the server has no head bank stored.
     */
    private String cityName;
    /**
     * City id string, sent as citycode in the branch query and as standby1 on submit.
     */
    private String cityId;
    private String cardNum;
    private String baoxianNum;
    /**
     * Name of the chosen head bank. It gates branch selection and is sent on submit; a city change
     * clears it.
     */
    private String headquarterName;
    /**
     * Single loading dialog shared by every request, created lazily in getDialog().
     */
    private Dialog dialog;
    /**
     * JSON body of the most recent request, overwritten each time a request is built.
     */
    private String jsondata;
    private List<MyInfoTypeResponseDTO> responseDTOList;
    private String telephone;
    /**
     * Head-bank list, fetched once by request(bankCode) and then reused by every later bank
     * dialog.
     */
    private List<BankResponseDTO> bankList;
    private AreaDialog dialogCity;
    private BankSelectAdapter bankSelectAdapter;
    private BranchSelectAdapter branchSelectAdapter;
    /**
     * Branch list for the current city and bank, replaced on every branch tap.
     */
    private List<BranchResponseDTO> childList;
    private String branchName;
    /**
     * Filtered head banks shown after a keyword search; cleared each time the bank dialog opens.
     */
    private List<BankResponseDTO> filterResultBankList;
    /**
     * Filtered branches shown after a keyword search; cleared each time the branch dialog opens.
     */
    private List<BranchResponseDTO> newChildList;
    private String banName;
    /**
     * 1 while the branch list shows search results, 0 while it shows childList. Item clicks use it
     * to pick which list a position indexes.
     */
    private int flag = 0;
    /**
     * Same role as flag, for the head-bank dialog and filterResultBankList.
     */
    private int headBranchFlag = 0;
    /**
     * Allied bank code of the chosen branch, sent on submit.
     */
    private String langLasalle;

    /**
     * Clears the bank and branch shown for the previous city. Setting headquarterName to null
     * blocks branch selection until a head bank is picked again.
     */
    @OnClick(R.id.city_select)
    public void citySelectOnclick(View view) {
        bankNameText.setText("");
        branchNameText.setText("");
        headquarterName = null;
        branchName = null;
        showcityDialog();
    }

    /**
     * Needs a city first. On the first tap it only starts the fetch, and handleData opens the
     * dialog when the list arrives; later taps open the cached list straight away.
     */
    @OnClick(R.id.bank_select)
    public void bankSelectOnclick(View view) {
        branchNameText.setText("");
        if (cityName == null) {
            Toast.makeText(MyActivity.this, "请选择城市", Toast.LENGTH_SHORT).show();
        } else {
            if (bankList == null || bankList.size() == 0) {
                request(bankCode);
            } else {
                showbankDialog();
            }
        }
    }

    /**
     * Branches depend on both cityId and bankId, so they are fetched fresh on every tap instead of
     * being cached.
     */
    @OnClick(R.id.branch_select)
    public void branchSelectOnclick(View view) {
        if (headquarterName == null) {
            Toast.makeText(MyActivity.this, "请选择总行名称", Toast.LENGTH_SHORT).show();
        } else {
            requestBranch();
        }
    }

    /**
     * handleData later replaces this annotation-bound listener with its own, or sets it to null
     * once the user is verified.
     */
    @OnClick(R.id.input_my_button)
    public void buttonOnclick(View view) {
        if (filter()) {
            request(submitCode);
        }
    }

    /**
     * setContentView must run before ViewUtils.inject, or the annotated fields cannot be resolved.
     * The name watcher is attached after injection because nameText is null before then.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my);
        // Registered in the application-wide list and removed again in onDestroy.
        BaseApplication.activityList.add(this);
        ViewUtils.inject(this);
        topTitle.setText("实名认证");


        mDoubleClickExit = new DoubleClickExitHelper(this);
        // 设置监听
        relative_insurance.setOnClickListener(this);
        relative_card.setOnClickListener(this);
        //传入的用户名
        telephone = getIntent().getStringExtra("username");
        // Shows the logged-in username from AppHolder, not the "username" extra read just above.
        phoneText.setText(AppHolder.getInstance().getUsername());
        nameText.addTextChangedListener(mTextWatcher);

    }

    /**
     * Reloads on every return to the foreground, for example from MyCardPackageActivity, so coupon
     * counts and locked fields stay current.
     */
    @Override
    protected void onResume() {
        super.onResume();
        request(searchCode);
    }


    /**
     * Checks fields top to bottom and toasts only the first failure. Example: name filled but the
     * ID number fails StringTools.checkIdCard, so the toast is "请输入正确的身份证号码", the result is false
     * and nothing further is checked. The city check reads provinceText, not cityId. It returns
     * true only when every check passes.
     */
    private boolean filter() {
        boolean result = false;
        //判断姓名
        if (nameText.getText().toString().equals("")) {
            Toast.makeText(MyActivity.this, "请输入真实姓名", Toast.LENGTH_SHORT).show();
            return result;
        }
        if (cardText.getText().toString().equals("")) {
            Toast.makeText(MyActivity.this, "请输入身份证号码", Toast.LENGTH_SHORT).show();
        } else {
            if (!StringTools.checkIdCard(cardText.getText().toString())) {
                Toast.makeText(MyActivity.this, "请输入正确的身份证号码", Toast.LENGTH_SHORT).show();

            } else {
                if (provinceText.getText().toString().equals("")) {
                    Toast.makeText(MyActivity.this, "请选择城市", Toast.LENGTH_SHORT).show();

                } else {
                    if (bankNameText.getText().toString().equals("")) {
                        Toast.makeText(MyActivity.this, "请选择总行名称", Toast.LENGTH_SHORT).show();

                    } else {
                        if (branchNameText.getText().toString().equals("")) {
                            Toast.makeText(MyActivity.this, "请选择分行名称", Toast.LENGTH_SHORT).show();

                        } else {
                            if (settlementAccountText.getText().toString().equals("")) {
                                Toast.makeText(MyActivity.this, "请输入结算账户", Toast.LENGTH_SHORT).show();

                            } else {
                                if (cardNumberText.getText().toString().equals("")) {
                                    Toast.makeText(MyActivity.this, "请输入结算卡号", Toast.LENGTH_SHORT).show();
                                } else {
                                    if (!StringTools.checkBankCard(cardNumberText.getText().toString())) {
                                        Toast.makeText(MyActivity.this, "请输入正确的结算卡号", Toast.LENGTH_SHORT).show();

                                    } else {
                                        if (card_telephone_text.getText().toString().equals("")) {
                                            Toast.makeText(MyActivity.this, "请输入预留手机号码", Toast.LENGTH_SHORT).show();
                                        } else {
                                            result = true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Branch query with cityId and bankId. The loading dialog is dismissed on both success and
     * failure, and an empty body or a JSON error leaves nothing open.
     */
    public void requestBranch() {
        getDialog().show();
        RequestParams params = new RequestParams();
        String url = "http://203.0.113.10:9001/app_cyy/main.action";
        // 创建要提交的对象
        BaseRequestBean<CityBranchRequestDTO> baseRequestBean = new BaseRequestBean<CityBranchRequestDTO>();
        baseRequestBean.setCode("B0301");

        CityBranchRequestDTO cityBranchRequestDTO = new CityBranchRequestDTO();
        cityBranchRequestDTO.setCitycode(cityId);
        cityBranchRequestDTO.setMainbank(bankId);
        baseRequestBean.setRequest(cityBranchRequestDTO);
        Gson gson = new Gson();
        jsondata = gson.toJson(baseRequestBean);
        AppLog.e(TAG, "jsonData:" + jsondata);
        params.addBodyParameter("requestData", jsondata);

        XutilsHttp.post(params, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                getDialog().dismiss();
                AppLog.e(TAG, "result-----------------" + responseInfo.result);
                //判断返回结果是否为空
                if (responseInfo.result == null || responseInfo.result.equals("")) {
                    return;
                }
                JSONObject json;
                try {
                    json = new JSONObject(responseInfo.result);
                    handleDataBranch(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                getDialog().dismiss();
                Toast.makeText(MyActivity.this, "服务器连接异常，请稍候再试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //处理数据
    public void handleDataBranch(JSONObject json) throws JSONException {
        // Reads the "response" object and its "code"; if either is missing, getJSONObject or
        // getString throws and requestBranch swallows the error before any dialog opens. Branches
        // come from the top-level "data" array, unlike the "response.list" used by handleData.
        json.getJSONObject("response").getString("code");
        JSONArray jsonArray = json.getJSONArray("data");
        childList = FastJsonUtils.getList(jsonArray.toString(), BranchResponseDTO.class);
        showbranchDialog();
    }

    /**
     * Builds the body according to type, which must equal one of searchCode, submitCode or
     * bankCode; those fields are compared by value. type is final so the callback can pass it on
     * to handleData.
     */
    public void request(final int type) {
        getDialog().show();
        if (type == searchCode) {
            // 创建要提交的对象
            SearchRequestCodeDTO requestCodeDTO = new SearchRequestCodeDTO();
            requestCodeDTO.setCode("A0801");

            Gson gson = new Gson();
            jsondata = gson.toJson(requestCodeDTO);
        } else if (type == submitCode) {
            // headquarterName and branchName come from the fields set by the picker dialogs, not
            // from the text views. provinceId goes in standby2, cityId in standby1, and
            // verifyState is always sent as "1".
            BankSubmitRequestDTO bankSubmitRequestDTO = new BankSubmitRequestDTO();
            bankSubmitRequestDTO.setLegalPerson(nameText.getText().toString());
            bankSubmitRequestDTO.setIdNum(cardText.getText().toString());
            bankSubmitRequestDTO.setStandby2(provinceId);
            bankSubmitRequestDTO.setStandby1(cityId);
            bankSubmitRequestDTO.setHeadquartersName(headquarterName);
            bankSubmitRequestDTO.setVerifyState("1");
            bankSubmitRequestDTO.setUserName(AppHolder.getInstance().getUsername());
            bankSubmitRequestDTO.setMobile(card_telephone_text.getText().toString());
            bankSubmitRequestDTO.setBranchName(branchName);
            bankSubmitRequestDTO.setSettleAccount(settlementAccountText.getText().toString());
            bankSubmitRequestDTO.setSettleCard(cardNumberText.getText().toString());
            bankSubmitRequestDTO.setLangLasalle(langLasalle);
            BankSubmitRequestCodeDTO requestCodeDTO = new BankSubmitRequestCodeDTO();
            requestCodeDTO.setCode("A1300");
            requestCodeDTO.setRequest(bankSubmitRequestDTO);

            Gson gson = new Gson();
            jsondata = gson.toJson(requestCodeDTO);
        } else if (type == bankCode) {
            BankRequestCodeDTO codeDTO = new BankRequestCodeDTO();
            codeDTO.setCode("B0500");

            Gson gson = new Gson();
            jsondata = gson.toJson(codeDTO);
        }
        // Same endpoint as requestBranch; only the body differs.
        String url = "http://203.0.113.10:9001/app_cyy/main.action";
        RequestParams params = new RequestParams();
        AppLog.e(TAG, "jsonData:" + jsondata);
        params.addBodyParameter("requestData", jsondata);
        XutilsHttp.post(params, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Dismissed before parsing, so a JSON error cannot leave the loading dialog on
                // screen.
                getDialog().dismiss();
                AppLog.e(TAG, "result-----------------" + responseInfo.result);
                //判断返回结果是否为空
                if (responseInfo.result == null || responseInfo.result.equals("")) {
                    return;
                }

                JSONObject json;
                try {
                    json = new JSONObject(responseInfo.result);
                    handleData(json, type);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                getDialog().dismiss();
                Toast.makeText(MyActivity.this, "服务器连接异常，请稍候再试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //处理数据
    public void handleData(JSONObject json, int type) throws JSONException {

        // The top-level "code" selects the path: "0000" routes by type, "A0798" goes to
        // DialogUtils.sessionUnable, and anything else shows the top-level "msg". getString throws
        // if "code" is absent, and request() catches that.
        String code = json.getString("code");
        if (code.equals("0000")) {
            if (type == searchCode) {
                // The same "response" object is parsed twice: once whole into MyInfoResponseDTO,
                // and once for its "list" array, which is then attached to the bean.
                JSONObject jsonObject = json.getJSONObject("response");
                JSONArray jsonArray1 = jsonObject.getJSONArray("list");
                responseDTO = FastJsonUtils.getBean(jsonObject.toString(), MyInfoResponseDTO.class);
                responseDTOList = FastJsonUtils.getList(jsonArray1.toString(), MyInfoTypeResponseDTO.class);
                responseDTO.setList(responseDTOList);
                accountPrice.setText(responseDTO.getAllBanlace());
                jifen_price.setText(responseDTO.getIntegral());
                proName = responseDTO.getStandby2();
                // Old rows are removed first so repeated resumes do not stack duplicate rows.
                line_business.removeAllViews();
                for (int i = 0; i < responseDTO.getList().size(); i++) {
                    view = LayoutInflater.from(MyActivity.this).inflate(R.layout.view_business_item, null);
                    TextView name = (TextView) view.findViewById(R.id.insurance);
                    TextView view1 = (TextView) view.findViewById(R.id.insurance_money);
                    TextView insurance_voucher = (TextView) view.findViewById(R.id.insurance_vouchers);
                    name.setText(responseDTO.getList().get(i).getTypeName());
                    // Copied into final locals so each row's click opens MyCardPackageActivity
                    // with that row's businessType and agentNum, not the last row's.
                    final String bsType = responseDTO.getList().get(i).getBusinessType();
                    insurance_voucher.setText(responseDTO.getList().get(i).getCouponSize());
                    final String baoxianNums = responseDTO.getList().get(i).getAgentNum();
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(MyActivity.this, MyCardPackageActivity.class);
                            intent.putExtra("businessType", bsType);
                            intent.putExtra("nums", baoxianNums);
                            startActivity(intent);
                        }
                    });
                    line_business.addView(view);
                }

                // legalPerson
                if (responseDTO.getLegalPerson() == null || responseDTO.getLegalPerson().equals("")) {
                    nameText.setEnabled(true);
                    nameText.setText("");
                    nameText.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    nameText.setText(responseDTO.getLegalPerson());
                    nameText.setEnabled(false);
                    nameText.setInputType(InputType.TYPE_NULL);

                }
                // standby2
                if (responseDTO.getStandby2() == null || responseDTO.getStandby2().equals("") || responseDTO.getStandby2().equals("null" + "null")) {
                    city_select.setEnabled(true);
                    provinceText.setText("");

                    if ("2".equals(responseDTO.getVerifyState())) {
                        city_select.setEnabled(false);
                    }
                } else {
                    provinceText.setText(responseDTO.getStandby2());
                    city_select.setEnabled(false);
                }
                // idNUm
                if (responseDTO.getIdNum() == null || responseDTO.getIdNum().equals("")) {
                    cardText.setEnabled(true);
                    cardText.setText("");
                } else {
                    cardText.setText(responseDTO.getIdNum());
                    cardText.setEnabled(false);
                }
                //headquartersName
                banName = responseDTO.getHeadquartersName();
                // With no stored head bank, cityName is reset, so the city has to be picked again
                // after each refresh before a bank can be chosen.
                if (responseDTO.getHeadquartersName() == null || responseDTO.getHeadquartersName().equals("")) {
                    bank_select.setEnabled(true);
                    bankNameText.setText("");
                    cityName = null;
                } else {
                    bankNameText.setText(responseDTO.getHeadquartersName());
                    bank_select.setEnabled(false);
                }
                //branchName
                if (responseDTO.getBranchName() == null || responseDTO.getBranchName().equals("")) {
                    branch_select.setEnabled(true);
                    branchNameText.setText("");
                    headquarterName = null;
                } else {
                    branchNameText.setText(responseDTO.getBranchName());
                    branch_select.setEnabled(false);
                }
                //settleAccount
                if (responseDTO.getSettleAccount() == null || responseDTO.getSettleAccount().equals("")) {
                    settlementAccountText.setEnabled(true);
                    settlementAccountText.setText("");
                } else {
                    settlementAccountText.setText(responseDTO.getSettleAccount());
                    settlementAccountText.setEnabled(false);
                }
                //settleCard
                if (responseDTO.getSettleCard() == null || responseDTO.getSettleCard().equals("")) {
                    cardNumberText.setEnabled(true);
                    cardNumberText.setText("");
                } else {
                    cardNumberText.setText(responseDTO.getSettleCard());
                    cardNumberText.setEnabled(false);
                }
                //mobile
                if (responseDTO.getMobile() == null || responseDTO.getMobile().equals("")) {
                    card_telephone_text.setEnabled(true);
                    card_telephone_text.setText("");
                } else {
                    card_telephone_text.setText(responseDTO.getMobile());
                    card_telephone_text.setEnabled(false);
                }
                //verifyState
                if ("1".equals(responseDTO.getVerifyState())) {
                    inputMyButton.setText("实名认证");
                    inputMyButton.setEnabled(true);
                    inputMyButton.setBackgroundResource(R.drawable.round_blue_bg);
                    inputMyButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (filter()) {
                                request(submitCode);
                            }
                        }
                    });
                } else {
                    inputMyButton.setOnClickListener(null);
                    inputMyButton.setText("已认证");
                    inputMyButton.setEnabled(false);
                    inputMyButton.setBackgroundResource(R.drawable.round_gray_bg);

                }


            } else if (type == submitCode) {

                // After the server's message is shown, a fresh search relocks whatever the server
                // now holds.
                String msg = json.getString("msg");
                Toast.makeText(MyActivity.this, msg, Toast.LENGTH_SHORT).show();

                request(searchCode);
            } else if (type == bankCode) {
                // Head banks come from "response.list". The dialog opens only after they arrive,
                // which finishes the first bank tap.
                JSONObject jsonObject = json.getJSONObject("response");
                //获取银行list
                JSONArray jsonArray1 = jsonObject.getJSONArray("list");
                bankList = FastJsonUtils.getList(jsonArray1.toString(), BankResponseDTO.class);
                showbankDialog();

            }
        } else if (code.equals("A0798")) {
            DialogUtils.sessionUnable(MyActivity.this);
        } else {
            String msg = json.getString("msg");
            Toast.makeText(MyActivity.this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The two layouts registered in onCreate route here, and clicking them does nothing.
     */
    @Override
    public void onClick(View v) {
    }

    //选择城市
    public void showcityDialog() {
        //地区Dialog
        dialogCity = new AreaDialog(MyActivity.this, R.style.mydialog, this);
        // AreaDialog gets this activity as its SelectAreaInterface and reports the selection
        // through the listener methods below.
        dialogCity.show();

    }

    //选择总行
    public void showbankDialog() {
        // Each new dialog starts on the full list, so the filter flag is reset before any click
        // can read it.
        headBranchFlag = 0;
        AlertDialog.Builder builder = new AlertDialog.Builder(this); // 先得到构造器
        View layout = getLayoutInflater().inflate(R.layout.select_dialog, null);
        builder.setTitle("选择");
        builder.setView(layout);
        final android.app.Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        builder.setCancelable(true);
        dialog.show();


        ListView listView = (ListView) layout.findViewById(R.id.listView);
        RelativeLayout relativeLayout = (RelativeLayout) layout.findViewById(R.id.relative);
        final EditText station_key_words = (EditText) layout.findViewById(R.id.station_key_words);
        TextView search = (TextView) layout.findViewById(R.id.search);
        final LinearLayout no_order = (LinearLayout) layout.findViewById(R.id.no_order);
        // The filtered list is shared across dialogs and emptied at each open, so stale search
        // results never map positions.
        if (filterResultBankList == null) {
            filterResultBankList = new ArrayList<>();
        } else {
            filterResultBankList.clear();
        }
        // With no banks at all, the search bar is hidden and the empty-state layout is shown.
        if (bankList == null || bankList.size() == 0) {
            relativeLayout.setVisibility(View.GONE);
            no_order.setVisibility(View.VISIBLE);
        } else {
            relativeLayout.setVisibility(View.VISIBLE);
            no_order.setVisibility(View.GONE);
        }
        //搜索总行
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (station_key_words.getText().toString().equals("")) {
                    headBranchFlag = 0;
                    bankSelectAdapter.setDatas(bankList);
                } else {
                    headBranchFlag = 1;
                    if (filterResultBankList == null) {
                        filterResultBankList = new ArrayList<>();
                    } else {
                        filterResultBankList.clear();
                    }

                    for (BankResponseDTO bran : bankList) {
                        if (bran.getBankname().contains(station_key_words.getText().toString())) {
                            filterResultBankList.add(bran);
                        }
                    }
                    if (filterResultBankList == null || filterResultBankList.size() == 0) {
                        no_order.setVisibility(View.VISIBLE);
                    } else {
                        no_order.setVisibility(View.GONE);
                    }
                    bankSelectAdapter.setDatas(filterResultBankList);

                }
                //隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(station_key_words.getWindowToken(), 0);

            }
        });
        // The search listener above reads bankSelectAdapter through the field, which is assigned
        // here before any click can happen.
        bankSelectAdapter = new BankSelectAdapter(MyActivity.this, bankList);
        listView.setAdapter(bankSelectAdapter);
        // The position refers to whichever list the adapter currently shows, and headBranchFlag
        // says which one that is.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (headBranchFlag == 1) {
                    headquarterName = filterResultBankList.get(position).getBankname();
                    bankId = filterResultBankList.get(position).getBankid();
                } else {
                    headquarterName = bankList.get(position).getBankname();
                    bankId = bankList.get(position).getBankid();
                }
                bankNameText.setText(headquarterName);
                dialog.dismiss();

            }
        });

    }

    //选择分行
    public void showbranchDialog() {
        // Same structure as showbankDialog, but for childList and the flag field; the result sets
        // branchName and langLasalle.
        flag = 0;
        AlertDialog.Builder builder = new AlertDialog.Builder(this); // 先得到构造器
        View layout = getLayoutInflater().inflate(R.layout.select_dialog, null);
        builder.setTitle("选择");
        builder.setView(layout);
        final android.app.Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        builder.setCancelable(true);
        dialog.show();
        ListView listView = (ListView) layout.findViewById(R.id.listView);
        RelativeLayout relativeLayout = (RelativeLayout) layout.findViewById(R.id.relative);
        final EditText station_key_words = (EditText) layout.findViewById(R.id.station_key_words);
        TextView search = (TextView) layout.findViewById(R.id.search);
        final LinearLayout no_order = (LinearLayout) layout.findViewById(R.id.no_order);
        //空集合
        if (newChildList == null) {
            newChildList = new ArrayList<>();
        } else {
            newChildList.clear();
        }
        // With an empty branch list for this city and bank, only the empty-state layout is shown.
        if (childList == null || childList.size() == 0) {
            relativeLayout.setVisibility(View.GONE);
            no_order.setVisibility(View.VISIBLE);
        } else {
            relativeLayout.setVisibility(View.VISIBLE);
            no_order.setVisibility(View.GONE);
        }
        //搜索分行
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (station_key_words.getText().toString().equals("")) {
                    flag = 0;
                    branchSelectAdapter.setDatas(childList);
                } else {
                    flag = 1;
                    if (newChildList == null) {
                        newChildList = new ArrayList<>();
                    } else {
                        newChildList.clear();
                    }

                    // Matches on the branch name with String.contains, so a keyword that matches
                    // no branch leaves newChildList empty and shows no_order.
                    for (BranchResponseDTO bran : childList) {
                        if (bran.getName().contains(station_key_words.getText().toString())) {
                            newChildList.add(bran);
                        }
                    }
                    if (newChildList == null || newChildList.size() == 0) {
                        no_order.setVisibility(View.VISIBLE);
                    } else {
                        no_order.setVisibility(View.GONE);
                    }
                    branchSelectAdapter.setDatas(newChildList);

                }
                //隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(station_key_words.getWindowToken(), 0);
            }
        });
        // Replaced on every branch dialog, because childList is refetched for each tap.
        branchSelectAdapter = new BranchSelectAdapter(MyActivity.this, childList);
        listView.setAdapter(branchSelectAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // flag is 1 after a non-empty search, so the position indexes newChildList;
                // otherwise it indexes childList.
                if (flag == 1) {
                    branchName = newChildList.get(position).getName();
                    langLasalle = newChildList.get(position).getAlliedBankCode();
                } else {
                    branchName = childList.get(position).getName();
                    langLasalle = childList.get(position).getAlliedBankCode();
                }
                branchNameText.setText(branchName);
                dialog.dismiss();

            }
        });

    }


    /**
     * One lazily created instance is shared by every request, so overlapping requests show and
     * dismiss the same dialog.
     */
    private Dialog getDialog() {
        if (dialog == null) {
            dialog = DialogUtils.loading(MyActivity.this);
        }
        return dialog;
    }


    @Override
    public void provinceValueListener(int value) {
        // Stored as a decimal string; for example, 5 becomes "5".
        provinceId = value + "";
    }

    @Override
    public void cityValueListener(int value) {
        cityId = value + "";
    }

    @Override
    public void provinceTextValueListener(String value) {
        // This visible text is what filter() checks to decide whether a city has been chosen.
        provinceText.setText(value);
    }

    @Override
    public void cityTextValueListener(String value) {
        // The only place cityName is set, which is what unlocks bank selection.
        cityName = value;
    }

    @Override
    public void provincesTextValueListener(String value) {
        provinceName = value;
    }

    /**
     * Mirrors the name into the settlement-account field: each edit copies the whole name over,
     * and clearing the name clears that field.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (nameText.getText().toString().equals("")) {
                settlementAccountText.setText("");
            } else {
                settlementAccountText.setText(nameText.getText());
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the add in onCreate so the application list does not keep a destroyed activity.
        BaseApplication.activityList.remove(this);
    }
}
