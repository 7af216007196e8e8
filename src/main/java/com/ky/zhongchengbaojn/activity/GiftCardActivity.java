/*
 * Shows a paged list of gift cards for the businessType given in the launching intent, with
 * keyword search, pull-to-refresh and load-more on scroll. Search, refresh and the first open all
 * call request(firstLoad), which restarts at page 1, while reaching the list end calls
 * request(LoadMore), which asks for the next page. Each request is serialized with Gson and posted
 * as "requestData". handleData then either replaces or extends responseDTOList, and setAdater
 * pushes that list into a single GiftCardAdapter. The page counter, the last request body, the
 * result list and the loading dialog are fields shared by these steps.
 */
package com.ky.zhongchengbaojn.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ky.zhongchengbaojn.BaseApplication;
import com.ky.zhongchengbaojn.R;
import com.ky.zhongchengbaojn.adapter.GiftCardAdapter;
import com.ky.zhongchengbaojn.config.AppLog;
import com.ky.zhongchengbaojn.entity.GiftCardRequestCodeDTO;
import com.ky.zhongchengbaojn.entity.GiftCardRequestDTO;
import com.ky.zhongchengbaojn.entity.GiftCardResponseDTO;
import com.ky.zhongchengbaojn.utils.DialogUtils;
import com.ky.zhongchengbaojn.utils.FastJsonUtils;
import com.ky.zhongchengbaojn.utils.XutilsHttp;
import com.ky.zhongchengbaojn.view.AutoSwipeRefreshLayout;
import com.ky.zhongchengbaojn.view.LoadingFooter;
import com.ky.zhongchengbaojn.view.PageListView;
import com.ky.zhongchengbaojn.view.SwipeRefreshLayoutUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 礼品卡界面
 *
 */
public class GiftCardActivity extends Activity implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {
    private String TAG = getClass().getSimpleName();
    @ViewInject(R.id.listView) PageListView listView;//列表

    String businessType ;//交易类型
    Button input_button;
    /**
     * Holds the last request body built in request; if type matches neither flag, the previous
     * body is sent again.
     */
    private String jsondata;

    /**
     * Stays null until the first successful response, then is the same list object handed to the
     * adapter.
     */
    private List<GiftCardResponseDTO> responseDTOList ;

    @ViewInject(R.id.swipeRefresh)
    AutoSwipeRefreshLayout swipeRefresh;
    /**
     * Page number of the most recent request, sent as a string in pageNum.
     */
    private int page = 1;
    /**
     * firstLoad (0) and LoadMore (1) are the only values compared against the type argument of
     * request and handleData.
     */
    private int firstLoad = 0 ;//第一次进入的标记
    private int LoadMore = 1;//加载更多的标记
    private GiftCardAdapter giftCardAdapter;
    @ViewInject(R.id.no_order) LinearLayout no_order;

    @ViewInject(R.id.station_key_words)EditText station_key_words;//关键字
    @ViewInject(R.id.search) TextView search;//查询按钮

    @OnClick(R.id.search) private void doSearch(View view){//搜索事件
        // An empty keyword only toasts; a search with text restarts from page 1 through firstLoad,
        // so the results replace the current list instead of being appended.
        if(station_key_words.getText().toString().equals("")){
            Toast.makeText(this, "请输入关键字", Toast.LENGTH_SHORT).show();

        } else{//每次点击查询都调用第一次加载即可，然后清空集合，最后添加结果并重新调用页面适配器
            getDialog().show();
            request(firstLoad);
        }
    }
    private Dialog dialog ;
    public Dialog getDialog(){
        if(dialog==null){
            dialog = DialogUtils.loading(this);
        }
        return dialog ;
    }

    @Override public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @OnClick(R.id.button_back)
    public void onclick(View view) {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @ViewInject(R.id.top_title)
    TextView topTitle;;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_card);
        ViewUtils.inject(this);
        BaseApplication.activityList.add(this);

        topTitle.setText("礼品卡");

        // The activity itself listens for scroll state changes, which drive load-more.
        listView.setOnScrollListener(this);
        swipeRefresh.setColorSchemeResources(R.color.orange);
        swipeRefresh.setOnRefreshListener(this);//swipe的刷新事件，需要调用onRefresh方法

