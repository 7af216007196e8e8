/*
 * Fetches the order categories from the server and shows each one as a tab with its own fragment
 * page. onCreate injects the views, registers the activity in BaseApplication.activityList and
 * calls dataRequest. dataRequest posts a JSON request behind a loading dialog. On success,
 * parseResponseInfo either reports the server's error or fills orderResponseDTOList from
 * response.list. It then binds the pager and tab strip, and setTabsValue styles the strip. The
 * inner adapter reads orderResponseDTOList on every call, so the list must be set before the
 * adapter is attached.
 */
package com.ky.zhongchengbaojn.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ky.zhongchengbaojn.BaseApplication;
import com.ky.zhongchengbaojn.R;
import com.ky.zhongchengbaojn.config.AppLog;
import com.ky.zhongchengbaojn.entity.OrderRequestDTO;
import com.ky.zhongchengbaojn.entity.OrderResponseDTO;
import com.ky.zhongchengbaojn.fragment.AllOrderFragment;
import com.ky.zhongchengbaojn.utils.DialogUtils;
import com.ky.zhongchengbaojn.utils.DoubleClickExitHelper;
import com.ky.zhongchengbaojn.utils.FastJsonUtils;
import com.ky.zhongchengbaojn.utils.XutilsHttp;
import com.ky.zhongchengbaojn.view.PagerSlidingTabStrip;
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
 * 描述:所有订单页面
 */
public class AllOrderSearchActivity extends AppCompatActivity{
    private String TAG = getClass().getSimpleName();
    /**
     * Created lazily by getDialog, so the dialog shown before the request is the same instance
     * that both callbacks dismiss.
     */
    private Dialog dialog;

