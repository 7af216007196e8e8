/*
 * First step of password recovery. The user enters a phone number, requests a verification code,
 * types it in and goes on to ForgetUpdatePwdActivity with the number as the "phone" extra. Both
 * buttons call request with one of two type values. request builds either a code-A0900 body with
 * the mobile number or a code-A0001 body with login name and captcha, posts it as requestData, and
 * the callback passes the parsed reply and the type to handleData. A TimeCount countdown locks the
 * code button for 60 seconds after each code request, and onDestroy cancels it.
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
import com.ky.zhongchengbaojn.entity.ForgetPwdRequestCodeDTO;
import com.ky.zhongchengbaojn.entity.ForgetPwdRequestDTO;
import com.ky.zhongchengbaojn.entity.GetVerCodeRequestBean;
import com.ky.zhongchengbaojn.entity.GetVerCodeRequestChildBean;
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

public class ForgetPwdActivity extends Activity {

    @OnClick(R.id.top_back_btn)
    public void onclick(View view) {
        // finish comes first so overridePendingTransition applies the slide animation to this
        // exit.
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @OnClick(R.id.yanzhengma)
    public void yanzhengOnclick(View view) {
        // Uses the same phone checks as filter, but not the captcha check, since the code has not
        // been sent yet.
        if(phone_text.getText().toString().equals("")){
            Toast.makeText(ForgetPwdActivity.this,"请输入手机号", Toast.LENGTH_SHORT).show();
        }else if(!StringTools.isMobile(phone_text.getText().toString())){
            Toast.makeText(ForgetPwdActivity.this,"请输入正确的手机号", Toast.LENGTH_SHORT).show();
        }else{
            // The timer is built once and reused; start restarts the 60000 ms countdown with 1000
            // ms ticks. It starts before the request, so the button stays locked even if sending
            // fails.
            if(timer==null) {
                timer=new TimeCount(60000,1000);
            }
            timer.start();
            request(GET_VER_CODE);
        }
    }

    @OnClick(R.id.button_forget_next)
    public void ButtonOnclick(View view) {
        // Passing filter (phone and captcha present) leads to the submit request; the server reply
        // decides whether the next screen opens.
        if(filter()){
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
    /**
     * Created on the first code request; cancelled and cleared in onDestroy so its ticks stop
     * writing to the views of a destroyed activity.
     */
    private TimeCount timer;
    private Dialog dialog;
    /**
     * Filled by one of the two branches in request. For a type matching neither branch it would
     * still hold the previous body.
     */
    private String jsondata;
    /**
     * Type tags carried from the click handlers through request and the callback into handleData:
     * 0 asks for a code, 1 submits the phone and captcha.
     */
    private int GET_VER_CODE=0;
    private int SUBMIT_REGISTER=1;
    private String TAG=getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        ViewUtils.inject(this);
        BaseApplication.activityList.add(this);
        topTitle.setText("忘记密码");
    }

    /*
    * 请求
    * */
    private void request(final int type){
        // Shown before the body is built; onSuccess and onFailure both dismiss it.
        getDialog().show();
        String url= "http://203.0.113.10:9001/app_cyy/main.action";
        if(type==GET_VER_CODE) {

            GetVerCodeRequestBean getVerCodeRequestBean = new GetVerCodeRequestBean();
            getVerCodeRequestBean.setCode("A0900");
            GetVerCodeRequestChildBean getVerCodeRequestChildBean = new GetVerCodeRequestChildBean();
            getVerCodeRequestChildBean.setMobile(phone_text.getText().toString());
            getVerCodeRequestBean.setRequest(getVerCodeRequestChildBean);

            Gson gson = new Gson();
            jsondata = gson.toJson(getVerCodeRequestBean);

        }else if(type==SUBMIT_REGISTER){

            ForgetPwdRequestDTO forgetPwdRequestDTO=new ForgetPwdRequestDTO();
            forgetPwdRequestDTO.setLoginName(phone_text.getText().toString());
            // The phone number doubles as the login name.
            forgetPwdRequestDTO.setCaptcha(captcha.getText().toString());

            ForgetPwdRequestCodeDTO requestCodeDTO=new ForgetPwdRequestCodeDTO();
            requestCodeDTO.setCode("A0001");
            requestCodeDTO.setRequest(forgetPwdRequestDTO);

            Gson gson=new Gson();
            jsondata=gson.toJson(requestCodeDTO);

        }
        RequestParams params = new RequestParams();
        AppLog.e(TAG, "jsonData:" + jsondata);
        params.addBodyParameter("requestData", jsondata);

        XutilsHttp.post(params, url, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                getDialog().dismiss();
                AppLog.e("aa", "info-----------------" + responseInfo.result);
                // A non-empty body goes to handleData; a parse failure is only logged, after the
                // dialog has closed.
                if(responseInfo.result!=null&&!responseInfo.result.equals("")) {
                    JSONObject json;
                    try {
                        json = new JSONObject(responseInfo.result);
                        handleData(json, type);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else{
                    // On the submit step an empty body also opens the next screen, the same as a
                    // 0000 reply; for a code request nothing happens.
                    if(type==SUBMIT_REGISTER){
                        Intent intent=new Intent(ForgetPwdActivity.this,ForgetUpdatePwdActivity.class);
                        intent.putExtra("phone",phone_text.getText().toString());
                        startActivity(intent);
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // The countdown started by the code button keeps running after a failure, so a
                // retry waits until it ends.
                getDialog().dismiss();
                Toast.makeText(ForgetPwdActivity.this, "服务器连接异常，请稍候再试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /*
    * loading对话框
    * */
    private Dialog getDialog() {

        // Lazily created so every request and callback uses one dialog instance.
        if (dialog == null) {
            dialog = DialogUtils.loading(this);
        }

        return dialog;
    }

    /*
    * 解析返回数据
    * */
    public void handleData(JSONObject json,int type) throws JSONException {

        // Every code other than 0000 shows msg, for both types; unlike the other screens, there is
        // no A0798 case. On 0000 the code request only shows msg. The submit step opens
        // ForgetUpdatePwdActivity with the phone text read again from the field, then finishes so
        // Back does not return here.
        String code=json.getString("code");
        if(!code.equals("0000")){
            String msg=json.getString("msg");
            Toast.makeText(this,msg, Toast.LENGTH_SHORT).show();
        }else{
            if(type==GET_VER_CODE){
                String msg=json.getString("msg");
                Toast.makeText(this,msg, Toast.LENGTH_SHORT).show();
            }else if(type==SUBMIT_REGISTER){
                Intent intent=new Intent(ForgetPwdActivity.this,ForgetUpdatePwdActivity.class);
                intent.putExtra("phone",phone_text.getText().toString());
                startActivity(intent);
                finish();
            }
        }
    }

    /*
    * 数据过滤
    * */
    private boolean filter(){
        // The checks run in order and stop at the first failure, each with its own toast; the
        // empty checks compare exactly with "".
        boolean result=false;
        if(phone_text.getText().toString().equals("")){
            Toast.makeText(ForgetPwdActivity.this,"请输入手机号", Toast.LENGTH_SHORT).show();
        }else if(!StringTools.isMobile(phone_text.getText().toString())){
            Toast.makeText(ForgetPwdActivity.this,"请输入正确的手机号", Toast.LENGTH_SHORT).show();
        }else if(captcha.getText().toString().equals("")){
            Toast.makeText(ForgetPwdActivity.this,"请输入验证码", Toast.LENGTH_SHORT).show();
        }else{
            result=true;
        }
        return result;
    }

    /**
     * Inner, non-static class, so its callbacks can reach the yanzhengma view of the enclosing
     * activity.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Makes the button clickable again and restores its normal background once the 60
            // seconds are up.
            yanzhengma.setText("重新获取");
            yanzhengma.setClickable(true);
            yanzhengma.setBackgroundResource(R.drawable.get_ver_code_btn_bg);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Integer division drops the remainder: 59400 ms left shows "59秒".
            yanzhengma.setText(millisUntilFinished / 1000 + "秒");
            // The button is disabled and restyled on every tick, so it stays locked for the whole
            // countdown.
            yanzhengma.setClickable(false);
            yanzhengma.setBackgroundResource(R.drawable.register_get_ver_code_bg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick and onFinish calls; clearing the field makes a later
        // code request build a fresh timer.
        if (timer!=null){
            timer.cancel();
            timer = null;
        }
        BaseApplication.activityList.remove(this);
    }
}
