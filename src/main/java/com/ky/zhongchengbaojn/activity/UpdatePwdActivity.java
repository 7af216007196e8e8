/*
 * Lets the user request a verification code and set a new password. Tapping the code button starts
 * a 60-second TimeCount that relabels and disables the button each second, and sends a code
 * request for the stored username. Tapping submit runs filter and, if it passes, sends the code
 * and the new password. Both actions go through request, which builds the matching JSON body into
 * jsondata, shows a shared loading dialog and posts the body; the response comes back to
 * handleData with the same type. After a successful password change,
 * BaseApplication.finishActivity is called and LoginActivity is started.
 */
package com.ky.zhongchengbaojn.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ky.zhongchengbaojn.BaseApplication;
import com.ky.zhongchengbaojn.R;
import com.ky.zhongchengbaojn.config.AppHolder;
import com.ky.zhongchengbaojn.config.AppLog;
import com.ky.zhongchengbaojn.entity.GetVerCodeRequestBean;
import com.ky.zhongchengbaojn.entity.GetVerCodeRequestChildBean;
import com.ky.zhongchengbaojn.entity.UpdatePwdCodeDTO;
import com.ky.zhongchengbaojn.entity.UpdatePwdRequestDTO;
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

public class UpdatePwdActivity extends Activity {

    private String TAG = getClass().getSimpleName();

    @ViewInject(R.id.top_title)
    TextView topTitle;

    @ViewInject(R.id.new_pwd_text)
    EditText new_pwd_text;

    @ViewInject(R.id.pwd2_text)
    EditText pwd2_text;

    @ViewInject(R.id.verification_text)
    EditText verification_text;

    @ViewInject(R.id.yanzhengma)
    TextView yanzhengma;

    @ViewInject(R.id.input_information_button)
    Button input_information_button;

    @ViewInject(R.id.old_pwd_text)
    EditText old_pwd_text ;

    @ViewInject(R.id.phone_text)
    EditText phone_text;

    private Dialog dialog;

    //请求类型
    private int GET_VER_CODE = 0; //获取验证码
    /**
     * Request types passed to request and handed back to handleData to choose both the body and
     * the success handling.
     */
    private int UpdateCode = 1; //提交新密码

    /**
     * Overwritten by request for either known type just before it is posted.
     */
    private String jsondata;

    //定义一个倒计时的内部类
    private TimeCount timer;

    @OnClick(R.id.input_information_button)
    public void ButtonOnclick(View v){
        // Nothing is sent unless every check in filter passes; filter shows its own toast when a
        // check fails.
        if(filter()){
            request(UpdateCode);
        }
    }


    @OnClick(R.id.yanzhengma)
    public void yanzhengOnclick(View v){
        // Created on the first tap and reused afterwards; the button stays clickable until a tick
        // disables it.
        if (timer == null) {
            //60秒倒计时，每秒刷新一次
            timer = new TimeCount(60000, 1000);
        }
        timer.start();
        // Sent right after the countdown starts; the countdown runs whether or not this request
        // succeeds.
        request(GET_VER_CODE);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_pwd);
        ViewUtils.inject(this);

