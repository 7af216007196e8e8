/*
 * Shows a paged list of oil stations with prices: first those near the location held in AppHolder,
 * then, once the user picks a province and a city from grid pop-ups and types a keyword, those
 * matching in that city. Every network call goes through dataRequest, which builds a JSON body
 * from a request-type constant, posts it, and passes the reply with the same type to
 * parseResponseInfo, which fills dataList, provinceList or cityList and refreshes the matching
 * adapter or pop-up. BY_CITY_OR_ARROUND records which station search was sent last, so
 * pull-to-refresh and scroll-to-end load-more repeat that kind, with page or pageArround as its
 * counter. A province must be chosen before a city, and choosing a new province clears the city
 * and fetches its city list again.
 */
package com.ky.zhongchengbaojn.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ky.zhongchengbaojn.BaseApplication;
import com.ky.zhongchengbaojn.R;
import com.ky.zhongchengbaojn.config.AppHolder;
import com.ky.zhongchengbaojn.config.AppLog;
import com.ky.zhongchengbaojn.entity.BaseRequestBean;
import com.ky.zhongchengbaojn.entity.CityChildRequestBean;
import com.ky.zhongchengbaojn.entity.CityRequestBean;
import com.ky.zhongchengbaojn.entity.CityResponseBean;
import com.ky.zhongchengbaojn.entity.OilStationByCityChildRequestBean;
import com.ky.zhongchengbaojn.entity.OilStationResponseBean;
import com.ky.zhongchengbaojn.entity.OilStationSearchAroundChildRequestBean;
import com.ky.zhongchengbaojn.entity.ProvinceReponseBean;
import com.ky.zhongchengbaojn.entity.ProvinceRequestBean;
import com.ky.zhongchengbaojn.utils.DialogUtils;
import com.ky.zhongchengbaojn.utils.FastJsonUtils;
import com.ky.zhongchengbaojn.utils.XutilsHttp;
import com.ky.zhongchengbaojn.view.AutoSwipeRefreshLayout;
import com.ky.zhongchengbaojn.view.LoadingFooter;
import com.ky.zhongchengbaojn.view.MapDistance;
import com.ky.zhongchengbaojn.view.PageListView;
import com.ky.zhongchengbaojn.view.SwipeRefreshLayoutUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 今日油价
 */
public class OilPriceActivity extends BaseActivity implements AbsListView.OnScrollListener, SwipeRefreshLayout.OnRefreshListener {
    @ViewInject(R.id.top_title)
    TextView top_title;//标题
    @ViewInject(R.id.top_back_btn)
    LinearLayout top_back_btn;//返回按钮
    @ViewInject(R.id.top_back_tv)
    ImageView top_back_tv;//返回图标
    @ViewInject(R.id.top_right_tv)
    TextView top_right_tv;//右边按钮文本
    @ViewInject(R.id.top_right_btn)
    ImageView top_right_btn;//右边按钮
    private String TAG = getClass().getSimpleName();
    @ViewInject(R.id.swipeRefresh)
    AutoSwipeRefreshLayout swipeRefresh;
    @ViewInject(R.id.listView)
    PageListView listView;
    /**
     * Stations shown by OilPriceAdapter; a first-page reply replaces the list and a load-more
     * reply appends to it, so a first page must have arrived before any load-more reply is
     * handled.
     */
    private List<OilStationResponseBean> dataList;
    /**
     * Holds only the latest load-more page; a null or empty page ends the footer instead of
     * appending.
     */
    private List<OilStationResponseBean> moreDataList;//加载更多返回的数据
    /**
     * Page number for the city search: reset to 1 by a new search or refresh, and incremented
     * before each city load-more request, so the first load-more asks for page 2.
     */
    private int page = 1;
    /**
     * Page counter for the nearby search, with the same reset and increment rules as page.
     */
    private int pageArround = 1;
    private OilPriceAdapter oilPriceAdapter;
    private Dialog dialog;
    /**
     * In kilometres; used only by GetDistance, so that method returns kilometres.
     */
    private double EARTH_RADIUS = 6378.137;
    @ViewInject(R.id.city)
    TextView city;//城市
    @ViewInject(R.id.station_key_words)
    EditText station_key_words;//汽油站关键字
    @ViewInject(R.id.province)
    TextView province;//省份
    /**
     * The request-type constants are passed to dataRequest, and the callback hands the same value
     * to parseResponseInfo, so one value picks both the request body and how the reply is handled;
     * the load-more types append rather than replace.
     */
    private int REQUEST_OILSTATION_BY_CITY = 0;//按城市取得汽油站信息
    private int REQUEST_OILSTATION_BY_CITY_LOAD_MORE = 1;//加载更多
    private int REQUEST_PROVINCE = 2;//取得省份信息
    private int REQUEST_CITY = 3;//取得城市信息
    private int REQUEST_OIL_STATION_AROUND = 4;//请求附近的油站信息
    private int REQUEST_OIL_STATION_AROUND_LOAD_MORE = 5;//加载更多

