/*
 * Shows the detail of one payment record. A grid of document images comes from a list passed in
 * the intent, and header fields come from a server call. onCreate injects the views, registers the
 * activity, binds the grid adapter to the intent's "list" extra and calls dataRequest. dataRequest
 * wraps four intent extras in a "C0540" request. parseResponseInfo fills the order ids, total,
 * state and a timestamp on success. Grid rows load their images through showImg with the
 * BitmapUtils instance that onCreate creates.
 */
package com.ky.zhongchengbaojn.activity;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ky.zhongchengbaojn.BaseApplication;
import com.ky.zhongchengbaojn.R;
import com.ky.zhongchengbaojn.config.AppLog;
import com.ky.zhongchengbaojn.entity.CaptureDetailDTO;
import com.ky.zhongchengbaojn.entity.CaptureRequestCodeDTO;
import com.ky.zhongchengbaojn.entity.CaptureRequestDTO;
import com.ky.zhongchengbaojn.entity.CaptureResponseDTO;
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

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述:代缴罚款详情的页面
 */
public class CaptureDetailActivity extends Activity {
    /**
     * Log tag for AppLog, taken from the runtime class name.
     */
    private String TAG = getClass().getSimpleName();

    /**
     * Bound to the back control by ViewUtils injection; it closes the screen with no custom
     * animation.
     */
    @OnClick(R.id.top_back_tv)
    public void onclick(View v) {
        finish();
    }

    @ViewInject(R.id.top_title)
    TextView topTitle;
    @ViewInject(R.id.jiashiz_img)
    ImageView jiashiz_img;
    @ViewInject(R.id.jiashibei_img)
    ImageView jiashibei_img;

    @ViewInject(R.id.shenfen_bei_img)
    ImageView shenfen_bei_img;
    @ViewInject(R.id.shenfenz_img)
    ImageView shenfenz_img;

    private String jiashiz_zheng;
    private String jiashiz_bei;

    private String imageUrl;
    /**
     * Created lazily by getDialog and shared by the show and dismiss calls.
     */
    private Dialog dialog;
    @ViewInject(R.id.linearLayout1)
    LinearLayout linearLayout;
    @ViewInject(R.id.order_id)
    TextView order_id;
    @ViewInject(R.id.user_order_id)
    TextView user_order_id;
    @ViewInject(R.id.heji)
    TextView heji;
    @ViewInject(R.id.status)
    TextView status;
    @ViewInject(R.id.date_time)
    TextView date_time;
    @ViewInject(R.id.gridView)
    GridView gridView;
    CaptureDetailAdapter adapter;
    Bitmap bitmap;
    /**
     * Created in onCreate and used by showImg for every grid image, so it must exist before the
     * grid first draws its rows.
     */
    BitmapUtils bitmapUtils;

