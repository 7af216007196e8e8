/*
 * Shows one page at a time of card-package records fetched from the server with use state "1",
 * inside a swipe-to-refresh list. The first time the fragment becomes visible, or when the user
 * pulls down, onRefresh sends a page-1 request. Scrolling to the end sends the next page. Both
 * paths go through request, which wraps a CardPackageRequestDTO under code "A2100", posts it, and
 * hands the parsed reply to handleData. handleData fills the shared allOrderList, and setAdater
 * then pushes that list to the view. Callers must set nums and businessType before the first load,
 * because every request copies them.
 */
package com.ky.zhongchengbaojn.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ky.zhongchengbaojn.R;
import com.ky.zhongchengbaojn.adapter.MyCardNoPackageAdapter;
import com.ky.zhongchengbaojn.config.AppLog;
import com.ky.zhongchengbaojn.entity.CardPackageRequestCodeDTO;
import com.ky.zhongchengbaojn.entity.CardPackageRequestDTO;
import com.ky.zhongchengbaojn.entity.CardPackageResponseDTO;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 卡化-卡包-已使用
 */
public class MyCardNoAlreadyFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,AbsListView.OnScrollListener {

    /**
     * Log tag taken from the runtime class name, so it matches a subclass if one is used.
     */
    private String  TAG=getClass().getSimpleName();
    /**
     * Fields marked with ViewInject stay null until ViewUtils.inject runs in onCreateView, so
     * nothing may touch them before that.
     */
    @ViewInject(R.id.swipeRefresh)
    AutoSwipeRefreshLayout swipeRefresh;
    @ViewInject(R.id.listView)
    PageListView listView;
    @ViewInject(R.id.button2)
    Button button2;
    @ViewInject(R.id.yishiyong)
    LinearLayout yishiyong;

