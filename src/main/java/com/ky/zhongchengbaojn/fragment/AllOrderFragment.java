/*
 * Shows one paginated list of order records in a pull-to-refresh list, where ORDERSTATUS picks one
 * of eight request codes and, with it, the request DTO, the response entity type, the backing list
 * and the adapter. onRefresh runs from onResume for the fragment at position 0, or on first
 * visibility for the others, and calls request with a first-load type: that resets page to 1,
 * serializes the DTO with Gson and posts it as the requestData form field. Scrolling to the end
 * and coming to rest calls request with a load-more type, which advances page instead. The HTTP
 * callback passes the parsed JSON to handleData, which flattens each billList group's list into
 * the branch's list (replacing it on first load, appending on load more) and hands that list to
 * the adapter. The fields page and loading are shared by these paths: loading blocks further
 * load-more while any request is out, and the page captured at send time lets a late or failed
 * load-more be dropped or rolled back.
 */
package com.ky.zhongchengbaojn.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ky.zhongchengbaojn.R;
import com.ky.zhongchengbaojn.adapter.AllOrderAdapter;
import com.ky.zhongchengbaojn.adapter.ComeCardOrderAdapter;
import com.ky.zhongchengbaojn.adapter.DaikuanOrderAdapter;
import com.ky.zhongchengbaojn.adapter.InsureRecordsOrderAdapter;
import com.ky.zhongchengbaojn.adapter.JiaotongOrderAdapter;
import com.ky.zhongchengbaojn.adapter.LipinOrderAdapter;
import com.ky.zhongchengbaojn.adapter.PhoneOrderAdapter;
import com.ky.zhongchengbaojn.adapter.ShoukuanOrderAdapter;
import com.ky.zhongchengbaojn.config.AppLog;
import com.ky.zhongchengbaojn.entity.AllOrder;
import com.ky.zhongchengbaojn.entity.AllOrderDTO;
import com.ky.zhongchengbaojn.entity.AllOrderRequestDTO;
import com.ky.zhongchengbaojn.entity.BaseRequestBean;
import com.ky.zhongchengbaojn.entity.ComeCardRequestCodeDTO;
import com.ky.zhongchengbaojn.entity.ComeCardRequestDTO;
import com.ky.zhongchengbaojn.entity.ComeCardResponseDTO;
import com.ky.zhongchengbaojn.entity.DaikuanRequestDTO;
import com.ky.zhongchengbaojn.entity.DaikuanResponseDTO;
import com.ky.zhongchengbaojn.entity.InsuranceRecordBean;
import com.ky.zhongchengbaojn.entity.InsuranceRecordChildBean;
import com.ky.zhongchengbaojn.entity.InsuranceRecordResponseBean;
import com.ky.zhongchengbaojn.entity.LipinKaOrderResponseDTO;
import com.ky.zhongchengbaojn.entity.LipinKaRequestDTO;
import com.ky.zhongchengbaojn.entity.PhoneTrafficRequestCodeDTO;
import com.ky.zhongchengbaojn.entity.PhoneTrafficRequestDTO;
import com.ky.zhongchengbaojn.entity.PhoneTrafficResponseDTO;
import com.ky.zhongchengbaojn.entity.ShouKuanResponseDTO;
import com.ky.zhongchengbaojn.entity.ShoukuanRequestCodeDTO;
import com.ky.zhongchengbaojn.entity.ShoukuanRequestDTO;
import com.ky.zhongchengbaojn.entity.TrafficFinesRequestCodeDTO;
import com.ky.zhongchengbaojn.entity.TrafficFinesRequestDTO;
import com.ky.zhongchengbaojn.entity.TrafficFinesResponseDTO;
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
 * Acts as its own refresh listener, which reloads page 1, and its own scroll listener, which asks
 * for the next page; both paths end in request.
 */
public class AllOrderFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {
    /**
     * Log tag passed to AppLog for the outgoing JSON and the raw response.
     */
    private String TAG = getClass().getSimpleName();
    /**
     * Status code that selects the branch in onRefresh, request, handleData and
     * onScrollStateChanged; equals is called on it directly, so it must be set through
     * setORDERSTATUS before any refresh can fire. A value matching none of the eight code fields
     * makes every one of those methods fall through all branches.
     */
    private String ORDERSTATUS;
    View mFragmentView;
    @ViewInject(R.id.listView)
    PageListView listView;

    /**
     * Request type codes passed to request and forwarded to handleData: 0 and 1 are first load and
     * load more for seven of the statuses, while 2 and 3 below are the same pair used only by the
     * jiayouka status.
     */
    private int firstLoad = 0;
    private int LoadMore = 1;
    /**
     * Only the jiayouka branches in request and handleData test for 2 and 3, so onRefresh and
     * onScrollStateChanged must pass firstLoad2 and LoadMore2 for that status, and 0 and 1 for
     * every other.
     */
    private int firstLoad2 = 2;
    private int LoadMore2 = 3;
    private int POSITION_IN_FARTHER = 0;//此fragment在父页面中的位置
    /**
     * Last serialized request; request overwrites it in whichever branch matches ORDERSTATUS and
     * type, then posts it.
     */
    private String jsondata;