    private List<CaptureDetailDTO> captureDetailDTOList;
    CaptureResponseDTO responseDTO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daijiao_detail);
        ViewUtils.inject(this);
        BaseApplication.activityList.add(this);
        topTitle.setText("代缴详情");
        // The "list" extra must be a serializable List of CaptureDetailDTO. The adapter calls
        // size() on it, so a missing extra makes the grid fail when it counts rows.
        captureDetailDTOList = (List<CaptureDetailDTO>) getIntent()
                .getSerializableExtra("list");
        bitmapUtils = new BitmapUtils(this);
        adapter = new CaptureDetailAdapter(captureDetailDTOList);
        gridView.setAdapter(adapter);
        // The grid is filled from the intent right away; the request only fills the header texts.
        dataRequest();

    }

    private void dataRequest() {
        getDialog().show();
        String url = "http://203.0.113.10:9001/app_cyy/main.action";
        CaptureRequestDTO captureRequestDTO = new CaptureRequestDTO();
        // Each field is copied from an intent extra of the same name, and a missing extra becomes
        // a null field.
        captureRequestDTO.setUserOrderId(getIntent().getStringExtra(
                "userOrderId"));
        captureRequestDTO.setId(getIntent().getStringExtra("id"));
        captureRequestDTO.setTotal(getIntent().getStringExtra("total"));
        captureRequestDTO
                .setIllegalID(getIntent().getStringExtra("illegalID"));

        // Gson turns this wrapper into one object holding "code" and a nested "request" object,
        // which is sent as the requestData form field.
        CaptureRequestCodeDTO requestCodeDTO = new CaptureRequestCodeDTO();
        requestCodeDTO.setCode("C0540");
        requestCodeDTO.setRequest(captureRequestDTO);

        // 请求参数
        Gson gson = new Gson();
        String jsonParamsString = gson.toJson(requestCodeDTO);
        RequestParams params = new RequestParams();
        params.addBodyParameter("requestData", jsonParamsString);
        AppLog.e(TAG, "params：" + jsonParamsString);
        XutilsHttp.post(params, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                AppLog.e(TAG, "result：" + responseInfo.result);
                // Dismissed before parsing so the dialog closes even when the reply cannot be
                // parsed.
                getDialog().dismiss();
                if (responseInfo.result != null
                        && !responseInfo.result.equals("")) {
                    try {
                        JSONObject jsonObject = new JSONObject(
                                responseInfo.result);
                        parseResponseInfo(jsonObject);
                    } catch (JSONException e) {
                        // Parse failures are only printed, which leaves the header fields as the
                        // layout set them.
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Toast.makeText(CaptureDetailActivity.this, "服务器连接异常，请稍候再试",
                        Toast.LENGTH_SHORT).show();
                getDialog().dismiss();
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
     * Unlike the order screen, success here is code "200". Code "A0798" goes to
     * DialogUtils.sessionUnable, and any other code shows the server's msg as a toast.
     */
    public void parseResponseInfo(JSONObject json) throws IOException,
            JSONException {
        String code = json.getString("code");
        if (!code.equals("200")) {
            if (code.equals("A0798")) {
                DialogUtils.sessionUnable(CaptureDetailActivity.this);
            } else {
                String msg = json.getString("msg");
                Toast.makeText(CaptureDetailActivity.this, msg,
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            JSONObject response = json.getJSONObject("response");
            // Maps the whole response object onto CaptureResponseDTO, and the text views are then
            // filled from its getters.
            responseDTO = FastJsonUtils.getBean(response.toString(),
                    CaptureResponseDTO.class);
            order_id.setText(responseDTO.getOrderId());
            user_order_id.setText(responseDTO.getUserOrderId());
            // A null or empty total shows as 合计￥0; a total of "150" shows as 合计￥150.
            if (responseDTO.getTotal() == null
                    || responseDTO.getTotal().equals("")) {
                heji.setText("合计￥0");
            } else {
                heji.setText("合计￥" + responseDTO.getTotal());
            }
            status.setText(responseDTO.getState());
            // 获取当前时间
            SimpleDateFormat sDateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            String date = sDateFormat.format(new Date());
            date_time.setText(date);
        }
    }

    /**
     * Rows come from the list handed to the constructor, and setDatas swaps that list and
     * refreshes the grid.
     */
    public class CaptureDetailAdapter extends BaseAdapter {
        private List<CaptureDetailDTO> datas;

        public CaptureDetailAdapter(List<CaptureDetailDTO> datas) {
            this.datas = datas;
        }

        public void setDatas(List<CaptureDetailDTO> datas) {
            this.datas = datas;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Both arms of the condition return datas.size(), so an empty list gives 0 rows.
            return datas.size() != 0 ? datas.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the DTO at that position.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            // Inflates a row only when none is recycled, and caches its two views in a Holder tag
            // so reused rows skip findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(CaptureDetailActivity.this)
                        .inflate(R.layout.list_item_violation_upload, null);
                holder = new Holder();
                holder.jiashizheng_img = (ImageView) convertView
                        .findViewById(R.id.jiashizheng_img);
                holder.textView = (TextView) convertView
                        .findViewById(R.id.textView);

                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            // Relative image paths are appended to the server base path. A null path clears the
            // image so a recycled row does not keep the previous picture.
            if (datas.get(position).getImageUrl() != null) {
                showImg(holder.jiashizheng_img, "http://203.0.113.10:9001/app_cyy/"
                        + datas.get(position).getImageUrl());
            } else {
                holder.jiashizheng_img.setImageDrawable(null);
            }

            // Maps the file type letter to a label; getFiletype must not be null because equals is
            // called on it. A letter outside A–L, X and Y leaves the text unchanged, so a recycled
            // row keeps its old label.
            if (datas.get(position).getFiletype().equals("A")) {
                holder.textView.setText("行驶证正副本扫描件或照片");
            } else if (datas.get(position).getFiletype().equals("B")) {
                holder.textView.setText("行驶证原件");
            } else if (datas.get(position).getFiletype().equals("C")) {
                holder.textView.setText("行驶证四面扫描件");
            } else if (datas.get(position).getFiletype().equals("D")) {
                holder.textView.setText("车主身份证复印件");
            } else if (datas.get(position).getFiletype().equals("E")) {
                holder.textView.setText("身份证扫描件或照片");
            } else if (datas.get(position).getFiletype().equals("F")) {
                holder.textView.setText("交强险扫面件或照片");
            } else if (datas.get(position).getFiletype().equals("G")) {
                holder.textView.setText("交强险保单原件");
            } else if (datas.get(position).getFiletype().equals("H")) {
                holder.textView.setText("驾驶证扫描件或照片");
            } else if (datas.get(position).getFiletype().equals("I")) {
                holder.textView.setText("机动车登记证原件");
            } else if (datas.get(position).getFiletype().equals("J")) {
                holder.textView.setText("委托车扫面件");
            } else if (datas.get(position).getFiletype().equals("K")) {
                holder.textView.setText("组织结构代码证");
            } else if (datas.get(position).getFiletype().equals("L")) {
                holder.textView.setText("机动车登记证扫描件");
            } else if (datas.get(position).getFiletype().equals("X")) {
                holder.textView.setText("身份证正面");
            } else if (datas.get(position).getFiletype().equals("Y")) {
                holder.textView.setText("身份证反面");
            }

            return convertView;
        }

        class Holder {
            private ImageView jiashizheng_img;
            private TextView textView;
        }
    }

    /**
     * BitmapUtils loads the image asynchronously. A loaded bitmap is set on the view, and a failed
     * load falls back to the launcher icon.
     */
    private void showImg(final ImageView iv, String url) {
        bitmapUtils.display(iv, url, new BitmapLoadCallBack<View>() {

            @Override
            public void onLoadCompleted(View arg0, String arg1, Bitmap arg2,
                                        BitmapDisplayConfig arg3, BitmapLoadFrom arg4) {
                iv.setImageBitmap(arg2);
            }

            @Override
            public void onLoadFailed(View arg0, String arg1, Drawable arg2) {
                iv.setImageResource(R.drawable.ic_launcher);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the add in onCreate so the shared activity list drops this screen.
        BaseApplication.activityList.remove(this);
    }

}
