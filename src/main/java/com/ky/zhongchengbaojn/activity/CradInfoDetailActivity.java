/*
 * Shows the detail of one card: onCreate reads the "id" and "title" Intent extras, puts the title
 * in the header and calls request. request posts a JSON body with code A0601 and the id while a
 * loading dialog is showing. The xUtils callback dismisses the dialog and passes the parsed reply
 * to parseResponseInfo. That method either reports the error code or fills the card title, a
 * WebView with the HTML content, and two text views with the creation day and time. The activity
 * adds itself to BaseApplication.activityList on create and removes itself on destroy.
 */
package com.ky.zhongchengbaojn.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ky.zhongchengbaojn.BaseApplication;
import com.ky.zhongchengbaojn.R;
import com.ky.zhongchengbaojn.config.AppLog;
import com.ky.zhongchengbaojn.entity.CardInfoDetailReDTO;
import com.ky.zhongchengbaojn.entity.CardInfoDetailRequestDTO;
import com.ky.zhongchengbaojn.entity.CardInfoDetailResponseDTO;
import com.ky.zhongchengbaojn.utils.DataUtils;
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

public class CradInfoDetailActivity extends Activity{
    @ViewInject(R.id.top_back_tv)
    ImageView topBackTv;
    /**
     * xUtils binds this to the top_back_btn view, not to the injected topBackTv image; it only
     * finishes the activity.
     */
    @OnClick(R.id.top_back_btn)
    public void Onclick(View v){
        finish();
    }

    @ViewInject(R.id.top_title)
    TextView topTitle;

    @ViewInject(R.id.card_title)
    TextView cardTitle;

    @ViewInject(R.id.card_content)
    WebView cardContent;

    @ViewInject(R.id.day)
    TextView day;

    @ViewInject(R.id.date_time)
    TextView dateTime;

    private String title;
    /**
     * Card id from the "id" extra and the only field sent in the request. If the extra is missing
     * it is null, and Gson leaves null fields out of the JSON by default.
     */
    String id;
    /**
     * Created lazily by getDialog, so request and both callbacks show and dismiss the same
     * instance.
     */
    private Dialog dialog;
    private String TAG=getClass().getSimpleName();

    /**
     * Set only in parseResponseInfo, and only on a 0000 reply.
     */
    CardInfoDetailResponseDTO cardInfoDetailResponseDTO;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_info_detail);
        // Must follow setContentView: it resolves the @ViewInject fields and the @OnClick handler
        // from the inflated layout, and topTitle is used two lines later.
        ViewUtils.inject(this);
        BaseApplication.activityList.add(this);

        id=getIntent().getStringExtra("id");
        title=getIntent().getStringExtra("title");

        topTitle.setText(title);
        // The request is asynchronous, so the card views stay empty until onSuccess parses a
        // reply.
        request();
    }

    private void request(){
        getDialog().show();

        String url= "http://203.0.113.10:9001/app_cyy/main.action";

        CardInfoDetailReDTO cardInfoDetailReDTO=new CardInfoDetailReDTO();
        cardInfoDetailReDTO.setId(id);

        CardInfoDetailRequestDTO cardInfoDetailRequestDTO=new CardInfoDetailRequestDTO();
        // The body is wrapped as {code, request}: the code selects the server operation and the
        // nested object carries the id.
        cardInfoDetailRequestDTO.setCode("A0601");
        cardInfoDetailRequestDTO.setRequest(cardInfoDetailReDTO);

        Gson gson=new Gson();
        final String jsondata=gson.toJson(cardInfoDetailRequestDTO);
        AppLog.e(TAG, "requestParams：" + jsondata);

        RequestParams requestParams=new RequestParams();
        // The whole JSON travels as one form field named requestData, not as the raw request body.
        requestParams.addBodyParameter("requestData", jsondata);

        XutilsHttp.post(requestParams, url, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                // The dialog is dismissed before parsing, so a body that fails to parse is only
                // logged and the screen stays empty but usable.
                getDialog().dismiss();
                AppLog.e(TAG, "result----"+responseInfo.result);

                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(responseInfo.result);
                    parseResponseInfo(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {

                // On a network failure only a toast is shown; nothing retries the request.
                getDialog().dismiss();
                Toast.makeText(CradInfoDetailActivity.this, "服务器连接异常，请稍候再试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /*
    * loading对话框
    * */
    private Dialog getDialog(){

        if(dialog==null){
            dialog= DialogUtils.loading(this);
        }
        return dialog;
    }

    /**
     * Branches on "code": 0000 fills the views, A0798 goes to DialogUtils.sessionUnable, and any
     * other code shows the server's "msg" text. getString throws JSONException when a key is
     * absent, and the caller catches it.
     */
    public void parseResponseInfo(JSONObject json) throws IOException,JSONException {

        String code=json.getString("code");
        if(!code.equals("0000")){

            if (code.equals("A0798")) {
                DialogUtils.sessionUnable(this);
            } else {
                String msg=json.getString("msg");
                Toast.makeText(CradInfoDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        }else{

            JSONObject jsonObject=json.getJSONObject("response");
            // The nested "response" object is turned back into text so FastJsonUtils can bind it
            // to the DTO.
            cardInfoDetailResponseDTO= FastJsonUtils.getBean(jsonObject.toString(), CardInfoDetailResponseDTO.class);
            cardTitle.setText(cardInfoDetailResponseDTO.getTitle());

            // JavaScript and pinch zoom are enabled with the on-screen zoom buttons hidden. These
            // settings are applied before loading the content.
            cardContent.getSettings().setJavaScriptEnabled(true);
            cardContent.getSettings().setSupportZoom(true);
            cardContent.getSettings().setBuiltInZoomControls(true);
            cardContent.getSettings().setDisplayZoomControls(false);
            // With a null base URL the content is rendered from the HTML string as UTF-8 text, so
            // relative links inside it have no base to resolve against.
            cardContent.loadDataWithBaseURL(null, cardInfoDetailResponseDTO.getContent(), "text/html", "utf-8", null);


            String time=cardInfoDetailResponseDTO.getCreateTime();

            // createTime must be at least 16 characters for the fallback branch below; shorter
            // values throw StringIndexOutOfBoundsException, which the callback does not catch.
            String days= DataUtils.getDateChage(time);
            String date;
            String times;
            // For a relative label, the first two characters are the day word and the next five
            // the time, so "昨天09:05" gives "昨天" and "09:05".
            if(days.contains("今天")||days.contains("昨天")){
                date = days.substring(0, 2);
                times = days.substring(2, 7);
            }else{
                // Otherwise the raw timestamp is cut by position: for the layout yyyy-MM-dd
                // HH:mm:ss, characters 5–10 are "MM-dd " (with the trailing space) and 11–15 are
                // "HH:mm".
                date=time.substring(5,11);
                times=time.substring(11, 16);
            }

            day.setText(date);
            dateTime.setText(times);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseApplication.activityList.remove(this);
    }
}
