/*
 * Shows a paged list of news cards for one businessType, fetched by POST from the server, with a
 * header image whose URL comes in each response. initView shows a loading dialog and requests page
 * 1. Scrolling to the last row while idle requests the next page. parseResponseInfo replaces
 * cardInfoList on the first load and appends on later ones, then refreshes the adapter through
 * setAdapter. page and loadingMore are shared between the scroll listener and the HTTP callbacks,
 * which keeps at most one load-more request in flight and rolls the page back when a request
 * fails.
 */
package com.ky.zhongchengbaojn.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ky.zhongchengbaojn.BaseApplication;
import com.ky.zhongchengbaojn.R;
import com.ky.zhongchengbaojn.adapter.CradInfoAdapter;
import com.ky.zhongchengbaojn.config.AppLog;
import com.ky.zhongchengbaojn.entity.BaseRequestBean;
import com.ky.zhongchengbaojn.entity.CardInfoResponseDTO;
import com.ky.zhongchengbaojn.entity.InsuranceNewsChildRequestBean;
import com.ky.zhongchengbaojn.utils.DialogUtils;
import com.ky.zhongchengbaojn.utils.FastJsonUtils;
import com.ky.zhongchengbaojn.utils.XutilsHttp;
import com.ky.zhongchengbaojn.view.LoadingFooter;
import com.ky.zhongchengbaojn.view.PageListView;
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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InsuranceNewsActivity extends BaseActivity implements AbsListView.OnScrollListener {
    private String TAG = getClass().getSimpleName();
    @ViewInject(R.id.top_back_btn)
    LinearLayout topBackBtn;
    @ViewInject(R.id.top_back_tv)
    ImageView topBackTv;
    @ViewInject(R.id.top_right_btn)
    ImageView topRightBtn;
    @ViewInject(R.id.top_right_tv)
    TextView topRightTv;
    @ViewInject(R.id.top_title)
    TextView topTitle;
    private BitmapUtils bitmapUtils;
    private String typeName, businessType;
    @ViewInject(R.id.listView)
    PageListView listView;
    /**
     * One-based page number sent as pageNum; raised before each load-more request and lowered
     * again if that request fails.
     */
    private int page = 1;
    /**
     * REQUEST_LOAD and REQUEST_LOAD_MORE tell the callbacks whether a response replaces the list
     * or is appended to it.
     */
    private int REQUEST_LOAD = 0;
    private Dialog dialog;
    private List<CardInfoResponseDTO> cardInfoList;
    private List<CardInfoResponseDTO> moreDataList;
    private CradInfoAdapter adapter;
    private int REQUEST_LOAD_MORE = 1;
    /**
     * Set in onScrollStateChanged and cleared in both HTTP callbacks, so a second pull cannot
     * start while one is pending.
     */
    private boolean loadingMore;//上拉加载的请求还没返回
    private ImageView headImg;

    @OnClick(R.id.top_back_btn)
    public void onclick(View view){
        finish();
        overridePendingTransition(R.anim.slide_in_left,
                R.anim.slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance_news);
        ViewUtils.inject(this);
        BaseApplication.activityList.add(this);
        bitmapUtils = new BitmapUtils(this);
        typeName = getIntent().getStringExtra("typeName");
        businessType = getIntent().getStringExtra("businessType");
        topTitle.setText(typeName);
        initView();
    }

    @Override
    public void initView() {
        listView.setOnScrollListener(this);
        // The header occupies list position 0, which shifts every adapter row down by one;
        // onScrollStateChanged relies on this offset.
        View listHead = LayoutInflater.from(this).inflate(R.layout.frament_list_headerview,null);
        headImg = (ImageView) listHead.findViewById(R.id.image);
        listView.addHeaderView(listHead);
        // The same lazily built dialog is dismissed by whichever callback returns first.
        getDialog().show();
        try {
            dataRequest(REQUEST_LOAD);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dataRequest(final int type, String... strings) throws IOException {
        String url = "http://203.0.113.10:9001/app_cyy/main.action";
        BaseRequestBean<InsuranceNewsChildRequestBean> baseRequestBean = new BaseRequestBean<>();
        baseRequestBean.setCode("A0602");
        InsuranceNewsChildRequestBean insuranceNewsChildRequestBean = new InsuranceNewsChildRequestBean();
        insuranceNewsChildRequestBean.setBusinessType(businessType);
        insuranceNewsChildRequestBean.setPageSize("10");
        insuranceNewsChildRequestBean.setPageNum(String.valueOf(page));
        baseRequestBean.setRequest(insuranceNewsChildRequestBean);
        Gson gson = new Gson();
        String jsonParams = gson.toJson(baseRequestBean);
        AppLog.i(TAG,"jsonParams:" + jsonParams);
        RequestParams params = new RequestParams();
        params.addBodyParameter("requestData", jsonParams);
        XutilsHttp.post(params, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                AppLog.i(TAG, "result: " + responseInfo.result);
                loadingMore = false;
                if (getDialog().isShowing())
                    getDialog().dismiss();
                // A null or empty body is ignored, and a JSON error is only printed, so the list
                // stays as it was.
                if (responseInfo.result != null && !responseInfo.result.equals("")) {
                    JSONObject json = null;
                    try {
                        json = new JSONObject(responseInfo.result);
                        parseResponseInfo(json,type);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (getDialog().isShowing())
                    getDialog().dismiss();
                listView.setState(LoadingFooter.State.TheEnd);
                loadingMore = false;
                if (type == REQUEST_LOAD_MORE) {//这一页没取到，下次上拉再取
                    page--;
                }
                Toast.makeText(InsuranceNewsActivity.this, "服务器连接异常，请稍候再试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void parseResponseInfo(JSONObject json, int type, String... strings) throws IOException, JSONException {
        // "0000" means success and "A0798" opens the session dialog; any other code leaves the
        // screen unchanged.
        String code = json.getString("code");
        if (code.equals("0000")) {
            JSONObject object = json.getJSONObject("response");
            JSONArray array = object.getJSONArray("list");
            // Appending needs cardInfoList from an earlier successful first load; this holds
            // because load-more only starts once the adapter exists. An empty page adds nothing,
            // and the footer is still set to TheEnd.
            if (type == REQUEST_LOAD_MORE){//上拉加载
                moreDataList = FastJsonUtils.getList(array.toString(),CardInfoResponseDTO.class);
                if (moreDataList != null && moreDataList.size() > 0) {
                    cardInfoList.addAll(moreDataList);
                    setAdapter();
                }
                listView.setState(LoadingFooter.State.TheEnd);
            }else {
                cardInfoList = FastJsonUtils.getList(array.toString(), CardInfoResponseDTO.class);
                setAdapter();
            }
            // The header image URL is read on every successful page, so the header is reloaded
            // each time a page arrives.
            String url = object.getString("url");
            showImg(headImg,url);
        } else if (code.equals("A0798")) {
            DialogUtils.sessionUnable(this);
        }
    }

    /**
     * The adapter is built once on the first data; after that the same list is pushed again
     * through setDataChanged so the rows update without replacing the adapter.
     */
    private void setAdapter(){
        if (adapter == null) {
            adapter = new CradInfoAdapter(cardInfoList,InsuranceNewsActivity.this,typeName);
            listView.setAdapter(adapter);
        }else {
            adapter.setDataChanged(cardInfoList);
        }
        listView.setState(LoadingFooter.State.TheEnd);
    }

    /**
     * On success the loaded bitmap is set on the view directly; on failure the view keeps whatever
     * it showed before.
     */
    private void showImg(final ImageView iv, String url) {
        bitmapUtils.display(iv, url, new BitmapLoadCallBack<View>() {
            @Override
            public void onLoadCompleted(View view, String s, Bitmap bitmap, BitmapDisplayConfig bitmapDisplayConfig, BitmapLoadFrom bitmapLoadFrom) {
                iv.setImageBitmap(bitmap);
            }

            @Override
            public void onLoadFailed(View view, String s, Drawable drawable) {

            }
        });
    }

    @Override
    public boolean filter() {
        return false;
    }

    @Override
    public Dialog getDialog() {
        // Built on first use and reused, so isShowing and dismiss in the callbacks act on the
        // dialog shown in initView.
        if (dialog == null)
            dialog = DialogUtils.loading(this);
        return dialog;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        //如果滚到最后一行且当前是静止状态，并且没有正在加载的请求，加载更多
        if (!loadingMore && adapter != null && listView.getLastVisiblePosition() == (adapter.getCount()) && scrollState == SCROLL_STATE_IDLE) {
            loadingMore = true;
            listView.setState(LoadingFooter.State.Loading);
            // Raised before the request so dataRequest sends the new page, e.g. 1 becomes 2;
            // onFailure lowers it again.
            page++;
            try {
                dataRequest(REQUEST_LOAD_MORE);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