    /**
     * One-based page number sent with a fixed page size of "10"; a first load sets it to 1, a load
     * more increments it first, and a failed load more decrements it again.
     */
    private int page = 1;
    /**
     * Incremented before each post and decremented in both success and failure callbacks, so it
     * counts requests still in flight; onScrollStateChanged starts no load-more while it is above
     * zero.
     */
    private int loading;//未返回的请求数
    @ViewInject(R.id.swipeRefresh)
    AutoSwipeRefreshLayout swipeRefresh;
    @ViewInject(R.id.no_order)
    LinearLayout no_order;
    /**
     * One list per status, created lazily in handleData on the first successful response for that
     * status; each adapter is built on the same list instance and later handed it again through
     * setDatas.
     */
    private List<InsuranceRecordResponseBean> dataList;
    private List<TrafficFinesResponseDTO> trafficFineList;
    private List<DaikuanResponseDTO> daikuanResponseDTOList;
    private List<LipinKaOrderResponseDTO> lipinKaOrderResponseDTOList;
    private List<ShouKuanResponseDTO> shouKuanResponseDTOList;
    private List<PhoneTrafficResponseDTO> phoneList;
    private List<ComeCardResponseDTO> comeCardResponseDTOList;
    private List<AllOrder> allOrderList;

    /**
     * Adapters created on first data for their status; onScrollStateChanged reads the count of the
     * one matching ORDERSTATUS.
     */
    private LipinOrderAdapter lipinOrderAdapter;
    private ShoukuanOrderAdapter shoukuanOrderAdapter;
    private AllOrderAdapter allOrderAdapter;
    private ComeCardOrderAdapter comeCardOrderAdapter;
    private InsureRecordsOrderAdapter mAdapter;
    private JiaotongOrderAdapter jiaotongOrderAdapter;
    private PhoneOrderAdapter phoneOrderAdapter;
    private DaikuanOrderAdapter daikuanOrderAdapter;

    public String getORDERSTATUS() {
        return ORDERSTATUS;
    }

    public int getPOSITION_IN_FARTHER() {
        return POSITION_IN_FARTHER;
    }

    public void setPOSITION_IN_FARTHER(int POSITION_IN_FARTHER) {
        this.POSITION_IN_FARTHER = POSITION_IN_FARTHER;
    }

    public String getBusinessType() {
        return businessType;
    }

    /**
     * Copied into every request DTO and into adapter constructors, so it needs to be set before
     * the first refresh for the first adapter to get it.
     */
    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    private String businessType;

    /**
     * Must be called before onResume or setUserVisibleHint can trigger onRefresh, since those
     * paths call equals on this value.
     */
    public void setORDERSTATUS(String ORDERSTATUS) {
        this.ORDERSTATUS = ORDERSTATUS;
    }

    ;

    /**
     * Status codes compared with ORDERSTATUS; request repeats each value as a string literal for
     * the code field of the outgoing JSON, so a change here needs the matching literal changed
     * too.
     */
    private String xinyongka = "B0100";
    private String huafei = "B8510";
    private String jiaotong = "C0510";
    private String chexian = "C0200";
    private String jiayouka = "C1100";
    private String shoukuan = "A3600";//收款
    private String lipinKa = "E0200";//礼品卡
    private String daikuan = "A3901";//贷款

    /**
     * Starts true; for a fragment at a non-zero position, setUserVisibleHint refreshes only while
     * it is true and clears it, so only the first time that fragment becomes visible loads data
     * automatically.
     */
    private boolean FIRST_LOAD = true;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both listeners are attached here, after onCreateView has injected listView and
        // swipeRefresh; attaching them earlier would dereference null views.
        listView.setOnScrollListener(this);

