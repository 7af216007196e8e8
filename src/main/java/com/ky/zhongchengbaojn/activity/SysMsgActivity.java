/*
 * Shows a paged list of system messages that refreshes on pull-down and loads the next page when
 * scrolling stops at the end of the list. initView registers the scroll and refresh listeners and
 * calls onRefresh once, which resets page to 1. Both paths go through dataRequest, which posts a
 * request with the current page and a page size of 10. parseResponseInfo then either replaces or
 * appends to dataList, and setAdapter redraws the list. The type passed to dataRequest, FRESH_LOAD
 * or LOAD_MORE, is carried through the callback to choose between replacing and appending.
 */
package com.ky.zhongchengbaojn.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ky.zhongchengbaojn.BaseApplication;
import com.ky.zhongchengbaojn.R;
import com.ky.zhongchengbaojn.config.AppLog;
import com.ky.zhongchengbaojn.entity.BaseRequestBean;
import com.ky.zhongchengbaojn.entity.SysMsgRequestBean;
import com.ky.zhongchengbaojn.entity.SysMsgResponseBean;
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
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 说明：系统消息界面
 */
public class SysMsgActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        AbsListView.OnScrollListener{

    /**
     * Page number sent as pageNum; reset to 1 by onRefresh and raised by one before each load-more
     * request.
     */
    private int page= 1; //默认是1；

    //请求的状态
    private int FRESH_LOAD = 0;
    /**
     * Compared with the type argument in parseResponseInfo: LOAD_MORE appends, and any other
     * value, including FRESH_LOAD, replaces the list.
     */
    private int LOAD_MORE = 1;

    @ViewInject(R.id.top_title)
    TextView topTitle;

    @ViewInject(R.id.listView)
    PageListView listView;

    @ViewInject(R.id.swipeRefresh)
    AutoSwipeRefreshLayout autoSwipeRefreshLayout;

    /**
     * Backing list for SysMsgAdapter; it is null until the first successful response, and a
     * refresh points it at a newly parsed list instead of refilling the old one.
     */
    private List<SysMsgResponseBean> dataList;
    /**
     * Holds only the most recent load-more page until it is appended to dataList.
     */
    private List<SysMsgResponseBean> moreDataList;

    private BitmapUtils bitmapUtils ;

    @OnClick(R.id.top_back_btn)
    public void onclick(View v){
        this.finish();
        this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sys_msg);
        ViewUtils.inject(this);
        // Joins the application-wide activity list; onDestroy removes it again.
        BaseApplication.activityList.add(this);
        topTitle.setText("系统消息");
        bitmapUtils = new BitmapUtils(this);

