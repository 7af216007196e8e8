/*
 * Shows a pull-to-refresh list of insurance products of one type and lets the user buy an item
 * after a confirmation dialog. The first load starts from onResume for the parent's first page, or
 * from setUserVisibleHint for later pages once the view exists, and both go through onRefresh, as
 * does a pull-down. dataRequest builds either a list request or a buy request, chosen by its type
 * argument, and each reply comes back to parseResponseInfo with that same type. A list reply
 * replaces dataList and refreshes the inner adapter, while a buy reply shows the server's msg.
 * Each row's buy button calls dataRequest again with that row's card number, type and price.
 */
package com.ky.zhongchengbaojn.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ky.zhongchengbaojn.R;
import com.ky.zhongchengbaojn.config.AppLog;
import com.ky.zhongchengbaojn.entity.InsuranceBuyChildRequestBean;
import com.ky.zhongchengbaojn.entity.InsuranceBuyRequestBean;
import com.ky.zhongchengbaojn.entity.InsuranceItemResponseBean;
import com.ky.zhongchengbaojn.entity.InsuranceServicesListFragmentChildRequestBean;
import com.ky.zhongchengbaojn.entity.InsuranceServicesListFragmentRequestBean;
import com.ky.zhongchengbaojn.utils.DialogUtils;
import com.ky.zhongchengbaojn.utils.FastJsonUtils;
import com.ky.zhongchengbaojn.utils.XutilsHttp;
import com.ky.zhongchengbaojn.view.AutoSwipeRefreshLayout;
import com.ky.zhongchengbaojn.view.LoadingFooter;
import com.ky.zhongchengbaojn.view.PageListView;
import com.ky.zhongchengbaojn.view.SwipeRefreshLayoutUtils;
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