        swipeRefresh.setColorSchemeResources(R.color.orange);
        swipeRefresh.setOnRefreshListener(this);
        // Called before any data request; onResume and setUserVisibleHint call it again right
        // before each onRefresh they start.
        SwipeRefreshLayoutUtils.preAutoRefresh(swipeRefresh);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mFragmentView = inflater.inflate(R.layout.fragment_order_search, container, false);
        // Fills the @ViewInject fields (listView, swipeRefresh, no_order) from the inflated
        // layout; every later view access depends on this having run.
        ViewUtils.inject(this, mFragmentView);
        return mFragmentView;
    }

    /**
     * Builds the JSON body for the current status and type, posts it, and handles the reply
     * asynchronously. A first-load type resets page to 1, while a load-more type increments it
     * before the DTO is filled, so the sent page is the new value. Example: after page 1 has
     * loaded, a load more sets page to 2 and sends pageNum "2". The type is captured by the
     * callback and passed on to handleData so that it replaces or appends.
     */
    private void request(final int type) {
        if (ORDERSTATUS.equals(xinyongka)) {
            // First load: page goes back to 1 whatever earlier load-mores had reached, and the
            // request asks for page 1.
            if (type == firstLoad) {
                AllOrderDTO allOrderDTO = new AllOrderDTO();
                page = 1;
                allOrderDTO.setPageNum(String.valueOf(page));
                allOrderDTO.setPageSize("10");
                allOrderDTO.setBusinessType(businessType);
                AllOrderRequestDTO allOrderRequestDTO = new AllOrderRequestDTO();
                allOrderRequestDTO.setCode("B0100");
                allOrderRequestDTO.setRequest(allOrderDTO);
                jsondata = new Gson().toJson(allOrderRequestDTO);
            } else if (type == LoadMore) {
                AllOrderDTO allOrderDTO = new AllOrderDTO();
                // Incremented before use, so a second page request after the first load sends
                // pageNum "2".
                page++;
                allOrderDTO.setPageNum(String.valueOf(page));
                allOrderDTO.setPageSize("10");
                allOrderDTO.setBusinessType(businessType);
                AllOrderRequestDTO allOrderRequestDTO = new AllOrderRequestDTO();
                allOrderRequestDTO.setCode("B0100");
                allOrderRequestDTO.setRequest(allOrderDTO);
                jsondata = new Gson().toJson(allOrderRequestDTO);
            }
        } else if (ORDERSTATUS.equals(huafei)) {
            if (type == firstLoad) {
                PhoneTrafficRequestDTO requestDTO = new PhoneTrafficRequestDTO();
                page = 1;
                requestDTO.setPageNum(String.valueOf(page));
                requestDTO.setPageSize("10");
                requestDTO.setBusinessType(businessType);
                PhoneTrafficRequestCodeDTO requestCodeDTO = new PhoneTrafficRequestCodeDTO();
                requestCodeDTO.setCode("B8510");
                requestCodeDTO.setRequest(requestDTO);
                jsondata = new Gson().toJson(requestCodeDTO);

            } else if (type == LoadMore) {
                page++;
                PhoneTrafficRequestDTO requestDTO = new PhoneTrafficRequestDTO();
                requestDTO.setPageNum(String.valueOf(page));
                requestDTO.setPageSize("10");
                requestDTO.setBusinessType(businessType);
                PhoneTrafficRequestCodeDTO requestCodeDTO = new PhoneTrafficRequestCodeDTO();
                requestCodeDTO.setCode("B8510");
                requestCodeDTO.setRequest(requestDTO);
                jsondata = new Gson().toJson(requestCodeDTO);

            }

        } else if (ORDERSTATUS.equals(jiaotong)) {
            if (type == firstLoad) {
                page = 1;
                TrafficFinesRequestCodeDTO requestCodeDTO = new TrafficFinesRequestCodeDTO();
                requestCodeDTO.setCode("C0510");
                TrafficFinesRequestDTO requestDTO = new TrafficFinesRequestDTO();
                requestDTO.setBusinessType(businessType);
                requestDTO.setPageNum(String.valueOf(page));
                requestDTO.setPageSize("10");
                requestCodeDTO.setRequest(requestDTO);
                jsondata = new Gson().toJson(requestCodeDTO);
            } else if (type == LoadMore) {
                page++;
                TrafficFinesRequestCodeDTO requestCodeDTO = new TrafficFinesRequestCodeDTO();
                requestCodeDTO.setCode("C0510");
                TrafficFinesRequestDTO requestDTO = new TrafficFinesRequestDTO();
                requestDTO.setBusinessType(businessType);
                requestDTO.setPageNum(String.valueOf(page));
                requestDTO.setPageSize("10");
                requestCodeDTO.setRequest(requestDTO);
                jsondata = new Gson().toJson(requestCodeDTO);
            }
        } else if (ORDERSTATUS.equals(chexian)) {
            if (type == firstLoad) {
                page = 1;
                InsuranceRecordBean insuranceRecordBean = new InsuranceRecordBean();
                insuranceRecordBean.setCode("C0200");
                InsuranceRecordChildBean insuranceRecordChildBean = new InsuranceRecordChildBean();
                insuranceRecordChildBean.setPageNum(String.valueOf(page));
                insuranceRecordChildBean.setPageSize("10");
                insuranceRecordChildBean.setBusinessType(businessType);
                insuranceRecordBean.setRequest(insuranceRecordChildBean);
                jsondata = new Gson().toJson(insuranceRecordBean);
            } else if (type == LoadMore) {
                page++;
                InsuranceRecordBean insuranceRecordBean = new InsuranceRecordBean();
                insuranceRecordBean.setCode("C0200");
                InsuranceRecordChildBean insuranceRecordChildBean = new InsuranceRecordChildBean();
                insuranceRecordChildBean.setPageNum(String.valueOf(page));
                insuranceRecordChildBean.setPageSize("10");
                insuranceRecordChildBean.setBusinessType(businessType);
                insuranceRecordBean.setRequest(insuranceRecordChildBean);
                jsondata = new Gson().toJson(insuranceRecordBean);

            }
        } else if (ORDERSTATUS.equals(jiayouka)) {
            // This status alone is matched on firstLoad2 and LoadMore2 rather than firstLoad and
            // LoadMore; handleData tests the same pair for it.
            if (type == firstLoad2) {
                page = 1;
                ComeCardRequestCodeDTO requestCodeDTO = new ComeCardRequestCodeDTO();
                requestCodeDTO.setCode("C1100");
                ComeCardRequestDTO requestDTO = new ComeCardRequestDTO();
                requestDTO.setBusinessType(businessType);
                requestDTO.setPageNum(String.valueOf(page));
                requestDTO.setPageSize("10");
                requestCodeDTO.setRequest(requestDTO);
                jsondata = new Gson().toJson(requestCodeDTO);
            } else if (type == LoadMore2) {
                page++;
                ComeCardRequestCodeDTO requestCodeDTO = new ComeCardRequestCodeDTO();
                requestCodeDTO.setCode("C1100");
                ComeCardRequestDTO requestDTO = new ComeCardRequestDTO();
                requestDTO.setBusinessType(businessType);
                requestDTO.setPageNum(String.valueOf(page));
                requestDTO.setPageSize("10");
                requestCodeDTO.setRequest(requestDTO);
                jsondata = new Gson().toJson(requestCodeDTO);
            }
        } else if (ORDERSTATUS.equals(shoukuan)) {
            if (type == firstLoad) {
                page = 1;
                ShoukuanRequestDTO requestDTO = new ShoukuanRequestDTO();
                requestDTO.setBusinessType(businessType);
                requestDTO.setPageNum(String.valueOf(page));
                requestDTO.setPageSize("10");
                ShoukuanRequestCodeDTO requestCodeDTO = new ShoukuanRequestCodeDTO();
                requestCodeDTO.setCode("A3600");
                requestCodeDTO.setRequest(requestDTO);
                jsondata = new Gson().toJson(requestCodeDTO);

            } else if (type == LoadMore) {
                page++;
                ShoukuanRequestDTO requestDTO = new ShoukuanRequestDTO();
                requestDTO.setBusinessType(businessType);
                requestDTO.setPageNum(String.valueOf(page));
                requestDTO.setPageSize("10");
                ShoukuanRequestCodeDTO requestCodeDTO = new ShoukuanRequestCodeDTO();
                requestCodeDTO.setCode("A3600");
                requestCodeDTO.setRequest(requestDTO);
                jsondata = new Gson().toJson(requestCodeDTO);
            }
        } else if (ORDERSTATUS.equals(lipinKa)) {
            if (type == firstLoad) {
                page = 1;
                LipinKaRequestDTO requestDTO = new LipinKaRequestDTO();
                requestDTO.setBusinessType(businessType);
                requestDTO.setPageNum(String.valueOf(page));
                requestDTO.setPageSize("10");
                BaseRequestBean<LipinKaRequestDTO> requestCodeDTO = new BaseRequestBean<>();
                requestCodeDTO.setCode("E0200");
                requestCodeDTO.setRequest(requestDTO);
                jsondata = new Gson().toJson(requestCodeDTO);
            } else if (type == LoadMore) {
                page++;
                LipinKaRequestDTO requestDTO = new LipinKaRequestDTO();
                requestDTO.setBusinessType(businessType);
                requestDTO.setPageNum(String.valueOf(page));
                requestDTO.setPageSize("10");
                BaseRequestBean<LipinKaRequestDTO> requestCodeDTO = new BaseRequestBean<>();
                requestCodeDTO.setCode("E0200");
                requestCodeDTO.setRequest(requestDTO);
                jsondata = new Gson().toJson(requestCodeDTO);
            }
        } else if (ORDERSTATUS.equals(daikuan)) {
            if (type == firstLoad) {
                page = 1;
                DaikuanRequestDTO requestDTO = new DaikuanRequestDTO();
                requestDTO.setBusinessType(businessType);
                requestDTO.setPageNum(String.valueOf(page));
                requestDTO.setPageSize("10");
                BaseRequestBean<DaikuanRequestDTO> requestCodeDTO = new BaseRequestBean<>();
                requestCodeDTO.setCode("A3901");
                requestCodeDTO.setRequest(requestDTO);
                jsondata = new Gson().toJson(requestCodeDTO);
            } else if (type == LoadMore) {
                page++;
                DaikuanRequestDTO requestDTO = new DaikuanRequestDTO();
                requestDTO.setBusinessType(businessType);
                requestDTO.setPageNum(String.valueOf(page));
                requestDTO.setPageSize("10");
                BaseRequestBean<DaikuanRequestDTO> requestCodeDTO = new BaseRequestBean<>();
                requestCodeDTO.setCode("A3901");
                requestCodeDTO.setRequest(requestDTO);
                jsondata = new Gson().toJson(requestCodeDTO);
            }
        }


        AppLog.e(TAG, "requestParams：" + jsondata);
        String url = "http://203.0.113.10:9001/app_cyy/main.action";
        RequestParams params = new RequestParams();
        // The whole serialized DTO travels as one form field named requestData.
        params.addBodyParameter("requestData", jsondata);
        // Snapshot of the page this request asked for; the callbacks compare it with the live page
        // to tell whether a refresh or another request has moved page since.
        final int sentPage = page;
        // Counted before posting so onScrollStateChanged sees the request as pending straight
        // away.
        loading++;
        XutilsHttp.post(params, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Decremented and the spinner stopped before the stale check, so a discarded
                // response still frees the load-more guard and ends the refresh animation.
                loading--;
                SwipeRefreshLayoutUtils.setRefreshFalse(swipeRefresh);
                // 已离开页面，或加载更多返回前已刷新
                if (getActivity() == null || (type == LoadMore || type == LoadMore2) && sentPage != page) {
                    return;
                }
                AppLog.e(TAG, "result-----------------" + responseInfo.result);
                // A null or empty body is ignored without touching the list or showing a message.
                if (responseInfo.result != null && !responseInfo.result.equals("")) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseInfo.result);
                        // Any JSONException from parsing or from handleData's required-key reads
                        // (code, msg, response, billList, list) is printed and swallowed, leaving
                        // the list as it was.
                        handleData(jsonObject, type);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                loading--;
                SwipeRefreshLayoutUtils.setRefreshFalse(swipeRefresh);
                // 加载更多失败，下次仍请求这一页
                if ((type == LoadMore || type == LoadMore2) && sentPage == page) {
                    page--;
                }
                // page is corrected before this check, so the count stays right even when the
                // fragment has left its activity; only the toast needs the activity.
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getActivity(), "服务器连接异常，请稍候再试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reads a response of the form code, msg and response.billList, where billList is an array of
     * groups that each carry a list array. Each group's list is parsed into the status's entity
     * type and all groups are concatenated into one flat list. Example: two groups with 3 and 2
     * orders give 5 rows. Missing keys throw JSONException to the caller.
     */
    public void handleData(JSONObject json, int type) throws JSONException {
        JSONArray jsonArray;
        JSONObject jsonObject1;
        JSONArray jsonArray1;
        String code = json.getString("code");
        // "0000" is the only code treated as success; any other code leaves the current list
        // untouched.
        if (!code.equals("0000")) {
            // "A0798" is handed to DialogUtils.sessionUnable instead of showing the server
            // message; every other failure code shows msg as a short toast.
            if (code.equals("A0798")) {
                DialogUtils.sessionUnable(getActivity());
            } else {
                String msg = json.getString("msg");
                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            }
        } else {//code==0000

            // Both response and billList are read with getJSONObject and getJSONArray, so a
            // success reply missing either throws before any list is changed.
            JSONObject jsonObject = json.getJSONObject("response");
            jsonArray = jsonObject.getJSONArray("billList");

            // Each of the eight branches follows the same pattern: create the list on first use,
            // clear and refill on first load, append on load more, then update its adapter.
            if (ORDERSTATUS.equals(xinyongka)) {
                // Lazily created here so that an adapter is never built with a null list.
                if (allOrderList == null) {
                    allOrderList = new ArrayList<>();
                }
                // A first load replaces the contents in place, clearing instead of assigning a new
                // list, so the adapter already holding this instance sees the new rows.
                if (type == firstLoad) {
                    if (allOrderList.size() > 0) {
                        allOrderList.clear();
                    }
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject1 = jsonArray.getJSONObject(i);
                        jsonArray1 = jsonObject1.getJSONArray("list");
                        List<AllOrder> childList = FastJsonUtils.getList(jsonArray1.toString(), AllOrder.class);
                        allOrderList.addAll(childList);
                    }
                    // The empty-state view is updated only after a first load; a load more that
                    // returns nothing leaves it as it was.
                    if (allOrderList.size() == 0) {
                        no_order.setVisibility(View.VISIBLE);
                    } else {
                        no_order.setVisibility(View.GONE);
                    }
                } else if (type == LoadMore) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject1 = jsonArray.getJSONObject(i);
                        jsonArray1 = jsonObject1.getJSONArray("list");
                        List<AllOrder> childList = FastJsonUtils.getList(jsonArray1.toString(), AllOrder.class);
                        allOrderList.addAll(childList);
                    }
                }
                // Runs for both types, so the first successful reply creates the adapter and later
                // ones push the updated list to it.
                setAdater();
            } else if (ORDERSTATUS.equals(huafei)) {
                if (phoneList == null) {
                    phoneList = new ArrayList<>();
                }
                if (type == firstLoad) {
                    if (phoneList.size() > 0) {
                        phoneList.clear();
                    }
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject1 = jsonArray.getJSONObject(i);
                        jsonArray1 = jsonObject1.getJSONArray("list");
                        List<PhoneTrafficResponseDTO> childList = FastJsonUtils.getList(jsonArray1.toString(), PhoneTrafficResponseDTO.class);

                        phoneList.addAll(childList);
                    }
                    if (phoneList.size() == 0) {
                        no_order.setVisibility(View.VISIBLE);
                    } else {
                        no_order.setVisibility(View.GONE);
                    }
                } else if (type == LoadMore) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject1 = jsonArray.getJSONObject(i);
                        jsonArray1 = jsonObject1.getJSONArray("list");
                        List<PhoneTrafficResponseDTO> childList = FastJsonUtils.getList(jsonArray1.toString(), PhoneTrafficResponseDTO.class);
                        phoneList.addAll(childList);
                    }
                }
                setAdaterHuafei();
            } else if (ORDERSTATUS.equals(jiaotong)) {
                if (trafficFineList == null) {
                    trafficFineList = new ArrayList<>();
                }
                if (type == firstLoad) {
                    if (trafficFineList.size() > 0) {
                        trafficFineList.clear();
                    }
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject1 = jsonArray.getJSONObject(i);
                        jsonArray1 = jsonObject1.getJSONArray("list");
                        List<TrafficFinesResponseDTO> childList = FastJsonUtils.getList(jsonArray1.toString(), TrafficFinesResponseDTO.class);


                        trafficFineList.addAll(childList);
                    }
                    if (trafficFineList.size() == 0) {
                        no_order.setVisibility(View.VISIBLE);
                    } else {
                        no_order.setVisibility(View.GONE);
                    }
                } else if (type == LoadMore) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject1 = jsonArray.getJSONObject(i);
                        jsonArray1 = jsonObject1.getJSONArray("list");
                        List<TrafficFinesResponseDTO> childList = FastJsonUtils.getList(jsonArray1.toString(), TrafficFinesResponseDTO.class);
                        trafficFineList.addAll(childList);
                    }
                }
                setAdaterJiaotong();

            } else if (ORDERSTATUS.equals(chexian)) {
                if (dataList == null) {
                    dataList = new ArrayList<>();
                }
                if (type == firstLoad) {
                    if (dataList.size() > 0) {
                        dataList.clear();
                    }
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONArray mArray = jsonArray.getJSONObject(i).getJSONArray("list");
                        List<InsuranceRecordResponseBean> childList = FastJsonUtils.getList(mArray.toString(), InsuranceRecordResponseBean.class);
                        dataList.addAll(childList);
                    }
                    if (dataList.size() == 0) {
                        no_order.setVisibility(View.VISIBLE);
                    } else {
                        no_order.setVisibility(View.GONE);
                    }
                } else if (type == LoadMore) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONArray mArray = jsonArray.getJSONObject(i).getJSONArray("list");
                        List<InsuranceRecordResponseBean> childList = FastJsonUtils.getList(mArray.toString(), InsuranceRecordResponseBean.class);
                        dataList.addAll(childList);
                    }
                }
                setmAdapter();
            } else if (ORDERSTATUS.equals(jiayouka)) {
                if (comeCardResponseDTOList == null) {
                    comeCardResponseDTOList = new ArrayList<>();
                }
                // Matched on the type pair 2 and 3, in line with request and onRefresh for this
                // status.
                if (type == firstLoad2) {
                    if (comeCardResponseDTOList.size() > 0) {
                        comeCardResponseDTOList.clear();
                    }
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject1 = jsonArray.getJSONObject(i);
                        jsonArray1 = jsonObject1.getJSONArray("list");
                        List<ComeCardResponseDTO> childList = FastJsonUtils.getList(jsonArray1.toString(), ComeCardResponseDTO.class);
                        comeCardResponseDTOList.addAll(childList);
                    }
                    if (comeCardResponseDTOList.size() == 0) {
                        no_order.setVisibility(View.VISIBLE);
                    } else {
                        no_order.setVisibility(View.GONE);
                    }
                } else if (type == LoadMore2) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject1 = jsonArray.getJSONObject(i);
                        jsonArray1 = jsonObject1.getJSONArray("list");
                        List<ComeCardResponseDTO> childList = FastJsonUtils.getList(jsonArray1.toString(), ComeCardResponseDTO.class);
                        comeCardResponseDTOList.addAll(childList);
                    }
                }
                setAdaterJiayouka();

            } else if (ORDERSTATUS.equals(shoukuan)) {
                if (shouKuanResponseDTOList == null) {
                    shouKuanResponseDTOList = new ArrayList<>();
                }
                if (type == firstLoad) {
                    if (shouKuanResponseDTOList.size() > 0) {
                        shouKuanResponseDTOList.clear();
                    }
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject1 = jsonArray.getJSONObject(i);
                        jsonArray1 = jsonObject1.getJSONArray("list");
                        List<ShouKuanResponseDTO> childList = FastJsonUtils.getList(jsonArray1.toString(), ShouKuanResponseDTO.class);
                        shouKuanResponseDTOList.addAll(childList);
                    }
                    if (shouKuanResponseDTOList.size() == 0) {
                        no_order.setVisibility(View.VISIBLE);
                    } else {
                        no_order.setVisibility(View.GONE);
                    }
                } else if (type == LoadMore) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject1 = jsonArray.getJSONObject(i);
                        jsonArray1 = jsonObject1.getJSONArray("list");
                        List<ShouKuanResponseDTO> childList = FastJsonUtils.getList(jsonArray1.toString(), ShouKuanResponseDTO.class);
                        shouKuanResponseDTOList.addAll(childList);
                    }
                }
                setAdaterShoukuan();
            } else if (ORDERSTATUS.equals(lipinKa)) {
                if (lipinKaOrderResponseDTOList == null) {
                    lipinKaOrderResponseDTOList = new ArrayList<>();
                }
                if (type == firstLoad) {
                    if (lipinKaOrderResponseDTOList.size() > 0) {
                        lipinKaOrderResponseDTOList.clear();
                    }
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject1 = jsonArray.getJSONObject(i);
                        jsonArray1 = jsonObject1.getJSONArray("list");
                        List<LipinKaOrderResponseDTO> childList = FastJsonUtils.getList(jsonArray1.toString(), LipinKaOrderResponseDTO.class);
                        lipinKaOrderResponseDTOList.addAll(childList);
                    }
                    if (lipinKaOrderResponseDTOList.size() == 0) {
                        no_order.setVisibility(View.VISIBLE);
                    } else {
                        no_order.setVisibility(View.GONE);
                    }
                } else if (type == LoadMore) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject1 = jsonArray.getJSONObject(i);
                        jsonArray1 = jsonObject1.getJSONArray("list");
                        List<LipinKaOrderResponseDTO> childList = FastJsonUtils.getList(jsonArray1.toString(), LipinKaOrderResponseDTO.class);
                        lipinKaOrderResponseDTOList.addAll(childList);
                    }
                }
                setAdaterLipinka();
            } else if (ORDERSTATUS.equals(daikuan)) {
                if (daikuanResponseDTOList == null) {
                    daikuanResponseDTOList = new ArrayList<>();
                }
                if (type == firstLoad) {
                    if (daikuanResponseDTOList.size() > 0) {
                        daikuanResponseDTOList.clear();
                    }
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject1 = jsonArray.getJSONObject(i);
                        jsonArray1 = jsonObject1.getJSONArray("list");
                        List<DaikuanResponseDTO> childList = FastJsonUtils.getList(jsonArray1.toString(), DaikuanResponseDTO.class);
                        daikuanResponseDTOList.addAll(childList);
                    }
                    if (daikuanResponseDTOList.size() == 0) {
                        no_order.setVisibility(View.VISIBLE);
                    } else {
                        no_order.setVisibility(View.GONE);
                    }
                } else if (type == LoadMore) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject1 = jsonArray.getJSONObject(i);
                        jsonArray1 = jsonObject1.getJSONArray("list");
                        List<DaikuanResponseDTO> childList = FastJsonUtils.getList(jsonArray1.toString(), DaikuanResponseDTO.class);
                        daikuanResponseDTOList.addAll(childList);
                    }
                }
                setAdaterDaikuan();
            }
        }
    }

    /**
     * Builds the adapter and attaches it to listView on first call, and only passes the list again
     * through setDatas afterwards; each of the adapter methods below follows this pattern for its
     * own status.
     */
    private void setmAdapter() {
        if (mAdapter == null) {
            mAdapter = new InsureRecordsOrderAdapter(businessType, getActivity(), dataList);
            listView.setAdapter(mAdapter);
        } else {
            mAdapter.setDatas(dataList);
        }
        // Every call, after a first load or a load more, puts the list footer in the TheEnd state,
        // replacing the Loading state set in onScrollStateChanged.
        listView.setState(LoadingFooter.State.TheEnd);
    }

    /**
     * Setting the adapter on listView here is what makes listView.getAdapter() non-null, which
     * onScrollStateChanged requires before it will page.
     */
    public void setAdater() {
        if (allOrderAdapter == null) {
            allOrderAdapter = new AllOrderAdapter(businessType, getActivity(), allOrderList);
            listView.setAdapter(allOrderAdapter);
        } else {
            allOrderAdapter.setDatas(allOrderList);
        }
        listView.setState(LoadingFooter.State.TheEnd);


    }


    /**
     * Backs the huafei status with phoneList; the adapter receives businessType at creation time
     * only.
     */
    public void setAdaterHuafei() {
        if (phoneOrderAdapter == null) {
            phoneOrderAdapter = new PhoneOrderAdapter(businessType, getActivity(), phoneList);
            listView.setAdapter(phoneOrderAdapter);
        } else {
            phoneOrderAdapter.setDatas(phoneList);
        }
        listView.setState(LoadingFooter.State.TheEnd);


    }

    /**
     * Backs the jiayouka status with comeCardResponseDTOList, filled by the firstLoad2 and
     * LoadMore2 paths.
     */
    public void setAdaterJiayouka() {
        if (comeCardOrderAdapter == null) {
            comeCardOrderAdapter = new ComeCardOrderAdapter(businessType, getActivity(), comeCardResponseDTOList);
            listView.setAdapter(comeCardOrderAdapter);
        } else {
            comeCardOrderAdapter.setDatas(comeCardResponseDTOList);
        }
        listView.setState(LoadingFooter.State.TheEnd);


    }

    /**
     * Backs the shoukuan status with shouKuanResponseDTOList.
     */
    public void setAdaterShoukuan() {
        if (shoukuanOrderAdapter == null) {
            shoukuanOrderAdapter = new ShoukuanOrderAdapter(businessType, getActivity(), shouKuanResponseDTOList);
            listView.setAdapter(shoukuanOrderAdapter);
        } else {
            shoukuanOrderAdapter.setDatas(shouKuanResponseDTOList);
        }
        listView.setState(LoadingFooter.State.TheEnd);


    }

    /**
     * Backs the lipinKa status with lipinKaOrderResponseDTOList.
     */
    public void setAdaterLipinka() {
        if (lipinOrderAdapter == null) {
            lipinOrderAdapter = new LipinOrderAdapter(businessType, getActivity(), lipinKaOrderResponseDTOList);
            listView.setAdapter(lipinOrderAdapter);
        } else {
            lipinOrderAdapter.setDatas(lipinKaOrderResponseDTOList);
        }
        listView.setState(LoadingFooter.State.TheEnd);


    }

    /**
     * Backs the daikuan status with daikuanResponseDTOList.
     */
    public void setAdaterDaikuan() {
        if (daikuanOrderAdapter == null) {
            daikuanOrderAdapter = new DaikuanOrderAdapter(businessType, getActivity(), daikuanResponseDTOList);
            listView.setAdapter(daikuanOrderAdapter);
        } else {
            daikuanOrderAdapter.setDatas(daikuanResponseDTOList);
        }
        listView.setState(LoadingFooter.State.TheEnd);


    }


    /**
     * Backs the jiaotong status with trafficFineList.
     */
    public void setAdaterJiaotong() {
        if (jiaotongOrderAdapter == null) {
            jiaotongOrderAdapter = new JiaotongOrderAdapter(businessType, getActivity(), trafficFineList);
            listView.setAdapter(jiaotongOrderAdapter);
        } else {
            jiaotongOrderAdapter.setDatas(trafficFineList);
        }
        listView.setState(LoadingFooter.State.TheEnd);


    }

    @Override
    public void onResume() {
        super.onResume();
        // The fragment at position 0 reloads page 1 on every resume, for example when coming back
        // from another screen. Other positions load through setUserVisibleHint instead.
        if (POSITION_IN_FARTHER == 0) {
            FIRST_LOAD = !FIRST_LOAD;
            SwipeRefreshLayoutUtils.preAutoRefresh(swipeRefresh);
            onRefresh();
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // For a non-zero position, refreshes only the first time the fragment becomes visible
        // while FIRST_LOAD is still true, then clears the flag so later tab switches keep the
        // loaded list.
        if (isVisibleToUser && POSITION_IN_FARTHER != 0 && FIRST_LOAD) {
            FIRST_LOAD = !FIRST_LOAD;
            SwipeRefreshLayoutUtils.preAutoRefresh(swipeRefresh);
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // Maps ORDERSTATUS to the first-load type it uses in request: firstLoad for seven
        // statuses, firstLoad2 for jiayouka. page is reset inside request, not here.
        if (ORDERSTATUS.equals(xinyongka)) {
            request(firstLoad);

        } else if (ORDERSTATUS.equals(huafei)) {
            request(firstLoad);

        } else if (ORDERSTATUS.equals(jiaotong)) {
            request(firstLoad);

        } else if (ORDERSTATUS.equals(chexian)) {
            request(firstLoad);
        } else if (ORDERSTATUS.equals(jiayouka)) {
            // The jiayouka status has to use firstLoad2, because request and handleData match only
            // 2 and 3 for it.
            request(firstLoad2);
        } else if (ORDERSTATUS.equals(shoukuan)) {
            request(firstLoad);
        } else if (ORDERSTATUS.equals(lipinKa)) {
            request(firstLoad);
        } else if (ORDERSTATUS.equals(daikuan)) {
            request(firstLoad);
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 首页未加载，或仍有请求未返回
        if (listView.getAdapter() == null || loading > 0) {
            return;
        }
        if (ORDERSTATUS.equals(xinyongka)) {
            // Fires when the last visible position equals the adapter's item count, meaning the
            // row after the last data row is on screen, and scrolling has come to rest. Example:
            // 10 orders occupy positions 0 to 9, the count is 10, so last visible position 10
            // triggers a request for the next page.
            if ((listView.getLastVisiblePosition()) == allOrderAdapter.getCount() && scrollState == SCROLL_STATE_IDLE) {
                // The footer shows Loading until the reply reaches the adapter method, which sets
                // it back to TheEnd.
                listView.setState(LoadingFooter.State.Loading);
                request(LoadMore);
            }
        } else if (ORDERSTATUS.equals(huafei)) {
            if ((listView.getLastVisiblePosition()) == phoneOrderAdapter.getCount() && scrollState == SCROLL_STATE_IDLE) {
                listView.setState(LoadingFooter.State.Loading);
                request(LoadMore);
            }
        } else if (ORDERSTATUS.equals(jiaotong)) {
            if ((listView.getLastVisiblePosition()) == jiaotongOrderAdapter.getCount() && scrollState == SCROLL_STATE_IDLE) {
                listView.setState(LoadingFooter.State.Loading);
                request(LoadMore);
            }
        } else if (ORDERSTATUS.equals(jiayouka)) {
            // This status asks for more with LoadMore2, matching the type pair request expects for
            // it.
            if ((listView.getLastVisiblePosition()) == comeCardOrderAdapter.getCount() && scrollState == SCROLL_STATE_IDLE) {
                listView.setState(LoadingFooter.State.Loading);
                request(LoadMore2);
            }
        } else if (ORDERSTATUS.equals(chexian)) {
            if ((listView.getLastVisiblePosition()) == mAdapter.getCount() && scrollState == SCROLL_STATE_IDLE) {
                listView.setState(LoadingFooter.State.Loading);
                request(LoadMore);
            }

        } else if (ORDERSTATUS.equals(shoukuan)) {
            if ((listView.getLastVisiblePosition()) == shoukuanOrderAdapter.getCount() && scrollState == SCROLL_STATE_IDLE) {
                listView.setState(LoadingFooter.State.Loading);
                request(LoadMore);
            }
        } else if (ORDERSTATUS.equals(lipinKa)) {
            if ((listView.getLastVisiblePosition()) == lipinOrderAdapter.getCount() && scrollState == SCROLL_STATE_IDLE) {
                listView.setState(LoadingFooter.State.Loading);
                request(LoadMore);
            }
        } else if (ORDERSTATUS.equals(daikuan)) {
            if ((listView.getLastVisiblePosition()) == daikuanOrderAdapter.getCount() && scrollState == SCROLL_STATE_IDLE) {
                listView.setState(LoadingFooter.State.Loading);
                request(LoadMore);
            }
        }

    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    ;
}
