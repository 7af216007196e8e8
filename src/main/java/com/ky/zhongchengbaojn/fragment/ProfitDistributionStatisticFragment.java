/*
 * Shows a paged list of bill records parsed as ProfitDistributionResponseEntity, with
 * pull-to-refresh and loading more on scroll. The first load runs once, from onResume for business
 * type 0 or from setUserVisibleHint for other types. Both paths go through onRefresh, which resets
 * the page to 1 before requestData posts a JSON request body. The reply callback passes the parsed
 * JSON to parseResponseInfo, which replaces dataList or, for a load-more, appends to it;
 * setAdapter then pushes the list to the adapter. The host activity must implement
 * OnFragmentInteractionListener, or onAttach throws.
 */
package com.ky.zhongchengbaojn.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ky.zhongchengbaojn.R;
import com.ky.zhongchengbaojn.adapter.ProfitDistributionStatisticsAdapter;
import com.ky.zhongchengbaojn.config.AppLog;
import com.ky.zhongchengbaojn.entity.BaseRequestBean;
import com.ky.zhongchengbaojn.entity.ProfitDistributinRequestEntity;
import com.ky.zhongchengbaojn.entity.ProfitDistributionResponseEntity;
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

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收益分润统计
 */
public class ProfitDistributionStatisticFragment extends Fragment implements
        SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {
    //收益分润统计
    @ViewInject(R.id.swipeRefresh)
    AutoSwipeRefreshLayout autoSwipeRefreshLayout;
    @ViewInject(R.id.listView)
    PageListView listView;
    @ViewInject(R.id.tip_layout)
    LinearLayout tip_layout;
    @ViewInject(R.id.tip)
    TextView tip;
    private View mFragmentView;

    private String TAG = getClass().getSimpleName();
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_BUSINESS_TYPE = "businessType";

    private String mParam1;
    /**
     * Cleared by the first automatic load in either onResume or setUserVisibleHint, so that load
     * runs at most once per instance. Later loads come only from pull-to-refresh or scrolling.
     */
    private boolean FIRST_LOAD = true;

    /**
     * Both values are sent as strings in every request. pageNum is 1-based: onRefresh resets it to
     * 1 and each load-more adds one.
     */
    private int pageSize = 10;
    private int pageNum = 1;
    /**
     * Read from the arguments. It chooses the request code and which lifecycle callback starts the
     * first load, and it is handed to the adapter.
     */
    private int businessType = 0;
    /**
     * Sentinel compared with the type argument of requestData, and only this value makes
     * parseResponseInfo append. onRefresh passes businessType instead; the values 0, 1 and 2 that
     * requestData handles all differ from 4097, so those replies replace the list.
     */
    private int LOAD_MORE = 4096 + 1;
    /**
     * Null until the first successful reply. A load-more appends to it, so it must already hold
     * the first page when a load-more reply arrives.
     */
    private List<ProfitDistributionResponseEntity> dataList;
    private List<ProfitDistributionResponseEntity> moreDataList;

    private OnFragmentInteractionListener mListener;
    private ProfitDistributionStatisticsAdapter mAdapter;

    public ProfitDistributionStatisticFragment() {
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment ProfitDistributionStatisticFragment.
     */
    public static ProfitDistributionStatisticFragment newInstance(String param1, int type) {
        // Stores param1 and type in the arguments bundle, so they survive the fragment being
        // recreated; onCreate reads them back.
        ProfitDistributionStatisticFragment fragment = new ProfitDistributionStatisticFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putInt(ARG_BUSINESS_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, businessType stays 0.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            businessType = getArguments().getInt(ARG_BUSINESS_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mFragmentView = inflater.inflate(R.layout.fragment_profit_distribution_statistic, container, false);
        // Fills the @ViewInject fields from the inflated view. initView and the network callbacks
        // rely on them being set.
        ViewUtils.inject(this, mFragmentView);
        return mFragmentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Listeners are registered here because the injected views exist only after onCreateView.
        initView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //收益分润没有进入过的不做数据请求
        if (isVisibleToUser && businessType != 0 && FIRST_LOAD) {
            FIRST_LOAD = !FIRST_LOAD;
            // Shows the spinner by hand, because onRefresh is called directly here rather than
            // through a swipe.
            SwipeRefreshLayoutUtils.preAutoRefresh(autoSwipeRefreshLayout);
            onRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Type 0 loads on the first resume instead of waiting for a visibility hint.
        if (businessType == 0 && FIRST_LOAD) {
            FIRST_LOAD = !FIRST_LOAD;
            SwipeRefreshLayoutUtils.preAutoRefresh(autoSwipeRefreshLayout);
            onRefresh();
        }
    }

    private void initView() {
        listView.setOnScrollListener(this);
        autoSwipeRefreshLayout.setColorSchemeResources(R.color.title);
        autoSwipeRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * Builds the request from a code picked by businessType and the current pageNum and pageSize.
     * It serialises the request to JSON in the "requestData" form field and posts it
     * asynchronously. The callback captures type and uses it only to tell a load-more from a
     * refresh.
     */
    private void requestData(final int type, String... number) {
        String url = "http://203.0.113.10:9001/app_cyy/main.action";
        BaseRequestBean<ProfitDistributinRequestEntity> baseRequestBean = new BaseRequestBean<ProfitDistributinRequestEntity>();
        // When businessType is outside 0 to 2, no code is set on the request.
        if (businessType == 0) {
            baseRequestBean.setCode("A3811");
        } else if (businessType == 1) {
            baseRequestBean.setCode("A3801");
        } else if (businessType == 2) {
            baseRequestBean.setCode("A3831");
        }
        ProfitDistributinRequestEntity profitDistributinRequestEntity = new ProfitDistributinRequestEntity();
        profitDistributinRequestEntity.setPageNum(String.valueOf(pageNum));
        profitDistributinRequestEntity.setPageSize(String.valueOf(pageSize));

        baseRequestBean.setRequest(profitDistributinRequestEntity);
        String jsonParamsString = FastJsonUtils.toJson(baseRequestBean);
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("requestData", jsonParamsString);
        AppLog.i(TAG, "params：" + jsonParamsString);
        XutilsHttp.post(requestParams, url, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                AppLog.i(TAG, "result：" + responseInfo.result);
                // The spinner stops on every reply before parsing, so a reply that fails to parse
                // still ends the refresh.
                if (autoSwipeRefreshLayout.isRefreshing()) {
                    SwipeRefreshLayoutUtils.setRefreshFalse(autoSwipeRefreshLayout);
                }
                // A null or empty body is ignored. JSON errors are only printed, and the shown
                // list stays as it was.
                if (responseInfo.result != null && !responseInfo.result.equals("")) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseInfo.result);
                        parseResponseInfo(jsonObject, type);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (autoSwipeRefreshLayout.isRefreshing()) {
                    SwipeRefreshLayoutUtils.setRefreshFalse(autoSwipeRefreshLayout);
                }
                // Returns once the fragment is detached, because the toast needs an activity.
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getActivity(), "服务器连接异常，请稍候再试", Toast.LENGTH_SHORT).show();
                // Takes the footer out of its Loading state after a failed load-more or refresh.
                listView.setState(LoadingFooter.State.TheEnd);
                // The error tip appears only when no rows have been shown yet. Rows that are
                // already loaded stay visible after a failure.
                if (dataList == null || dataList.size() < 1) {
                    tip_layout.setVisibility(View.VISIBLE);
                    tip.setText("服务异常，请稍候再试");
                }
            }
        });
    }

    /**
     * "0000" means success. For any other code, "msg" is read and routed: A0798 opens the session
     * dialog; A0902 and A9999 show msg in the tip area only when no rows are loaded; any other
     * code shows it as a toast. On success, the "billList" array under "response" is turned into
     * entities.
     */
    public void parseResponseInfo(JSONObject json, final int type, String... number) throws IOException, JSONException {
        String code = json.getString("code");
        if (!code.equals("0000")) {
            String msg = json.getString("msg");
            if (code.equals("A0798")) {
                DialogUtils.sessionUnable(getActivity());
            } else if(code.equals("A0902") || code.equals("A9999")){
                if(dataList == null || dataList.size() < 1) {
                    tip_layout.setVisibility(View.VISIBLE);
                    tip.setText("" + msg);
                }
            }else {
                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            }
        } else {
            tip_layout.setVisibility(View.GONE);
            // A missing "response" or "billList" key throws JSONException. The caller catches it,
            // after the tip has already been hidden.
            String listBill = json.getJSONObject("response").getJSONArray("billList").toString();
            // Example: with 10 rows shown, scrolling to the end sends page 2 with type LOAD_MORE,
            // and 10 new rows are appended, giving 20. An empty page only sets the footer to
            // TheEnd.
            if (type == LOAD_MORE) {
                moreDataList = FastJsonUtils.getList(listBill, ProfitDistributionResponseEntity.class);
                if (moreDataList != null && moreDataList.size() > 0) {
                    dataList.addAll(moreDataList);
                    setAdapter();
                } else {
                    listView.setState(LoadingFooter.State.TheEnd);
                }
            } else {
                // A refresh replaces dataList whole with the page 1 result.
                dataList = FastJsonUtils.getList(listBill, ProfitDistributionResponseEntity.class);
                setAdapter();
            }
        }
    }

    //设置分润统计的适配器
    private void setAdapter() {
        // The adapter is created on the first data, and later calls hand it the list through
        // setDataChanged.
        if (mAdapter == null) {
            mAdapter = new ProfitDistributionStatisticsAdapter(getActivity(), businessType, dataList);
            listView.setAdapter(mAdapter);
        } else {
            mAdapter.setDataChanged(dataList);
        }
        listView.setState(LoadingFooter.State.TheEnd);
    }

    /**
     * Forwards to the host listener. It does nothing after onDetach has cleared mListener.
     */
    public void onButtonPressed(String uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Requires the host to implement the listener, so a wrong host fails at attach time.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onRefresh() {
        // Going back to page 1 and passing businessType rather than LOAD_MORE makes the reply
        // replace the list.
        pageNum = 1;
        requestData(businessType);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loads more only when scrolling stops and the last visible position equals the adapter
        // count. Example: with 10 rows at positions 0 to 9, a last visible position of 10 triggers
        // it. While mAdapter is null, before the first data, there is no paging.
        if (mAdapter != null && listView.getLastVisiblePosition() == (mAdapter.getCount())
                && scrollState == SCROLL_STATE_IDLE) {
            // pageNum is raised before the request, so the next page is the one asked for.
            pageNum++;
            listView.setState(LoadingFooter.State.Loading);
            requestData(LOAD_MORE);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    public interface OnFragmentInteractionListener {
        public void onFragmentInteraction(String uri);
    }

}
