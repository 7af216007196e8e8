/*
 * Collects a new password twice for the phone number handed over in the launching intent, checks
 * the entries locally and posts them to the server, closing the screen when the server reports
 * success. A click on the next button runs filter() and only calls request() if it passes.
 * request() builds the body and sends it through XutilsHttp. The callback dismisses the shared
 * loading dialog and passes the parsed JSON to handleData. The activity adds itself to
 * BaseApplication.activityList in onCreate and removes itself in onDestroy.
 */
package com.ky.zhongchengbaojn.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ky.zhongchengbaojn.BaseApplication;
import com.ky.zhongchengbaojn.R;
import com.ky.zhongchengbaojn.config.AppLog;
import com.ky.zhongchengbaojn.entity.ForgetUpPwdCodeDTO;
import com.ky.zhongchengbaojn.entity.ForgetUpPwdRequestDTO;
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
 * 忘记密码的设置密码界面
 *
 */
public class ForgetUpdatePwdActivity extends Activity {

    private String TAG = getClass().getSimpleName();
    /**
     * Created on first use by getDialog and then reused, so the show in request and the dismiss in
     * both callbacks act on the same instance.
     */
    private Dialog dialog;

    /**
     * Read once in onCreate from the "phone" extra and sent as the login name; it is null if the
     * extra is absent.
     */
    private String phone;
    @ViewInject(R.id.new_pwd_text)
    EditText new_pwd_text;
    @ViewInject(R.id.pwd2_text)
    EditText pwd2_text;

    @ViewInject(R.id.top_title)
    TextView topTitle;
    @OnClick(R.id.button_next) public void ButtonOnclick(View view) {
        if (filter()) {
            request();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd2);
        // Must follow setContentView so the @ViewInject fields are bound and the @OnClick methods
        // wired; topTitle on the next line would otherwise be null.
        ViewUtils.inject(this);
        BaseApplication.activityList.add(this);

        topTitle.setText("忘记密码");

        phone = getIntent().getStringExtra("phone");

    }

    /**
     * 网络请求
     */
    private void request() {

        // Shown before the post; both onSuccess and onFailure dismiss it, so no path leaves it
        // open.
        getDialog().show();
        String url = "http://203.0.113.10:9001/app_cyy/main.action";



        //请求的request参数
        ForgetUpPwdRequestDTO requestDTO = new ForgetUpPwdRequestDTO();
        requestDTO.setLoginName(phone);
        // Only the first field is sent, because filter has already confirmed that the second field
        // holds the same text.
        requestDTO.setPassWord(new_pwd_text.getText().toString());
        //code参数
        ForgetUpPwdCodeDTO forgetUpPwdCodeDTO = new ForgetUpPwdCodeDTO();
        forgetUpPwdCodeDTO.setCode("A0002");
        // The password DTO is nested inside the code DTO, and the whole structure becomes one JSON
        // string.
        forgetUpPwdCodeDTO.setRequest(requestDTO);

        //将实体对象转换成jsonObeject并将其转换成字符串
        Gson gson = new Gson();
        String jsondata = gson.toJson(forgetUpPwdCodeDTO);

        //将字符串json参数放进请求参数中
        RequestParams params = new RequestParams();
        // The entire JSON travels as a single form field named "requestData".
        params.addBodyParameter("requestData", jsondata);
        XutilsHttp.post(params, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                getDialog().dismiss();
                AppLog.e("aa", "info-----------------" + responseInfo.result);
                // A null or empty body is ignored; the dialog is already gone and the screen stays
                // open without a message.
                if (null != responseInfo.result && !responseInfo.result.equals("")) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseInfo.result);
                        handleData(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                getDialog().dismiss();
                Toast.makeText(ForgetUpdatePwdActivity.this, "服务器连接异常，请稍候再试", Toast.LENGTH_SHORT).show();

            }
        });

    }

    private Dialog getDialog() {
        if (null == dialog) {
            dialog = DialogUtils.loading(this);
        }
        return dialog;
    }

    //处理解析响应数据
    public void handleData(JSONObject json) throws JSONException {
        // getString throws JSONException if "code" or "msg" is missing, and the catch in onSuccess
        // only prints it.
        String code1 = json.getString("code");
        // Both branches toast the server's msg, but only the "0000" branch finishes, so any other
        // code leaves the form filled in for another try.
        if (!code1.equals("0000")) {
            String msg = json.getString("msg");
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        } else {
            String msg = json.getString("msg");
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @OnClick(R.id.button_back)
    public void onclick(View view) {
        finish();
        // Called after finish so the closing screen slides out to the right.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * 对输入参数合法性判断
     *
     * @return 输入合法时为true
     */
    private boolean filter() {
        // The checks run in order (first field empty, second field empty, mismatch), and only the
        // first failing one toasts; for example "abc" and "abd" pass the first two, hit the
        // mismatch toast and return false.
        boolean result = false;
        if (new_pwd_text.getText().toString().equals("")) {
            Toast.makeText(this, "请输入新密码", Toast.LENGTH_SHORT).show();
        } else if (pwd2_text.getText().toString().equals("")) {
            Toast.makeText(this, "再次输入密码", Toast.LENGTH_SHORT).show();
        } else if (!new_pwd_text.getText().toString().equals(pwd2_text.getText().toString())) {
            Toast.makeText(this, "两次输入密码不一致", Toast.LENGTH_SHORT).show();
        } else {
            result = true;
        }
        return result;
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        BaseApplication.activityList.remove(this);
    }
}
