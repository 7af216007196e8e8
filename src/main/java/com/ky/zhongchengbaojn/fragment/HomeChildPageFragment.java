/*
 * Shows one pager page of products fetched from a server in a grid and, on the page at position 0,
 * a second grid of apps the user picked. The parent sets POSITION_IN_FARTHER, PRODUCT_TYPE and
 * MODLE before the page becomes active, since initView and the request read them. The first time
 * the page is visible, via onResume or setUserVisibleHint, dataRequest posts JSON and
 * parseResponseInfo fills bankInfoList and the product grid. Choosing a type "100" product opens
 * InstalledApkActivity with a fresh shared BaseApplication.apkList; the result comes back through
 * onActivityResult to startLoad, which copies that list into the app grid.
 */
package com.ky.zhongchengbaojn.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ky.zhongchengbaojn.BaseApplication;
import com.ky.zhongchengbaojn.R;
import com.ky.zhongchengbaojn.activity.InstalledApkActivity;
import com.ky.zhongchengbaojn.activity.WebPageActivity;
import com.ky.zhongchengbaojn.adapter.GridCardAdapter;
import com.ky.zhongchengbaojn.adapter.HomeApkAdapter;
import com.ky.zhongchengbaojn.config.AppLog;
import com.ky.zhongchengbaojn.config.URLManager;
import com.ky.zhongchengbaojn.entity.ApkItem;
import com.ky.zhongchengbaojn.entity.BankInfoResponseDTO;
import com.ky.zhongchengbaojn.entity.HomeChildPageChildRequestBean;
import com.ky.zhongchengbaojn.entity.HomeChildPageRequestBean;
import com.ky.zhongchengbaojn.utils.DialogUtils;
import com.ky.zhongchengbaojn.utils.FastJsonUtils;
import com.ky.zhongchengbaojn.utils.XutilsHttp;
import com.ky.zhongchengbaojn.view.NoScrollGridView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeChildPageFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Bound by ViewUtils.inject in onCreateView, so it is null before the view exists and any use
     * must come after that.
     */
    @ViewInject(R.id.gridView)
    NoScrollGridView gridView;
    /**
     * Grid of launchable apps, shown only on the page at position 0 (see initView) and filled by
     * startLoad.
     */
    @ViewInject(R.id.plugin_gridview)
    NoScrollGridView plugin_gridview;
    private PackageManager pm;

    private String mParam1;
    private String mParam2;

    private String TAG = getClass().getSimpleName();

    /**
     * Guards dataRequest so the product list is requested once per fragment instance, whichever of
     * onResume or setUserVisibleHint sees the page visible first; it turns false before the
     * request, so a failed load is not repeated by these paths.
     */
    private boolean FIRST_LOAD = true;


    /**
     * Created lazily by getDialog and reused, so show and dismiss act on the same loading dialog.
     */
    private Dialog dialog;

    private View mFragmentView;


    /**
     * Filled by startLoad from BaseApplication.apkList; the app grid's click handlers index into
     * it by position, so it must match the adapter's data.
     */
    private List<ApkItem> apkItemList;//apk路径集合

    /**
     * Set only by parseResponseInfo from the server list; the product grid's click handler reads
     * it by position.
     */
    private List<BankInfoResponseDTO> bankInfoList;

    private GridCardAdapter adapter;

    public HomeApkAdapter apkAdapter;//展示应用列表

    /**
     * Page index inside the parent pager: 0 makes the page load in onResume and show the app grid,
     * any other value defers loading to setUserVisibleHint and hides the app grid.
     */
    private int POSITION_IN_FARTHER = 0;//，作为父fragment的内部position

    /**
     * Sent as both productType and bstype in the request body; the parent must set it before the
     * first load.
     */
    private String PRODUCT_TYPE = "1";//产品类型[100代表查违章和缴罚款，其他是普通产品]

    /**
     * Sent as modle in the request body; null unless the parent calls setMODLE first.
     */
    private String MODLE;//code

    private Handler handler = new Handler();

    public HomeChildPageFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment HomeChildPageFragment.
     */
    public static HomeChildPageFragment newInstance(String param1, String param2) {
        HomeChildPageFragment fragment = new HomeChildPageFragment();
        // Only param1 and param2 travel in the arguments Bundle; POSITION_IN_FARTHER, PRODUCT_TYPE
        // and MODLE are plain fields set through setters, so they are not part of the arguments.
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment is built with the empty constructor instead of
        // newInstance, leaving both params null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mFragmentView = inflater.inflate(R.layout.fragment_home_child_page, null);
        // Binds the @ViewInject fields from this inflated view; initView depends on gridView and
        // plugin_gridview being set here.
        ViewUtils.inject(this, mFragmentView);
        return mFragmentView;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Runs when the configuration changes without the activity being re-created; the product
        // grid gets 6 columns in landscape and 4 in portrait.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            /*横屏处理*/
            gridView.setNumColumns(6);
        } else {
            /*竖屏处理*/
            gridView.setNumColumns(4);
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // By this point the views are injected and getActivity is available; initView reads
        // POSITION_IN_FARTHER, so the parent must have set it before this callback.
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page 0 loads on its first resume regardless of the visibility hint, while other pages
        // load here only if already marked visible. Example: POSITION_IN_FARTHER = 2 with the hint
        // still false skips the request, which then comes from setUserVisibleHint once the user
        // swipes to it.
        if ((POSITION_IN_FARTHER == 0 || getUserVisibleHint()) && FIRST_LOAD) {
            // Flipping FIRST_LOAD before the request keeps any later onResume or hint change from
            // repeating it.
            FIRST_LOAD = !FIRST_LOAD;
            dataRequest(0);
            //首次进入时发起请求bankList
            if (POSITION_IN_FARTHER == 0) {
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            /*在viewpager中，由频道切换该视图可见时；还没加入页面时等onResume再请求*/
            if (POSITION_IN_FARTHER != 0 && FIRST_LOAD && getActivity() != null) {
                FIRST_LOAD = !FIRST_LOAD;
                dataRequest(0);
            }
        }
    }

    /**
     * 初始化view以及点击事件
     */
    private void initView() {
        if (POSITION_IN_FARTHER != 0) {
            /*非常用不显示插件apk列表*/
            plugin_gridview.setVisibility(View.GONE);
        } else {
            plugin_gridview.setVisibility(View.VISIBLE);
        }

        /**gridview点击事件**/
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();

                /*普通产品*/
                if (!bankInfoList.get(position).getProductType().equals("100")) {
                    intent = new Intent(getActivity(), WebPageActivity.class);
                    intent.putExtra("url", bankInfoList.get(position).getChannelUrl());
                    startActivity(intent);
                } else if (bankInfoList.get(position).getProductType().equals("100")) {
                    /*查违章和缴罚款*/
                    intent = new Intent(getActivity(), InstalledApkActivity.class);
                    // Resets the shared list that InstalledApkActivity fills; request code 1001
                    // brings control back to onActivityResult, which reloads the app grid from it.
                    BaseApplication.apkList = new ArrayList<ApkItem>();
                    startActivityForResult(intent, 1001);
                }

                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        plugin_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                /*启动第三方APK*/
                PackageManager pm = getActivity().getPackageManager();
                // Resolves the launch intent from the package name stored in apkItemList at the
                // tapped position.
                Intent intent = pm.getLaunchIntentForPackage(apkItemList.get(position).packageInfo.packageName);
                if (intent == null) {//没有启动界面或已卸载
                    return;
                }
                // NEW_TASK starts the other app in its own task rather than on this app's back
                // stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        plugin_gridview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                /*长按卸载应用*/
                uninstallDialog(position, apkItemList.get(position));
                // Returning true consumes the long press, so no ordinary item click follows it.
                return true;
            }
        });
    }

    /**
     * 数据请求
     */
    private void dataRequest(final int MODE, String... params) {
        // Shows the shared loading dialog; both onSuccess and onFailure dismiss it.
        getDialog().show();
        String url = "http://203.0.113.10:9001/app_cyy/main.action";

        // Builds the envelope: a fixed code plus a child bean carrying PRODUCT_TYPE in both
        // productType and bstype, MODLE, and the login type from URLManager, then serialises it to
        // JSON with Gson.
        HomeChildPageRequestBean childPageRequestBean = new HomeChildPageRequestBean();
        childPageRequestBean.setCode("A0600");
        HomeChildPageChildRequestBean homeChildPageChildRequestBean = new HomeChildPageChildRequestBean();
        homeChildPageChildRequestBean.setProductType(PRODUCT_TYPE);
        homeChildPageChildRequestBean.setModle(MODLE);
        homeChildPageChildRequestBean.setBstype(PRODUCT_TYPE);
        homeChildPageChildRequestBean.setLoginType(URLManager.LOGIN_TYPE);
        childPageRequestBean.setRequest(homeChildPageChildRequestBean);
        String jsondata = new Gson().toJson(childPageRequestBean);
        AppLog.e(TAG, "requestParams：" + jsondata);


        RequestParams requestParams = new RequestParams();
        // The whole JSON travels as a single form field named requestData in the POST body.
        requestParams.addBodyParameter("requestData", jsondata);

        XutilsHttp.post(requestParams, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                AppLog.e(TAG, "result：" + responseInfo.result);
                getDialog().dismiss();
                // A null or empty body is ignored after the dialog closes; parse errors are only
                // printed, leaving the grid unchanged.
                if (responseInfo.result != null && !responseInfo.result.equals("")) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseInfo.result);
                        parseResponseInfo(jsonObject, MODE);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                getDialog().dismiss();
                // A network failure only shows a toast; FIRST_LOAD is already false, so nothing
                // here issues the request again.
                Toast.makeText(getActivity(), "服务器连接异常，请稍候再试", Toast.LENGTH_SHORT).show();

            }
        });
    }


    /**
     * 解析返回数据
     *
     * @param json
     * @param MODE
     * @param params
     */
    public void parseResponseInfo(JSONObject json, int MODE, String... params) throws IOException, JSONException {
        // getString throws JSONException when code is absent; the caller in dataRequest catches
        // and prints it.
        String code = json.getString("code");
        // Only the "0000" code reads response.list, which FastJsonUtils turns into
        // BankInfoResponseDTO items; a new GridCardAdapter then replaces any earlier one.
        if (code.equals("0000")) {
            JSONArray jsonArray = json.getJSONObject("response").getJSONArray("list");
            bankInfoList = FastJsonUtils.getList(jsonArray.toString(), BankInfoResponseDTO.class);
            adapter = new GridCardAdapter(bankInfoList, getActivity());
            gridView.setAdapter(adapter);
        } else {
            // Codes other than "0000" and this one produce no visible effect.
            if (code.equals("A0798")) {//session失效
                DialogUtils.sessionUnable(getActivity());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the app grid for any request and result code, including a cancelled return,
        // using whatever InstalledApkActivity left in BaseApplication.apkList.
        startLoad();
    }


    public void startLoad() {

        // Keeps one list instance so the adapter made on the first call keeps pointing at the same
        // data; clear followed by addAll replaces its contents.
        if (apkItemList == null) {
            apkItemList = new ArrayList<ApkItem>();
        } else {
            apkItemList.clear();
        }
        // BaseApplication.apkList is set to a new list by the product click before
        // InstalledApkActivity opens.
        apkItemList.addAll(BaseApplication.apkList);//应用列表里选好的应用

        // The first call creates and attaches the adapter; later calls pass the refreshed list to
        // setDataChanged.
        if (apkAdapter == null) {
            apkAdapter = new HomeApkAdapter(apkItemList, getActivity());
            plugin_gridview.setAdapter(apkAdapter);
        } else {
            apkAdapter.setDataChanged(apkItemList);
        }
    }



    //确定是否要卸载应用
    private void uninstallDialog(final int posiiton, ApkItem item) {
        // Builds a confirmation dialog that names the app by its title.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("您确实要卸载 " + item.title + " 吗？");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("卸载", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Built from the current activity on first use, so the first call must happen while the
     * fragment is attached; later calls return the same dialog.
     */
    private Dialog getDialog() {
        if (dialog == null) {
            dialog = DialogUtils.loading(getActivity());
        }
        return dialog;
    }


    public int getPOSITION_IN_FARTHER() {
        return POSITION_IN_FARTHER;
    }

    public void setPOSITION_IN_FARTHER(int POSITION_IN_FARTHER) {
        // Must be set before onActivityCreated and onResume, because initView and the first-load
        // checks read it.
        this.POSITION_IN_FARTHER = POSITION_IN_FARTHER;
    }

    public String getPRODUCT_TYPE() {
        return PRODUCT_TYPE;
    }

    public void setPRODUCT_TYPE(String PRODUCT_TYPE) {
        // Takes effect only on the next dataRequest, and with FIRST_LOAD already false no further
        // request is made, so it must be set before the first load.
        this.PRODUCT_TYPE = PRODUCT_TYPE;
    }

    public String getMODLE() {
        return MODLE;
    }

    public void setMODLE(String MODLE) {
        this.MODLE = MODLE;
    }
}
