/*
 * Lists the user's orders ten per page. The first page loads when the screen opens and on
 * pull-to-refresh, and the next page loads when scrolling stops at the end of the list. request
 * builds a "B0100" JSON body from the current page and posts it; handleData flattens the server's
 * grouped orders into allOrderList, and setAdater shows that list. The page number, the count of
 * unanswered requests and the list are shared state, which the callbacks use to drop or roll back
 * stale load-more results. The title-bar button opens order entry, and an OK result from it
 * reloads the list.
 */
package com.ky.zhongchengbaojn.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ky.zhongchengbaojn.BaseApplication;
import com.ky.zhongchengbaojn.R;
import com.ky.zhongchengbaojn.adapter.AllOrderAdapter;
import com.ky.zhongchengbaojn.config.AppLog;
import com.ky.zhongchengbaojn.entity.AllOrder;
import com.ky.zhongchengbaojn.entity.AllOrderDTO;
import com.ky.zhongchengbaojn.entity.AllOrderRequestDTO;
import com.ky.zhongchengbaojn.utils.DialogUtils;
import com.ky.zhongchengbaojn.utils.DoubleClickExitHelper;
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

public class AllOrderActivity extends Activity implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {

    private String TAG = getClass().getSimpleName();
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
    @ViewInject(R.id.swipeRefresh)
    AutoSwipeRefreshLayout swipeRefresh;
    @ViewInject(R.id.listView)
    PageListView listView;
    @ViewInject(R.id.no_order)
    LinearLayout no_order;
    @ViewInject(R.id.top_back_tv)
    ImageView top_back_tv;
    private DoubleClickExitHelper mDoubleClickExit;

    /**
     * 数据源
     */
    private List<AllOrder> allOrderList;
    private AllOrderAdapter allOrderAdapter;

