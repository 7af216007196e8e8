/*
 * Shows the payment QR image whose URL came from the order screen, and then polls the order's
 * payment state until the server reports a final result. showImg loads the image; when it finishes
 * it sets the payment hint and starts a three-second TimeCount, whose onFinish calls dataRequest.
 * dataRequest posts the order id, and parseResponseInfo either schedules another five-second wait
 * or stops polling and shows the outcome. The timer field is shared by all of these and by
 * onDestroy; a null timer means no further query is scheduled. A long press on the image offers to
 * save it to a file.
 */
package com.ky.zhongchengbaojn.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ky.zhongchengbaojn.BaseApplication;
import com.ky.zhongchengbaojn.R;
import com.ky.zhongchengbaojn.config.AppLog;
import com.ky.zhongchengbaojn.entity.BaseRequestBean;
import com.ky.zhongchengbaojn.entity.GetQRCodeRequestBean;
import com.ky.zhongchengbaojn.utils.DialogUtils;
import com.ky.zhongchengbaojn.utils.FastJsonUtils;
import com.ky.zhongchengbaojn.utils.XutilsHttp;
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

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftCardPayQRCodeActivity extends BaseActivity {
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
    @ViewInject(R.id.qr_img)
    ImageView qr_img;
    @ViewInject(R.id.progressBar)
    ProgressBar progressBar;
    @ViewInject(R.id.pay_status)
    TextView pay_status;
    @ViewInject(R.id.pay_type_text)
    TextView pay_type_text;

    private BitmapUtils bitmapUtils;
    /**
     * null means no poll is pending; each place that stops polling cancels the timer and sets it
     * back to null.
     */
    private TimeCount timer;
    private String payStatus;
    /**
     * The long-press menu has this one entry, so any selection triggers the save.
     */
    private String[] operateArray = {"保存二维码"};
    private String QRcodeURL;
    private String qrSavePath = "/sdcard/download/lechengxiaojinerweima.png";
    private String orderId;
    private String payType;
    private String PAY_BY_WX = "WXPAY";//微信扫码支付
    private String PAY_BY_ALIPAY = "ALIPAY";//阿里扫码支付
    private String PAY_BY_UNIPAY = "UNIPAY";//银联扫码支付

    @OnClick(R.id.top_back_btn)
    public void onclick(View v) {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_card_pay_qrcode);
        ViewUtils.inject(this);
        BaseApplication.activityList.add(this);
        bitmapUtils = new BitmapUtils(this);
        topTitle.setText("付款二维码");
        QRcodeURL = getIntent().getStringExtra("QRcodeURL");
        orderId = getIntent().getStringExtra("orderId");
        payType = getIntent().getStringExtra("payType");
        initView();
    }

    @Override
    public void initView() {
        //二维码下载显示
        progressBar.setVisibility(View.VISIBLE);
        // The progress bar stays visible until one of the two load callbacks in showImg hides it.
        showImg(qr_img, QRcodeURL);

        //二维码长按下载保存
        qr_img.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(GiftCardPayQRCodeActivity.this);
                builder.setItems(operateArray, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The index is ignored because the menu has only one item.
                        downLoadQRCodeImg();
                    }
                });
                builder.show();
                // Returning true consumes the long press.
                return true;
            }
        });
    }

    /**
     * 二维码下载显示
     */
    private void showImg(final ImageView iv, final String imgUrl) {
        bitmapUtils.display(iv, imgUrl, new BitmapLoadCallBack<View>() {
            @Override
            public void onLoadCompleted(View view, String s, Bitmap bitmap, BitmapDisplayConfig bitmapDisplayConfig, BitmapLoadFrom bitmapLoadFrom) {
                iv.setImageBitmap(bitmap);
                progressBar.setVisibility(View.GONE);
                // Only WXPAY and ALIPAY set a hint; any other value, including UNIPAY, leaves the
                // label as it is.
                if (payType != null) {
                    if (payType.equals(PAY_BY_WX)) {
                        pay_type_text.setText("请使用微信扫码支付");
                    } else if (payType.equals(PAY_BY_ALIPAY)) {
                        pay_type_text.setText("请使用支付宝扫码支付");
                    }
                }
                // The timer is created once with a total of 3000 ms and ticks of 1000 ms, so the
                // first status query runs about three seconds after the image appears.
                if (timer == null) {
                    timer = new TimeCount(3000, 1000);
                }
                timer.start();
            }

            @Override
            public void onLoadFailed(View view, String s, Drawable drawable) {
                // No timer is started on this path, so a failed image load never begins polling.
                progressBar.setVisibility(View.GONE);
                iv.setImageResource(R.drawable.ic_launcher);
            }
        });
    }

    /**
     * 二维码下载保存
     */
    private void downLoadQRCodeImg() {
        // The save fetches QRcodeURL again and writes it to qrSavePath; it does not use the bitmap
        // already on screen.
        XutilsHttp.downloadFile(QRcodeURL, qrSavePath, false, false, new RequestCallBack<File>() {
            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                Toast.makeText(GiftCardPayQRCodeActivity.this, "付款二维码已经保存为" + qrSavePath, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(GiftCardPayQRCodeActivity.this, "保存失败，请截图保存或稍后再试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void dataRequest(final int type, String... args) throws IOException {

        String url = "http://203.0.113.10:9001/app_cyy/main.action";
        RequestParams params = new RequestParams();
        //封装请求参数
        BaseRequestBean<GetQRCodeRequestBean> baseRequestBean = new BaseRequestBean<>();
        // The order id is the only field sent. The type argument is not used in the body and is
        // just passed through to parseResponseInfo.
        GetQRCodeRequestBean getQRCodeRequestBean = new GetQRCodeRequestBean();
        getQRCodeRequestBean.setOrderId(orderId);
        baseRequestBean.setRequest(getQRCodeRequestBean);
        baseRequestBean.setCode("A3602");

        String jsonParamsString = FastJsonUtils.toJson(baseRequestBean);
        params.addBodyParameter("requestData", jsonParamsString);
        AppLog.i(TAG, "jsonParamsString：" + jsonParamsString);

        XutilsHttp.post(params, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                AppLog.i(TAG, "result：" + responseInfo.result);
                // No loading dialog is used here, so polling runs without blocking the screen. A
                // null or empty body ends this round and schedules nothing new.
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
                // A network failure restarts the existing timer, so the query is retried after
                // that timer's full duration; if the timer is null, polling stops.
                if (timer != null) {//查询失败，稍后再查
                    timer.start();
                }
            }
        });
    }

    @Override
    public void parseResponseInfo(JSONObject jsonObject, int type, String... args) throws IOException, JSONException {
        String code = jsonObject.getString("code");
        // A non-success code stops polling for good and shows the server's msg text.
        if (!code.equals("0000")) {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            String msg = jsonObject.getString("msg");
            Toast.makeText(GiftCardPayQRCodeActivity.this, msg, Toast.LENGTH_SHORT).show();
        } else {
            JSONObject response = jsonObject.getJSONObject("response");
            payStatus = response.getString("state");
            // States "1", "2" and "3" keep polling. The old timer is replaced by a new 5000 ms
            // one, so for example three of these replies in a row cause queries about 5, 10 and 15
            // seconds apart.
            if (payStatus.equals("3") || payStatus.equals("2") || payStatus.equals("1")) {
                pay_status.setVisibility(View.VISIBLE);
                pay_status.setText("对方正在支付...");
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                timer = new TimeCount(5000, 1000);
                timer.start();
            } else if (payStatus.equals("5")) {//支付失败
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                pay_status.setVisibility(View.VISIBLE);
                pay_status.setText("二维码支付失败");
            } else {
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                pay_status.setVisibility(View.VISIBLE);
                pay_status.setText("支付已完成！");
            }
        }
    }

    @Override
    public boolean filter() {
        // There is no form input on this screen, so filter always returns false.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled here so that onFinish cannot fire a query after the screen is
        // gone; the bitmap cache is cleared after that.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (bitmapUtils != null) {
            bitmapUtils.clearCache();
        }
        BaseApplication.activityList.remove(this);
    }

    /**
     * TimeCount is used only as a one-shot delay. onTick does nothing, and onFinish runs a status
     * query with type 0.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() //计时完毕时触发
        {
            try {
                dataRequest(0);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onTick(long millisUntilFinished)//计时过程显示
        {

        }
    }

    @Override
    public Dialog getDialog() {
        // The dialog is created lazily and reused, although the polling path never shows it.
        if (dialog == null) {
            dialog = DialogUtils.loading(this);
        }
        return dialog;
    }
}
