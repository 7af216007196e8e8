/*
 * Shows nearby parking lots fetched from a server, filtered by three drop-down choices: lot
 * category, space type and search radius. Each choice has a list of option DTOs that init builds
 * once from paired label and ID arrays. A grid inside a PopupWindow shows these options. Tapping a
 * new option marks it as the only selected one, stores its ID in fenleiId, typeId or juliId,
 * rewrites the header label and calls request. request builds a JSON body from the stored location
 * and those IDs, falling back to defaults, and posts it. handleData turns the reply into parkList,
 * which setAdapter hands to the ListView. A dimming view is shown while a popup is open and hidden
 * by that popup's dismiss listener.
 */
package com.ky.zhongchengbaojn.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ky.zhongchengbaojn.R;
import com.ky.zhongchengbaojn.adapter.RealFenleiAdapter;
import com.ky.zhongchengbaojn.adapter.RealJuliAdapter;
import com.ky.zhongchengbaojn.adapter.RealTimeParkAdapter;
import com.ky.zhongchengbaojn.adapter.RealTypeAdapter;
import com.ky.zhongchengbaojn.config.AppHolder;
import com.ky.zhongchengbaojn.config.AppLog;
import com.ky.zhongchengbaojn.entity.RealParkRequestCodeDTO;
import com.ky.zhongchengbaojn.entity.RealParkRequestDTO;
import com.ky.zhongchengbaojn.entity.RealTimeJuliParkDTO;
import com.ky.zhongchengbaojn.entity.RealTimeParkDTO;
import com.ky.zhongchengbaojn.entity.RealTimeParkResponseDTO;
import com.ky.zhongchengbaojn.entity.RealTimeTypeParkDTO;
import com.ky.zhongchengbaojn.utils.DialogUtils;
import com.ky.zhongchengbaojn.utils.FastJsonUtils;
import com.ky.zhongchengbaojn.utils.XutilsHttp;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 说明：实时停车数据
 */
public class RealTimeParkFragment extends Fragment {


    /**
     * Root view from onCreateView; the click handlers look up R.id.view2 in it, the anchor that
     * all three popups drop down from.
     */
    View views;

    /**
     * Dimming overlay, made visible when any popup opens and set to GONE by each popup's dismiss
     * listener.
     */
    @ViewInject(R.id.main_darkview)
    View main_darkview;

    /**
     * Arrow and label pairs for the three filter headers; after a new selection the label is
     * rewritten with the chosen option's text.
     */
    @ViewInject(R.id.image_fenlei)
    ImageView image_fenlei;
    @ViewInject(R.id.fenlei_name)
    TextView fenlei_name;

    @ViewInject(R.id.image_type)
    ImageView image_type;
    @ViewInject(R.id.type_name)
    TextView type_name;

    @ViewInject(R.id.image_juli)
    ImageView image_juli;
    @ViewInject(R.id.juli_name)
    TextView juli_name;


    @ViewInject(R.id.listView)
    ListView listView;

    private String TAG = getClass().getSimpleName();
    /**
     * Category labels and the IDs sent to the server, paired by index, so init and the click
     * handler need both arrays to keep the same length and order.
     */
    private String[] strings = new String[]{"占道停车场", "路外露天停车场", "非露天停车场地上", "非露天停车场地下"};
    private String[] fenleiArrays = new String[]{"1", "2", "3", "4"};
    private List<RealTimeParkDTO> realTimeParkDTOList = new ArrayList<>();//分类

    private PopupWindow fenleiPopupWindow;

    private List<RealTimeTypeParkDTO> realTimeTypeParkDTOList = new ArrayList<>();//车位类型

    private PopupWindow typePopupWindow;
    /**
     * Type labels and IDs, paired by index in the same way as the category arrays.
     */
    private String[] types = new String[]{"平面自走式", "机械式", "立体自动车"};
    private String[] typeiArrays = new String[]{"1", "2", "3"};


    private List<RealTimeJuliParkDTO> juliParkDTOList = new ArrayList<>();//距离

    private PopupWindow juliPopupWindow;
    /**
     * Radius labels and the metre values sent as the distance query, paired by index; for example,
     * position 2 gives the label 1000米 and the ID 1000.
     */
    private String[] juli = new String[]{"100米", "500米", "1000米", "2000米", "3000米"};
    private String[] julis = new String[]{"100", "500", "1000", "2000", "3000"};

    /**
     * Currently chosen IDs; each stays null until the user picks an option, and while null,
     * request substitutes a default.
     */
    private String juliId;
    private String typeId;
    private String fenleiId;