    /**
     * Holds the body of the latest request; a type matching neither branch in request would send
     * the previous body again.
     */
    private String jsondata;
    /**
     * Holds the number of the page last requested, starting at 1. It changes before the reply
     * arrives and is moved back when a load-more fails.
     */
    private int page = 1;
    private int loading;//未返回的请求数
    /**
     * firstLoad and LoadMore are the two request type values passed to request and handleData.
     */
    private int firstLoad = 0;
    private int LoadMore = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_order);
        ViewUtils.inject(this);
        BaseApplication.activityList.add(this);
        topTitle.setText("全部订单");
        topRightTv.setText("录入");
        top_back_tv.setVisibility(View.GONE);
        mDoubleClickExit = new DoubleClickExitHelper(this);
        listView.setOnScrollListener(this);
        swipeRefresh.setColorSchemeResources(R.color.orange);
        swipeRefresh.setOnRefreshListener(this);
        // preAutoRefresh followed by onRefresh starts loading the first page as soon as the screen
        // opens, without waiting for a pull gesture.
        SwipeRefreshLayoutUtils.preAutoRefresh(swipeRefresh);
        onRefresh();
        input_button=(Button) findViewById(R.id.button);
    }

    /**
     * 请求数据
     *
     * @param type
     */
    private void request(final int type) {
        // A first load resets page to 1, and a load-more advances it. For example, with pages 1
        // and 2 shown, a load-more sets page to 3 and asks for pageNum "3" with pageSize "10".
        if(type==firstLoad){
            AllOrderDTO allOrderDTO = new AllOrderDTO();
            page=1;
            allOrderDTO.setPageNum(String.valueOf(page));
            allOrderDTO.setPageSize("10");
            AllOrderRequestDTO allOrderRequestDTO = new AllOrderRequestDTO();
            allOrderRequestDTO.setCode("B0100");
            allOrderRequestDTO.setRequest(allOrderDTO);
            Gson gson = new Gson();
            jsondata = gson.toJson(allOrderRequestDTO);
        }else if(type==LoadMore){
            AllOrderDTO allOrderDTO = new AllOrderDTO();
            page=page+1;
            allOrderDTO.setPageNum(String.valueOf(page));
            allOrderDTO.setPageSize("10");
            AllOrderRequestDTO allOrderRequestDTO = new AllOrderRequestDTO();
            allOrderRequestDTO.setCode("B0100");
            allOrderRequestDTO.setRequest(allOrderDTO);
            Gson gson = new Gson();
            jsondata = gson.toJson(allOrderRequestDTO);
        }

        AppLog.e(TAG, "requestParams：" + jsondata);
        String url = "http://203.0.113.10:9001/app_cyy/main.action";
        RequestParams params = new RequestParams();
        params.addBodyParameter("requestData", jsondata);
        // sentPage records which page this request asked for, because page may change again before
        // the reply comes back. loading counts the request as unanswered until one of the
        // callbacks runs.
        final int sentPage = page;
        loading++;
        /**
         * 服务器返回结果
         */
        XutilsHttp.post(params, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                loading--;
                // loading is decremented and the refresh indicator stopped before any early
                // return, so the counter stays balanced.
                SwipeRefreshLayoutUtils.setRefreshFalse(swipeRefresh);
                // 加载更多返回前已刷新
                if (type == LoadMore && sentPage != page) {
                    return;
                }
                AppLog.i(TAG, "result-----------------" + arg0.result);
                if (arg0.result != null && !arg0.result.equals("")) {
                    try {
                        JSONObject jsonObject = new JSONObject(arg0.result);
                        handleData(jsonObject, type);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                loading--;
                SwipeRefreshLayoutUtils.setRefreshFalse(swipeRefresh);
                // 加载更多失败，下次仍请求这一页
                if (type == LoadMore && sentPage == page) {
                    page--;
                }
                Toast.makeText(AllOrderActivity.this, "服务器连接异常，请稍候再试", Toast.LENGTH_SHORT).show();

            }
        });
    }


    public void handleData(JSONObject jsonObject,int type) throws JSONException{
        // Only "0000" and "A0798" are acted on; any other code is ignored without a message.
        // getString and getJSONObject throw JSONException when a key is missing.
        String code = jsonObject.getString("code");
        if (code.equals("0000")) {
            JSONObject jsonObjects= jsonObject.getJSONObject("response");
            // response.billList is an array of groups, and each group keeps its orders under
            // "list". Each group's orders are parsed with FastJsonUtils and appended in order, so
            // groups of 2 and 3 orders give 5 rows.
            JSONArray list = jsonObjects.getJSONArray("billList");
            if(allOrderList==null){
                allOrderList=new ArrayList<>();
            }
            if(type==firstLoad){
                if(allOrderList.size()>0){
                    allOrderList.clear();
                }
                for(int i=0;i<list.length();i++){
                    //得到订单
                    JSONObject jsonObject2= list.getJSONObject(i);
                    JSONArray childList=jsonObject2.getJSONArray("list");
                    List<AllOrder> childArrays =FastJsonUtils.getList(childList.toString(),AllOrder.class);
                    allOrderList.addAll(childArrays);
                }
                // An empty first page shows the no-order panel and wires its button to open order
                // entry with the same bsType extra. That screen is started without a result code,
                // so coming back from it does not reload the list.
                if(allOrderList.size()==0){
                    no_order.setVisibility(View.VISIBLE);
                    input_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent=new Intent(AllOrderActivity.this,InputInformationActivity.class);
                            intent.putExtra("bsType", getIntent().getStringExtra("bsType"));
                            startActivity(intent);
                        }
                    });
                }else{
                    no_order.setVisibility(View.GONE);
                }

            }else if(type==LoadMore){
                for(int i=0;i<list.length();i++){
                    //得到订单
                    JSONObject jsonObject2= list.getJSONObject(i);
                    JSONArray childList=jsonObject2.getJSONArray("list");
                    List<AllOrder> childArrays =FastJsonUtils.getList(childList.toString(),AllOrder.class);
                    allOrderList.addAll(childArrays);
                }
            }
            // Reached for both request types, so the first successful reply creates the adapter
            // and later replies refresh it.
            setAdater();
        }else if (code.equals("A0798")){
            DialogUtils.sessionUnable(this);
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 4097 is the request code used by onclickright, and only an OK result from that screen
        // reloads from page 1.
        if(requestCode==4097&&resultCode==RESULT_OK){
            SwipeRefreshLayoutUtils.preAutoRefresh(swipeRefresh);
            onRefresh();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 设置订单列表adapter
     */
    public void setAdater() {
        // The adapter is built once, with the bsType extra and the shared list; later calls pass
        // the list again through setDatas. The footer is hidden after each successful reply, which
        // ends the Loading state set in onScrollStateChanged.
        if (allOrderAdapter==null) {
            allOrderAdapter = new AllOrderAdapter(getIntent().getStringExtra("bsType"), this, allOrderList);
            listView.setAdapter(allOrderAdapter);
        } else {
            allOrderAdapter.setDatas(allOrderList);
        }
        listView.setState(LoadingFooter.State.NoFooter);
    }

    @OnClick(R.id.top_right_btn)
    public void onclickright(View view) {
        Intent intent=new Intent(this,InputInformationActivity.class);
        intent.putExtra("bsType", getIntent().getStringExtra("bsType"));
        startActivityForResult(intent, 4097);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void onRefresh() {
        request(firstLoad);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 首页未加载，或仍有请求未返回
        if (allOrderAdapter == null || loading > 0) {
            return;
        }
        // The next page is requested only when scrolling goes idle with the last visible position
        // equal to the adapter's item count, one past the last order's index. With 10 orders at
        // positions 0–9, that position is 10.
        if (listView.getLastVisiblePosition() == allOrderAdapter.getCount() && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            listView.setState(LoadingFooter.State.Loading);
            request(LoadMore);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key goes entirely to DoubleClickExitHelper, and its return value decides
            // whether the key is consumed.
            return mDoubleClickExit.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the activity here pairs with the add in onCreate, so
        // BaseApplication.activityList does not keep a destroyed activity.
        BaseApplication.activityList.remove(this);
    }

    /**
     * This button is found by id in onCreate rather than injected, and handleData uses it only
     * when the first page is empty.
     */
    Button input_button;
}
