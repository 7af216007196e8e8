/*
 * Shows the detail of a single order of one of seven kinds (general order, phone top-up, traffic
 * violation, fuel card top-up, payment collection, gift card, loan) on one shared screen. onCreate
 * reads the order id, business type and an "ids" selector from the launching intent and maps the
 * selector to a type code. dataRequest posts a JSON body built for that type, and the success
 * callback passes the parsed reply to parseResponseInfo. That method makes one section panel
 * visible, hides the other six and fills the panel's views from a response DTO that it keeps in a
 * field. Click handlers open entry screens carrying the business type, and a successful return
 * from the violation upload screen requests the same order again.
 */
package com.ky.zhongchengbaojn.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ky.zhongchengbaojn.BaseApplication;
import com.ky.zhongchengbaojn.R;
import com.ky.zhongchengbaojn.config.AppHolder;
import com.ky.zhongchengbaojn.config.AppLog;
import com.ky.zhongchengbaojn.entity.BaseRequestBean;
import com.ky.zhongchengbaojn.entity.DkDetailRequestDTO;
import com.ky.zhongchengbaojn.entity.DkDetailResponseDTO;
import com.ky.zhongchengbaojn.entity.JiaoTongRequestCodeDTO;
import com.ky.zhongchengbaojn.entity.JiaoTongRequestDTO;
import com.ky.zhongchengbaojn.entity.JiaotongResponseDTO;
import com.ky.zhongchengbaojn.entity.JiayouKaResponseDTO;
import com.ky.zhongchengbaojn.entity.JiayoukaRequestCodeDTO;
import com.ky.zhongchengbaojn.entity.JiayoukaRequestDTO;
import com.ky.zhongchengbaojn.entity.LipinDetailRequestDTO;
import com.ky.zhongchengbaojn.entity.LipinDetailResponseDTO;
import com.ky.zhongchengbaojn.entity.OrderDetailRequestCodeDTO;
import com.ky.zhongchengbaojn.entity.OrderDetailRequestDTO;
import com.ky.zhongchengbaojn.entity.OrderDetailResponseDTO;
import com.ky.zhongchengbaojn.entity.PhoneDetailResponseDTO;
import com.ky.zhongchengbaojn.entity.PhoneOrderDetailRequestCodeDTO;
import com.ky.zhongchengbaojn.entity.PhoneOrderDetailRequestDTO;
import com.ky.zhongchengbaojn.entity.ShouKuanDetailResponseDTO;
import com.ky.zhongchengbaojn.entity.ShoukuanDetailRequestCodeDTO;
import com.ky.zhongchengbaojn.entity.ShoukuanDetailRequestDTO;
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