    /**
     * Starts as BY_ARROUND to match the nearby request sent by initView; dataRequest sets it again
     * on every station request, so refresh and load-more follow the last search kind.
     */
    private int BY_CITY_OR_ARROUND = 1;//标识是通过城市设置请求数据还是取得附近数据0城市1附近
    private int BY_CITY = 0;
    private int BY_ARROUND = 1;

    /**
     * Province pop-up view, window, grid and adapter are built on the first show and reused
     * afterwards.
     */
    private View provincePopView;
    private PopupWindow provincePopWindow;
    private List<ProvinceReponseBean> provinceList;
    private GridView provinceGridView;
    /**
     * Chosen province name, sent in the city-list request; null until a province is tapped.
     */
    private String provinceStr;
    private PopAdapter provincePopAdapter;//省份城市适配器

    @ViewInject(R.id.district_select_row)
    TableRow district_select_row;

    /**
     * Set to null whenever the province changes, so the next city tap fetches the list for the new
     * province.
     */
    private List<CityResponseBean> cityList;
    private GridView cityGridView;
    private View cityPopView;
    private PopupWindow cityPopWindow;
    /**
     * Sent as the city of the city station search; cleared when a new city list arrives or the
     * province changes, so a search then needs a fresh city choice.
     */
    private String cityStr;
    private PopAdapter cityPopAdapter;

    @ViewInject(R.id.top_divider)
    View top_divider;//作为弹出窗口定位的控件

