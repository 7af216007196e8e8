/*
 * Shows one violation and asks the server for its payment quote. onCreate fills the summary views
 * from AppHolder and from the Serializable "bean" extra, reads the vehicle extras, and then calls
 * dataRequest. A reply with code "200" fills the fee views and stores recordId and camViolationid.
 * The daijiao button forwards those ids, plus the bean's time and illegalID, to
 * ViolationRecordsInputActivity.
 */
package com.ky.zhongchengbaojn.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ky.zhongchengbaojn.BaseApplication;
import com.ky.zhongchengbaojn.R;
import com.ky.zhongchengbaojn.config.AppHolder;
import com.ky.zhongchengbaojn.config.AppLog;
import com.ky.zhongchengbaojn.entity.ViolatiiolationRecordsResponseDTO;
import com.ky.zhongchengbaojn.entity.ViolationRequestCodeDTO;
import com.ky.zhongchengbaojn.entity.ViolationRequestDTO;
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

/**
 * 违章记录详情
 */
public class ViolatiolationRecordDetailActivity extends Activity {
  @ViewInject(R.id.top_back_tv)
    ImageView top_back_tv;
     @ViewInject(R.id.top_title)
    TextView topTitle;
      @ViewInject(R.id.length)
    TextView length;
      @ViewInject(R.id.weizhang)
    TextView weizhang;
      @ViewInject(R.id.totalFen)
    TextView totalFen;
      @ViewInject(R.id.illegal_date)
    TextView illegal_date;
      @ViewInject(R.id.chepaihao_text)
    TextView chepaihao_text;
      @ViewInject(R.id.wz_city_text)
    TextView wz_city_text;
      @ViewInject(R.id.wz_xingwei_text)
    TextView wz_xingwei_text;
      @ViewInject(R.id.chuli_status_text)
    TextView chuli_status_text;
      @ViewInject(R.id.score_num)
    TextView score_num;
      @ViewInject(R.id.wz_address_text)
    TextView wz_address_text;
      @ViewInject(R.id.score)
    TextView score;
      @ViewInject(R.id.dienajin_num)
    TextView dienajin_num;
      @ViewInject(R.id.place)
    TextView place;
      @ViewInject(R.id.daijiao)
    Button daijiao;

    /**
     * Copied from the Intent in onCreate and sent in the quote request; only carNo and
     * businessType are also forwarded on.
     */
    private String carNo;

    /**
     * These are null until a "200" reply sets them. The daijiao handler sends whatever they hold
     * at click time, so a tap before the reply forwards null ids.
     */
    private String recordId;
    private String camViolationid;

    private String businessType;
    private String carType;
    private String frameNo;
    private String engineNo;

    /**
     * Read from the "bean" extra and dereferenced at once in onCreate, so the launching Intent has
     * to carry it.
     */
    ViolatiiolationRecordsResponseDTO bean;

    private Dialog dialog;

    private String TAG = getClass().getSimpleName();
    @OnClick(R.id.top_back_tv)
    public void top_back_tv(View v) {
        // Closes without the slide animation the records list uses.
        finish();
    }

     @OnClick({R.id.daijiao})
    public void daijiao(View v) {

         Intent intent = new Intent(this, ViolationRecordsInputActivity.class);
         intent.putExtra("carNo", carNo);
         intent.putExtra("recordId", recordId);
         intent.putExtra("camViolationid", camViolationid);
         intent.putExtra("businessType", businessType);
         intent.putExtra("time",bean.getTime());
         intent.putExtra("illegalID",bean.getIllegalID());
        startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_records_detail);
        BaseApplication.activityList.add(this);
        ViewUtils.inject(this);
        topTitle.setText("代缴查询");
        // The view fields are filled right after the cast, so injection on the line above has to
        // happen first.
        bean=(ViolatiiolationRecordsResponseDTO)getIntent().getSerializableExtra("bean");
        // The three totals come from the AppHolder singleton rather than from this record.
        length.setText(AppHolder.getInstance().getLength());
        weizhang.setText(AppHolder.getInstance().getTotalMoney());
        totalFen.setText(AppHolder.getInstance().getTotalFen());
        illegal_date.setText(bean.getTime());
        chepaihao_text.setText(bean.getCarNo());
        wz_city_text.setText(bean.getCity());
        wz_xingwei_text.setText(bean.getAct());
        // Only "1" shows 是; any other value shows 否.
        if(bean.getHandled().equals("1")){
            chuli_status_text.setText("是");
        }else{
            chuli_status_text.setText("否");
        }
        score_num.setText(bean.getFen());
        wz_address_text.setText(bean.getArea());
        // These extras are read after the bean but before dataRequest, which sends them.
        businessType=getIntent().getStringExtra("businessType");
        carNo = getIntent().getStringExtra("carNo");
        carType = getIntent().getStringExtra("carType");
        frameNo = getIntent().getStringExtra("frameNo");
        engineNo = getIntent().getStringExtra("engineNo");

