/*
 * Shows a vehicle's violation records in a pull-to-refresh list. onCreate reads the plate, vehicle
 * type, frame and engine numbers from the launching Intent, and initView then starts a refresh at
 * once. Each refresh posts those values as one JSON string. A successful reply replaces dataList,
 * and the inner adapter reads dataList for every row. Tapping a row opens
 * ViolatiolationRecordListActivity with that row's bean. The activity adds itself to
 * BaseApplication.activityList in onCreate and removes itself in onDestroy.
 */
package com.ky.zhongchengbaojn.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ky.zhongchengbaojn.BaseApplication;
import com.ky.zhongchengbaojn.R;
import com.ky.zhongchengbaojn.config.AppLog;
import com.ky.zhongchengbaojn.entity.ViolatiiolationRecordsRequestBean;
import com.ky.zhongchengbaojn.entity.ViolatiiolationRecordsRequestChildBean;
import com.ky.zhongchengbaojn.entity.ViolatiiolationRecordsResponseBean;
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

import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 违章记录
 */
public class ViolatiiolationRecordsActivity extends Activity implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {
    @ViewInject(R.id.swipeRefresh)
    AutoSwipeRefreshLayout autoSwipeRefreshLayout;
    @ViewInject(R.id.listView)
    PageListView listView;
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

    /**
     * Reassigned whole on each successful response rather than appended to. It stays null until
     * the first one arrives, but the adapter and click listener that index it only exist after
     * that point.
     */
    private List<ViolatiiolationRecordsResponseBean> dataList;
    /**
     * Created on the first successful parse and reused afterwards.
     */
    private ViolatiiolationRecordsAdapter mAdapter;

    private String TAG = getClass().getSimpleName();
    private Dialog dialog;

    /**
     * Set once from the Intent extras and sent unchanged on every refresh. A missing extra leaves
     * its field null, and Gson omits null fields by default.
     */
    private String vehicle, vehicleType, frameNo, engineNo;
    /**
     * The empty-state panel, made visible only when the server returns an empty list.
     */
    @ViewInject(R.id.no_order)
    LinearLayout no_order;
    @ViewInject(R.id.button)
    Button button;

    @OnClick(R.id.top_back_tv)
    public void onclick(View v) {
        ViolatiiolationRecordsActivity.this.finish();
        // Called right after finish so the closing transition slides to the right.
        overridePendingTransition(R.anim.slide_in_left,
                R.anim.slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_violatiiolation_records);
        ViewUtils.inject(this);
        // Paired with the removal in onDestroy, so the shared list only holds live instances.
        BaseApplication.activityList.add(this);
        topTitle.setText("违章记录");

        // These must be read before initView, because initView calls onRefresh, which sends them.
        vehicle = getIntent().getStringExtra("vehicle");
        vehicleType = getIntent().getStringExtra("vehicleType");
        frameNo = getIntent().getStringExtra("frameNo");
        engineNo = getIntent().getStringExtra("engineNo");

        initView();
    }

