/*
 * Shows an about-us screen: it fills the title and two text fields from values kept by
 * BaseApplication, and it closes with a slide animation when the back bar is tapped. It also
 * carries the base activity's request hooks. dataRequest posts a JSON body to the server, and its
 * callback dismisses the shared loading dialog. A non-empty reply is parsed and handed to
 * parseResponseInfo, which acts only on the reply's code.
 */
package com.ky.zhongchengbaojn.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ky.zhongchengbaojn.BaseApplication;
import com.ky.zhongchengbaojn.R;
import com.ky.zhongchengbaojn.config.AppLog;
import com.ky.zhongchengbaojn.entity.BaseRequestBean;
import com.ky.zhongchengbaojn.utils.DialogUtils;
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

public class AboutUsActivity extends BaseActivity {

    @ViewInject(R.id.top_back_btn)
    LinearLayout topBackBtn;
    @ViewInject(R.id.top_back_tv)
    ImageView topBackTv;
    @ViewInject(R.id.top_title)
    TextView topTitle;
    @ViewInject(R.id.top_right_btn)
    ImageView topRightBtn;
    @ViewInject(R.id.top_right_tv)
    TextView topRightTv;
    @ViewInject(R.id.progressBar)
    ProgressBar progressBar;
    @ViewInject(R.id.qr_img)
    ImageView qr_img;
    @ViewInject(R.id.invite_code)
    TextView invite_code;
    @ViewInject(R.id.phone)
    TextView phone;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view has to be set before ViewUtils.inject, because injection finds the
        // annotated view ids in this layout; initView then uses the injected fields.
        setContentView(R.layout.activity_about_us);
        ViewUtils.inject(this);
        initView();
    }

    @OnClick(R.id.top_back_btn)
    public void onclick(View view) {
        finish();
        // Called right after finish, this replaces the default exit transition with a
        // slide-in-from-left, slide-out-to-right pair.
        overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
    }

    @Override
    public void initView() {
        topTitle.setText("关于我们");
        // The phone field shows the value stored under "username" and the invite code field shows
        // "inviteCode"; each is read with "" as the second argument.
        phone.setText(BaseApplication.get("username",""));
        invite_code.setText(BaseApplication.get("inviteCode",""));
    }

    @Override
    public void dataRequest(final int type, String... param) throws IOException {
        String url="http://203.0.113.10:9001/app_cyy/main.action";
        RequestParams params = new RequestParams();
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        // The body is a BaseRequestBean with an empty code and a null request, serialized by Gson
        // and sent as the single form field "requestData", the same field name the order list
        // screen uses.
        baseRequestBean.setCode("");
        baseRequestBean.setRequest(null);
        Gson gson = new Gson();
        String json = gson.toJson(baseRequestBean);
        params.addBodyParameter("requestData", json);
        AppLog.i(TAG, "params：" + json);
        /**
         * 服务器返回结果
         */
        XutilsHttp.post(params, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                AppLog.i(TAG, "result：" + arg0.result);
                // The loading dialog is dismissed on both success and failure; getDialog creates
                // it if none exists, so dismiss is never called on null.
                getDialog().dismiss();
                // A null or empty body is dropped without any message, and a JSONException or
                // IOException from parsing is only printed.
                if (arg0.result != null && !arg0.result.equals("")) {
                    try {
                        JSONObject jsonObject = new JSONObject(arg0.result);
                        parseResponseInfo(jsonObject, type);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                AppLog.i(TAG, arg1);
                Toast.makeText(AboutUsActivity.this, "服务器连接异常，请稍候再试", Toast.LENGTH_SHORT).show();
                getDialog().dismiss();
            }
        });
    }

    @Override
    public void parseResponseInfo(JSONObject jsonObject, int type, String... param)
            throws IOException, JSONException {
        // getString throws JSONException if "code" is absent, and that ends up in the caller's
        // catch. "0000" leaves the screen unchanged, "A0798" hands over to
        // DialogUtils.sessionUnable, and any other code shows the reply's "msg" as a toast.
        String code = jsonObject.getString("code");
        if (code.equals("0000")) {

        } else if (code.equals("A0798")) {
            DialogUtils.sessionUnable(this);
        } else {
            String msg = jsonObject.getString("msg");
            Toast.makeText(AboutUsActivity.this, msg, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public boolean filter() {
        return false;
    }

    @Override
    public Dialog getDialog() {
        // Creates the loading dialog on first use, keeps it in the inherited dialog field and
        // returns that same instance on later calls.
        if (dialog == null) {
            dialog = DialogUtils.loading(AboutUsActivity.this);
        }
        return dialog;
    }
}