import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InsuranceServicesListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener{
    /**
     * Log tag taken from the runtime class name.
     */
    private String TAG=getClass().getSimpleName();
    @ViewInject(R.id.swipeRefresh)
    AutoSwipeRefreshLayout autoSwipeRefreshLayout;
    @ViewInject(R.id.listView)
    PageListView listView;
    private Dialog dialog;
    private BitmapUtils bitmapUtils;
    private View mFragmentView;
    /**
     * Created on the first list reply; after that it is only notified, since it reads dataList
     * directly.
     */
    private InsuranceServicesAdapter mAdapter;
    //保险类型，上送给服务器
    private String INSURANCE_TYPE;
    private boolean FIRST_LOAD=true;
    private int POSITION_IN_FARTHER=0;
    /**
     * Request kinds passed to dataRequest and then to parseResponseInfo to pick the request body
     * and the reply branch.
     */
    private int REQUEST_LIST=0,REQUEST_BUY=1;
    /**
     * Replaced on each list reply; the adapter reads this field on every call, so
     * notifyDataSetChanged shows the new list.
     */
    private List<InsuranceItemResponseBean> dataList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bitmapUtils = new BitmapUtils(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mFragmentView = inflater.inflate(R.layout.fragment_insurance_services_list,container,false);
        // Injecting in onCreateView makes the views non-null before onActivityCreated wires them
        // up and before setUserVisibleHint's null check.
        ViewUtils.inject(this, mFragmentView);
        return mFragmentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first page in the parent loads on resume, and other pages load when they become
        // visible (a page made visible before its view existed loads here). FIRST_LOAD limits this
        // to a single automatic load. preAutoRefresh shows the spinner before the request starts.
        if((POSITION_IN_FARTHER==0||getUserVisibleHint())&&FIRST_LOAD){
            FIRST_LOAD=!FIRST_LOAD;
            // preAutoRefresh puts the spinner up before the request, so the first load looks like
            // a pull-down refresh.
            SwipeRefreshLayoutUtils.preAutoRefresh(autoSwipeRefreshLayout);
            onRefresh();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A null refresh layout means the view isn't injected yet; such a page keeps FIRST_LOAD
        // set and loads in onResume instead.
        if (isVisibleToUser&&POSITION_IN_FARTHER!=0&&FIRST_LOAD&&autoSwipeRefreshLayout!=null) {
            FIRST_LOAD=!FIRST_LOAD;
            SwipeRefreshLayoutUtils.preAutoRefresh(autoSwipeRefreshLayout);
            onRefresh();
        }
    }

    private void initView() {
        // Both scroll callbacks are empty, so registering this listener adds no behavior.
        listView.setOnScrollListener(this);
        autoSwipeRefreshLayout.setColorSchemeResources(R.color.orange);
        autoSwipeRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * 服务器请求
     */
    private void dataRequest(int type,String... strings ) {
        String url = "http://203.0.113.10:9001/app_cyy/main.action";
        // Stays empty for any type other than the two request kinds.
        String jsonParamsString="";
        if(type==REQUEST_LIST){
            InsuranceServicesListFragmentRequestBean insuranceServicesListFragmentRequestBean=new InsuranceServicesListFragmentRequestBean();
            insuranceServicesListFragmentRequestBean.setCode("A1400");
            InsuranceServicesListFragmentChildRequestBean insuranceServicesListFragmentChildRequestBean=new InsuranceServicesListFragmentChildRequestBean();
            insuranceServicesListFragmentChildRequestBean.setBstype(INSURANCE_TYPE);
            insuranceServicesListFragmentRequestBean.setRequest(insuranceServicesListFragmentChildRequestBean);
            jsonParamsString=new Gson().toJson(insuranceServicesListFragmentRequestBean);
        }else if(type==REQUEST_BUY){
            InsuranceBuyRequestBean insuranceBuyRequestBean=new InsuranceBuyRequestBean();
            insuranceBuyRequestBean.setCode("A1500");
            InsuranceBuyChildRequestBean insuranceBuyChildRequestBean=new InsuranceBuyChildRequestBean();
            // For a buy, strings must hold the card number, type and money in that order; fewer
            // than three values throws ArrayIndexOutOfBoundsException.
            insuranceBuyChildRequestBean.setCardNum(strings[0]);
            insuranceBuyChildRequestBean.setBsType(strings[1]);
            insuranceBuyChildRequestBean.setMoney(strings[2]);
            insuranceBuyRequestBean.setRequest(insuranceBuyChildRequestBean);
            jsonParamsString=new Gson().toJson(insuranceBuyRequestBean);
        }

        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("requestData", jsonParamsString);
        AppLog.i(TAG,"params："+jsonParamsString);
        XutilsHttp.post(requestParams, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                AppLog.i(TAG, "result：" + responseInfo.result);
                // A fragment that has left its activity has nothing to show the reply on.
                if(getActivity()==null){
                    return;
                }
                // List loads use the swipe spinner and buys use the dialog, so both are cleared
                // here whichever one is showing.
                if(getDialog().isShowing()){
                    getDialog().dismiss();
                }
                if( autoSwipeRefreshLayout.isRefreshing() ){
                    SwipeRefreshLayoutUtils.setRefreshFalse(autoSwipeRefreshLayout);
                }
                if (responseInfo.result != null && !responseInfo.result.equals("")) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseInfo.result);
                        parseResponseInfo(jsonObject,type);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if(getActivity()==null){
                    return;
                }
                if(getDialog().isShowing()){
                    getDialog().dismiss();
                }
                if( autoSwipeRefreshLayout.isRefreshing() ){
                    SwipeRefreshLayoutUtils.setRefreshFalse(autoSwipeRefreshLayout);
                }
                Toast.makeText(getActivity(), "服务器连接异常，请稍候再试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void parseResponseInfo(JSONObject json, int type, String... params)
            throws IOException, JSONException {
        // Code "0000" is success, "A0798" goes to DialogUtils.sessionUnable, and any other code
        // shows the server's msg. A buy success shows msg too, so the user always sees the
        // server's text for a purchase.
        String  code = json.getString("code");
        if (code.equals("0000")) {
            if(type==REQUEST_LIST){
                JSONObject responseJSONObject = json.getJSONObject("response");
                JSONArray listArray = responseJSONObject.getJSONArray("list");
                dataList= FastJsonUtils.getList(listArray.toString(),InsuranceItemResponseBean.class);
                // The whole list arrives in one reply, so there is no paging.
                setmAdapter();
            }else if(type==REQUEST_BUY){
                String msg = json.getString("msg");
                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            }
        } else if (code.equals("A0798")) {
            DialogUtils.sessionUnable(getActivity());
        } else {
            String msg = json.getString("msg");
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The adapter is created and attached only once; later replies just notify it, because it
     * reads the replaced dataList field.
     */
    private void setmAdapter() {
        if( mAdapter == null ){
            mAdapter = new InsuranceServicesAdapter();
            listView.setAdapter(mAdapter);
        }else{
            mAdapter.notifyDataSetChanged();
        }
        // Marks the footer as finished, since every list reply carries the full list.
        listView.setState(LoadingFooter.State.TheEnd);
    }

    @Override
    public void onRefresh() {
        // The three empty strings are ignored by the list branch of dataRequest.
        dataRequest( REQUEST_LIST ,  "", "", "" );
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }

    /**
     * 半角转全角
     */
    public String ToSBC(String input) {
        // Maps half-width characters to full-width ones: a space becomes U+3000, and characters
        // below 127 are shifted by 65248 into the full-width block. For example, 'A' (65) becomes
        // 65313, full-width A (U+FF21), and characters at 127 or above are left unchanged.
        char c[] = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == ' ') {
                c[i] = '\u3000';
            } else if (c[i] < '\177') {
                c[i] = (char) (c[i] + 65248);
            }

        }
        return new String(c);
    }

    /**
     * Built lazily because DialogUtils.loading needs the attached activity.
     */
    private Dialog getDialog(){
        if(dialog==null) {
            dialog = DialogUtils.loading(getActivity());
        }
        return dialog;
    }

    /**
     * The parent sets both values before the page is shown; INSURANCE_TYPE is sent as bstype in
     * the list request.
     */
    public void setPOSITION_IN_FARTHER(int POSITION_IN_FARTHER) {
        this.POSITION_IN_FARTHER = POSITION_IN_FARTHER;
    }

    public void setINSURANCE_TYPE(String INSURANCE_TYPE) {
        this.INSURANCE_TYPE = INSURANCE_TYPE;
    }

    class InsuranceServicesAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Safe to call without a null check only because mAdapter is created after dataList
            // has been assigned.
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
            // Recycled rows reuse the ViewHolder stored in their tag, so the layout is inflated
            // and injected once per row view.
            if( convertView == null ){
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.insurance_services_list_item_layout, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }
            InsuranceItemResponseBean bean=dataList.get(position);
            final String nameStr=bean.getTitle();
            holder.name.setText(nameStr);
            // The description is converted with ToSBC, so its half-width characters show as
            // full-width ones.
            holder.item.setText(ToSBC(bean.getDiscribe()));
            holder.price.setText(bean.getSaleMoney());
            // Keeps only the text before the first space of each time value, so a "date time"
            // value shows just its date part.
            String endTime=bean.getEndTime().split(" ")[0];
            String startTime=bean.getStartTime().split(" ")[0];
            holder.time.setText(startTime+" - "+endTime);
            String saleNum=bean.getSales();
            // A missing sales count is shown as 0.
            if(saleNum!=null){
                holder.sales.setText("销量："+bean.getSales()+"份");
            }else{
                holder.sales.setText("销量："+"0"+"份");
            }
            String imgUrl=bean.getImageUrl();
            showImg(holder.img,imgUrl);

            // Copied into final locals so the click listener sends this row's values, even after
            // the row view is recycled for another position.
            final String cardNum = bean.getCardNum();
            final String bsType = bean.getBsType();
            final String money = bean.getSaleMoney();
            holder.buy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The purchase needs a confirmation: "购买" shows the loading dialog and sends
                    // the buy request, and "取消" just closes the confirmation.
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage("您将要购买 " + nameStr + "？");
                    builder.setPositiveButton("购买", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getDialog().show();
                            dataRequest( REQUEST_BUY ,  cardNum, bsType, money );
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                }
            });
            return convertView;
        }

        /**
         * On a failed load the row shows the launcher icon, so a recycled row does not keep the
         * previous item's image.
         */
        private void showImg(final ImageView iv, String url) {
            bitmapUtils.display(iv, url, new BitmapLoadCallBack<View>() {
                @Override
                public void onLoadCompleted(View container, String uri,
                                            Bitmap bitmap, BitmapDisplayConfig config,
                                            BitmapLoadFrom from) {
                    iv.setImageBitmap(bitmap);
                }

                @Override
                public void onLoadFailed(View arg0, String arg1, Drawable arg2) {
                    iv.setImageResource(R.drawable.ic_launcher);
                }
            });
        }

        /**
         * Fields are bound by ViewUtils.inject from the row layout's ids when the holder is
         * constructed.
         */
        class ViewHolder{
            @ViewInject(R.id.img)
            ImageView img;
            @ViewInject(R.id.name)
            TextView name;
            @ViewInject(R.id.item)
            TextView item;
            @ViewInject(R.id.price)
            TextView price;
            @ViewInject(R.id.sales)
            TextView sales;
            @ViewInject(R.id.time)
            TextView time;
            @ViewInject(R.id.buy)
            TextView buy;
            public ViewHolder(View view){
                ViewUtils.inject(this, view);
            }
        }
    }
}