    private void initView() {
        autoSwipeRefreshLayout.setColorSchemeResources(R.color.orange);
        autoSwipeRefreshLayout.setOnRefreshListener(this);
        // SwipeRefreshLayout only calls its listener when the user swipes, so the first load is
        // started by calling onRefresh directly.
        SwipeRefreshLayoutUtils.preAutoRefresh(autoSwipeRefreshLayout);
        onRefresh();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position indexes dataList directly, in the same order the adapter
                // uses.
                ViolatiiolationRecordsResponseBean bean = dataList.get(position);
                Intent intent = new Intent(ViolatiiolationRecordsActivity.this, ViolatiolationRecordListActivity.class);
                // The bean is passed as an extra, so its class is Serializable or Parcelable.
                intent.putExtra("bean", bean);
                startActivity(intent);

            }
        });
    }


    /**
     * 请求网络数据
     *
     * @param type    请求类型，传给解析方法
     * @param strings 附加参数
     */
    private void dataRequest(final int type, String... strings) {
        String url = "http://203.0.113.10:9001/app_cyy/main.action";

        // The body is a wrapper holding an operation code and a child bean with the vehicle's
        // values. It is serialized by Gson into the single form field requestData.
        ViolatiiolationRecordsRequestBean violatiiolationRecordsRequestCodeBean = new ViolatiiolationRecordsRequestBean();
        violatiiolationRecordsRequestCodeBean.setCode("C0500");

        ViolatiiolationRecordsRequestChildBean violatiiolationRecordsRequestChildBean = new ViolatiiolationRecordsRequestChildBean();
        violatiiolationRecordsRequestChildBean.setCarNo(vehicle);
        violatiiolationRecordsRequestChildBean.setCarType(vehicleType);
        violatiiolationRecordsRequestChildBean.setEngineNo(engineNo);
        violatiiolationRecordsRequestChildBean.setFrameNo(frameNo);

        violatiiolationRecordsRequestCodeBean.setRequest(violatiiolationRecordsRequestChildBean);

        Gson gson = new Gson();
        String jsonParamsString = gson.toJson(violatiiolationRecordsRequestCodeBean);
        RequestParams params = new RequestParams();
        params.addBodyParameter("requestData", jsonParamsString);
        AppLog.i(TAG, "requestParams：" + jsonParamsString);
        XutilsHttp.post(params, url, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                AppLog.i(TAG, "result：" + responseInfo.result);
                // The spinner is stopped on both success and failure so the user can swipe again.
                if (autoSwipeRefreshLayout.isRefreshing())
                    SwipeRefreshLayoutUtils.setRefreshFalse(autoSwipeRefreshLayout);
                JSONObject jsonObject;
                if (getDialog().isShowing())
                    getDialog().dismiss();

                // A null or empty body skips parsing, so the list keeps whatever it showed before.
                if (responseInfo.result != null && !responseInfo.result.equals("")) {
                    try {
                        jsonObject = new JSONObject(responseInfo.result);
                        parseResponseInfo(jsonObject, type);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // On failure dataList is left as it was, so earlier results remain visible under
                // the toast.
                Toast.makeText(ViolatiiolationRecordsActivity.this, "服务器连接异常，请稍候再试", Toast.LENGTH_SHORT).show();
                if (autoSwipeRefreshLayout.isRefreshing())
                    SwipeRefreshLayoutUtils.setRefreshFalse(autoSwipeRefreshLayout);
                if (getDialog().isShowing())
                    getDialog().dismiss();
            }
        });

    }

    /**
     * 解析请求到的JSON数据
     *
     * @param jsonObject 整个JSON文件
     * @param type       请求类型
     * @param str        附加参数
     * @throws IOException
     * @throws JSONException
     */
    public void parseResponseInfo(JSONObject jsonObject, int type, String... str) throws IOException, JSONException {
        // getString throws JSONException when "code" is missing, and the onSuccess catch handles
        // it. "0000" loads the list, "A0798" goes to DialogUtils.sessionUnable, and any other code
        // leaves the screen unchanged.
        String str_code = jsonObject.getString("code");
        if (str_code.equals("0000")) {
            JSONObject json = jsonObject.getJSONObject("response");
            JSONArray jsonArray = json.getJSONArray("list");
            // The array is turned back into text so FastJsonUtils can map it to beans. For
            // example, a list of 3 records gives a dataList of size 3, the empty panel is hidden
            // and 3 rows are drawn.
            dataList = FastJsonUtils.getList(jsonArray.toString(), ViolatiiolationRecordsResponseBean.class);

            if (dataList.size() == 0) {
                no_order.setVisibility(View.VISIBLE);
                // The listener is set again each time the list comes back empty and replaces the
                // previous one. Its tap closes this screen.
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViolatiiolationRecordsActivity.this.finish();
                    }
                });
            } else {
                no_order.setVisibility(View.GONE);
            }
            // This also runs for an empty list, so rows from an earlier result are cleared.
            setmAdapter();
        } else if (str_code.equals("A0798")) {
            DialogUtils.sessionUnable(this);
        }


    }

    /**
     * The first call attaches the adapter and later calls only notify it. This works because the
     * adapter reads the outer dataList field, not its own copy, so the reassigned list is picked
     * up. The footer is hidden because the whole list arrives in one response.
     */
    private void setmAdapter() {
        if (mAdapter == null) {
            mAdapter = new ViolatiiolationRecordsAdapter();
            listView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        listView.setState(LoadingFooter.State.NoFooter);
    }

    /**
     * This body is empty, and initView never registers the activity as the list's scroll listener,
     * so scrolling loads nothing.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }


    @Override
    public void onRefresh() {
        // Both swipes and the first load send type 0.
        dataRequest(0);
    }

    /**
     * Binds each record bean to one row. The row count follows the current dataList.
     */
    class ViolatiiolationRecordsAdapter extends BaseAdapter {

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
            // A new row inflates its layout and caches its views in a ViewHolder stored as the
            // view's tag. A recycled row reuses that holder.
            if (convertView == null) {
                convertView = LayoutInflater.from(ViolatiiolationRecordsActivity.this).inflate(R.layout.violatiiolation_records_item_layout, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ViolatiiolationRecordsResponseBean bean = dataList.get(position);
            // The first row hides its connecting line with INVISIBLE rather than GONE, so its
            // layout space is kept and rows stay aligned.
            if (position == 0) {
                holder.top_line.setVisibility(View.INVISIBLE);
            } else {
                holder.top_line.setVisibility(View.VISIBLE);
            }
            // Only a dealFlag of exactly "1" counts as handled; every other value shows unhandled.
            if (bean.getDealFlag().equals("1")) {
                holder.status.setText("已处理");
            } else {
                holder.status.setText("未处理");
            }
            holder.addr.setText(bean.getViolationAddr());
            // The point field shows getFen and the fine field shows getLateFees.
            holder.point.setText(bean.getFen());
            holder.fine.setText(bean.getLateFees());
            holder.describe.setText(bean.getViolationDetail());
            holder.date.setText(bean.getViolationTime());
            return convertView;
        }

        class ViewHolder {
            @ViewInject(R.id.status)
            TextView status;
            @ViewInject(R.id.top_line)
            View top_line;
            @ViewInject(R.id.addr)
            TextView addr;
            @ViewInject(R.id.point)
            TextView point;
            @ViewInject(R.id.fine)
            TextView fine;
            @ViewInject(R.id.describe)
            TextView describe;
            @ViewInject(R.id.date)
            TextView date;
            @ViewInject(R.id.time)
            TextView time;
            @ViewInject(R.id.week)
            TextView week;

            /**
             * Fills the annotated fields from the given row view.
             */
            public ViewHolder(View view) {
                ViewUtils.inject(this, view);
            }
        }
    }

    /**
     * The loading dialog is created on first use and reused for the rest of the activity's life.
     */
    private Dialog getDialog() {
        if (dialog == null) {
            dialog = DialogUtils.loading(this);
        }
        return dialog;
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseApplication.activityList.remove(this);
    }
}
