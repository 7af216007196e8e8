/*
 * Main screen shown after login. On creation it shows a loading dialog and posts the login name to
 * a server. It then turns the returned tab list into one fragment per tab, shown in a ViewPager
 * with a circle indicator. Each tab's model value ("10", "20" or "30") picks the fragment class,
 * the header styling and which buttons are visible. The same styling rules run again in the
 * page-change listener when the user swipes. parseResponseInfo fills homeTabBeanList and
 * homeChildPageFragmentList, which the pager adapter and the listener then read by position. The
 * two bsType fields are kept current by parsing and page selection, and the click handlers send
 * them as extras to the order and record screens.
 */
package com.ky.zhongchengbaojn.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ky.zhongchengbaojn.BaseApplication;
import com.ky.zhongchengbaojn.R;
import com.ky.zhongchengbaojn.adapter.AppsAdapter;
import com.ky.zhongchengbaojn.adapter.GridCardAdapter;
import com.ky.zhongchengbaojn.adapter.HomeApkAdapter;
import com.ky.zhongchengbaojn.config.AppLog;
import com.ky.zhongchengbaojn.config.URLManager;
import com.ky.zhongchengbaojn.entity.BankInfoResponseDTO;
import com.ky.zhongchengbaojn.entity.HomeTabBean;
import com.ky.zhongchengbaojn.entity.LoginRequestPwdDTO;
import com.ky.zhongchengbaojn.entity.MainBean;
import com.ky.zhongchengbaojn.fragment.HomeChildPageFragment;
import com.ky.zhongchengbaojn.fragment.HomeThreePageFragment;
import com.ky.zhongchengbaojn.fragment.InsuranceFragment;
import com.ky.zhongchengbaojn.utils.DialogUtils;
import com.ky.zhongchengbaojn.utils.DoubleClickExitHelper;
import com.ky.zhongchengbaojn.utils.FastJsonUtils;
import com.ky.zhongchengbaojn.utils.XutilsHttp;
import com.ky.zhongchengbaojn.view.CirclePageIndicator;
import com.ky.zhongchengbaojn.view.NoScrollGridView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {
    /**
     * Taken from the runtime class's simple name; used as the log tag for the outgoing request
     * JSON and the raw server result.
     */
    private String TAG = getClass().getSimpleName();
    /**
     * 判断双击退出的帮助类
     */
    private DoubleClickExitHelper mDoubleClickExit;
    private Handler handler = new Handler();
    private HomeApkAdapter apkAdapter;
    private GridCardAdapter adapter;
    private NoScrollGridView gridView,gridView2;
    private Dialog dialog;
    /**
     * Read from the "username" intent extra in onCreate. It is sent in the menu request and also
     * forwarded as "username" to MyActivity.
     */
    private String loginName;//登录名（用来获取tab布局）
    private String passWord;//密码
    private RelativeLayout linear,relative;
    private LinearLayout container,line1,lin_search;
    private Button allOrder,all_record;
    private Button my,invite;
    private ImageView top_back_tv;
    private TextView textView,insurance_order;
    private ViewPager viewpager;
    private CirclePageIndicator indicator_view;
    private HomeChildFragmentPagerAdapter pagerAdapter;
    private List<HomeTabBean> homeTabBeanList;//tab数据
    /**
     * Filled by parseResponseInfo with one fragment per tab whose model is "10", "20" or "30", in
     * tab order. The pager adapter returns entries from it by position instead of creating
     * fragments itself.
     */
    private List<Fragment> homeChildPageFragmentList;//tab-fragment
    private List<BankInfoResponseDTO> bankInfoList;
    /** * 临时存储app应用的集合 */
    private List<ResolveInfo> mApps;
    private AppsAdapter appsAdapter;
    private ImageView illegal_image;
    /**
     * Stays an empty string until a model "10" tab is parsed or selected. While parsing, each
     * matching tab overwrites it, so the last such tab in the list wins until the user selects a
     * page.
     */
    private String bankCardBSType = ""; // 当前bank的产品的bstype（每个界面只会出现一种产品）
    /**
     * Follows the same pattern as bankCardBSType, but for model "30" tabs; it is sent as "bsType"
     * by the all_record click handler.
     */
    private String insuranceRecordListType = "";//当前insurance的产品的bstype;
    private Button  card_package;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initView, because findById looks up every view in it.
        setContentView(R.layout.activity_main);
        //保存当前activity
        BaseApplication.activityList.add(this);
        loginName = getIntent().getStringExtra("username");
        passWord = getIntent().getStringExtra("password");
        initView();
        // The dialog is shown before the request starts and dismissed in both onSuccess and
        // onFailure, so it closes on every callback path.
        getDialog().show();
        requestMenuData();
    }
    /*初始化控件和点击事件*/
    private void initView(){
        // Back-key presses are routed to this helper in onKeyDown.
        mDoubleClickExit = new DoubleClickExitHelper(this);
        // findById must run before OnItemClick, because the listeners are attached to fields that
        // findById assigns.
        findById();
        OnItemClick();
    }
    /*请求menu数据*/
    private void requestMenuData(){
        // The endpoint is a literal here, while the login type comes from URLManager.
        String url = "http://203.0.113.10:9001/app_cyy/main.action";
        MainBean mainBean = new MainBean();
        // The request envelope is code "A0500" plus a request object holding loginName and the
        // login type. It is serialized with Gson and sent as the single form field "requestData".
        mainBean.setCode("A0500");
        LoginRequestPwdDTO loginRequestPwdDTO = new LoginRequestPwdDTO();
        loginRequestPwdDTO.setLoginName(loginName);
        loginRequestPwdDTO.setLoginType(URLManager.LOGIN_TYPE);
        mainBean.setRequest(loginRequestPwdDTO);
        String jsondata = new Gson().toJson(mainBean);
        AppLog.i(TAG, "requestParams：" + jsondata);
        RequestParams params = new RequestParams();
        params.addBodyParameter("requestData", jsondata);
        XutilsHttp.post(params, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                AppLog.i(TAG, "result：" + responseInfo.result);
                getDialog().dismiss();
                // On a null or empty body the dialog is already dismissed and nothing else
                // happens, so the pager stays without tabs. Malformed JSON, or a missing field
                // inside parseResponseInfo, is printed and swallowed the same way.
                if(responseInfo.result != null &&!responseInfo.result.equals("")){
                    try {
                        JSONObject jsonObject = new JSONObject(responseInfo.result);
                        parseResponseInfo(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                getDialog().dismiss();
                // Network or HTTP failures only show a toast; the request is not retried.
                Toast.makeText(MainActivity.this,"服务器连接异常，请稍候再试",Toast.LENGTH_SHORT).show();
            }
        });
    }
    /*parse*/
    public void parseResponseInfo(JSONObject json) throws JSONException {
        // getString throws JSONException when "code" is absent; the exception propagates to the
        // onSuccess catch block.
        String code = json.getString("code");
        // Any code other than "0000" counts as a failure. "A0798" is handed to
        // DialogUtils.sessionUnable, and every other code shows the server's "msg" text as a
        // toast.
        if(!code.equals("0000")){
            if(code.equals("A0798")){
                // session时效，需要重新获取
                DialogUtils.sessionUnable(this);
            }else{
                String msg = json.getString("msg");
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            }
        }else{
            JSONObject response =json.getJSONObject("response");
            JSONArray jsonArray =response.getJSONArray("list");
            // The "list" array is re-serialized to a string so FastJsonUtils can map it to
            // HomeTabBean objects.
            homeTabBeanList = FastJsonUtils.getList(jsonArray.toString(),HomeTabBean.class);
            // Set true by any tab with model "10" or "30"; it decides at the end whether line1 is
            // shown.
            boolean isBank = false;
            homeChildPageFragmentList = new ArrayList<Fragment>();
            for(int i=0 ;i<homeTabBeanList.size();i++){
                String model = homeTabBeanList.get(i).getModle();
                Fragment frg = null;
                // For tab 0 the header is styled here, because the page-change listener only
                // handles later selections. Tabs after 0 only record their product type and add
                // their fragment. Example: for the list [10(A), 30(B)], bankCardBSType becomes A
                // and insuranceRecordListType becomes B, and the header uses tab 0's black-text
                // style.
                if(model.equals("10")){
                    bankCardBSType = homeTabBeanList.get(i).getProductType();
                    isBank = true;
                    frg = new HomeChildPageFragment();
                    ((HomeChildPageFragment)frg).setPOSITION_IN_FARTHER(i);
                    ((HomeChildPageFragment)frg).setPRODUCT_TYPE(homeTabBeanList.get(i).getProductType());
                    ((HomeChildPageFragment)frg).setMODLE(homeTabBeanList.get(i).getModle());
                    homeChildPageFragmentList.add(frg);
                    if(i == 0){
                        bankCardBSType = homeTabBeanList.get(i).getProductType();
                        relative.setBackgroundResource(R.drawable.beijing);
                        linear.setBackgroundResource(0);
                        textView.setTextColor(getResources().getColor(R.color.black));
                        textView.setText(homeTabBeanList.get(i).getTypeName());
                        all_record.setVisibility(View.GONE);
                        line1.setVisibility(View.VISIBLE);
                        allOrder.setVisibility(View.VISIBLE);
                        lin_search.setVisibility(View.GONE);
                        insurance_order.setVisibility(View.GONE);
                        illegal_image.setVisibility(View.GONE);
                    }
                }else if(model.equals("20")){
                    // Model "20" tabs leave isBank unchanged; only tab 0 of this model restyles
                    // the header, with white text on the tobar background.
                    if(i == 0){
                        linear.setBackgroundResource(R.drawable.tobar);
                        textView.setTextColor(getResources().getColor(R.color.white));
                        textView.setText(homeTabBeanList.get(i).getTypeName());
                        all_record.setVisibility(View.GONE);
                        allOrder.setVisibility(View.VISIBLE);
                        lin_search.setVisibility(View.GONE);
                        relative.setBackgroundColor(getResources().getColor(R.color.white));
                        insurance_order.setVisibility(View.GONE);
                        illegal_image.setVisibility(View.GONE);
                    }
                    frg = new HomeThreePageFragment();
                    ((HomeThreePageFragment)frg).setPOSITION_IN_FARTHER(i);
                    ((HomeThreePageFragment)frg).setTYPENAME(homeTabBeanList.get(i).getTypeName());
                    ((HomeThreePageFragment)frg).setPRODUCT_TYPE(homeTabBeanList.get(i).getProductType());
                    ((HomeThreePageFragment)frg).setMODLE(homeTabBeanList.get(i).getModle());
                    homeChildPageFragmentList.add(frg);
                }else if(model.equals("30")){
                    // Model "30" tabs make all_record and illegal_image visible and hide allOrder,
                    // the reverse of model "10".
                    insuranceRecordListType = homeTabBeanList.get(i).getProductType();
                    isBank = true;
                    if(i==0){
                        insuranceRecordListType = homeTabBeanList.get(i).getProductType();
                        linear.setBackgroundResource(R.drawable.tobar);
                        textView.setTextColor(getResources().getColor(R.color.white));
                        textView.setText(homeTabBeanList.get(i).getTypeName());
                        all_record.setVisibility(View.VISIBLE);
                        lin_search.setVisibility(View.GONE);
                        allOrder.setVisibility(View.GONE);
                        relative.setBackgroundColor(getResources().getColor(R.color.white));
                        insurance_order.setVisibility(View.GONE);
                        illegal_image.setVisibility(View.VISIBLE);
                    }
                    frg = new InsuranceFragment();
                    ((InsuranceFragment)frg).setPOSITION_IN_FARTHER(i);
                    ((InsuranceFragment)frg).setPRODUCT_TYPE(homeTabBeanList.get(i).getProductType());
                    ((InsuranceFragment)frg).setMODLE(homeTabBeanList.get(i).getModle());
                    homeChildPageFragmentList.add(frg);
                }
            }
            // If the first tab is model "20", line1 is hidden at start even when later tabs set
            // isBank. Example: for [20, 10], isBank is true after the loop and then reset to false
            // here. onPageSelected shows line1 once a "10" or "30" tab is selected.
            if(homeTabBeanList!=null && homeTabBeanList.size()!=0 && homeTabBeanList.get(0).getModle().equals("20")){
                isBank = false;
            }

            if(isBank){
                line1.setVisibility(View.VISIBLE);
            }else{
                line1.setVisibility(View.GONE);
            }
            pagerAdapter = new HomeChildFragmentPagerAdapter(getSupportFragmentManager(),this);
            // 指定预加载的Fragment个数
            if (homeTabBeanList.size() > 1) {
                viewpager.setOffscreenPageLimit(homeTabBeanList.size() - 1);
            }
            viewpager.setAdapter(pagerAdapter);
            // The indicator is bound after the adapter is set, starting at page 0, which matches
            // the tab styled during the loop.
            indicator_view.setViewPager(viewpager, 0);
        }
    }

    /*加载对话框*/
    private Dialog getDialog(){
        // Created lazily and reused, so the show and dismiss calls all act on the same dialog
        // instance.
        if(dialog == null){
            dialog = DialogUtils.loading(this);
        }
        return dialog;
    }
    /*ViewPager适配器*/
    public class HomeChildFragmentPagerAdapter extends FragmentPagerAdapter {
        private Context context;
        public HomeChildFragmentPagerAdapter(FragmentManager fm,Context context) {
            super(fm);
            this.context = context;
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }
        @Override
        public int getCount() {
            // The count comes from the tab list, while getItem indexes the fragment list, so both
            // must describe the same positions.
            return homeTabBeanList.size();
        }
        @Override
        public Fragment getItem(int position) {
            return homeChildPageFragmentList.get(position);
        }
    }

    public void findById(){
        illegal_image  = (ImageView)findViewById(R.id.illegal_image);
        invite = (Button)findViewById(R.id.invite);
        gridView = (NoScrollGridView)findViewById(R.id.gridView2);
        gridView2 = (NoScrollGridView)findViewById(R.id.gridView3);
        allOrder = (Button)findViewById(R.id.all_order);
        all_record = (Button) findViewById(R.id.all_record);
        top_back_tv = (ImageView)findViewById(R.id.top_back_tv);
        textView = (TextView)findViewById(R.id.text);
        container = (LinearLayout)findViewById(R.id.container);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        indicator_view = (CirclePageIndicator) findViewById(R.id.indicator_view);
        linear = (RelativeLayout)findViewById(R.id.linear);
        relative = (RelativeLayout)findViewById(R.id.relative);
        lin_search = (LinearLayout) findViewById(R.id.lin_search);
        insurance_order = (TextView) findViewById(R.id.insurance_order);
        my = (Button) findViewById(R.id.my);
        line1 = (LinearLayout) findViewById(R.id.line1);
        card_package = (Button) findViewById(R.id.card_package);

        // Restyles the header for the selected tab. Unlike parsing, it sets line1 per model: "10"
        // and "30" show it and "20" hides it. Example: swiping from a "20" tab to a "10" tab shows
        // line1 and allOrder and switches the text to black.
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selecting a model "10" page makes its product type the value that the allOrder
                // button sends.
                if(homeTabBeanList.get(position).getModle().equals("10")){
                    bankCardBSType = homeTabBeanList.get(position).getProductType();
                    relative.setBackgroundResource(R.drawable.beijing);
                    linear.setBackgroundResource(0);
                    textView.setTextColor(getResources().getColor(R.color.black));
                    textView.setText(homeTabBeanList.get(position).getTypeName());
                    all_record.setVisibility(View.GONE);
                    line1.setVisibility(View.VISIBLE);
                    allOrder.setVisibility(View.VISIBLE);
                    lin_search.setVisibility(View.GONE);
                    insurance_order.setVisibility(View.GONE);
                    illegal_image.setVisibility(View.GONE);

                }else if (homeTabBeanList.get(position).getModle().equals("20")){
                    linear.setBackgroundResource(R.drawable.tobar);
                    textView.setTextColor(getResources().getColor(R.color.white));
                    textView.setText(homeTabBeanList.get(position).getTypeName());
                    all_record.setVisibility(View.GONE);
                    allOrder.setVisibility(View.VISIBLE);
                    line1.setVisibility(View.GONE);
                    lin_search.setVisibility(View.GONE);
                    relative.setBackgroundColor(getResources().getColor(R.color.white));
                    insurance_order.setVisibility(View.GONE);
                    illegal_image.setVisibility(View.GONE);
                }else if(homeTabBeanList.get(position).getModle().equals("30")){
                    // Selecting a model "30" page updates the type that the all_record button
                    // sends.
                    insuranceRecordListType = homeTabBeanList.get(position).getProductType();
                    linear.setBackgroundResource(R.drawable.tobar);
                    textView.setTextColor(getResources().getColor(R.color.white));
                    textView.setText(homeTabBeanList.get(position).getTypeName());
                    all_record.setVisibility(View.VISIBLE);
                    lin_search.setVisibility(View.GONE);
                    line1.setVisibility(View.VISIBLE);
                    allOrder.setVisibility(View.GONE);
                    relative.setBackgroundColor(getResources().getColor(R.color.white));
                    insurance_order.setVisibility(View.GONE);
                    illegal_image.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    /** 获取返回的结果 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    /*点击事件*/
    public void OnItemClick() {
        allOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this,AllOrderActivity.class);
                // Sends the bankCardBSType current at click time, which depends on the last parse
                // or page selection.
                intent.putExtra("bsType", bankCardBSType);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
        all_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this,InsuranceRecordListActivity.class);
                // Passes the current insurance type as "bsType"; the insurance_order handler below
                // starts the same activity without this extra.
                intent.putExtra("bsType", insuranceRecordListType);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
        top_back_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the login screen first and then asks BaseApplication to finish activities.
                Intent intent = new Intent(MainActivity.this,LoginActivity.class);
                startActivity(intent);
                BaseApplication.finishActivity();
            }
        });
        lin_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this,AllOrderSearchActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
        my.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this,MyActivity.class);
                // Forwards the login name received from the intent so MyActivity gets the same
                // "username" extra.
                intent.putExtra("username", loginName);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
        insurance_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this,InsuranceRecordListActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
        invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, InviteItemsActivity.class);
                // Started for a result with the request code from URLManager; the result arrives
                // in onActivityResult above.
                startActivityForResult(intent,URLManager.REQUEST_FROM_INVITE_ITEMS);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        /*卡包*/
        card_package.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this,InsuranceServicesListActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
        /*违章点击跳转*/
        illegal_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this,IllegalSearchsActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /** * 加载所有可启动的app */
    private void loadApps() {
        // Queries all activities matching ACTION_MAIN with CATEGORY_LAUNCHER, that is, the
        // launchable entries of installed apps, with no extra flags. The result is stored in
        // mApps.
        PackageManager pmg = getPackageManager();
        Intent mIntent = new Intent(Intent.ACTION_MAIN,null);
        mIntent.addCategory(Intent.CATEGORY_LAUNCHER);//查询所有可启动的apk应用
        mApps = pmg.queryIntentActivities(mIntent,0);
    }

    /* 判断双击退出 */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is delegated to the helper, and its return value is returned unchanged.
        // Every other key falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return mDoubleClickExit.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }
}