    /**
     * Last JSON body sent; it is kept here only so it can be logged.
     */
    private String jsondata;
    /**
     * Latest parsed results, shared by handleData and setAdapter; null until the first successful
     * reply.
     */
    private List<RealTimeParkResponseDTO> parkList;

    /**
     * Created by setAdapter and reused for as long as the same ListView still holds it.
     */
    RealTimeParkAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        views = inflater.inflate(R.layout.fragment_real_time_park, null);
        ViewUtils.inject(this, views);
        return views;
    }

    /**
     * The first load runs here while every filter ID is still null, so request uses its defaults.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        request();
        init();
    }

    /**
     * 数据初始化
     */
    public void init() {
        if (realTimeParkDTOList.size() > 0) {
            return;//视图重建时选项已在，不再重复添加
        }
        // Each option DTO takes its label through setDay and its ID through setDayID, read from
        // the paired arrays at the same index.
        for (int i = 0; i < fenleiArrays.length; i++) {
            RealTimeParkDTO realTimeParkDTO = new RealTimeParkDTO();
            realTimeParkDTO.setDay(strings[i]);
            realTimeParkDTO.setDayID(fenleiArrays[i]);
            realTimeParkDTOList.add(realTimeParkDTO);
        }
        for (int i = 0; i < typeiArrays.length; i++) {
            RealTimeTypeParkDTO realTimeTypeParkDTO = new RealTimeTypeParkDTO();
            realTimeTypeParkDTO.setDay(types[i]);
            realTimeTypeParkDTO.setDayID(typeiArrays[i]);
            realTimeTypeParkDTOList.add(realTimeTypeParkDTO);
        }

        for (int i = 0; i < julis.length; i++) {
            RealTimeJuliParkDTO realTimeJuliParkDTO = new RealTimeJuliParkDTO();
            realTimeJuliParkDTO.setDay(juli[i]);
            realTimeJuliParkDTO.setDayID(julis[i]);
            juliParkDTOList.add(realTimeJuliParkDTO);
        }
    }

    /**
     * 分类
     */
    @OnClick({R.id.fenlei})
    public void fenlei(View view) {
        // A fresh PopupWindow and grid are built on every tap, so each opening starts from the
        // current contents of realTimeParkDTOList.
        initPopupFenlei();
        if (fenleiPopupWindow.isShowing()) {
            fenleiPopupWindow.dismiss();
        } else {
            // The popup opens below the view2 anchor, and the overlay is shown to dim the list
            // behind it.
            fenleiPopupWindow.showAsDropDown(views.findViewById(R.id.view2));
            fenleiPopupWindow.setAnimationStyle(-1);
            main_darkview.setVisibility(View.VISIBLE);
            image_fenlei.setBackgroundResource(R.drawable.down_triangle);
        }
    }

    /**
     * 车位类型
     */
    @OnClick({R.id.type})
    public void typeOnclick(View view) {
        initPopupType();
        if (typePopupWindow.isShowing()) {
            typePopupWindow.dismiss();
        } else {
            typePopupWindow.showAsDropDown(views.findViewById(R.id.view2));
            typePopupWindow.setAnimationStyle(-1);
            main_darkview.setVisibility(View.VISIBLE);
            image_type.setBackgroundResource(R.drawable.down_triangle);
        }
    }

    /**
     * 距离
     */
    @OnClick({R.id.juli})
    public void juliOnclick(View view) {
        initPopupjuli();
        if (juliPopupWindow.isShowing()) {
            juliPopupWindow.dismiss();
        } else {
            juliPopupWindow.showAsDropDown(views.findViewById(R.id.view2));
            juliPopupWindow.setAnimationStyle(-1);
            main_darkview.setVisibility(View.VISIBLE);
            image_juli.setBackgroundResource(R.drawable.down_triangle);
        }
    }

    /**
     * PopupWindow 分类
     */
    private void initPopupFenlei() {
        // Only the option list persists between openings, not the window, so selection flags set
        // in the click handler carry over to the next popup.
        fenleiPopupWindow = new PopupWindow(getActivity());

        View view = LayoutInflater.from(getActivity())
                .inflate(R.layout.popup_layout_park, null);

        GridView gridView = (GridView) view.findViewById(R.id.gridView);

        RealFenleiAdapter fenleiAdapter = new RealFenleiAdapter(realTimeParkDTOList, strings, getActivity());
        gridView.setAdapter(fenleiAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Tapping the option that is already selected only closes the popup, with no new
                // request.
                if (realTimeParkDTOList.get(position).isSelected()) {
                    fenleiPopupWindow.dismiss();
                } else {
                    // Single-choice rule: exactly the tapped entry ends up selected. For example,
                    // with entry 0 selected, tapping position 2 clears entry 0, sets entry 2,
                    // stores fenleiId "3" and shows 非露天停车场地上.
                    for (int i = 0; i < realTimeParkDTOList.size(); i++) {
                        if (i == position) {
                            realTimeParkDTOList.get(i).setSelected(true);
                        } else {
                            realTimeParkDTOList.get(i).setSelected(false);
                        }
                    }
                    fenleiPopupWindow.dismiss();
                    image_fenlei.setBackgroundResource(R.drawable.down_triangle);
                    fenleiId = fenleiArrays[position];
                    fenlei_name.setText(strings[position]);
                    // Reloads with the new category while the type and radius IDs keep their
                    // earlier values.
                    request();
                }

            }

        });
        fenleiPopupWindow.setContentView(view);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        fenleiPopupWindow.setBackgroundDrawable(dw);
        fenleiPopupWindow.setFocusable(true);
        fenleiPopupWindow.setHeight(FrameLayout.LayoutParams.WRAP_CONTENT);
        fenleiPopupWindow.setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        // However the popup closes, including a tap outside the focusable window, this hides the
        // dim overlay and resets the arrow.
        fenleiPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                fenleiPopupWindow.dismiss();
                main_darkview.setVisibility(View.GONE);
                image_fenlei.setBackgroundResource(R.drawable.down_triangle);
            }
        });

    }


    /**
     * PopupWindow 类型
     */
    private void initPopupType() {
        // Built like the category popup, but from a different layout whose grid id is gridview.
        typePopupWindow = new PopupWindow(getActivity());

        View view = LayoutInflater.from(getActivity())
                .inflate(R.layout.popup_layout_current, null);

        GridView gridView = (GridView) view.findViewById(R.id.gridview);

        RealTypeAdapter adapter = new RealTypeAdapter(realTimeTypeParkDTOList, types, getActivity());
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Same single-choice handling as the category grid: reselecting closes the popup,
                // while a new choice updates typeId and the label and then reloads.
                if (realTimeTypeParkDTOList.get(position).isSelected()) {
                    typePopupWindow.dismiss();
                } else {
                    for (int i = 0; i < realTimeTypeParkDTOList.size(); i++) {
                        if (i == position) {
                            realTimeTypeParkDTOList.get(i).setSelected(true);
                        } else {
                            realTimeTypeParkDTOList.get(i).setSelected(false);
                        }
                    }
                    typePopupWindow.dismiss();
                    image_type.setBackgroundResource(R.drawable.down_triangle);
                    typeId = typeiArrays[position];
                    type_name.setText(types[position]);
                    request();
                }

            }

        });
        typePopupWindow.setContentView(view);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        typePopupWindow.setBackgroundDrawable(dw);
        typePopupWindow.setFocusable(true);
        typePopupWindow.setHeight(FrameLayout.LayoutParams.WRAP_CONTENT);
        typePopupWindow.setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        typePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                typePopupWindow.dismiss();
                image_type.setBackgroundResource(R.drawable.down_triangle);
                main_darkview.setVisibility(View.GONE);

            }
        });

    }

    /**
     * PopupWindow 距离
     */
    private void initPopupjuli() {
        // Reuses the type popup's layout; only the option list, the label array and the stored
        // juliId differ.
        juliPopupWindow = new PopupWindow(getActivity());

        View view = LayoutInflater.from(getActivity())
                .inflate(R.layout.popup_layout_current, null);

        GridView gridView = (GridView) view.findViewById(R.id.gridview);

        RealJuliAdapter adapter = new RealJuliAdapter(juliParkDTOList, juli, getActivity());
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                if (juliParkDTOList.get(position).isSelected()) {
                    juliPopupWindow.dismiss();
                } else {
                    for (int i = 0; i < juliParkDTOList.size(); i++) {
                        if (i == position) {
                            juliParkDTOList.get(i).setSelected(true);
                        } else {
                            juliParkDTOList.get(i).setSelected(false);
                        }
                    }
                    juliPopupWindow.dismiss();
                    image_juli.setBackgroundResource(R.drawable.down_triangle);
                    // julis holds metre strings, so the stored ID goes straight into the JLCX
                    // distance query.
                    juliId = julis[position];
                    juli_name.setText(juli[position]);
                    request();
                }

            }

        });
        juliPopupWindow.setContentView(view);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        juliPopupWindow.setBackgroundDrawable(dw);
        juliPopupWindow.setFocusable(true);
        juliPopupWindow.setHeight(FrameLayout.LayoutParams.WRAP_CONTENT);
        juliPopupWindow.setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        juliPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                juliPopupWindow.dismiss();
                image_juli.setBackgroundResource(R.drawable.down_triangle);
                main_darkview.setVisibility(View.GONE);

            }
        });

    }

    /**
     * 请求参数
     */
    private void request() {
        // The location is read from AppHolder on every call, so each reload sends whatever
        // coordinates AppHolder holds at that moment.
        RealParkRequestDTO request = new RealParkRequestDTO();
        request.setLatitude(AppHolder.getInstance().getLatitude());//纬度
        request.setLongitude(AppHolder.getInstance().getLongitude());//经度

        // With no radius chosen, the query uses 3000, the largest value in julis.
        if (juliId != null)
            request.setJLCX(juliId);//距离查询（米）
        else
            request.setJLCX("3000");//距离查询（米）

        // The sort flag and the remaining-space flag are fixed at 1 for every request.
        request.setJLPX("1");//距离排序
        request.setSDXX("1");//剩余车位限制

        if (fenleiId != null) {
            request.setTCCFL(fenleiId);//停车场分类：1=占道停车场  2=路外露天停车场  3=非露天停车场地上  4=非露天停车场地下
        } else {
            // The default category 2 equals fenleiArrays[1], 路外露天停车场.
            request.setTCCFL("2");
        }

        if (typeId != null) {
            request.setTCCLX(typeId);//停车场类型：1=平面自走式     2=机械式    3=立体
        } else {
            // The default type 1 equals typeiArrays[0], 平面自走式.
            request.setTCCLX("1");
        }

        // The request is wrapped with a fixed code and serialised by Gson, and the whole JSON
        // string is sent as the single form field requestData.
        RealParkRequestCodeDTO requestCode = new RealParkRequestCodeDTO();
        requestCode.setCode("C0800");
        requestCode.setRequest(request);

        Gson gson = new Gson();
        jsondata = gson.toJson(requestCode);
        AppLog.e(TAG, "requestParams：" + jsondata);

        String url = "http://203.0.113.1:9001/app_cyy/main.action";

        RequestParams params = new RequestParams();
        params.addBodyParameter("requestData", jsondata);

        // The reply arrives asynchronously and may come after the fragment has been detached,
        // which is why both callbacks check getActivity before touching the UI.
        XutilsHttp.post(params, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                AppLog.e(TAG, "result-----------------" + responseInfo.result);
                if (getActivity() == null) {
                    return;//已离开页面
                }
                // A null or empty body is ignored and malformed JSON is only printed, so in either
                // case the list keeps its previous contents.
                if (responseInfo.result != null && !responseInfo.result.equals("")) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseInfo.result);
                        handleData(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (getActivity() == null) {
                    return;//已离开页面
                }
                Toast.makeText(getActivity(), "服务器连接异常，请稍候再试", Toast.LENGTH_SHORT).show();
            }
        });

    }


    /**
     * Branches on the reply's code string. 0000 parses response.result into parkList and refreshes
     * the list. A0798 is handed to DialogUtils.sessionUnable. Any other code shows the server's
     * msg. A missing code, response, result or msg key throws JSONException, which the caller in
     * request catches.
     */
    public void handleData(JSONObject object) throws JSONException {
        String code = object.getString("code");
        if (code.equals("0000")) {
            JSONObject response = object.getJSONObject("response");
            JSONArray result = response.getJSONArray("result");
            // FastJsonUtils converts the array's JSON text into RealTimeParkResponseDTO objects,
            // replacing parkList rather than appending to it.
            parkList=FastJsonUtils.getList(result.toString(),RealTimeParkResponseDTO.class);
            setAdapter();
        } else if (code.equals("A0798")) {
            DialogUtils.sessionUnable(getActivity());
        } else {
            String msg = object.getString("msg");
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            // On an error code, earlier results are cleared so lots from a previous query are not
            // left on screen; if nothing has loaded yet, there is nothing to clear.
            if(parkList!=null){
                parkList.clear();
                setAdapter();
            }
        }
    }

    /**
     * The adapter is created on the first result for each list view (a recreated view has none).
     * Later results pass the new list to the existing adapter instead of replacing it.
     */
    public void setAdapter(){
        if(adapter==null||listView.getAdapter()==null){
            adapter=new RealTimeParkAdapter(parkList,getActivity());
            listView.setAdapter(adapter);
        }else{
            adapter.setDatas(parkList);
        }
    }
}