        dataRequest();

    }
    private void dataRequest() {
        // The dialog is shown before the post, and both callbacks dismiss it.
        getDialog().show();
        String url = "http://203.0.113.10:9001/app_cyy/main.action";
            // The request mixes Intent extras (carType, carNo, engineNo, frameNo, businessType)
            // with the bean's time, illegalID and money.
            ViolationRequestDTO violationRequestDTO = new ViolationRequestDTO();
            violationRequestDTO.setCarType(carType);
            violationRequestDTO.setTime(bean.getTime());
            violationRequestDTO.setCarNo(carNo);
            violationRequestDTO.setIllegalID(bean.getIllegalID());
            violationRequestDTO.setEngineNo(engineNo);
            violationRequestDTO.setProductType(businessType);
            violationRequestDTO.setFrameNo(frameNo);
            violationRequestDTO.setMoney(bean.getMoney());
            ViolationRequestCodeDTO violationRequestCodeDTO = new ViolationRequestCodeDTO();
            violationRequestCodeDTO.setCode("C0550");
            violationRequestCodeDTO.setRequest(violationRequestDTO);

        Gson gson = new Gson();
        String jsonParamsString = gson.toJson(violationRequestCodeDTO);
        RequestParams params = new RequestParams();
        params.addBodyParameter("requestData", jsonParamsString);
        AppLog.e(TAG, "requestParams：" + jsonParamsString);
        XutilsHttp.post(params, url, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Dismissed before parsing so the dialog closes even if parsing throws.
                getDialog().dismiss();
                AppLog.e(TAG, "result：" + responseInfo.result);
                JSONObject jsonObject;
                if (responseInfo.result != null && !responseInfo.result.equals("")) {
                    try {
                        jsonObject = new JSONObject(responseInfo.result);
                        parseResponseInfo(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                getDialog().dismiss();
                Toast.makeText(ViolatiolationRecordDetailActivity.this, "服务器连接异常，请稍候再试", Toast.LENGTH_SHORT).show();
            }
        });

    }
    private Dialog getDialog() {
        if (dialog == null) {
            dialog = DialogUtils.loading(this);
        }
        return dialog;
    }
    /**
     * 解析请求到的JSON数据
     *
     * @param jsonObject 整个JSON文件
     * @throws IOException
     * @throws JSONException
     */
    public void parseResponseInfo(JSONObject jsonObject) throws IOException, JSONException {
        // Success here is "200", unlike the "0000" the records list checks. "A0798" goes to
        // DialogUtils.sessionUnable, and any other code shows the server's "msg" and hides the
        // button. A missing key throws part way through, leaving earlier views set; for example,
        // without "camViolationid" the fees and recordId are set but place is not.
        String str_code = jsonObject.getString("code");
        if (str_code.equals("200")) {
            JSONObject json = jsonObject.getJSONObject("response");
            // Mapping: score shows serviceFee, dienajin_num shows zhinajin, and place shows money.
            score.setText(json.getString("serviceFee"));
            dienajin_num.setText(json.getString("zhinajin"));
            recordId=json.getString("recordId");
            camViolationid=json.getString("camViolationid");
            place.setText(json.getString("money"));
        } else   if (str_code.equals("A0798")) {
            DialogUtils.sessionUnable(this);
            }
         else {
            String msg=jsonObject.getString("msg");
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            // Hiding the button stops the user from moving on without a quote.
            daijiao.setVisibility(View.GONE);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseApplication.activityList.remove(this);
    }

}