        initView();
    }

    @Override
    public void initView() {
        listView.setOnScrollListener(this);

        //设置进度条得颜色
        autoSwipeRefreshLayout.setColorSchemeResources(R.color.orange);
        autoSwipeRefreshLayout.setOnRefreshListener(this);

        //设置进行刷新
        SwipeRefreshLayoutUtils.preAutoRefresh(autoSwipeRefreshLayout);//刷新一次

        // Calls onRefresh directly to send the first request with page 1 and type FRESH_LOAD,
        // without waiting for a pull gesture.
        onRefresh();
    }



    /**
     * 数据请求
     * @param type
     * @param strings
     * @throws IOException
     */
    @Override
    public void dataRequest(final int type, String... strings) throws IOException {
        final String url = "http://203.0.113.10:9001/app_cyy/main.action";

        final RequestParams params = new RequestParams();

        final BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setCode("E0101");
        SysMsgRequestBean sysMsgRequestBean = new SysMsgRequestBean();
        // Sends the shared page field, so callers must set page before calling; for example, after
        // one load-more page is 2 and this sends "2".
        sysMsgRequestBean.setPageNum(String.valueOf(page));
        sysMsgRequestBean.setPageSize("10"); //每次请求10
        baseRequestBean.setRequest(sysMsgRequestBean);

        // The whole wrapper, with its code and nested request, is serialised to JSON and sent as
        // the single form field requestData.
        String paramsString = FastJsonUtils.toJson(baseRequestBean);

        params.addBodyParameter("requestData",paramsString);


        AppLog.i(TAG, "params：" + paramsString);

        // The callback runs later; type is final, so each response is parsed with the mode of the
        // request that produced it.
        XutilsHttp.post(params, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                AppLog.i(TAG,"result："+responseInfo.result);
               // The spinner is stopped before parsing, so it also stops when the body is empty or
               // parsing throws.
               if (autoSwipeRefreshLayout.isRefreshing()) {
                    SwipeRefreshLayoutUtils.setRefreshFalse(autoSwipeRefreshLayout);
                }
                try {
                    // An empty or null body is ignored and the list stays as it was.
                    if(responseInfo.result != null && !responseInfo.result.equals("")){
                        JSONObject jsonObject = new JSONObject(responseInfo.result);
                        parseResponseInfo(jsonObject,type);
                    }
                } catch (JSONException e) {
                    // Malformed JSON, or a missing key read by getString or getJSONObject in
                    // parseResponseInfo, ends here with only a stack trace.
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                AppLog.i(TAG, msg);
                // Any transport failure shows the same fixed toast, whatever msg holds.
                Toast.makeText(SysMsgActivity.this, "服务器连接异常，请稍候再试", Toast.LENGTH_SHORT).show();
                if (autoSwipeRefreshLayout.isRefreshing()) {
                    SwipeRefreshLayoutUtils.setRefreshFalse(autoSwipeRefreshLayout);
                }
            }
        });
    }


    /**
     *
     *  解析返回的数据
     */
    @Override
    public void parseResponseInfo(JSONObject json, int type, String... strings) throws IOException, JSONException {
        // Only "0000" reaches the list update; "A0798" calls DialogUtils.sessionUnable, and any
        // other code shows the server's msg field as a toast.
        String code = json.getString("code");
        if(!code.equals("0000")){
            if(code.equals("A0798")){
                DialogUtils.sessionUnable(this);
            }else{
                String msg = json.getString("msg");
                Toast.makeText(SysMsgActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        }else{

            // Messages are read from response.billList; if either key is missing, JSONException
            // goes back to the caller.
            JSONArray jsonArray = json.getJSONObject("response").getJSONArray("billList");

            if (type == LOAD_MORE) {

                //加载更多
                moreDataList = FastJsonUtils.getList(jsonArray.toString(), SysMsgResponseBean.class);

                // An empty or null page appends nothing and skips the redraw.
                if (moreDataList != null && moreDataList.size() > 0) {
                    dataList.addAll(moreDataList);
                    setAdapter();

                }
            }else{
                if(dataList != null){
                    // Clears the previous list object; the field is then pointed at the newly
                    // parsed list, which the adapter reads through dataList on its next redraw.
                    dataList.clear();
                }
                dataList  = FastJsonUtils.getList(jsonArray.toString(), SysMsgResponseBean.class);
                setAdapter();
            }
            // Every successful parse, whether refresh or load-more, sets the footer to TheEnd,
            // replacing the Loading state set in onScrollStateChanged.
            listView.setState(LoadingFooter.State.TheEnd);
        }
    }

    /**
     * Creates and attaches the adapter once, and later calls only notify; this works because the
     * adapter reads the dataList field on each call and so sees a reassigned list.
     */
    private void setAdapter(){
        if(sysMsgAdapter == null){
            sysMsgAdapter = new SysMsgAdapter();
            listView.setAdapter(sysMsgAdapter);
        }else{
            sysMsgAdapter.notifyDataSetChanged();
        }
    }




    /**
     *
     * 输入的数据过滤
     * 如果有数据输入问题，返回false；否则返回true
     */
    @Override
    public boolean filter() {
        return false;
    }

    @Override
    public Dialog getDialog() {
        return null;
    }



    /**
     * Null until the first successful response; onScrollStateChanged checks it, so scrolling
     * before any data arrives sends no request.
     */
    private SysMsgAdapter sysMsgAdapter ;



    @Override
    public void onRefresh() {
        // Resets paging so that a refresh always asks for the first page again.
        page = 1;
        try {
            dataRequest(FRESH_LOAD);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }



    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fires only when scrolling comes to rest with the last visible position equal to the item
        // count, one past the last data row; with 10 rows, the last visible position must be 10.
        if (sysMsgAdapter != null && listView.getLastVisiblePosition() == sysMsgAdapter.getCount()
                && scrollState == SCROLL_STATE_IDLE) {
            listView.setState(LoadingFooter.State.Loading);
            // Raised before the request so that dataRequest sends the next page number; for
            // example, 1 becomes 2.
            page ++;
            try {
                dataRequest(LOAD_MORE);
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }




    class SysMsgAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            // Reads the activity's dataList field each time, so it follows the list replaced by a
            // refresh.
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the message bean.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Inflates a row only when no recycled view is offered; a recycled row reuses the
            // ViewHolder stored in its tag.
            if(convertView == null){
                convertView = LayoutInflater.from(SysMsgActivity.this).inflate(R.layout.sys_msg_item_layout,null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.title.setText(dataList.get(position).getNoticetype());
            viewHolder.time.setText(dataList.get(position).getRechargeTime());
            viewHolder.msg_content.setText(dataList.get(position).getContent());

            String imgUrl = dataList.get(position).getPicurl();
            // Visibility is set in both branches because a recycled row may still carry the image
            // state of the message it showed before.
            if(imgUrl != null && !imgUrl.equals("")){
                viewHolder.img.setVisibility(View.VISIBLE);
                showImg(viewHolder.img,imgUrl);
            }else{
                viewHolder.img.setVisibility(View.GONE);
            }
            return convertView;
        }

        class ViewHolder{
            @ViewInject(R.id.title)
            TextView title;

            @ViewInject(R.id.time)
            TextView time;

            @ViewInject(R.id.img)
            ImageView img ;

            @ViewInject(R.id.msg_content)
            TextView msg_content;

            public ViewHolder(View view){
                // Injects the row's subviews into this holder's @ViewInject fields, looking them
                // up inside view.
                ViewUtils.inject(this,view);
            }
        }

        /**
         * Loads url into iv through the shared bitmapUtils; on success the bitmap is set directly,
         * and on failure the launcher icon is shown instead.
         */
        private void showImg(final ImageView iv, String url) {

            bitmapUtils.display(iv, url,
                    new BitmapLoadCallBack<View>() {

                        @Override
                        public void onLoadCompleted(View container, String uri,
                                                    Bitmap bitmap, BitmapDisplayConfig config,
                                                    BitmapLoadFrom from) {
                            iv.setImageBitmap(bitmap);
                            // 加载图片成功
                        }

                        @Override
                        public void onLoadFailed(View container, String uri,
                                                 Drawable drawable) {
                            iv.setImageResource(R.drawable.ic_launcher);
                            // 加载图片失败
                        }
                    });
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Takes this activity out of the list it joined in onCreate.
        BaseApplication.activityList.remove(this);
    }
}
