/*
 * Registers a user. The user enters a mobile number, an SMS verification code and a password typed
 * twice. The code button and the register button both call request(type). request serializes a
 * bean with Gson, posts it as a form field, and passes the parsed JSON reply to handleData with
 * the same type, so handleData can pick the matching branch. A 60-second TimeCount locks the code
 * button while it runs. One loading dialog is created on first use and reused for every request.
 * On a successful registration, the number and password go back to the caller through setResult.
 */
package com.ky.zhongchengbaojn.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ky.zhongchengbaojn.BaseApplication;
import com.ky.zhongchengbaojn.R;
import com.ky.zhongchengbaojn.config.AppLog;
import com.ky.zhongchengbaojn.entity.BaseRequestBean;
import com.ky.zhongchengbaojn.entity.GetVerCodeRequestBean;
import com.ky.zhongchengbaojn.entity.GetVerCodeRequestChildBean;
import com.ky.zhongchengbaojn.entity.RegisterRequestBean;
import com.ky.zhongchengbaojn.utils.DialogUtils;
import com.ky.zhongchengbaojn.utils.StringTools;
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
 * 注册，成功后把用户名和密码带回登录页
 */
public class RegisterActivity extends Activity {

    @OnClick(R.id.top_back_btn)
    public void onclick(View view) {
        // The transition override comes right after finish so that it applies to this activity's
        // exit animation.
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @OnClick(R.id.yanzhengma)
    public void yanzhengOnclick(View view) {
        // These are the same first two checks as in filter(): an empty number, then
        // StringTools.isMobile. Only a number that passes both starts the countdown and sends the
        // request.
        if (phone_text.getText().toString().equals("")) {
            Toast.makeText(RegisterActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
        } else if (!StringTools.isMobile(phone_text.getText().toString())) {
            Toast.makeText(RegisterActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        } else {
            // The timer is built once and reused. Calling start again restarts the CountDownTimer
            // from the full 60000 ms, ticking every 1000 ms.
            if (timer == null) {
                timer = new TimeCount(60000, 1000);
            }
            // The countdown starts before the request is sent, so the button is locked while the
            // request is in flight as well.
            timer.start();
            request(GET_VER_CODE);
        }
    }

    @OnClick(R.id.button_register)
    public void ButtonOnclick(View view) {
        // filter() shows a toast for the first rule that fails and returns false, so nothing is
        // posted until every field passes.
        if (filter()) {
            request(SUBMIT_REGISTER);
        }
    }

    @ViewInject(R.id.top_title)
    TextView topTitle;
    @ViewInject(R.id.yanzhengma)
    TextView yanzhengma;
    @ViewInject(R.id.phone_text)
    EditText phone_text;
    @ViewInject(R.id.captcha)
    EditText captcha;
    @ViewInject(R.id.pwd_text)
    EditText pwd_text;
    @ViewInject(R.id.pwd2_text)
    EditText pwd2_text;
    private TimeCount timer;
    private Dialog dialog;
    /**
     * Holds the JSON body of the latest request. Each call to request overwrites it.
     */
    private String jsondata;
    /**
     * GET_VER_CODE and SUBMIT_REGISTER are the type tags. The click handlers pass them into
     * request, and the callback hands them back to handleData, so the two values must stay
     * distinct.
     */
    private int GET_VER_CODE = 0;
    private int SUBMIT_REGISTER = 1;
    private String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ViewUtils.inject(this);
        BaseApplication.activityList.add(this);
        topTitle.setText("注册");
    }

    /*
    * 请求
    * */
    private void request(final int type) {
        // The dialog is shown before posting. Both onSuccess and onFailure dismiss it.
        getDialog().show();
        String url = "http://203.0.113.10:9001/app_cyy/main.action";
        // There are two request shapes. Code "A0900" wraps a child bean that carries only the
        // mobile number. Code "A0100" wraps login name, captcha and password in a generic
        // BaseRequestBean. If type matches neither, jsondata keeps whatever it held before.
        if (type == GET_VER_CODE) {
            GetVerCodeRequestBean getVerCodeRequestBean = new GetVerCodeRequestBean();
            getVerCodeRequestBean.setCode("A0900");
            GetVerCodeRequestChildBean getVerCodeRequestChildBean = new GetVerCodeRequestChildBean();
            getVerCodeRequestChildBean.setMobile(phone_text.getText().toString());
            getVerCodeRequestBean.setRequest(getVerCodeRequestChildBean);
            jsondata = new Gson().toJson(getVerCodeRequestBean);
            AppLog.e(TAG, "jsonData:" + jsondata);
        } else if (type == SUBMIT_REGISTER) {
            RegisterRequestBean registerRequestBean = new RegisterRequestBean();
            registerRequestBean.setLoginName(phone_text.getText().toString());
            registerRequestBean.setCaptcha(captcha.getText().toString());
            registerRequestBean.setPassWord(pwd_text.getText().toString());
            BaseRequestBean<RegisterRequestBean> baseRequestBean = new BaseRequestBean<RegisterRequestBean>();
            baseRequestBean.setCode("A0100");
            baseRequestBean.setRequest(registerRequestBean);
            // 注册请求含密码，不写入日志
            jsondata = new Gson().toJson(baseRequestBean);
        }
        RequestParams params = new RequestParams();
        // The whole JSON string travels in a single form field named "requestData".
        params.addBodyParameter("requestData", jsondata);

        XutilsHttp.post(params, url, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                getDialog().dismiss();
                AppLog.e(TAG, "info-----------------" + responseInfo.result);
                // A null or empty body is ignored after the dialog is dismissed. Malformed JSON,
                // or a reply that lacks "code" or "msg", raises a JSONException that is only
                // printed here, so the user sees no message.
                if (responseInfo.result != null && !responseInfo.result.equals("")) {
                    try {
                        JSONObject json = new JSONObject(responseInfo.result);
                        handleData(json, type);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                getDialog().dismiss();
                Toast.makeText(RegisterActivity.this, "服务器连接异常，请稍候再试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Creates the loading dialog on first call and returns the same instance afterwards, so show
     * and dismiss always act on one dialog.
     */
    private Dialog getDialog() {
        if (dialog == null) {
            dialog = DialogUtils.loading(this);
        }
        return dialog;
    }

    /*
    * 解析返回数据
    * */
    public void handleData(JSONObject json, int type) throws JSONException {
        // "0000" means success. "A0798" hands off to DialogUtils.sessionUnable. Any other code
        // shows the server's "msg". On success for a code request, only the message is shown. For
        // a registration, the number and password are returned as extras "name" and "pwd" with
        // RESULT_OK, and the activity finishes.
        String code = json.getString("code");
        if (!code.equals("0000")) {
            if (code.equals("A0798")) {
                DialogUtils.sessionUnable(this);
            } else {
                String msg = json.getString("msg");
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            }
        } else if (type == GET_VER_CODE) {
            String msg = json.getString("msg");
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        } else if (type == SUBMIT_REGISTER) {
            String msg = json.getString("msg");
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();
            intent.putExtra("name", phone_text.getText().toString());
            intent.putExtra("pwd", pwd_text.getText().toString());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /*
    * 数据过滤
    * */
    private boolean filter() {
        // The checks run in a fixed order, and only the first failure is reported. For example,
        // with a valid number and an empty captcha, the user sees only "请输入验证码" and the method
        // returns false. The two passwords must match as exact strings.
        boolean result = false;
        if (phone_text.getText().toString().equals("")) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
        } else if (!StringTools.isMobile(phone_text.getText().toString())) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        } else if (captcha.getText().toString().equals("")) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
        } else if (pwd_text.getText().toString().equals("")) {
            Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
        } else if (pwd2_text.getText().toString().equals("")) {
            Toast.makeText(this, "再次输入密码", Toast.LENGTH_SHORT).show();
        } else if (!pwd_text.getText().toString().equals(pwd2_text.getText().toString())) {
            Toast.makeText(this, "两次输入密码不一致", Toast.LENGTH_SHORT).show();
        } else {
            result = true;
        }
        return result;
    }

    /**
     * This is an inner class so that it can reach the yanzhengma view. Each tick shows the
     * remaining seconds and keeps the button unclickable with the waiting background. onFinish
     * restores the "重新获取" text, clickability and the normal background.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            yanzhengma.setText("重新获取");
            yanzhengma.setClickable(true);
            yanzhengma.setBackgroundResource(R.drawable.get_ver_code_btn_bg);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates the value, so 45500 ms left shows as "45秒".
            yanzhengma.setText(millisUntilFinished / 1000 + "秒");
            yanzhengma.setClickable(false);
            yanzhengma.setBackgroundResource(R.drawable.register_get_ver_code_bg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled here so that no tick or finish callback touches the views of a
        // destroyed activity.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        BaseApplication.activityList.remove(this);
    }
}