    /**
     * 省份点击事件
     */
    @OnClick({R.id.province})
    private void province_layout(View view) {
        // The first tap only sends the request, and the pop-up is opened from parseResponseInfo
        // when the reply arrives; later taps reuse the cached list without a request.
        if (provinceList == null || provinceList.size() < 1) {
            getDialog().show();
            try {
                dataRequest(REQUEST_PROVINCE);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // The arrow points up while the pop-up is open; the pop-up's dismiss listener turns it
            // back down.
            province.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.up_triangle), null);
            showProvincePop(top_divider);
        }
    }

    /**
     * 城市点击事件
     */
    @OnClick({R.id.city})
    private void city_layout(View view) {
        // Checks for no province before any city request, because the city request carries
        // provinceStr.
        if (provinceStr == null || provinceStr.equals("") || provinceStr.length() < 1) {
            Toast.makeText(this, "请选择省份", Toast.LENGTH_SHORT).show();
        } else {
            // cityList is cleared when the province changes, so this branch fetches the cities of
            // the new province.
            if (cityList == null || cityList.size() < 1) {
                getDialog().show();
                try {
                    dataRequest(REQUEST_CITY);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                city.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.up_triangle), null);
                showCityPop(top_divider);
            }
        }
    }

    /**
     * 搜索事件
     */
    @OnClick({R.id.search_bt})
    private void doSearch(View view) {
        // Checks run in order province, city, keyword, and only when all three are set does the
        // search reset paging and send the request.
        if (provinceStr == null) {
            Toast.makeText(this, "请选择省份", Toast.LENGTH_SHORT).show();
        } else if (cityStr == null) {
            Toast.makeText(this, "请选择城市", Toast.LENGTH_SHORT).show();
        } else if (station_key_words.getText().toString().equals("")) {
            Toast.makeText(this, "请输入关键字", Toast.LENGTH_SHORT).show();
        } else {
            getDialog().show();
            // Resetting page and switching the mode before the request makes later refresh and
            // load-more continue this city search rather than the nearby one.
            page = 1;
            BY_CITY_OR_ARROUND = BY_CITY;
            try {
                dataRequest(REQUEST_OILSTATION_BY_CITY);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 返回按钮事件
     */
    @OnClick({R.id.top_back_btn})
    public void onclick(View view) {
        finish();
        // Called after finish so the closing activity leaves with the slide animation instead of
        // the default one.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oil_price);
        // Must follow setContentView so the @ViewInject fields and @OnClick handlers bind to the
        // inflated layout; initView uses those fields.
        ViewUtils.inject(this);
        // Registered in the shared activity list; onDestroy removes it again.
        BaseApplication.activityList.add(this);
        top_title.setText("今日油价");
        initView();
    }

    @Override
    public void initView() {
        swipeRefresh.setColorSchemeResources(R.color.orange);
        swipeRefresh.setOnRefreshListener(this);
        listView.setOnScrollListener(this);
        // The first screen loads page pageArround (1) of nearby stations behind the loading
        // dialog.
        getDialog().show();
        try {
            dataRequest(REQUEST_OIL_STATION_AROUND);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示省份弹出窗口
     */
    private void showProvincePop(View parent) {
        // The province window wraps its content in height, while the city window fills the height
        // below the divider.
        if (provincePopWindow == null) {
            provincePopView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.oil_station_city_pop_layout, null);
            provinceGridView = (GridView) provincePopView.findViewById(R.id.gridview);
            provincePopWindow = new PopupWindow(provincePopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        provincePopWindow.setFocusable(true);
        provincePopWindow.setOutsideTouchable(true);
        // A background drawable is set so that touches outside the window and the back key dismiss
        // it on the Android versions this support library targets.
        provincePopWindow.setBackgroundDrawable(new BitmapDrawable());
        provincePopWindow.showAsDropDown(parent, 0, 0);
        // Built once in province mode (type 0); later shows pass the current provinceList so that
        // a list fetched again replaces the old reference.
        if (provincePopAdapter == null) {
            provincePopAdapter = new PopAdapter(provinceList, null, 0);
            provinceGridView.setAdapter(provincePopAdapter);
        } else {
            provincePopAdapter.setDataChanged(provinceList, null, 0);
        }
        provinceGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //如果已经选择了
                if (provinceList.get(position).isSetected()) {
                    provincePopWindow.dismiss();
                } else {
                    // Keeps exactly one province flagged, so PopAdapter highlights only the tapped
                    // item.
                    for (int i = 0; i < provinceList.size(); i++) {
                        if (i == position) {
                            provinceList.get(i).setSetected(true);
                        } else {
                            provinceList.get(i).setSetected(false);
                        }
                    }
                    provincePopAdapter.setDataChanged(provinceList, null, 0);
                    provinceStr = provinceList.get(position).getProvince();
                    province.setText(provinceStr);
                    //换了省份，之前选的城市及城市列表作废
                    cityStr = null;
                    cityList = null;
                    city.setText("城市");
                    provincePopWindow.dismiss();
                    province.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.down_triangle), null);
                    // The reply to this city request opens the city pop-up by itself through
                    // parseResponseInfo.
                    getDialog().show();
                    try {
                        dataRequest(REQUEST_CITY);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Dismissal by an outside touch or the back key also resets the arrow, not only a
        // selection.
        provincePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                province.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.down_triangle), null);
            }
        });
    }

    /**
     * 显示城市弹出窗口
     */
    private void showCityPop(View parent) {
        if (cityPopWindow == null) {
            cityPopView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.oil_station_city_pop_layout, null);
            cityGridView = (GridView) cityPopView.findViewById(R.id.gridview);
            cityPopWindow = new PopupWindow(cityPopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        cityPopWindow.setFocusable(true);
        cityPopWindow.setOutsideTouchable(true);
        cityPopWindow.setBackgroundDrawable(new BitmapDrawable());
        cityPopWindow.showAsDropDown(parent, 0, 0);
        // Built once in city mode (type 1), with a null province list.
        if (cityPopAdapter == null) {
            cityPopAdapter = new PopAdapter(null, cityList, 1);
            cityGridView.setAdapter(cityPopAdapter);
        } else {
            cityPopAdapter.setDataChanged(null, cityList, 1);
        }
        cityGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //如果已经选择了
                if (cityList.get(position).isSelected()) {
                    cityPopWindow.dismiss();
                } else {
                    // Single selection: only the tapped city stays flagged.
                    for (int i = 0; i < cityList.size(); i++) {
                        if (i == position) {
                            cityList.get(i).setSelected(true);
                        } else {
                            cityList.get(i).setSelected(false);
                        }
                    }
                    cityPopAdapter.setDataChanged(null, cityList, 1);
                    // Picking a city sends no request; the station search waits for the search
                    // button.
                    cityStr = cityList.get(position).getCity();
                    city.setText(cityStr);
                    cityPopWindow.dismiss();
                    city.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.down_triangle), null);
                }
            }
        });
        cityPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                city.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.down_triangle), null);
            }
        });
    }

    @Override
    public void dataRequest(final int type, String... params) throws IOException {
        // Every request kind posts to this one endpoint; the code field inside the JSON body
        // selects the service.
        String url = "http://203.0.113.10:9001/app_cyy/main.action";
        RequestParams requestParams = new RequestParams();
        String jsonParams = null;
        // Each branch builds a bean with its service code and serializes it with Gson; a type
        // matching no branch leaves jsonParams null.
        if (type == REQUEST_PROVINCE) {
            ProvinceRequestBean requestBean = new ProvinceRequestBean();
            requestBean.setCode("C2000");
            Gson gson = new Gson();
            jsonParams = gson.toJson(requestBean);
        } else if (type == REQUEST_CITY) {
            CityRequestBean cityRequestBean = new CityRequestBean();
            cityRequestBean.setCode("C2001");
            CityChildRequestBean childRequestBean = new CityChildRequestBean();
            childRequestBean.setProvince(provinceStr);
            cityRequestBean.setRequest(childRequestBean);
            Gson gson = new Gson();
            jsonParams = gson.toJson(cityRequestBean);
        } else if (type == REQUEST_OIL_STATION_AROUND || type == REQUEST_OIL_STATION_AROUND_LOAD_MORE) {
            // Setting the mode here as well as in doSearch keeps the flag right for the nearby
            // request sent by initView and by refresh.
            BY_CITY_OR_ARROUND = BY_ARROUND;
            BaseRequestBean requestBean = new BaseRequestBean();
            requestBean.setCode("D7002");
            OilStationSearchAroundChildRequestBean oilStationSearchAroundChildRequestBean = new OilStationSearchAroundChildRequestBean();
            oilStationSearchAroundChildRequestBean.setFormat("1");
            // Coordinates come from the AppHolder singleton at request time; the same values are
            // used for the distance shown in each row.
            oilStationSearchAroundChildRequestBean.setLat(AppHolder.getInstance().getLatitude());
            oilStationSearchAroundChildRequestBean.setLon(AppHolder.getInstance().getLongitude());
            oilStationSearchAroundChildRequestBean.setPage(String.valueOf(pageArround));
            oilStationSearchAroundChildRequestBean.setR("3000");
            requestBean.setRequest(oilStationSearchAroundChildRequestBean);
            Gson gson = new Gson();
            jsonParams = gson.toJson(requestBean);
        } else if (type == REQUEST_OILSTATION_BY_CITY || type == REQUEST_OILSTATION_BY_CITY_LOAD_MORE) {
            BY_CITY_OR_ARROUND = BY_CITY;
            BaseRequestBean requestBean = new BaseRequestBean();
            requestBean.setCode("D7001");
            OilStationByCityChildRequestBean oilStationByCityChildRequestBean = new OilStationByCityChildRequestBean();
            oilStationByCityChildRequestBean.setCity(cityStr);
            oilStationByCityChildRequestBean.setFormat("1");
            // The keyword is read when the request is built, so a load-more after the user edits
            // the field sends the new text with the old city.
            oilStationByCityChildRequestBean.setKeywords(station_key_words.getText().toString());
            oilStationByCityChildRequestBean.setPage(String.valueOf(page));
            requestBean.setRequest(oilStationByCityChildRequestBean);
            Gson gson = new Gson();
            jsonParams = gson.toJson(requestBean);
        }

        AppLog.i(TAG, "jsonParams:" + jsonParams);
        // The whole JSON travels as one form field named requestData.
        requestParams.addBodyParameter("requestData", jsonParams);
        XutilsHttp.post(requestParams, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                AppLog.i(TAG, "result：" + responseInfo.result);
                // Both success and failure close the dialog and stop the refresh spinner before
                // anything else, so the screen is not left blocked whatever the parse does.
                if (getDialog().isShowing()) {
                    getDialog().dismiss();
                }
                if (swipeRefresh.isRefreshing()) {
                    SwipeRefreshLayoutUtils.setRefreshFalse(swipeRefresh);
                }
                // An empty body skips parsing, and a parse error is only printed, so the lists and
                // the adapter stay as they were.
                if (responseInfo.result != null && !responseInfo.result.equals("")) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseInfo.result);
                        // type is captured as a final parameter, so each reply goes to the branch
                        // of the request that produced it, even if several are in flight.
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
                Toast.makeText(OilPriceActivity.this, "服务器连接异常，请稍候再试", Toast.LENGTH_SHORT).show();
                // Ends the footer so a failed load-more stops showing its loading state.
                listView.setState(LoadingFooter.State.TheEnd);
                if (getDialog().isShowing()) {
                    getDialog().dismiss();
                }
                if (swipeRefresh.isRefreshing()) {
                    SwipeRefreshLayoutUtils.setRefreshFalse(swipeRefresh);
                }
            }
        });
    }

    @Override
    public void parseResponseInfo(JSONObject jsonObject, int type, String... params) throws IOException, JSONException {
        // getString throws JSONException when code is absent; onSuccess catches it.
        String code = jsonObject.getString("code");
        // Only code 0000 leads to parsing the payload; A0798 goes to DialogUtils.sessionUnable,
        // and any other code shows the server's msg and ends the footer.
        if (code.equals("0000")) {
            if (type == REQUEST_OILSTATION_BY_CITY) {
                JSONObject response = jsonObject.getJSONObject("response");
                JSONArray dataArray = response.getJSONArray("data");
                // A first page replaces the whole list, which also covers refresh and a new
                // search.
                dataList = FastJsonUtils.getList(dataArray.toString(), OilStationResponseBean.class);
                setAdapter();
            } else if (type == REQUEST_OILSTATION_BY_CITY_LOAD_MORE) {
                JSONObject response = jsonObject.getJSONObject("response");
                JSONArray dataArray = response.getJSONArray("data");
                moreDataList = FastJsonUtils.getList(dataArray.toString(), OilStationResponseBean.class);
                if (moreDataList != null && moreDataList.size() > 0) {
                    // Appends to the list from the earlier first-page reply, then refreshes the
                    // adapter.
                    dataList.addAll(moreDataList);
                    setAdapter();
                } else {
                    listView.setState(LoadingFooter.State.TheEnd);
                }
            } else if (type == REQUEST_PROVINCE) {
                JSONObject response = jsonObject.getJSONObject("response");
                JSONArray dataArray = response.getJSONArray("provincelist");
                // Cached for later taps; the pop-up opens only when the list is non-empty,
                // otherwise a toast says there is no province data.
                provinceList = FastJsonUtils.getList(dataArray.toString(), ProvinceReponseBean.class);
                if (provinceList != null && provinceList.size() > 0) {
                    province.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.up_triangle), null);
                    showProvincePop(top_divider);
                } else {
                    Toast.makeText(this, "暂无省份数据", Toast.LENGTH_SHORT).show();
                }
            } else if (type == REQUEST_CITY) {
                JSONObject response = jsonObject.getJSONObject("response");
                JSONArray dataArray = response.getJSONArray("citylist");
                cityList = FastJsonUtils.getList(dataArray.toString(), CityResponseBean.class);
                if (cityList != null && cityList.size() > 0) {
                    // A new city list has no selection yet, so the label and cityStr are reset
                    // before the pop-up opens.
                    city.setText("城市");
                    cityStr = null;
                    city.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.up_triangle), null);
                    showCityPop(top_divider);
                } else {
                    Toast.makeText(this, "暂无城市数据", Toast.LENGTH_SHORT).show();
                }
            } else if (type == REQUEST_OIL_STATION_AROUND) {
                JSONObject response = jsonObject.getJSONObject("response");
                JSONArray dataArray = response.getJSONArray("data");
                dataList = FastJsonUtils.getList(dataArray.toString(), OilStationResponseBean.class);
                setAdapter();
            } else if (type == REQUEST_OIL_STATION_AROUND_LOAD_MORE) {
                JSONObject response = jsonObject.getJSONObject("response");
                JSONArray dataArray = response.getJSONArray("data");
                moreDataList = FastJsonUtils.getList(dataArray.toString(), OilStationResponseBean.class);
                if (moreDataList != null && moreDataList.size() > 0) {
                    dataList.addAll(moreDataList);
                    setAdapter();
                } else {
                    listView.setState(LoadingFooter.State.TheEnd);
                }
            }
        } else if (code.equals("A0798")) {
            DialogUtils.sessionUnable(this);
        } else {
            String msg = jsonObject.getString("msg");
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            listView.setState(LoadingFooter.State.TheEnd);
        }
    }

    /**
     * The adapter is created and bound on the first data and only notified afterwards; it reads
     * the dataList field on every call, so a list replaced by a later parse is still picked up.
     */
    private void setAdapter() {
        if (oilPriceAdapter == null) {
            oilPriceAdapter = new OilPriceAdapter();
            listView.setAdapter(oilPriceAdapter);
        } else {
            oilPriceAdapter.notifyDataSetChanged();
        }
        // The footer is set to TheEnd after each display; onScrollStateChanged switches it to
        // Loading when it asks for more.
        listView.setState(LoadingFooter.State.TheEnd);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loads more when scrolling stops with the last visible position equal to the station
        // count, that is one past the last station index: with 10 stations at positions 0 to 9,
        // position 10 must be visible.
        if (listView.getLastVisiblePosition() == oilPriceAdapter.getCount() && scrollState == SCROLL_STATE_IDLE) {
            // The mode picks which counter to advance and which load-more request to send.
            if (BY_CITY_OR_ARROUND == BY_CITY) {
                page++;
                listView.setState(LoadingFooter.State.Loading);
                try {
                    dataRequest(REQUEST_OILSTATION_BY_CITY_LOAD_MORE);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }else if(BY_CITY_OR_ARROUND == BY_ARROUND){
                pageArround++;
                listView.setState(LoadingFooter.State.Loading);
                try {
                    dataRequest(REQUEST_OIL_STATION_AROUND_LOAD_MORE);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onRefresh() {
        // Refresh resets the counter of the current mode and fetches its first page, whose reply
        // replaces dataList.
        if (BY_CITY_OR_ARROUND == BY_CITY) {
            page = 1;
            try {
                dataRequest(REQUEST_OILSTATION_BY_CITY);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }else if(BY_CITY_OR_ARROUND == BY_ARROUND){
            pageArround = 1;
            try {
                dataRequest(REQUEST_OIL_STATION_AROUND);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean filter() {
        return false;
    }

    @Override
    public Dialog getDialog() {
        // One loading dialog is created on first use and shared by all requests, so the show and
        // dismiss calls act on the same instance.
        if (dialog == null) {
            dialog = DialogUtils.loading(this);
        }
        return dialog;
    }

    /**
     * Reads the activity's dataList field directly, with one row per station.
     */
    class OilPriceAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                // The ViewHolder is stored as the row's tag, so a recycled row skips inflation and
                // view injection.
                convertView = LayoutInflater.from(OilPriceActivity.this).inflate(R.layout.oil_price_item_layout, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.name.setText(dataList.get(position).getBrandname());
            // Station name is shown in full-width brackets after the brand name.
            holder.name_station.setText("（" + dataList.get(position).getName() + "）");
            holder.addr.setText(dataList.get(position).getAddress());
            holder.discount_content.setText(dataList.get(position).getDiscount());
            final String lat = dataList.get(position).getLat();
            final String lng = dataList.get(position).getLon();
            // MapDistance works from the station's string coordinates and the stored location, and
            // the result is shown with a metres suffix.
            String dis = MapDistance.getDistance(lat, lng, AppHolder.getInstance().getLatitude(), AppHolder.getInstance().getLongitude());
            holder.distance.setText("距离"+dis+"米");
            // Shows the smallest entry of the gastprice map through getMinValue, or "暂无" when the
            // map is null or empty.
            if(dataList.get(position).getGastprice()!=null&&dataList.get(position).getGastprice().size()>0){
                holder.price.setText(getMinValue(dataList.get(position).getGastprice()).toString());
            }else {
                holder.price.setText("暂无");
            }
            // The listener is set again on every bind, so a recycled row opens the map for its
            // current station; the coordinate strings are parsed to double only when it is
            // clicked.
            holder.view_map.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(OilPriceActivity.this, MarkerActivity.class);
                    intent.putExtra("lat", Double.valueOf(lat));
                    intent.putExtra("lng", Double.valueOf(lng));
                    startActivity(intent);
                }
            });
            return convertView;
        }

        class ViewHolder {
            @ViewInject(R.id.name)
            TextView name;
            @ViewInject(R.id.addr)
            TextView addr;
            @ViewInject(R.id.discount_content)
            TextView discount_content;
            @ViewInject(R.id.name_station)
            TextView name_station;
            @ViewInject(R.id.distance)
            TextView distance;
            @ViewInject(R.id.view_map)
            TextView view_map;
            @ViewInject(R.id.price)
            TextView price;

            public ViewHolder(View view) {
                ViewUtils.inject(this, view);
            }
        }
    }

    /**
     * Serves both grids: type 0 reads the province list and type 1 the city list, and the caller
     * passes null for the list that is not used.
     */
    class PopAdapter extends BaseAdapter {
        private List<ProvinceReponseBean> provinceList;
        private List<CityResponseBean> cityList;
        private int type = 0;

        public PopAdapter(List<ProvinceReponseBean> provinceList, List<CityResponseBean> cityList, int type) {
            this.provinceList = provinceList;
            this.cityList = cityList;
            this.type = type;
        }

        /**
         * Replaces both lists and the mode, then notifies the grid to redraw.
         */
        public void setDataChanged(List<ProvinceReponseBean> provinceList, List<CityResponseBean> cityList, int type) {
            this.provinceList = provinceList;
            this.cityList = cityList;
            this.type = type;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            int i = 0;
            // A null list gives a count of 0, so the grid shows empty instead of reading a missing
            // list.
            if (type == 0) {
                if (provinceList != null) {
                    i = provinceList.size();
                }
            } else if (type == 1) {
                if (cityList != null) {
                    i = cityList.size();
                }
            }
            return i;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(OilPriceActivity.this).inflate(R.layout.limt_city_pop_item_layout, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The selected item gets a blue background with white text, and the others get gray
            // with the normal content colour; this is repeated for cities below.
            if (type == 0) {
                holder.name.setText(provinceList.get(position).getProvince());
                boolean isSelected = provinceList.get(position).isSetected();
                if (isSelected) {
                    holder.name.setBackgroundResource(R.drawable.round_blue_bg);
                    holder.name.setTextColor(getResources().getColor(R.color.white));
                } else {
                    holder.name.setBackgroundResource(R.drawable.button_grays);
                    holder.name.setTextColor(getResources().getColor(R.color.main_content));
                }
            } else if (type == 1) {
                holder.name.setText(cityList.get(position).getCity());
                boolean isSelected = cityList.get(position).isSelected();
                if (isSelected) {
                    holder.name.setBackgroundResource(R.drawable.round_blue_bg);
                    holder.name.setTextColor(getResources().getColor(R.color.white));
                } else {
                    holder.name.setBackgroundResource(R.drawable.button_grays);
                    holder.name.setTextColor(getResources().getColor(R.color.main_content));
                }
            }
            return convertView;
        }

        class ViewHolder {
            @ViewInject(R.id.name)
            Button name;

            public ViewHolder(View view) {
                ViewUtils.inject(this, view);
            }
        }
    }

    //根据经纬度计算距离（用于取得需计算的距离）
    private double rad(double d) {
        return d * Math.PI / 180.0;
    }

    /**
     * Haversine great-circle distance in kilometres. Example: two points one degree of latitude
     * apart on one meridian give a = 0.0174533 and b = 0, so s = 2 * asin(sin(0.0087266)) =
     * 0.0174533, and 0.0174533 * 6378.137 ≈ 111.3195 km.
     */
    public double GetDistance(double lat1, double lng1, double lat2, double lng2) {
        double radLat1 = rad(lat1);
        double radLat2 = rad(lat2);
        double a = radLat1 - radLat2;
        double b = rad(lng1) - rad(lng2);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) +
                Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        s = s * EARTH_RADIUS;
        // Rounds to four decimals: 111.31949 becomes Math.round(1113194.9) = 1113195, then /
        // 10000.0 = 111.3195.
        s = Math.round(s * 10000) / 10000.0;
        return s;
    }

    //根据map取得最小值
    public static Object getMinValue(Map<String, String> map) {
        if (map == null) return null;
        Collection<String> c = map.values();
        Object[] obj = c.toArray();
        Arrays.sort(obj);
        return obj[0];
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Takes this activity out of the shared list that onCreate added it to.
        BaseApplication.activityList.remove(this);
    }
}