        // Joins the application-wide activity list; onDestroy removes it again.
        BaseApplication.activityList.add(this);
        topTitle.setText("修改密码");
    }

    /**
     * 请求数据
     *
     * @param type //请求的类型
     */
    private void request(final int type) {
        // Shown before the body is built and dismissed in both callbacks.
        getDialog().show();

        String url = "http://203.0.113.10:9001/app_cyy/main.action";

        if (type == GET_VER_CODE) {
            GetVerCodeRequestBean getVerCodeRequestBean = new GetVerCodeRequestBean();
            getVerCodeRequestBean.setCode("A0900");
            GetVerCodeRequestChildBean getVerCodeRequestChildBean = new GetVerCodeRequestChildBean();
            // The mobile number comes from the username held by AppHolder.
            getVerCodeRequestChildBean.setMobile(AppHolder.getInstance().getUsername());
            getVerCodeRequestBean.setRequest(getVerCodeRequestChildBean);
            Gson gson = new Gson();
            jsondata = gson.toJson(getVerCodeRequestBean);
        } else if (type == UpdateCode) {
            UpdatePwdRequestDTO updatePwdRequestDTO = new UpdatePwdRequestDTO();
            updatePwdRequestDTO.setCaptcha(verification_text.getText().toString()); //验证码
            updatePwdRequestDTO.setNewpassWord(new_pwd_text.getText().toString()); //新密码
            UpdatePwdCodeDTO updatePwdCodeDTO = new UpdatePwdCodeDTO();
            updatePwdCodeDTO.setCode("A0200");
            updatePwdCodeDTO.setRequest(updatePwdRequestDTO);

            Gson gson = new Gson();
            jsondata = gson.toJson(updatePwdCodeDTO);
        }

        RequestParams params = new RequestParams();
        // 修改密码的请求含新密码，不写入日志
        if (type == GET_VER_CODE) {
            AppLog.e(TAG, "jsonData:" + jsondata);
        }
        // The JSON is sent in the single form field requestData.
        params.addBodyParameter("requestData", jsondata);

        XutilsHttp.post(params, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Dismissed before parsing, so the dialog closes even when the body is empty or is
                // not valid JSON.
                getDialog().dismiss();
                AppLog.e(TAG, "info-----------------" + responseInfo.result);
                // For an empty or null body, nothing else happens once the dialog has closed.
                if (responseInfo.result != null && !responseInfo.result.equals("")) {
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(responseInfo.result);
                        handleData(jsonObject, type);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                getDialog().dismiss();
                Toast.makeText(UpdatePwdActivity.this, "服务器连接异常，请稍候再试", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * 返回后台的数据处理
     *
     * @param json
     */
    public void handleData(JSONObject json, int type) throws JSONException {

        // "0000" is the only code handled as success; "A0798" calls DialogUtils.sessionUnable, and
        // any other code shows the server's msg.
        String code = json.getString("code");
        if (!code.equals("0000")) {
            if (code.equals("A0798")) {
                DialogUtils.sessionUnable(this);
            } else {
                String msg = json.getString("msg");
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            }
        } else {
            if (type == GET_VER_CODE) {
                Toast.makeText(this, "验证码已发送，请注意查收", Toast.LENGTH_SHORT).show();
            } else if (type == UpdateCode) {
                // On a successful change, the server's msg is shown instead of a fixed text.
                String msg = json.getString("msg");
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();

                BaseApplication.finishActivity();
                Intent i  = new Intent(this,LoginActivity.class);
                startActivity(i);
            }
        }

    }


    /**
     * Creates the loading dialog on first use and returns the same instance afterwards, so show
     * and dismiss act on one dialog.
     */
    private Dialog getDialog() {
        if (dialog == null) {
            dialog = DialogUtils.loading(this);
        }
        return dialog;
    }


    @OnClick(R.id.top_back_btn)
    public void onclick(View v){
        this.finish();
        this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * 数据过滤,暂时没有过滤旧密码（旧密码可以不填写）
     *
     * @return
     */
    private boolean filter() {
        // Checks run in order and only the first failure is shown: empty new password, empty
        // confirmation, mismatch, then empty code. For example, "abc" and "abd" with a code filled
        // in stop at the mismatch toast.
        boolean flag = false;
        if (new_pwd_text.getText().toString().equals("")) {
            Toast.makeText(this, "请输入新密码", Toast.LENGTH_SHORT).show();
        } else if (pwd2_text.getText().toString().equals("")) {
            Toast.makeText(this, "再次输入密码", Toast.LENGTH_SHORT).show();
        } else if (!new_pwd_text.getText().toString().equals(pwd2_text.getText().toString())) {
            Toast.makeText(this, "两次输入密码不一致", Toast.LENGTH_SHORT).show();
        } else if (verification_text.getText().toString().equals("")) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
        } else {
            flag = true;
        }
        return flag;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a running countdown so that onTick and onFinish stop touching the button once
        // the activity is gone.
        if(timer != null){
            timer.cancel();
            timer= null;
        }

        BaseApplication.activityList.remove(this);
    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Restores the label, clickability and normal background that onTick changed.
            yanzhengma.setText("重新获取");
            yanzhengma.setClickable(true);
            yanzhengma.setBackgroundResource(R.drawable.get_ver_code_btn_bg);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Integer division truncates, so 59500 ms left shows "59秒" and 999 ms shows "0秒".
            yanzhengma.setText(millisUntilFinished / 1000 + "秒");
            // Disabled again on every tick, so the button cannot send another code until onFinish.
            yanzhengma.setClickable(false);
            yanzhengma.setBackgroundResource(R.drawable.register_get_ver_code_bg);
        }
    }
}
