/*
 * Collects a feedback text and posts it to the server. Clicking commit runs filter, which blocks
 * empty text with a toast, then shows the loading dialog and calls dataRequest. dataRequest wraps
 * the text in a request with code E0100 and sends it as the requestData form field. onSuccess
 * dismisses the dialog and passes any non-empty body to parseResponseInfo, which shows the server
 * message and closes the screen on code 0000. The dialog and TAG fields used here are not declared
 * in this class, so they come from BaseActivity.
 */
package com.ky.zhongchengbaojn.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ky.zhongchengbaojn.BaseApplication;
import com.ky.zhongchengbaojn.R;
import com.ky.zhongchengbaojn.config.AppLog;
import com.ky.zhongchengbaojn.entity.BaseRequestBean;
import com.ky.zhongchengbaojn.entity.FeedbackRequestBean;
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

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackActivity extends BaseActivity{

    @ViewInject(R.id.contact_information)
    EditText contact_information;

    @ViewInject(R.id.feedback_content)
    EditText feedback_content;

    @ViewInject(R.id.top_back_tv)
    ImageView topBackTv;

    /**
     * finish comes first so that overridePendingTransition applies the slide-out animation to this
     * exit.
     */
    @OnClick(R.id.top_back_btn)
    public void onclick(View view){

        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @ViewInject(R.id.top_title)
    TextView topTitle;

    @ViewInject(R.id.top_right_tv)
    TextView topRightTv;

    @ViewInject(R.id.top_right_btn)
    ImageView topRightBtn;

    @ViewInject(R.id.top_back_btn)
    LinearLayout topBackBtn;

    @OnClick(R.id.commit)
    private void submit(View view){

        // The dialog is shown before dataRequest so it covers the whole round trip; both callbacks
        // dismiss it.
        if(filter()){
            getDialog().show();
            try {
                dataRequest(0);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ViewUtils.inject(this);
        BaseApplication.activityList.add(this);

        topTitle.setText("意见反馈");
        // initView has an empty body, so all setup is the injection and title above.
        initView();
    }

    @Override
    public void initView() {

    }

    @Override
    public void dataRequest(final int type, String... page) throws IOException {

        String url= "http://203.0.113.10:9001/app_cyy/main.action";

        RequestParams params=new RequestParams();
        BaseRequestBean baseRequestBean=new BaseRequestBean();
        baseRequestBean.setCode("E0100");

        FeedbackRequestBean requestBean=new FeedbackRequestBean();
        // Only the feedback text is sent. The contact field is not read here, and the setter name
        // is used as it stands.
        requestBean.setOpinon(feedback_content.getText().toString());
        baseRequestBean.setRequest(requestBean);

        // The body is serialized by FastJsonUtils into the {code, request} wrapper that the server
        // reads from requestData.
        String jsonParamsString = FastJsonUtils.toJson(baseRequestBean);
        params.addBodyParameter("requestData",jsonParamsString);
        AppLog.i(TAG, "params：" + jsonParamsString);

        XutilsHttp.post(params, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                AppLog.i(TAG, "result：" + responseInfo.result);
                getDialog().dismiss();
                JSONObject jsonObject;
                // A null or empty body is skipped; the dialog is already dismissed and the user
                // sees nothing further.
                if(responseInfo.result!=null&&!responseInfo.result.equals("")){

                    try {
                        jsonObject=new JSONObject(responseInfo.result);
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
                Toast.makeText(FeedbackActivity.this,"服务器连接异常，请稍候再试", Toast.LENGTH_SHORT).show();
                getDialog().dismiss();
            }

        });
    }

    @Override
    public void parseResponseInfo(JSONObject json, int type, String... msg) throws IOException, JSONException {

        String code=json.getString("code");
        String message;
        if(!code.equals("0000")){

            if (code.equals("A0798")) {
                DialogUtils.sessionUnable(this);
            } else {
                message = json.getString("msg");
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
        }else{

            message = json.getString("msg");
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public boolean filter() {

        boolean isTrue=false;
        if(feedback_content.getText().toString().equals("")){

            Toast.makeText(this,"请填写您的意见", Toast.LENGTH_SHORT).show();
        }else{

            isTrue=true;
        }
        return isTrue;
    }

    @Override
    public Dialog getDialog() {

        // Lazily created once and reused by submit and both callbacks.
        if (dialog == null) {
            dialog = DialogUtils.loading(this);
        }

        return dialog;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Keeps BaseApplication.activityList from holding the destroyed activity.
        BaseApplication.activityList.remove(this);
    }

}