import java.io.IOException;
import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class AllOrderDetailActivity extends Activity {
    /**
     * JSON body built by the latest dataRequest call; each call overwrites it before posting, and
     * a type matching no branch leaves the previous value in place.
     */
    String jsonParamsString;
    /**
     * Log tag for the request body and raw response written through AppLog.
     */
    private String TAG = getClass().getSimpleName();
    @ViewInject(R.id.top_title)
    TextView topTitle;
    @ViewInject(R.id.name)
    TextView name;
    @ViewInject(R.id.status)
    TextView status;
    @ViewInject(R.id.date_time)
    TextView date_time;
    @ViewInject(R.id.kehu_name)
    TextView kehu_name;
    @ViewInject(R.id.kehu_phone)
    TextView kehu_phone;
    @ViewInject(R.id.kehu_telephone)
    TextView kehu_telephone;
    @ViewInject(R.id.kehu_wancheng)
    TextView kehu_wancheng;
    @ViewInject(R.id.kehu_sex)
    TextView kehu_sex;
    /**
     * Section panel for the general order; parseResponseInfo sets it VISIBLE only for that type
     * and GONE for every other type.
     */
    @ViewInject(R.id.xinyongka)
    LinearLayout xinyongka;
    @ViewInject(R.id.huafei_id)
    TextView huafei_id;
    @ViewInject(R.id.huafei_name)
    TextView huafei_name;
    @ViewInject(R.id.huafei_phone)
    TextView huafei_phone;
    @ViewInject(R.id.huafei_wancheng)
    TextView huafei_wancheng;
    @ViewInject(R.id.daikuan_name)
    TextView daikuan_name;
    @ViewInject(R.id.daikuan_telephone)
    TextView daikuan_telephone;
    @ViewInject(R.id.dk_shenfenz)
    TextView dk_shenfenz;
    /**
     * Loan total line, filled as "合计￥" plus the loan amount.
     */
    @ViewInject(R.id.dk_heji)//合计
    TextView dk_heji;
    @ViewInject(R.id.dk_money)//金额
    TextView dk_money;
    @ViewInject(R.id.dk_sex)
    TextView dk_sex;
    /**
     * Face value of a phone top-up, shown with a currency sign.
     */
    @ViewInject(R.id.price)//充值面值
    TextView price;
    /**
     * Voucher deduction for a phone top-up, shown with a leading minus sign.
     */
    @ViewInject(R.id.youhui_price)
    TextView youhui_price;
    /**
     * Phone top-up total, filled from the same card value as price.
     */
    @ViewInject(R.id.zongji)
    TextView zongji;
    /**
     * Phone top-up voucher line, filled from the same card money as youhui_price.
     */
    @ViewInject(R.id.youhui)
    TextView youhui;
    @ViewInject(R.id.jiaotong_name)
    TextView jiaotong_name;
    @ViewInject(R.id.jiaotong_phone)
    TextView jiaotong_phone;
    @ViewInject(R.id.top_right_tv)
    TextView topRightTv;
    /**
     * Button wired to luru below, which opens the information entry screen.
     */
    @ViewInject(R.id.luru)
    Button luru;
    @ViewInject(R.id.lipin_luru)
    Button lipin_luru;
    @ViewInject(R.id.shoukuan_luru)
    TextView shoukuan_luru;

    /**
     * Opens the information entry screen. The business type goes under the extra key "bsType",
     * while every other entry handler in this class uses "businessType", so the receiving screen
     * must read that key.
     */
    @OnClick(R.id.luru)
    public void luru(View v) {
        Intent intent = new Intent(this, InputInformationActivity.class);
        intent.putExtra("bsType", businessType);
        startActivity(intent);
    }

    /**
     * Opens the phone top-up screen, passing along the business type received from the launching
     * intent.
     */
    @OnClick(R.id.huafei_luru)
    public void huafei_luru(View v) {
        Intent intent = new Intent(this, PhoneRechargeActivity.class);
        intent.putExtra("businessType", businessType);
        startActivity(intent);
    }

    /**
     * Opens the violation search screen with the same business type.
     */
    @OnClick(R.id.jiaotong_luru)
    public void jiaotong_luru(View v) {
        Intent intent = new Intent(this, IllegalSearchsActivity.class);
        intent.putExtra("businessType", businessType);
        startActivity(intent);
    }

    /**
     * Opens the fuel card top-up screen with the same business type.
     */
    @OnClick(R.id.game_luru)
    public void game_luru(View v) {
        Intent intent = new Intent(this, OilCardRechargeActivity.class);
        intent.putExtra("businessType", businessType);
        startActivity(intent);
    }

    /**
     * Opens the gift card screen with the same business type.
     */
    @OnClick(R.id.lipin_luru)
    public void lipin_luru(View v) {
        Intent intent = new Intent(this, GiftCardActivity.class);
        intent.putExtra("businessType", businessType);
        startActivity(intent);
    }

    /**
     * Opens a web page whose title and URL come from the AppHolder singleton; "head" is set to
     * true and no business type is passed.
     */
    @OnClick(R.id.dk_luru)
    public void dk_luru(View v) {
        Intent intent = new Intent(this, WebPageActivity.class);
        intent.putExtra("head", true);
        intent.putExtra("title", AppHolder.getInstance().getQcdTitle());
        intent.putExtra("url", AppHolder.getInstance().getQingchunDaiUrl());
        startActivity(intent);
    }

    /**
     * Section panel for the traffic violation type.
     */
    @ViewInject(R.id.jiaotong)
    LinearLayout jiaotong;


    /**
     * Violation location text.
     */
    @ViewInject(R.id.address)
    TextView address;

    /**
     * Violation behaviour text.
     */
    @ViewInject(R.id.behavior)
    TextView behavior;
    /**
     * Fine amount, copied as-is from the response without a unit or empty check.
     */
    @ViewInject(R.id.fakuan)
    TextView fakuan;
    /**
     * Deducted points, shown with the "分" suffix or "0分" when empty.
     */
    @ViewInject(R.id.deductpoint)
    TextView deductpoint;
    /**
     * Service fee in yuan, "0元" when empty.
     */
    @ViewInject(R.id.servicefee)
    TextView servicefee;
    /**
     * Late fee in yuan, "0元" when empty.
     */
    @ViewInject(R.id.zhinajin)
    TextView zhinajin;
    /**
     * Voucher deduction for the violation order, shown with a leading minus sign.
     */
    @ViewInject(R.id.youhui_kaquan)
    TextView youhui_kaquan;
    @ViewInject(R.id.top_right_btn)
    ImageView topRightBtn;
    /**
     * Parsed reply for the general order type, kept for the life of the activity.
     */
    private OrderDetailResponseDTO detailResponseDTO;
    /**
     * Type codes 0 to 6 that dataRequest and parseResponseInfo compare with ==, so each value must
     * stay distinct; they sit one below the intent's "ids" values 1 to 7.
     */
    private int XinyongkaCode = 0;
    private int phoneCode = 1;
    private int jiaotongCode = 2;
    private int jiayoukaCode = 3;
    private int shoukuanCode = 4;
    private int lipingkaCode = 5;
    private int daikuanCode = 6;
    /**
     * Loading dialog created lazily by getDialog and reused by every request.
     */
    private Dialog dialog;

    /**
     * Tapping the title closes the screen; the slide animation is set right after finish so it
     * applies to this exit.
     */
    @OnClick(R.id.top_title)
    public void onclick(View view) {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Business type from the launching intent, forwarded unchanged by the entry click handlers.
     */
    private String businessType;
    /**
     * Order id from the launching intent, copied into every request DTO.
     */
    private String id;
    /**
     * Selector from the launching intent that decides which detail request is sent.
     */
    private int ids;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before ViewUtils.inject, since the injector looks up the
        // annotated ids in the inflated layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_search_detail);
        ViewUtils.inject(this);
        // Registers this activity in the application-wide list; onDestroy removes it again.
        BaseApplication.activityList.add(this);

        topTitle.setText("订单详情");
        id = getIntent().getStringExtra("id");
        businessType = getIntent().getStringExtra("businessType");
        // Defaults to -1 when the extra is missing. Any value outside 1 to 7 sends no request, so
        // the screen shows only its title and the loading dialog never appears.
        ids = getIntent().getIntExtra("ids", -1);
        // Each selector n maps to type code n - 1; for example ids 3 calls dataRequest(2), the
        // traffic violation request.
        if (ids == 1) {
            dataRequest(XinyongkaCode);
        } else if (ids == 2) {
            dataRequest(phoneCode);
        } else if (ids == 3) {
            dataRequest(jiaotongCode);
        } else if (ids == 4) {
            dataRequest(jiayoukaCode);
        } else if (ids == 5) {
            dataRequest(shoukuanCode);
        } else if (ids == 6) {
            dataRequest(lipingkaCode);
        } else if (ids == 7) {
            dataRequest(daikuanCode);
        }


    }

    /**
     * Builds the request body for one type code and posts it. The loading dialog is shown first
     * and dismissed in both callbacks, and the type is captured so the callback parses the reply
     * the same way.
     */
    private void dataRequest(final int type) {
        getDialog().show();
        // One endpoint serves every type; the server tells the operations apart by the code string
        // placed in the request envelope.
        String url = "http://203.0.113.10:9001/app_cyy/main.action";
        if (type == XinyongkaCode) { //订单详情
            // Each branch follows the same pattern: a request DTO carrying only the order id,
            // wrapped in an envelope holding an operation code, then serialised with Gson into
            // jsonParamsString.
            OrderDetailRequestDTO orderRequestDTO = new OrderDetailRequestDTO();
            orderRequestDTO.setId(id);
            OrderDetailRequestCodeDTO requestCodeDTO = new OrderDetailRequestCodeDTO();
            requestCodeDTO.setCode("B0101");
            requestCodeDTO.setRequest(orderRequestDTO);
            jsonParamsString = new Gson().toJson(requestCodeDTO);
        } else if (type == phoneCode) {//话费
            PhoneOrderDetailRequestDTO requestDTO = new PhoneOrderDetailRequestDTO();
            requestDTO.setId(id);
            PhoneOrderDetailRequestCodeDTO requestCodeDTO = new PhoneOrderDetailRequestCodeDTO();
            requestCodeDTO.setCode("B8511");
            requestCodeDTO.setRequest(requestDTO);
            jsonParamsString = new Gson().toJson(requestCodeDTO);
        } else if (type == jiaotongCode) { //交通违章
            JiaoTongRequestDTO request = new JiaoTongRequestDTO();
            request.setId(id);
            JiaoTongRequestCodeDTO requestCodeDTO = new JiaoTongRequestCodeDTO();
            requestCodeDTO.setCode("C0511");
            requestCodeDTO.setRequest(request);
            jsonParamsString = new Gson().toJson(requestCodeDTO);

        } else if (type == jiayoukaCode) { //加油卡充值订单详情

            JiayoukaRequestDTO request = new JiayoukaRequestDTO();
            request.setId(id);
            JiayoukaRequestCodeDTO requestCodeDTO = new JiayoukaRequestCodeDTO();
            requestCodeDTO.setCode("C1101");
            requestCodeDTO.setRequest(request);
            jsonParamsString = new Gson().toJson(requestCodeDTO);

        } else if (type == shoukuanCode) { // 收款详情
            ShoukuanDetailRequestDTO requestDTO = new ShoukuanDetailRequestDTO();
            requestDTO.setId(id);
            ShoukuanDetailRequestCodeDTO requestCodeDTO = new ShoukuanDetailRequestCodeDTO();
            requestCodeDTO.setCode("A3601");
            requestCodeDTO.setRequest(requestDTO);
            jsonParamsString = new Gson().toJson(requestCodeDTO);

        } else if (type == lipingkaCode) { // 礼品卡详情
            LipinDetailRequestDTO requestDTO = new LipinDetailRequestDTO();
            requestDTO.setId(id);
            // Gift card and loan requests use the generic BaseRequestBean envelope instead of a
            // dedicated code DTO, but set the same code and request fields.
            BaseRequestBean<LipinDetailRequestDTO> requestCodeDTO = new BaseRequestBean<>();
            requestCodeDTO.setCode("E0201");
            requestCodeDTO.setRequest(requestDTO);
            jsonParamsString = new Gson().toJson(requestCodeDTO);

        } else if (type == daikuanCode) { // 贷款详情
            DkDetailRequestDTO requestDTO = new DkDetailRequestDTO();
            requestDTO.setId(id);
            BaseRequestBean<DkDetailRequestDTO> requestCodeDTO = new BaseRequestBean<>();
            requestCodeDTO.setCode("A3902");
            requestCodeDTO.setRequest(requestDTO);
            jsonParamsString = new Gson().toJson(requestCodeDTO);

        }
        // The whole JSON body travels as a single form field named "requestData".
        RequestParams params = new RequestParams();
        params.addBodyParameter("requestData", jsonParamsString);
        AppLog.e(TAG, "params：" + jsonParamsString);
        // XutilsHttp.post sends the form asynchronously; onCreate returns before any reply
        // arrives, and the views keep their layout defaults until parseResponseInfo fills them.
        XutilsHttp.post(params, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Logs the raw reply before anything is parsed.
                AppLog.e(TAG, "result：" + responseInfo.result);
                // The dialog is dismissed before parsing, so a parse failure still clears the
                // loading state.
                getDialog().dismiss();
                // A null or empty reply ends here with no message, leaving the screen unfilled.
                if (responseInfo.result == null || responseInfo.result.equals("")) {
                    return;
                } else {
                    try {
                        // JSONObject throws JSONException on text that is not a JSON object; both
                        // caught exceptions are only printed, so the screen stays as it was.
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
                Toast.makeText(AllOrderDetailActivity.this, "服务器连接异常，请稍候再试", Toast.LENGTH_SHORT).show();
                getDialog().dismiss();
            }
        });
    }

    /**
     * Response DTOs are stored in fields because click listeners created in parseResponseInfo read
     * them later, when the user taps.
     */
    DkDetailResponseDTO dkDetailResponseDTO;
    ShouKuanDetailResponseDTO shouKuanDetailResponseDTO;
    LipinDetailResponseDTO lipinDetailResponseDTO;

    /**
     * Reads "code" from the reply: "0000" fills the panel for the given type, "A0798" hands over
     * to DialogUtils.sessionUnable, and any other code shows the reply's "msg" in a toast.
     * getString throws JSONException when a key is absent, which the caller catches. On success
     * the "response" object is serialised back to text and mapped by FastJsonUtils onto the DTO
     * class for that type.
     */
    public void parseResponseInfo(JSONObject json, int type) throws IOException,
            JSONException {
        String code = json.getString("code");
        if (code.equals("0000")) {
            JSONObject response = json.getJSONObject("response");
            if (type == XinyongkaCode) {
                // Visibility is reset on every call, so only the panel for the current type shows
                // even if an earlier reply filled another.
                xinyongka.setVisibility(View.VISIBLE);
                huafei.setVisibility(View.GONE);
                jiaotong.setVisibility(View.GONE);
                jiayouka.setVisibility(View.GONE);
                // The upload button is hidden for every type except traffic violation.
                image_state.setVisibility(View.GONE);
                shoukuan.setVisibility(View.GONE);
                lipinka.setVisibility(View.GONE);
                daikuan.setVisibility(View.GONE);

                // Maps the response object onto the general order DTO.
                detailResponseDTO = FastJsonUtils.getBean(response.toString(), OrderDetailResponseDTO.class);
                name.setText(detailResponseDTO.getProductName());
                // States "1" to "3" map to accepted, card issued and commission paid; a null or
                // other value leaves the status text as it was.
                if (detailResponseDTO.getState() != null) {
                    if (detailResponseDTO.getState().equals("1")) {
                        status.setText("已受理");
                    } else if (detailResponseDTO.getState().equals("2")) {
                        status.setText("已发卡");
                    } else if (detailResponseDTO.getState().equals("3")) {
                        status.setText("已发放提成");
                    }

                }
                date_time.setText(detailResponseDTO.getApplyTime());
                kehu_name.setText(detailResponseDTO.getCustomerName());
                kehu_phone.setText(detailResponseDTO.getCustomerPhone());
                // The customer card value is shown in the view named kehu_telephone.
                kehu_telephone.setText(detailResponseDTO.getCustomerCard());
                // Gender is written only when present, so a null keeps the layout's text.
                if (detailResponseDTO.getGender() != null) {
                    kehu_sex.setText(detailResponseDTO.getGender());
                }
                kehu_wancheng.setText(detailResponseDTO.getUpdateTime());


            } else if (type == phoneCode) {
                huafei.setVisibility(View.VISIBLE);
                xinyongka.setVisibility(View.GONE);
                jiaotong.setVisibility(View.GONE);
                jiayouka.setVisibility(View.GONE);
                image_state.setVisibility(View.GONE);
                shoukuan.setVisibility(View.GONE);
                lipinka.setVisibility(View.GONE);
                daikuan.setVisibility(View.GONE);

                // Maps the response object onto the phone top-up DTO.
                phoneDetailResponseDTO = FastJsonUtils.getBean(response.toString(), PhoneDetailResponseDTO.class);
                // Stays null when the state is outside "1" to "8"; TextView.setText(null) then
                // shows an empty status.
                String order_status = null;

                huafei_id.setText(phoneDetailResponseDTO.getOrderid());
                // States "1" to "8" run from created, through QR payment pending, success and
                // failure, to top-up placing, success and failure.
                if (phoneDetailResponseDTO.getGameState().equals("1")) {
                    order_status = "初始成功";
                } else if (phoneDetailResponseDTO.getGameState().equals("2")) {
                    order_status = "初始失败";
                } else if (phoneDetailResponseDTO.getGameState().equals("3")) {
                    order_status = "二维码支付中";
                } else if (phoneDetailResponseDTO.getGameState().equals("4")) {
                    order_status = "二维码支付成功";
                } else if (phoneDetailResponseDTO.getGameState().equals("5")) {
                    order_status = "二维码支付失败";
                } else if (phoneDetailResponseDTO.getGameState().equals("6")) {
                    order_status = "充值下单中";
                } else if (phoneDetailResponseDTO.getGameState().equals("7")) {
                    order_status = "充值成功";
                } else if (phoneDetailResponseDTO.getGameState().equals("8")) {
                    order_status = "充值失败";
                }

                status.setText(order_status);

                date_time.setText(phoneDetailResponseDTO.getRechargeTime());

                huafei_name.setText(phoneDetailResponseDTO.getPhoneno());
                // Null and empty amounts both fall back to "￥0"; this null-or-empty check repeats
                // for each money field in this class.
                if (phoneDetailResponseDTO.getCardnum() != null && !phoneDetailResponseDTO.getCardnum().equals("")) {
                    price.setText("￥" + phoneDetailResponseDTO.getCardnum());
                } else {
                    price.setText("￥0");
                }
                huafei_wancheng.setText(phoneDetailResponseDTO.getFulfillTime());

                if (phoneDetailResponseDTO.getCardMoney() != null && !phoneDetailResponseDTO.getCardMoney().equals("")) {
                    youhui_price.setText("-￥" + phoneDetailResponseDTO.getCardMoney());
                } else {
                    youhui_price.setText("-￥0");
                }

                // The total line repeats the face value rather than computing anything.
                if (phoneDetailResponseDTO.getCardnum() != null && !phoneDetailResponseDTO.getCardnum().equals("")) {
                    zongji.setText("共￥" + phoneDetailResponseDTO.getCardnum());
                } else {
                    zongji.setText("共￥0");
                }

                if (phoneDetailResponseDTO.getCardMoney() != null && !phoneDetailResponseDTO.getCardMoney().equals("")) {
                    youhui.setText("|券￥" + phoneDetailResponseDTO.getCardMoney());
                } else {
                    youhui.setText("|券￥0");
                }

                // The phone total comes directly from the retainage field; no subtraction happens
                // on the client.
                if (phoneDetailResponseDTO.getRetainage() != null && !phoneDetailResponseDTO.getRetainage().equals("")) {
                    heji.setText("合计￥" + phoneDetailResponseDTO.getRetainage());
                } else {
                    heji.setText("合计￥0");
                }


            } else if (type == jiaotongCode) {
                // Only this type makes the upload button visible.
                jiaotong.setVisibility(View.VISIBLE);
                xinyongka.setVisibility(View.GONE);
                huafei.setVisibility(View.GONE);
                jiayouka.setVisibility(View.GONE);
                image_state.setVisibility(View.VISIBLE);
                shoukuan.setVisibility(View.GONE);
                lipinka.setVisibility(View.GONE);
                daikuan.setVisibility(View.GONE);

                // Maps the response object onto the violation DTO; the field is read again by the
                // upload click listener.
                jiaotongResponseDTO = FastJsonUtils.getBean(response.toString(), JiaotongResponseDTO.class);
                // The violation state text is shown as the server sends it, without mapping.
                status.setText(jiaotongResponseDTO.getState());
                date_time.setText(jiaotongResponseDTO.getConfigtime());

                jiaotong_carno.setText(jiaotongResponseDTO.getCarno());
                jiaotong_name.setText(jiaotongResponseDTO.getContactName());
                jiaotong_phone.setText(jiaotongResponseDTO.getTel());
                jiaotong_id.setText(jiaotongResponseDTO.getOrderid());

                // Image state "0" means no image uploaded yet. The button becomes a clickable blue
                // button only when the server also names a file type; otherwise it gets the grey
                // background.
                if (jiaotongResponseDTO.getImageState() != null
                        && jiaotongResponseDTO.getImageState().equals("0")) { // 图片未上传


                    image_state.setText("图片未上传");


                    if (jiaotongResponseDTO.getFiletype() != null && !jiaotongResponseDTO.getFiletype().equals("")) {
                        image_state.setBackgroundResource(R.drawable.blue_btn_bg);
                        image_state.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 跳转图片上传界面
                                Intent intent = new Intent(AllOrderDetailActivity.this, ViolationUploadActivity.class);
                                // All extras are read from jiaotongResponseDTO at click time, so
                                // they reflect the latest reply, including one fetched after a
                                // refresh.
                                intent.putExtra("id", jiaotongResponseDTO.getId());
                                intent.putExtra("userOrderId", jiaotongResponseDTO.getUserOrderId());
                                intent.putExtra("name", jiaotongResponseDTO.getContactName());

                                intent.putExtra("illegalID", jiaotongResponseDTO.getIllegalId());
                                intent.putExtra("total", jiaotongResponseDTO.getTotal());
                                intent.putExtra("filesType", jiaotongResponseDTO.getFiletype());
                                // Request code 0x1002 is what onActivityResult matches to trigger
                                // the refresh.
                                startActivityForResult(intent, 0x1002);
                            }
                        });
                    } else { //暂不支持上传
                        image_state.setBackgroundResource(R.drawable.register_get_ver_code_bg);
                    }


                } else if (jiaotongResponseDTO.getImageState() != null
                        && jiaotongResponseDTO.getImageState().equals("1")) { //图片已上传
                    image_state.setText("图片已上传");
                    image_state.setBackgroundResource(R.drawable.register_get_ver_code_bg);
                    image_state.setOnClickListener(null);
                }


                // Empty or null amounts fall back to zero with the unit kept, e.g. "0元".
                if (jiaotongResponseDTO.getServicefee() != null && !jiaotongResponseDTO.getServicefee().equals("")) {
                    servicefee.setText(jiaotongResponseDTO.getServicefee() + "元");
                } else {
                    servicefee.setText("0元");
                }

                if (jiaotongResponseDTO.getDeductpoint() != null && !jiaotongResponseDTO.getDeductpoint().equals("")) {
                    deductpoint.setText(jiaotongResponseDTO.getDeductpoint() + "分");
                } else {
                    deductpoint.setText("0分");
                }

                if (jiaotongResponseDTO.getZhinajin() != null && !jiaotongResponseDTO.getZhinajin().equals("")) {
                    zhinajin.setText(jiaotongResponseDTO.getZhinajin() + "元");
                } else {
                    zhinajin.setText("0元");
                }
                behavior.setText(jiaotongResponseDTO.getBehavior());//违章行为

                address.setText(jiaotongResponseDTO.getAddress());//违章地点

                fakuan.setText(jiaotongResponseDTO.getFinemony());//罚款

                // Voucher deduction, shown negative; the same card money feeds jiaotong_youhui and
                // the computed total below.
                if (jiaotongResponseDTO.getCardMoney() != null && !jiaotongResponseDTO.getCardMoney().equals("")) {
                    youhui_kaquan.setText("-￥" + jiaotongResponseDTO.getCardMoney());
                } else {
                    youhui_kaquan.setText("-￥0");
                }


                // Total before deduction, "共￥0" when absent.
                if (jiaotongResponseDTO.getTotal() != null && !jiaotongResponseDTO.getTotal().equals("")) {
                    jiaotong_zongji.setText("共￥" + jiaotongResponseDTO.getTotal());
                } else {
                    jiaotong_zongji.setText("共￥0");
                }


                if (jiaotongResponseDTO.getCardMoney() != null && !jiaotongResponseDTO.getCardMoney().equals("")) {
                    jiaotong_youhui.setText("|券￥" + jiaotongResponseDTO.getCardMoney());
                } else {
                    jiaotong_youhui.setText("|券￥0");
                }

                // 空金额按 0 计算
                String total = jiaotongResponseDTO.getTotal();
                // Empty or null amounts count as 0. Float.valueOf throws NumberFormatException for
                // text that is not a number.
                float zong = (total != null && !total.equals("")) ? Float.valueOf(total) : 0;
                String youhuiProce = jiaotongResponseDTO.getCardMoney();
                float you = (youhuiProce != null && !youhuiProce.equals("")) ? Float.valueOf(youhuiProce) : 0;

                // Total minus voucher; for example total "120.5" and voucher "20" give 100.5, and
                // total "80" with no voucher gives 80.
                float hejiPrice = zong - you;
                // The "0.00" pattern always shows two decimals, so 100.5 becomes "100.50" and 80
                // becomes "80.00".
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                String he = decimalFormat.format(hejiPrice);
                jiaotong_heji.setText("合计￥" + he);


            } else if (type == jiayoukaCode) {
                jiayouka.setVisibility(View.VISIBLE);
                jiaotong.setVisibility(View.GONE);
                xinyongka.setVisibility(View.GONE);
                huafei.setVisibility(View.GONE);
                image_state.setVisibility(View.GONE);
                shoukuan.setVisibility(View.GONE);
                daikuan.setVisibility(View.GONE);
                lipinka.setVisibility(View.GONE);

                // Maps the response object onto the fuel card DTO.
                jiayoukaDTO = FastJsonUtils.getBean(response.toString(), JiayouKaResponseDTO.class);
                date_time.setText(jiayoukaDTO.getConfigtime());


                String order_status = null;
                // Uses the same eight state labels as the phone top-up; any other value leaves
                // order_status null and the status empty.
                if (jiayoukaDTO.getGameState().equals("1")) {
                    order_status = "初始成功";
                } else if (jiayoukaDTO.getGameState().equals("2")) {
                    order_status = "初始失败";
                } else if (jiayoukaDTO.getGameState().equals("3")) {
                    order_status = "二维码支付中";
                } else if (jiayoukaDTO.getGameState().equals("4")) {
                    order_status = "二维码支付成功";
                } else if (jiayoukaDTO.getGameState().equals("5")) {
                    order_status = "二维码支付失败";
                } else if (jiayoukaDTO.getGameState().equals("6")) {
                    order_status = "充值下单中";
                } else if (jiayoukaDTO.getGameState().equals("7")) {
                    order_status = "充值成功";
                } else if (jiayoukaDTO.getGameState().equals("8")) {
                    order_status = "充值失败";
                }

                // Recharge amount, "￥0" when missing; the same value later feeds the total line.
                if (jiayoukaDTO.getAmount() == null || jiayoukaDTO.getAmount().equals("")) {
                    amount.setText("￥0");
                } else {
                    amount.setText("￥" + jiayoukaDTO.getAmount());
                }
                gameOrderId.setText(jiayoukaDTO.getOrderid());
                status.setText(order_status);
                gameUserid.setText(jiayoukaDTO.getGameUserid());
                gascardname.setText(jiayoukaDTO.getGascardname());
                gascardtel.setText(jiayoukaDTO.getGascardtel());
                cardname.setText(jiayoukaDTO.getCardname());

                // Voucher deduction for the fuel card order, shown negative.
                if (jiayoukaDTO.getCardMoney() != null && !jiayoukaDTO.getCardMoney().equals("")) {
                    game_kaquan.setText("-￥" + jiayoukaDTO.getCardMoney());
                } else {
                    game_kaquan.setText("-￥0");
                }

                // The fuel card total comes from actualMoney as sent by the server.
                if (jiayoukaDTO.getActualMoney() != null && !jiayoukaDTO.getActualMoney().equals("")) {
                    game_heji.setText("合计￥" + jiayoukaDTO.getActualMoney());
                } else {
                    game_heji.setText("合计￥0");
                }


                if (jiayoukaDTO.getCardMoney() != null && !jiayoukaDTO.getCardMoney().equals("")) {
                    game_youhui.setText("|券￥" + jiayoukaDTO.getCardMoney());
                } else {
                    game_youhui.setText("|券￥0");
                }

                if (jiayoukaDTO.getAmount() != null && !jiayoukaDTO.getAmount().equals("")) {
                    game_zongji.setText("共￥" + jiayoukaDTO.getAmount());
                } else {
                    game_zongji.setText("共￥0");
                }


            } else if (type == shoukuanCode) { // 收款
                // Payment collection type: only the shoukuan panel is visible.
                jiayouka.setVisibility(View.GONE);
                jiaotong.setVisibility(View.GONE);
                xinyongka.setVisibility(View.GONE);
                huafei.setVisibility(View.GONE);
                image_state.setVisibility(View.GONE);
                daikuan.setVisibility(View.GONE);
                shoukuan.setVisibility(View.VISIBLE);
                lipinka.setVisibility(View.GONE);

                // Maps the response object onto the collection DTO; the pay URL listener reads it
                // again on click.
                shouKuanDetailResponseDTO = FastJsonUtils.getBean(response.toString(), ShouKuanDetailResponseDTO.class);
                date_time.setText(shouKuanDetailResponseDTO.getPaytime());

                String order_status = null;
                // Only states "1" to "5" (created and QR payment stages) are mapped for
                // collections; other values give an empty status.
                if (shouKuanDetailResponseDTO.getState().equals("1")) {
                    order_status = "初始成功";
                } else if (shouKuanDetailResponseDTO.getState().equals("2")) {
                    order_status = "初始失败";
                } else if (shouKuanDetailResponseDTO.getState().equals("3")) {
                    order_status = "二维码支付中";
                } else if (shouKuanDetailResponseDTO.getState().equals("4")) {
                    order_status = "二维码支付成功";
                } else if (shouKuanDetailResponseDTO.getState().equals("5")) {
                    order_status = "二维码支付失败";
                }

                // Pay types WXPAY, ALIPAY and UNIPAY map to WeChat, Alipay and UnionPay labels; an
                // unknown value leaves the label unchanged.
                if (shouKuanDetailResponseDTO.getPayType() != null && !shouKuanDetailResponseDTO.getPayType().equals("")) {
                    if (shouKuanDetailResponseDTO.getPayType().equals("WXPAY")) {
                        pay_type_text.setText("微信");
                    } else if (shouKuanDetailResponseDTO.getPayType().equals("ALIPAY")) {
                        pay_type_text.setText("支付宝");
                    } else if (shouKuanDetailResponseDTO.getPayType().equals("UNIPAY")) {
                        pay_type_text.setText("银联");
                    }
                }

                status.setText(order_status);
                shoukuanOrderId.setText(shouKuanDetailResponseDTO.getOrderid());
                shoukuan_pay_id.setText(shouKuanDetailResponseDTO.getPayorder());

                // Amount received, prefixed with a currency sign.
                money.setText("￥" + shouKuanDetailResponseDTO.getMoney());
                // Poundage text as sent by the server.
                poundate.setText(shouKuanDetailResponseDTO.getPoundate());

                // The pay link shows only when a URL is present.
                if (shouKuanDetailResponseDTO.getPayurl() != null && !shouKuanDetailResponseDTO.getPayurl().equals("")) {
                    payurl.setVisibility(View.VISIBLE);
                    payurl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            //跳转
                            Uri uri = Uri.parse(shouKuanDetailResponseDTO.getPayurl());
                            // ACTION_VIEW with the parsed URI lets the system choose the app that
                            // opens it, typically a browser.
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);

                        }
                    });

                } else {
                    payurl.setVisibility(View.GONE);
                }

                // Reconciliation date, WeChat serial number and description are shown as received.
                transdate.setText(shouKuanDetailResponseDTO.getTransdate());
                wxporderid.setText(shouKuanDetailResponseDTO.getWxporderid());
                describe.setText(shouKuanDetailResponseDTO.getDescribe());


                // The collection total comes from paymoney, "合计￥0" when absent.
                if (shouKuanDetailResponseDTO.getPaymoney() != null && !shouKuanDetailResponseDTO.getPaymoney().equals("")) {
                    shoukuan_heji.setText("合计￥" + shouKuanDetailResponseDTO.getPaymoney());
                } else {
                    shoukuan_heji.setText("合计￥0");
                }


            } else if (type == lipingkaCode) { // 礼品卡
                // Gift card type: only the lipinka panel is visible.
                lipinka.setVisibility(View.VISIBLE);
                jiayouka.setVisibility(View.GONE);
                jiaotong.setVisibility(View.GONE);
                xinyongka.setVisibility(View.GONE);
                huafei.setVisibility(View.GONE);
                image_state.setVisibility(View.GONE);
                daikuan.setVisibility(View.GONE);
                shoukuan.setVisibility(View.GONE);

                // Maps the response object onto the gift card DTO.
                lipinDetailResponseDTO = FastJsonUtils.getBean(response.toString(), LipinDetailResponseDTO.class);


                String order_status = null;
                // States "1" to "5" match the other types; "6" to "8" use generic ordering and
                // payment wording.
                if (lipinDetailResponseDTO.getStates().equals("1")) {
                    order_status = "初始成功";
                } else if (lipinDetailResponseDTO.getStates().equals("2")) {
                    order_status = "初始失败";
                } else if (lipinDetailResponseDTO.getStates().equals("3")) {
                    order_status = "二维码支付中";
                } else if (lipinDetailResponseDTO.getStates().equals("4")) {
                    order_status = "二维码支付成功";
                } else if (lipinDetailResponseDTO.getStates().equals("5")) {
                    order_status = "二维码支付失败";
                } else if (lipinDetailResponseDTO.getStates().equals("6")) {
                    order_status = "下单中";
                } else if (lipinDetailResponseDTO.getStates().equals("7")) {
                    order_status = "支付成功";
                } else if (lipinDetailResponseDTO.getStates().equals("8")) {
                    order_status = "支付失败";
                }

                status.setText(order_status);
                date_time.setText(lipinDetailResponseDTO.getBuydate());
                lipinUserid.setText(lipinDetailResponseDTO.getUserorderid());
                productname.setText(lipinDetailResponseDTO.getProductname());

                // Card state "1" unused, "2" used, "3" expired; null or empty shows "暂无", and any
                // other value leaves the text unchanged.
                if (lipinDetailResponseDTO.getCardstate() != null && !lipinDetailResponseDTO.getCardstate().equals("")) {
                    if (lipinDetailResponseDTO.getCardstate().equals("1")) {
                        cardstate.setText("未使用");
                    } else if (lipinDetailResponseDTO.getCardstate().equals("2")) {
                        cardstate.setText("已使用");
                    } else if (lipinDetailResponseDTO.getCardstate().equals("3")) {
                        cardstate.setText("已过期");
                    }
                } else {
                    cardstate.setText("暂无");
                }

                Expiredate.setText(lipinDetailResponseDTO.getExpiredate());
                cardno.setText(lipinDetailResponseDTO.getCardno());
                // Card number and card password are displayed in plain text.
                cardpws.setText(lipinDetailResponseDTO.getCardpws());
                buynum.setText(lipinDetailResponseDTO.getBuynum());

                // Gift card total from totalmoney, "合计￥0" when absent.
                if (lipinDetailResponseDTO.getTotalmoney() != null && !lipinDetailResponseDTO.getTotalmoney().equals("")) {
                    lipin_heji.setText("合计￥" + lipinDetailResponseDTO.getTotalmoney());
                } else {
                    lipin_heji.setText("合计￥0");
                }


            } else if (type == daikuanCode) { // 贷款
                // Loan type: only the daikuan panel is visible.
                daikuan.setVisibility(View.VISIBLE);
                lipinka.setVisibility(View.GONE);
                jiayouka.setVisibility(View.GONE);
                jiaotong.setVisibility(View.GONE);
                xinyongka.setVisibility(View.GONE);
                huafei.setVisibility(View.GONE);
                image_state.setVisibility(View.GONE);
                shoukuan.setVisibility(View.GONE);

                // Maps the response object onto the loan DTO.
                dkDetailResponseDTO = FastJsonUtils.getBean(response.toString(), DkDetailResponseDTO.class);
                daikuan_name.setText(dkDetailResponseDTO.getName());

                daikuan_telephone.setText(dkDetailResponseDTO.getTelephone());
                dk_shenfenz.setText(dkDetailResponseDTO.getIdentityCard());

                date_time.setText(dkDetailResponseDTO.getApplicationTime());

                // Loan states "1" to "4" map to initialised, approved, rejected and manual review;
                // other values leave the status unchanged.
                if (dkDetailResponseDTO.getLoadState().equals("1")) {
                    status.setText("初始化");
                } else if (dkDetailResponseDTO.getLoadState().equals("2")) {
                    status.setText("通过");
                } else if (dkDetailResponseDTO.getLoadState().equals("3")) {
                    status.setText("驳回");
                } else if (dkDetailResponseDTO.getLoadState().equals("4")) {
                    status.setText("转人工");
                }

                // The loan amount fills both the total line and the amount line, falling back to
                // zero for both.
                if (dkDetailResponseDTO.getLoadMoney() != null && !dkDetailResponseDTO.getLoadMoney().equals("")) {

                    dk_heji.setText("合计￥" + dkDetailResponseDTO.getLoadMoney());
                    dk_money.setText("￥" + dkDetailResponseDTO.getLoadMoney());
                } else {
                    dk_heji.setText("合计￥0");
                    dk_money.setText("￥0");
                }


            }


        } else if (code.equals("A0798")) {
            // Session-expired code: DialogUtils.sessionUnable handles it, with no panel filled.
            DialogUtils.sessionUnable(this);
        } else {
            // Any other code shows the server's message; a reply without "msg" throws
            // JSONException, caught in the callback.
            String msg = json.getString("msg");
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Creates the loading dialog once and returns that instance, so show and dismiss always act on
     * the same dialog.
     */
    private Dialog getDialog() {
        if (dialog == null) {
            dialog = DialogUtils.loading(this);
        }
        return dialog;
    }

    /**
     * Section panel for the phone top-up type.
     */
    @ViewInject(R.id.huafei)
    LinearLayout huafei;
    /*
     * 交通违章
     */

    @ViewInject(R.id.image_state)
    Button image_state;//传照片

    /*
     * 加油卡
     * */
    @ViewInject(R.id.jiayouka)
    LinearLayout jiayouka;
    /**
     * Collection amount view.
     */
    @ViewInject(R.id.money)
    TextView money;
    /**
     * Fuel card voucher deduction, shown negative.
     */
    @ViewInject(R.id.game_kaquan)
    TextView game_kaquan; //券
    /**
     * Fuel card total taken from actualMoney.
     */
    @ViewInject(R.id.game_heji) //合计
            TextView game_heji;
    /**
     * Fuel card voucher summary line.
     */
    @ViewInject(R.id.game_youhui)
    TextView game_youhui;   // 券
    /**
     * Fuel card total before deduction, taken from the amount.
     */
    @ViewInject(R.id.game_zongji)
    TextView game_zongji; //总计
    /**
     * Parsed violation reply, read later by the upload click listener.
     */
    private JiaotongResponseDTO jiaotongResponseDTO;
    /**
     * Violation order number, filled from the DTO's order id.
     */
    @ViewInject(R.id.jiaotong_id)
    TextView jiaotong_id; //ID编号
    /**
     * Violation plate number.
     */
    @ViewInject(R.id.jiaotong_carno)
    TextView jiaotong_carno; //车牌号码
    /**
     * Violation total before the voucher.
     */
    @ViewInject(R.id.jiaotong_zongji)
    TextView jiaotong_zongji; // 总计
    /**
     * Violation voucher summary line.
     */
    @ViewInject(R.id.jiaotong_youhui)
    TextView jiaotong_youhui; // 优惠
    /**
     * Violation total after subtracting the voucher, computed on the client.
     */
    @ViewInject(R.id.jiaotong_heji)
    TextView jiaotong_heji; // 合计
    /**
     * Phone top-up total line, filled from retainage.
     */
    @ViewInject(R.id.heji)
    TextView heji;
    /**
     * Pay link view; hidden when the collection reply has no URL.
     */
    @ViewInject(R.id.payurl)
    TextView payurl;
    /**
     * Collection poundage view.
     */
    @ViewInject(R.id.poundate)
    TextView poundate;
    /*
     * 金额
     * */
    @ViewInject(R.id.amount)
    TextView amount;//金额
    /**
     * Fuel card order number.
     */
    @ViewInject(R.id.gameOrderId)
    TextView gameOrderId;//加油卡订单编号

    /**
     * Fuel card user id.
     */
    @ViewInject(R.id.gameUserid)
    TextView gameUserid;

    @ViewInject(R.id.cardname)
    TextView cardname;// 卡名称

    @ViewInject(R.id.gascardname)
    TextView gascardname;//加油卡 用户名
    @ViewInject(R.id.gascardtel)
    TextView gascardtel;//加油卡手机

    /**
     * Gift card total line.
     */
    @ViewInject(R.id.lipin_heji)
    TextView lipin_heji;

    /**
     * Gift card and loan section panels, toggled the same way as the other five.
     */
    @ViewInject(R.id.lipinka)
    LinearLayout lipinka;
    @ViewInject(R.id.daikuan)
    LinearLayout daikuan;
    /**
     * Gift card user order id.
     */
    @ViewInject(R.id.lipinUserid)
    TextView lipinUserid;
    @ViewInject(R.id.productname)
    TextView productname;
    @ViewInject(R.id.cardstate)
    TextView cardstate;
    /**
     * Gift card expiry date.
     */
    @ViewInject(R.id.Expiredate)
    TextView Expiredate;
    @ViewInject(R.id.cardno)
    TextView cardno;
    @ViewInject(R.id.cardpws)
    TextView cardpws;
    /**
     * Gift card quantity bought.
     */
    @ViewInject(R.id.buynum)
    TextView buynum;

    /**
     * Section panel for the payment collection type.
     */
    @ViewInject(R.id.shoukuan)
    LinearLayout shoukuan;
    /**
     * Payment channel label.
     */
    @ViewInject(R.id.pay_type_text)
    TextView pay_type_text;
    @ViewInject(R.id.shoukuanOrderId)
    TextView shoukuanOrderId;// 订单编号
    @ViewInject(R.id.shoukuan_pay_id)
    TextView shoukuan_pay_id;// 支付订单编号
    /**
     * Collection total line.
     */
    @ViewInject(R.id.shoukuan_heji)
    TextView shoukuan_heji;

    @ViewInject(R.id.transdate)
    TextView transdate;// 对账日期
    @ViewInject(R.id.wxporderid)
    TextView wxporderid;// 微信流水号
    @ViewInject(R.id.describe)
    TextView describe;// 描述


    /**
     * Parsed phone top-up and fuel card replies, kept like the other DTO fields.
     */
    private PhoneDetailResponseDTO phoneDetailResponseDTO;
    private JiayouKaResponseDTO jiayoukaDTO;

    /**
     * A result for request code 0x1002 with RESULT_OK reloads the violation order, so the upload
     * button shows the new image state; any other result only reaches super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 0x1002) {   // 交通
            if (resultCode == RESULT_OK) {// 刷新当前页面
                dataRequest(jiaotongCode);
            }

        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Removes this activity from the list it joined in onCreate.
        super.onDestroy();
        BaseApplication.activityList.remove(this);
    }
}