    /**
     * Captured in onCreate and used by setTabsValue to turn dp and sp sizes into pixels, so it
     * must be set before a response can arrive.
     */
    private DisplayMetrics dm;
    @ViewInject(R.id.top_back_tv)
    ImageView top_back_tv;
    @ViewInject(R.id.top_title)
    TextView topTitle;
    @ViewInject(R.id.tabstrip)
    PagerSlidingTabStrip tabstrip;
    @ViewInject(R.id.viewpager)
    ViewPager viewpager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_order_search);
        BaseApplication.activityList.add(this);
        // The annotated view fields stay null until injection runs, so topTitle cannot be touched
        // before this call.
        ViewUtils.inject(this);
        topTitle.setText("订单");
        dm = getResources().getDisplayMetrics();
        mDoubleClickExit = new DoubleClickExitHelper(this);
        // The request runs once per creation; onResume adds nothing, so the tabs are not reloaded
        // when the screen is returned to.
        dataRequest();
    }



    /**
     * Bound to the back image through ViewUtils injection rather than a listener set in code.
     */
    @OnClick(R.id.top_back_tv)
    public void onclick(View v) {
        finish();
        // Called right after finish so the slide animation applies to this exit.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void dataRequest() {
        // Shown before the post; both the success and the failure callbacks dismiss it.
        getDialog().show();
        String url = "http://203.0.113.10:9001/app_cyy/main.action";
        // 订单状态传递实体bean
        OrderRequestDTO orderRequestDTO = new OrderRequestDTO();
        orderRequestDTO.setCode("B0001");

        // 请求参数
        Gson gson = new Gson();
        String jsonParamsString = gson.toJson(orderRequestDTO);
        RequestParams params = new RequestParams();
        // The whole request travels as one form field named requestData that holds the Gson JSON
        // of the DTO.
        params.addBodyParameter("requestData", jsonParamsString);
        AppLog.e(TAG, "params：" + jsonParamsString);
        XutilsHttp.post(params, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                AppLog.e(TAG, "result：" + responseInfo.result);
                // Dismissed before parsing so the dialog closes even if parsing throws.
                getDialog().dismiss();
                // A null or empty body skips parsing with no message, which leaves the pager
                // without an adapter.
                if (responseInfo.result != null && !responseInfo.result.equals("")) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseInfo.result);
                        parseResponseInfo(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Toast.makeText(AllOrderSearchActivity.this, "服务连接异常，请稍候再试", Toast.LENGTH_SHORT).show();
                getDialog().dismiss();
            }
        });
    }


    /**
     * One entry per tab, in tab order. It is filled by parseResponseInfo and read by the adapter
     * for count, titles and pages.
     */
    private List<OrderResponseDTO> orderResponseDTOList;
    private OrderFragmentPagerAdapter mAdapter;

    /**
     * Branches on the "code" field. Any value other than "0000" goes to DialogUtils.sessionUnable
     * when it is "A0798", and otherwise shows the server's msg. A missing key makes getString
     * throw, and the caller's catch prints the exception.
     */
    public void parseResponseInfo(JSONObject json) throws IOException, JSONException {
        String code = json.getString("code");
        if (!code.equals("0000")) {
            if (code.equals("A0798")){
                DialogUtils.sessionUnable(AllOrderSearchActivity.this);
            }else {
                String msg = json.getString("msg");
                Toast.makeText(AllOrderSearchActivity.this, msg,
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            JSONObject response = json.getJSONObject("response");
            JSONArray array = response.getJSONArray("list");
            // The array is converted back to text so FastJsonUtils can map each element onto an
            // OrderResponseDTO.
            orderResponseDTOList= FastJsonUtils.getList(array.toString(), OrderResponseDTO.class);

            mAdapter = new OrderFragmentPagerAdapter(getSupportFragmentManager(),AllOrderSearchActivity.this);

            // 预加载除当前页外的所有页
            if (orderResponseDTOList.size()>1){
                viewpager.setOffscreenPageLimit(orderResponseDTOList.size()-1);
            }
            // The adapter is set before tabstrip.setViewPager because the strip builds its tabs
            // from the pager's adapter.
            viewpager.setAdapter(mAdapter);

            tabstrip.setViewPager(viewpager);

            setTabsValue();
        }
    }

    /**
     * Reads the enclosing activity's orderResponseDTOList at call time, so getCount and
     * getPageTitle follow that list directly.
     */
    public class OrderFragmentPagerAdapter extends FragmentPagerAdapter {
        private Context context;

        public OrderFragmentPagerAdapter(FragmentManager fm, Context context) {
            super(fm);
            this.context = context;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return orderResponseDTOList.get(position).getTypes();
        }

        @Override
        public int getCount() {
            return orderResponseDTOList.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Builds a fresh fragment for one position, passing it the index, order status and
            // business type. FragmentPagerAdapter calls this only when its FragmentManager has no
            // fragment for that position.
            AllOrderFragment frg = new AllOrderFragment();
            frg.setPOSITION_IN_FARTHER(position);
            frg.setORDERSTATUS(orderResponseDTOList.get(position).getOrderStatus());
            frg.setBusinessType(orderResponseDTOList.get(position).getBusinessType());
            return frg;
        }

    }

    /**
     * Converts sizes with the display metrics and casts them down to int. For example, at density
     * 2.0 the 1dp underline becomes 2px and the 2dp indicator 4px.
     */
    private void setTabsValue() {
        // 设置Tab是自动填充满屏幕的
        tabstrip.setShouldExpand(true);
        // 设置Tab的分隔线的颜色透明
        tabstrip.setDividerColor(Color.TRANSPARENT);
        // 设置Tab底部线的高度
        tabstrip.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm));
        // 设置Tab Indicator的高度
        tabstrip.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, dm));
        // 设置Tab标题文字的大小
        tabstrip.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, dm));

        // 设置Tab Indicator的颜色
        tabstrip.setIndicatorColor(Color.parseColor("#387BEE"));
        // 设置选中Tab文字的颜色
        tabstrip.setSelectedTextColor(Color.parseColor("#387BEE"));

        // 取消点击Tab时的背景色
        tabstrip.setTabBackground(0);
    }


    /**
     * Creates the loading dialog on first use and returns that same instance afterwards.
     */
    private Dialog getDialog() {
        if (dialog == null) {
            dialog = DialogUtils.loading(this);
        }
        return dialog;
    }

    private DoubleClickExitHelper mDoubleClickExit;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the add in onCreate so the shared list does not keep a destroyed activity.
        BaseApplication.activityList.remove(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