    MyCardNoPackageAdapter adapter;
    /**
     * Created on the first successful response and then reused; the adapter keeps a reference to
     * this same list object.
     */
    private List<CardPackageResponseDTO> allOrderList;
    private String businessType;
    /**
     * Sent as agentNum in every request; with Gson's default settings a null value is left out of
     * the JSON body rather than sent.
     */
    private String nums;

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }
    public String getNums() {
        return nums;
    }

    public void setNums(String nums) {
        this.nums = nums;
    }
    /**
     * Number of the last page asked for: reset to 1 by a refresh, raised before a load-more
     * request and lowered again if that request fails.
     */
    private int page = 1;

    /**
     * firstLoad and LoadMore are the two type values that request and handleData branch on.
     */
    private int firstLoad=0;
    private int LoadMore=1;
    /**
     * Flipped to false the first time the fragment becomes visible, so the automatic load in
     * setUserVisibleHint runs once.
     */
    boolean FIRST_LOAD = true;

    /**
     * JSON body of the latest request, written by whichever branch of request runs.
     */
    private String jsondata;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without attaching it to container; the fragment manager adds it.
        View mFragmentView=inflater.inflate(R.layout.fragment_card_package, null);
        ViewUtils.inject(this, mFragmentView);
        return mFragmentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Listeners are attached here, after onCreateView has injected the views they belong to.
        listView.setOnScrollListener(this);
        swipeRefresh.setColorSchemeResources(R.color.orange);
        swipeRefresh.setOnRefreshListener(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
              // 加载数据
        if(isVisibleToUser&&FIRST_LOAD) {
            // 第一次加载时调用加载方法内的加载数据接口
            FIRST_LOAD = !FIRST_LOAD;
            // Shows the spinner by hand, because onRefresh is called directly here rather than by
            // a pull gesture.
            SwipeRefreshLayoutUtils.preAutoRefresh(swipeRefresh);
            onRefresh();
        }
    }

    private void request(final int type){

        // Both branches build the same payload with 10 items per page and differ only in the page
        // number: a refresh restarts at 1, a load-more asks for page+1.
        if(type==firstLoad){
            CardPackageRequestDTO requestDTO=new CardPackageRequestDTO();
            page=1;
            requestDTO.setPageNum(String.valueOf(page));
            requestDTO.setPageSize("10");
            requestDTO.setUseState("1");
            requestDTO.setAgentNum(nums);
            requestDTO.setBusinessType(businessType);
            CardPackageRequestCodeDTO cardPackageRequestCodeDTO=new CardPackageRequestCodeDTO();
            cardPackageRequestCodeDTO.setCode("A2100");
            cardPackageRequestCodeDTO.setRequest(requestDTO);
            Gson gson=new Gson();
             jsondata=gson.toJson(cardPackageRequestCodeDTO);

        }else if(type==LoadMore){
            CardPackageRequestDTO requestDTO=new CardPackageRequestDTO();
            page=page+1;
            requestDTO.setPageNum(String.valueOf(page));
            requestDTO.setPageSize("10");
            requestDTO.setBusinessType(businessType);
            requestDTO.setUseState("1");
            requestDTO.setAgentNum(nums);
            CardPackageRequestCodeDTO cardPackageRequestCodeDTO=new CardPackageRequestCodeDTO();
            cardPackageRequestCodeDTO.setCode("A2100");
            cardPackageRequestCodeDTO.setRequest(requestDTO);
            Gson gson=new Gson();
            jsondata=gson.toJson(cardPackageRequestCodeDTO);

        }

        AppLog.e(TAG, "requestParams已使用：" +jsondata);
        String url = "http://203.0.113.10:9001/app_cyy/main.action";
        RequestParams params = new RequestParams();
        params.addBodyParameter("requestData", jsondata);
        // The post is asynchronous; the callback captures type, so the reply is treated as a
        // replace or an append to match the request that produced it.
        XutilsHttp.post(params, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The spinner is stopped first, so it also ends when the body is empty or fails to
                // parse.
                SwipeRefreshLayoutUtils.setRefreshFalse(swipeRefresh);
                AppLog.e(TAG, "result-----------------" + responseInfo.result);
                if (responseInfo.result != null && !responseInfo.result.equals("")) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseInfo.result);
                        // A JSON error, including a missing field inside handleData, is only
                        // printed and leaves the list as it was.
                        handleData(jsonObject,type);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onFailure(HttpException error, String msg) {
                // Undoing the increment makes the next scroll request the same page again; e.g.
                // page 2 becomes 3 for the request, then goes back to 2 when it fails.
                if(type==LoadMore){
                    page=page-1;
                }
                SwipeRefreshLayoutUtils.setRefreshFalse(swipeRefresh);
                // The fragment may be detached by the time the reply arrives; without an activity
                // there is no context for the toast.
                if(getActivity()==null){
                    return;
                }
                Toast.makeText(getActivity(), "服务器连接异常，请稍候再试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Only code "0000" changes the data; "A0798" hands over to DialogUtils.sessionUnable, and any
     * other code is ignored. The yishiyong placeholder is updated only on a refresh.
     */
    public void handleData(JSONObject json,int type) throws JSONException {
        String code=json.getString("code");
        if(code.equals("0000")){ // 成功
            JSONObject object=json.getJSONObject("response");
            JSONArray jsonArray=object.getJSONArray("list");
            if(allOrderList==null){
                allOrderList = new ArrayList<CardPackageResponseDTO>();
            }
            // A refresh empties and refills the existing list instead of replacing it, so an
            // adapter already holding it sees the new rows.
            if(type==firstLoad){ // 刷新或第一次加载
                if(allOrderList.size()>0){
                    allOrderList.clear();
                }
                List<CardPackageResponseDTO> responseDTOList= FastJsonUtils.getList(jsonArray.toString(),CardPackageResponseDTO.class);
                allOrderList.addAll(responseDTOList);
                if(allOrderList.size()==0){
                    yishiyong.setVisibility(View.VISIBLE);
                }else{
                    yishiyong.setVisibility(View.GONE);

                }
            }else if(type==LoadMore){ // 加载更多
                List<CardPackageResponseDTO> responseDTOList=FastJsonUtils.getList(jsonArray.toString(),CardPackageResponseDTO.class);
                allOrderList.addAll(responseDTOList);
            }
            setAdater();
        }else if(code.equals("A0798")){
            DialogUtils.sessionUnable(getActivity());
        }
    }
    /**
     * Creates the adapter once, on the first successful response; later calls pass the same list
     * to setDatas. Both paths set the footer to NoFooter, which ends the Loading state set in
     * onScrollStateChanged.
     */
    public void setAdater(){
        if(adapter==null){
            adapter = new MyCardNoPackageAdapter(allOrderList,getActivity());
            listView.setAdapter(adapter);
        }else {
            adapter.setDatas(allOrderList);
        }
        listView.setState(LoadingFooter.State.NoFooter);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
    @Override
    public void onRefresh() {
        // Serves both the pull gesture and the first-visible load.
        request(firstLoad);
    }
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Positions are zero-based, so a last visible position equal to getCount is one past the
        // final item and is reachable only when a view after the items, such as the footer, is on
        // screen; e.g. with 10 items that view sits at position 10. Requiring SCROLL_STATE_IDLE
        // makes the check run once when scrolling stops.
        if(adapter != null && listView.getLastVisiblePosition() ==
                adapter.getCount() && scrollState == SCROLL_STATE_IDLE){
            listView.setState(LoadingFooter.State.Loading);
            request(LoadMore);
        }
    }

    /**
     * Required by OnScrollListener; the end-of-list check happens in onScrollStateChanged instead.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
