/*
 * Shows one home-page category as a list of product cards with a header image, both filled from
 * one server reply. onCreateView inflates the layout, and onActivityCreated injects the views and
 * adds the header, so image and listView exist before any reply arrives. Data is requested once
 * per instance: onResume does it for the parent's first page, and setUserVisibleHint does it for
 * later pages, and the shared FIRST_LOAD flag lets only one of them fire. dataRequest posts the
 * request using the type fields the parent set through the setters, and parseResponseInfo builds
 * the adapter and loads the header image from the reply.
 */
package com.ky.zhongchengbaojn.fragment;

import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ky.zhongchengbaojn.R;
import com.ky.zhongchengbaojn.adapter.CradInfoAdapter;
import com.ky.zhongchengbaojn.config.AppLog;
import com.ky.zhongchengbaojn.config.URLManager;
import com.ky.zhongchengbaojn.entity.CardInfoResponseDTO;
import com.ky.zhongchengbaojn.entity.HomeThreePageChildRequestBean;
import com.ky.zhongchengbaojn.entity.HomeThreePageRequestBean;
import com.ky.zhongchengbaojn.utils.DialogUtils;
import com.ky.zhongchengbaojn.utils.FastJsonUtils;
import com.ky.zhongchengbaojn.utils.XutilsHttp;
import com.ky.zhongchengbaojn.view.ProgressWebView;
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

/**
 * 首页各分类页面通用
 */

public class HomeThreePageFragment extends Fragment{
    /**
     * Header image taken from the list header view; onConfigurationChanged resizes it and showImg
     * fills it.
     */
    private ImageView image;
    private View mFragmentView;
    @ViewInject(R.id.listView)
    ListView listView;
    @ViewInject(R.id.webView)
    ProgressWebView webview;
    /**
     * Stays null until the first successful reply, so onResume only touches it after data has
     * loaded.
     */
    private CradInfoAdapter adapter;
    /**
     * Built lazily by getDialog and reused for every request.
     */
    private Dialog dialog;
    //这个记录这个Fragment在父页面中的位置，0为首个页面
    private int POSITION_IN_FARTHER = 0;
    /**
     * Defaults to "1" and is sent as both productType and bstype.
     */
    private String PRODUCT_TYPE="1";
    private BitmapUtils bitmapUtils;
    //这个是产品的标题，传给列表适配器
    private String TYPENAME;
    //父类型，上送给服务器
    private String MODLE;
    /**
     * Replaced as a whole on each successful reply and handed straight to a new adapter.
     */
    private List<CardInfoResponseDTO> cardInfoList;
    /**
     * Cleared by whichever of onResume or setUserVisibleHint starts the first load, so the other
     * path skips it.
     */
    private boolean FIRST_LOAD=true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // BitmapUtils needs a context, so it is created here, once per fragment, for the header
        // image.
        bitmapUtils = new BitmapUtils(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Kept in a field so onActivityCreated can inject the listView and webview from it.
        mFragmentView = inflater.inflate(R.layout.fragment_card_info,null);
        return mFragmentView;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The header is added here, before parseResponseInfo sets any adapter; on older platform
        // versions a ListView header must be added before setAdapter.
        View listHead= LayoutInflater.from(getActivity()).inflate(R.layout.frament_list_headerview,
                null);
        // Must run before addHeaderView, because listView is null until injection binds it.
        ViewUtils.inject(this,mFragmentView);
        image=(ImageView) listHead.findViewById(R.id.image);

        listView.addHeaderView(listHead);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // In landscape the header image is given wrap_content height and match_parent width, so
        // it keeps its natural size. In portrait the height comes from the
        // imageview_height dimension, and the width still fills the parent.
        if(newConfig.orientation==Configuration.ORIENTATION_LANDSCAPE){

            ViewGroup.LayoutParams params = image.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            image.setLayoutParams(params);
        }else{
            ViewGroup.LayoutParams params = image.getLayoutParams();
            params.height = (int) getResources().getDimension(R.dimen.imageview_height);
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            image.setLayoutParams(params);
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            // When the user returns after data has loaded, the existing adapter is asked to
            // refresh its data instead of requesting again.
            adapter.setDatas();
        }
        // The first page of the parent loads on resume, since it is visible at once, and so does a
        // page that was made visible before it was attached. Other pages wait for
        // setUserVisibleHint. FIRST_LOAD makes sure either path requests data only once per
        // fragment instance.
        if((POSITION_IN_FARTHER==0||getUserVisibleHint())&&FIRST_LOAD){
            FIRST_LOAD=!FIRST_LOAD;
            dataRequest(0);
        }
    }