        SwipeRefreshLayoutUtils.preAutoRefresh(swipeRefresh);//打开页面的时候，进行刷新
        // The first request is issued by calling onRefresh directly; the refresh indicator is
        // turned off again in both callbacks.
        onRefresh();
    }

    /**
     * 网络请求
     */
    private void request(final int type) {
        getDialog().show();

        // Both branches build the same body except for the page number: firstLoad resets page to
        // 1, and LoadMore advances it, e.g. from 1 to 2.
        if(type==firstLoad) {
            page = 1;
            //request参数
            GiftCardRequestDTO requestDTO = new GiftCardRequestDTO();
            // businessType is read from the intent on every request, so it stays fixed for the
            // life of the screen.
            requestDTO.setBusinessType(getIntent().getStringExtra("businessType"));
            requestDTO.setPageNum(String.valueOf(page));
            if(station_key_words.getText().toString().equals("")){
                requestDTO.setName("");
            }else {
                requestDTO.setName(station_key_words.getText().toString());
            }
            // The page size is fixed at 10 for every request.
            requestDTO.setPageSize("10");
            //code参数
            GiftCardRequestCodeDTO giftCardRequestCodeDTO = new GiftCardRequestCodeDTO();
            giftCardRequestCodeDTO.setCode("E0300");
            giftCardRequestCodeDTO.setRequest(requestDTO);
            //将实体对象转换成jsonObeject并将其转换成字符串
            Gson gson = new Gson();
            jsondata = gson.toJson(giftCardRequestCodeDTO);
        }else if(type==LoadMore){//加载更多
            page += 1;
            //request参数
            GiftCardRequestDTO requestDTO = new GiftCardRequestDTO();
            requestDTO.setBusinessType(getIntent().getStringExtra("businessType"));
            requestDTO.setPageNum(String.valueOf(page));
            if(station_key_words.getText().toString().equals("")){
                requestDTO.setName("");
            }else {
                requestDTO.setName(station_key_words.getText().toString());
            }
            requestDTO.setPageSize("10");
            //code参数
            GiftCardRequestCodeDTO giftCardRequestCodeDTO = new GiftCardRequestCodeDTO();
            giftCardRequestCodeDTO.setCode("E0300");
            giftCardRequestCodeDTO.setRequest(requestDTO);
            //将实体对象转换成jsonObeject并将其转换成字符串
            Gson gson = new Gson();
            jsondata = gson.toJson(giftCardRequestCodeDTO);
        }
        AppLog.e(TAG, "requestParams：" + jsondata);

        String url = "http://203.0.113.10:9001/app_cyy/main.action";
        RequestParams params = new RequestParams();
        params.addBodyParameter("requestData", jsondata);
        XutilsHttp.post(params, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                getDialog().dismiss();
                // Stopping the refresh spinner in both callbacks lets the next pull gesture start
                // a new refresh.
                SwipeRefreshLayoutUtils.setRefreshFalse(swipeRefresh);
                AppLog.e(TAG, "result-----------------" + responseInfo.result);
                if (null != responseInfo.result && !responseInfo.result.equals("")) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseInfo.result);
                        // type is passed through so that handleData knows whether to replace the
                        // list or append to it.
                        handleData(jsonObject, type);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                getDialog().dismiss();
                SwipeRefreshLayoutUtils.setRefreshFalse(swipeRefresh);
                Toast.makeText(GiftCardActivity.this, "服务器连接异常，请稍候再试", Toast.LENGTH_SHORT).show();

            }
        });

    }

    //处理解析响应数据
    public void handleData(JSONObject json, int type) throws JSONException {
        String code = json.getString("code");//判断响应是否成功
        if (!code.equals("0000")) {
            if (code.equals("A0798")) {//登录过期
                // The list is left untouched, and DialogUtils.sessionUnable takes over.
                DialogUtils.sessionUnable(GiftCardActivity.this);
            } else {
                String msg = json.getString("msg");
                Toast.makeText(GiftCardActivity.this, msg, Toast.LENGTH_SHORT).show();
                // For any other error code, even during load-more, the current list is emptied and
                // the adapter refreshed; no_order keeps its previous visibility.
                if (responseDTOList != null) {
                    responseDTOList.clear();
                    setAdater();
                }
            }
        } else {
            // Throws JSONException if "response" or "list" is missing, which onSuccess catches and
            // prints.
            JSONArray jsonArray = json.getJSONObject("response").getJSONArray("list");
            if (responseDTOList == null) {
                responseDTOList = new ArrayList<>();
            }
            if (type==firstLoad) {//第一次加载时

                if(responseDTOList.size()>0){//先判断集合，如果集合数据大于0，先清空
                    responseDTOList.clear();
                }
                // FastJsonUtils converts the JSON array text into GiftCardResponseDTO objects.
                List<GiftCardResponseDTO> childList = FastJsonUtils.getList(jsonArray.toString(), GiftCardResponseDTO.class);
                responseDTOList.addAll(childList);
                // The empty-state view is updated only after a first-page load, not after
                // load-more.
                if(responseDTOList.size()==0){//判断是否有数据
                    no_order.setVisibility(View.VISIBLE);
                }else {
                    no_order.setVisibility(View.GONE);
                }
            } else if(type==LoadMore) {//加载更多
                // Appended after the existing items, so page 2 follows page 1 in the same list.
                List<GiftCardResponseDTO> childList = FastJsonUtils.getList(jsonArray.toString(), GiftCardResponseDTO.class);
                responseDTOList.addAll(childList);
            }
            setAdater();
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        BaseApplication.activityList.remove(this);
    }

    /**
     * 设置适配器，因为可能需要清空重新加载数据，则需要调用对应的适配器中的setDatas方法
     */
    public void setAdater(){
        // The adapter is built once with the list and the businessType; later calls hand the same
        // list to setDatas.
        if(giftCardAdapter==null){
            giftCardAdapter = new GiftCardAdapter(getIntent().getStringExtra("businessType"), this,
                    responseDTOList);
            listView.setAdapter(giftCardAdapter);
        }else{//如果适配器不空，则调用重新设置数据集的方法setDatas
            giftCardAdapter.setDatas(responseDTOList);
        }
        // Runs after every update, so the Loading footer state set in onScrollStateChanged is
        // always replaced once data arrives.
        listView.setState(LoadingFooter.State.TheEnd);//默认添加数据都加载完成
    }

    @Override
    public void onRefresh() {
        request(firstLoad);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Load-more fires when scrolling stops and the last visible position equals the adapter's
        // item count; e.g. with 10 items loaded, this happens when getLastVisiblePosition returns
        // 10. No check on how many items the last page returned is made here.
        if (giftCardAdapter != null && listView.getLastVisiblePosition() == giftCardAdapter.getCount()) {
            if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
                listView.setState(LoadingFooter.State.Loading);
                request(LoadMore);
            }
        }
    }
}