    /**
     * The dialog needs an activity, so it is only built on first use, after the fragment is
     * attached.
     */
    private Dialog getDialog() {
        if (dialog == null) {
            dialog = DialogUtils.loading(getActivity());
        }
        return dialog;
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Pages after the first in the parent load the first time they become visible to the user.
        // This can be called before the fragment is attached, when the loading dialog has no
        // activity yet; such a page loads in onResume instead.
        if (isVisibleToUser&&POSITION_IN_FARTHER!=0&&FIRST_LOAD&&getActivity()!=null) {
            FIRST_LOAD=!FIRST_LOAD;
            dataRequest(0);
        }
    }

    /**
     * 请求首页列表数据
     */
    private void dataRequest(int MODE, String... params) {
        // Shown before the post and dismissed in both callbacks, so it closes on success and on
        // failure.
        getDialog().show();
        String url = "http://203.0.113.10:9001/app_cyy/main.action";
        // The request is an envelope holding a code and a child "request" object. Gson serializes
        // it, and the JSON is sent as the single form field requestData.
        HomeThreePageRequestBean threePageRequestBean=new HomeThreePageRequestBean();
        threePageRequestBean.setCode("A0600");
        HomeThreePageChildRequestBean homeThreePageChildRequestBean=new HomeThreePageChildRequestBean();
        homeThreePageChildRequestBean.setProductType(PRODUCT_TYPE);
        homeThreePageChildRequestBean.setModle(MODLE);
        homeThreePageChildRequestBean.setBstype(PRODUCT_TYPE);
        homeThreePageChildRequestBean.setLoginType(URLManager.LOGIN_TYPE);
        threePageRequestBean.setRequest(homeThreePageChildRequestBean);
        String jsondata=new Gson().toJson(threePageRequestBean);
        AppLog.e("aa","requestParams---------"+jsondata);
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("requestData", jsondata);

        //请求服务器数据
        XutilsHttp.post(requestParams, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                AppLog.e("aa", "result===========" + responseInfo.result);
                // Dismissed before parsing, so the dialog closes even when the reply is empty or
                // fails to parse; parse errors are only printed.
                getDialog().dismiss();
                if (responseInfo.result != null && !responseInfo.result.equals("")) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseInfo.result);
                        // MODE is passed through unchanged, and parseResponseInfo does not branch
                        // on it.
                        parseResponseInfo(jsonObject,MODE);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                getDialog().dismiss();

                Toast.makeText(getActivity(), "服务器连接异常，请稍候再试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void parseResponseInfo(JSONObject json, int type, String... params)
            throws IOException, JSONException {
        // getString throws JSONException when "code" is missing, and onSuccess catches it. Code
        // "0000" fills the page, "A0798" hands off to DialogUtils.sessionUnable, and any other
        // code leaves the page unchanged.
        String code = json.getString("code");
        if (code.equals("0000")) {
            JSONObject jsonObject=json.getJSONObject("response");
            JSONArray jsonArray = jsonObject.getJSONArray("list");
            // The "list" array is re-serialized to a string so FastJsonUtils can map it onto
            // CardInfoResponseDTO objects.
            cardInfoList = FastJsonUtils.getList(jsonArray.toString(), CardInfoResponseDTO.class);
            String url=jsonObject.getString("url");
            AppLog.e("aa","url--------------------"+url);
            showImg(image,url);
            // A new adapter is built on each success with the latest list and TYPENAME, replacing
            // the one set earlier.
            adapter = new CradInfoAdapter(cardInfoList, getActivity(),TYPENAME);
            listView.setAdapter(adapter);
        } else if (code.equals("A0798")) {
            DialogUtils.sessionUnable(getActivity());
        }
    }

    /**
     * On a failed load the callback does nothing, so the image keeps whatever it showed before.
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
            }
        });
    }

    /**
     * The parent sets this before the page is shown; 0 makes onResume load the data, and any other
     * value leaves the load to setUserVisibleHint.
     */
    public int getPOSITION_IN_FARTHER() {
        return POSITION_IN_FARTHER;
    }

    public void setPOSITION_IN_FARTHER(int POSITION_IN_FARTHER) {
        this.POSITION_IN_FARTHER = POSITION_IN_FARTHER;
    }


    public String getTYPENAME() {
        return TYPENAME;
    }

    public void setTYPENAME(String TYPENAME) {
        this.TYPENAME = TYPENAME;
    }

    public String getMODLE() {
        return MODLE;
    }

    public void setMODLE(String MODLE) {
        this.MODLE = MODLE;
    }

    public String getPRODUCT_TYPE() {
        return PRODUCT_TYPE;
    }

    public void setPRODUCT_TYPE(String PRODUCT_TYPE) {
        this.PRODUCT_TYPE = PRODUCT_TYPE;
    }
}
