/*
 * Lets the user enter a vehicle's plate, type, frame and engine numbers and pick a province and
 * city, then passes those values as Intent extras to a list activity. Provinces and cities are
 * fetched on demand by an HTTP POST in request, whose JSON reply goes to handleData, which fills
 * provinceList or cityList and opens the matching grid popup. One PopAdapter class drives both
 * popups, switching on a type flag of 0 for provinces and 1 for cities. Choosing a different
 * province clears the city choice and the city list, then immediately requests cities for the new
 * province, so a city can only be picked after a province. filter checks each input in a fixed
 * order before submission.
 */
package com.ky.zhongchengbaojn.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ky.zhongchengbaojn.BaseApplication;
import com.ky.zhongchengbaojn.R;
import com.ky.zhongchengbaojn.config.AppLog;
import com.ky.zhongchengbaojn.entity.CityRequestBean;
import com.ky.zhongchengbaojn.entity.CityChildRequestBean;
import com.ky.zhongchengbaojn.entity.CityResponseBean;
import com.ky.zhongchengbaojn.entity.ProvinceReponseBean;
import com.ky.zhongchengbaojn.entity.ProvinceRequestBean;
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

import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：违章查询
 */
public class IllegalSearchsActivity extends AppCompatActivity {

    /**
     * Fields marked with ViewInject are filled by ViewUtils.inject in onCreate, so they are null
     * before that call.
     */
    @ViewInject(R.id.top_back_tv)
    ImageView topBackTv;

    @ViewInject(R.id.top_title)
    TextView topTitle;

    @ViewInject(R.id.top_right_tv)
    TextView topRightTv;

    @ViewInject(R.id.top_back_btn)
    LinearLayout topBackBtn;

    @ViewInject(R.id.top_right_btn)
    ImageView topRightBtn;

    @ViewInject(R.id.linearLayout1)
    LinearLayout linearLayout1;
    @ViewInject(R.id.car_type)
    TextView carType;
    @ViewInject(R.id.car_type_text)
    TextView carTypeText;
    @ViewInject(R.id.car_type_select)
    RelativeLayout carTypeSelect;
    @ViewInject(R.id.engine)
    TextView engine;
    @ViewInject(R.id.engine_text)
    EditText engineText;
    @ViewInject(R.id.input_submit_button)
    Button inputSubmitButton;
    @ViewInject(R.id.province_name)
    TextView province_name;
    @ViewInject(R.id.city_name)
    TextView city_name;
    @ViewInject(R.id.car_number)
    TextView carNumber;
    @ViewInject(R.id.car_number_text)
    EditText carNumberText;
    @ViewInject(R.id.vehicle_num)
    TextView vehicleNum;
    @ViewInject(R.id.vehicle_num_text)
    EditText vehicleNumText;
    @ViewInject(R.id.image_car)
    ImageView imageCar;
    @ViewInject(R.id.views)
    View views;
    /**
     * Anchor view under which both the province and city popups drop down.
     */
    @ViewInject(R.id.top_divider)
    View top_divider;

    /**
     * Tapping the province label either fetches provinces first or, if a list is already cached,
     * reopens the popup with that list.
     */
    @OnClick(R.id.province_name)
    public void Onclick(View view) {
        // A null or empty list means no successful fetch yet; handleData opens the popup itself
        // when the reply holds provinces, so this branch does not.
        if (provinceList == null || provinceList.size() < 1) {
            getDialog().show();
            try {
                request(provinceCode);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // The up arrow shows while the popup is open; the popup's dismiss listener switches it
            // back to the down arrow.
            province_name.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.up_triangle), null);
            showProvincePop(top_divider);
        }
    }

    @OnClick(R.id.city_name)
    public void city(View view) {
        // provinceStr is set only by a pick in the province popup, so the city popup cannot open
        // until a province has been chosen.
        if (provinceStr == null || provinceStr.equals("") || provinceStr.length() < 1) {
            Toast.makeText(this, "请选择省份", Toast.LENGTH_SHORT).show();
            return;
        }
        // cityList is cleared whenever a different province is picked, so an empty list here leads
        // to a fresh request for the cities of the province shown in province_name.
        if (cityList == null || cityList.size() < 1) {
            getDialog().show();
            try {
                request(cityCode);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            city_name.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.up_triangle), null);
            showCityPop(top_divider);
        }
    }

    @OnClick(R.id.top_back_btn)
    public void onclick(View view) {
        finish();
        // The animation pair for the exit transition is applied right after finish.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @OnClick(R.id.top_right_btn)
    public void CarRecordOnclick(View view) {
        Intent intent = new Intent(this, ViolatiiolationRecordsActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.car_type_select)
    public void CarOnclick(View view) {
        showCarTypeDialog();
    }

    /**
     * Submission proceeds only when filter returns true; otherwise filter has already shown a
     * toast.
     */
    @OnClick(R.id.input_submit_button)
    public void SubmitOnclick(View view) {
        if (filter()) {
            Intent intent = new Intent(this, ViolatiolationRecordListActivity.class);
            intent.putExtra("businessType", businessType);
            // Province and city are read from the labels, which hold provinceStr and cityStr after
            // a pick.
            intent.putExtra("province", province_name.getText().toString());
            intent.putExtra("city", city_name.getText().toString());
            intent.putExtra("carNo", carNumberText.getText().toString());
            // vehiceId is the two-digit code chosen in showCarTypeDialog, not the label text shown
            // in carTypeText.
            intent.putExtra("carType", vehiceId);
            intent.putExtra("frameNo", vehicleNumText.getText().toString());
            intent.putExtra("engineNo", engineText.getText().toString());
            startActivity(intent);
        }

    }


    private String TAG = getClass().getSimpleName();

    /**
     * request and handleData compare their type argument against these two values to choose the
     * query; PopAdapter uses the same 0 and 1 literals for its own mode.
     */
    private int provinceCode = 0;//标识为查询省份
    private int cityCode = 1;//标识为查询城市
    /**
     * Holds the JSON body for the request being sent; request rebuilds it before each post.
     */
    private String jsondata;
    /**
     * Created lazily by getDialog and reused for every load, so show and dismiss always act on the
     * same instance.
     */
    private Dialog dialog;

    private GridView provinceGridView;
    private View provincePopView;
    /**
     * Province beans parsed from the reply; their selected flags are also what the adapter reads
     * to highlight the chosen cell.
     */
    private List<ProvinceReponseBean> provinceList;
    private PopAdapter provincePopAdapter;
    private PopupWindow provincePopWindow;
    /**
     * The province chosen in the popup; null until the first pick, and checked by city and filter.
     */
    private String provinceStr;
    private GridView cityGridView;
    private View cityPopView;
    /**
     * Cities for the current province; reset to null when the province changes.
     */
    private List<CityResponseBean> cityList;

    /**
     * Read from the launching Intent in onCreate and forwarded unchanged to the list activity.
     */
    private String businessType; //查询违章详情需要参数
    //车辆类型
    private String[] vehicleArrayId = new String[]{"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12"};
    /**
     * Parallel to vehicleArrayId: the label at index i is shown to the user while the code at the
     * same index is sent. Both hold 12 entries, so a dialog index into this array is always valid
     * for the other.
     */
    private String[] vehicleParamsArray = new String[]{"大型车", "小型车", "使馆汽车", "领馆汽车", "境外汽车", "外籍汽车", "两、三轮摩托车", "轻便摩托车", "使馆摩托车", "领馆摩托车", "境外摩托车", "外籍摩托车"};
    private PopupWindow cityPopWindow;
    /**
     * cityStr is set by a city pick and cleared on a province change; vehiceId stays null until a
     * type is chosen in the dialog.
     */
    private String cityStr, vehiceId;
    private PopAdapter cityPopAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alleal_search);
        // Injection must run right after setContentView so annotated fields and click handlers are
        // bound before anything below uses them.
        ViewUtils.inject(this);
        // Registered in a shared application list here and removed again in onDestroy.
        BaseApplication.activityList.add(this);

        topTitle.setText("违章查询");
        topRightTv.setText("违章记录");
        topRightTv.setVisibility(View.GONE);
        // May be null if the caller did not supply it; it is forwarded as is.
        businessType = getIntent().getStringExtra("businessType");

    }


    /**
     * Lazy getter so the loading dialog is built once per activity.
     */
    private Dialog getDialog() {
        if (dialog == null) {
            dialog = DialogUtils.loading(this);
        }
        return dialog;
    }


    /*
      * 联网操作
      * 参数：
      * @param type 表示查询类型
      * @throws IOException
      */
    private void request(final int type) throws IOException {
        // The loading dialog stays up until onSuccess or onFailure dismisses it.
        getDialog().show();

        // The province query carries only a request code; the city query also wraps the province
        // name in a child object.
        if (type == provinceCode) {
            ProvinceRequestBean requestCodeDTO = new ProvinceRequestBean();
            requestCodeDTO.setCode("C2000");
            Gson gson = new Gson();
            jsondata = gson.toJson(requestCodeDTO);
        } else if (type == cityCode) {
            CityChildRequestBean requestDTO = new CityChildRequestBean();
            // The province is read from the label rather than provinceStr; both hold the same text
            // once a province is picked, and the province popup sets the label before it calls
            // this method.
            requestDTO.setProvince(province_name.getText().toString());
            CityRequestBean cityrequestCodeDTO = new CityRequestBean();
            cityrequestCodeDTO.setCode("C2001");
            cityrequestCodeDTO.setRequest(requestDTO);

            Gson gson = new Gson();
            jsondata = gson.toJson(cityrequestCodeDTO);
        }
        AppLog.e(TAG, "requestParams：" + jsondata);
        String url = "http://203.0.113.10:9001/app_cyy/main.action";
        RequestParams params = new RequestParams();
        // The whole JSON object travels as a single form field named requestData.
        params.addBodyParameter("requestData", jsondata);


        // type is final so the callback can route the parsed reply to the matching branch in
        // handleData.
        XutilsHttp.post(params, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                getDialog().dismiss();
                AppLog.e(TAG, "result-----------------" + responseInfo.result);
                // A null or empty body is ignored after the dialog is dismissed, leaving the lists
                // unchanged.
                if (null != responseInfo.result && !responseInfo.result.equals("")) {
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(responseInfo.result);
                        // A JSONException from malformed JSON or a missing code, response or list
                        // key is caught here and only printed, so the user sees neither a popup
                        // nor a message.
                        handleData(jsonObject, type);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            // Network errors only show a toast; lists and selections keep their previous values.
            @Override
            public void onFailure(HttpException error, String msg) {
                getDialog().dismiss();
                Toast.makeText(IllegalSearchsActivity.this, "服务器连接异常，请稍候再试", Toast.LENGTH_SHORT).show();
            }
        });

    }


    /**
     * 描述：解析数据
     * @throws JSONException
     */
    public void handleData(JSONObject json, int type) throws JSONException {
        // getString throws if the key is absent, and the exception propagates to the catch in
        // onSuccess.
        String code = json.getString("code");

        // Only 0000 counts as success; A0798 opens the session prompt and any other code is
        // silently ignored.
        if (code.equals("0000")) {
            if (type == provinceCode) {
                JSONArray jsonArray = json.getJSONObject("response").
                        getJSONArray("provincelist");
                // Replaces the whole list, so selected flags from an earlier fetch are lost.
                provinceList = FastJsonUtils.getList(jsonArray.toString(), ProvinceReponseBean.class);
                if (provinceList != null && provinceList.size() > 0) {
                    province_name.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.up_triangle), null);
                    showProvincePop(top_divider);
                } else {
                    Toast.makeText(IllegalSearchsActivity.this, "暂无省份数据", Toast.LENGTH_SHORT).show();
                }

            } else if (type == cityCode) {

                // Same shape as the province branch, but it reads citylist and fills cityList.
                JSONArray jsonArray = json.getJSONObject("response").getJSONArray("citylist");
                cityList = FastJsonUtils.getList(jsonArray.toString(), CityResponseBean.class);
                if (cityList != null && cityList.size() > 0) {
                    // Runs only when the new list is non-empty; picking the province has already
                    // cleared the earlier city.
                    city_name.setText("城市");
                    // 新省份的城市列表，之前选中的城市已失效
                    cityStr = null;
                    city_name.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.up_triangle), null);
                    showCityPop(top_divider);
                } else {
                    Toast.makeText(IllegalSearchsActivity.this, "暂无城市数据", Toast.LENGTH_SHORT).show();
                }
            }

        } else if (code.equals("A0798")) {
            DialogUtils.sessionUnable(this); //session过期弹出提示框
        }
    }


    /**
     * Builds the province popup on first use and reuses it afterwards; each call reshows it,
     * refreshes the adapter with the current provinceList and reinstalls the click and dismiss
     * listeners.
     */
    private void showProvincePop(View popAnchorView) {
        //填充布局
        if (provincePopWindow == null) {
            provincePopView = ((LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.oil_station_city_pop_layout, null);
            provinceGridView = (GridView) provincePopView.findViewById(R.id.gridview);
            //实例化popwindow
            provincePopWindow = new PopupWindow(provincePopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        }
        //设置为true可被聚焦
        provincePopWindow.setFocusable(true);
        //设置PopupWindow外部是否可触摸，来确定何时窗口消失
        provincePopWindow.setOutsideTouchable(true);
        //设置背景(如果不设置背景则没法根据点击外部而消失)
        provincePopWindow.setBackgroundDrawable(new BitmapDrawable());
        //显示PopupWindow
        provincePopWindow.showAsDropDown(popAnchorView, 0, 0);

        // The adapter is created once in province mode and later only handed the current list,
        // since provinceList may have been replaced by a newer fetch.
        if (provincePopAdapter == null) {
            provincePopAdapter = new PopAdapter(provinceList, null, 0);
            provinceGridView.setAdapter(provincePopAdapter);
        } else {
            provincePopAdapter.setDataChanged(provinceList, null, 0);
        }
        provinceGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the province already marked selected just closes the popup, so no city
                // reload is triggered.
                if (provinceList.get(position).isSetected()) {
                    provincePopWindow.dismiss();
                } else {
                    // Exactly one bean ends up selected; with three provinces and position 1, the
                    // flags become false, true, false.
                    for (int i = 0; i < provinceList.size(); i++) {
                        if (i == position) {
                            provinceList.get(i).setSetected(true);
                        } else {
                            provinceList.get(i).setSetected(false);
                        }
                    }
                    provincePopAdapter.setDataChanged(provinceList, null,0);
                    provinceStr = provinceList.get(position).getProvince();

                    // The label must be updated before request(cityCode) below, because request
                    // reads the province from this label.
                    province_name.setText(provinceStr);
                    // 换了省份，之前选的城市及城市列表作废
                    cityStr = null;
                    // With the list nulled, tapping the city label fetches again if the automatic
                    // load below fails.
                    cityList = null;
                    city_name.setText("城市");

                    provincePopWindow.dismiss();
                    province_name.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.down_triangle), null);


                    // Picking a new province clears the previous city choice and always reloads
                    // cities.
                    getDialog().show();
                    try {
                        request(cityCode);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        provincePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                province_name.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.down_triangle), null);

            }
        });

    }

    /**
     * Mirrors showProvincePop for cities; this popup fills its parent in both directions, while
     * the province popup's height wraps its content.
     */
    private void showCityPop(View popAnchorView) {
        //填充布局
        if (cityPopWindow == null) {
            cityPopView = ((LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.oil_station_city_pop_layout, null);
            cityGridView = (GridView) cityPopView.findViewById(R.id.gridview);

            //实例化popwindow
            cityPopWindow = new PopupWindow(cityPopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        }
        //设置为true可被聚焦
        cityPopWindow.setFocusable(true);
        //设置PopupWindow外部是否可触摸，来确定何时窗口消失
        cityPopWindow.setOutsideTouchable(true);

        //设置背景(如果不设置背景则没法根据点击外部而消失)
        cityPopWindow.setBackgroundDrawable(new BitmapDrawable());
        cityPopWindow.showAsDropDown(popAnchorView, 0, 0);

        // Created in city mode with a null province list, so getCount and getView only touch
        // cityList.
        if (cityPopAdapter == null) {
            cityPopAdapter = new PopAdapter(null, cityList, 1);
            cityGridView.setAdapter(cityPopAdapter);
        } else {
            cityPopAdapter.setDataChanged(null, cityList, 1);
        }
        cityGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Re-tapping the selected city only closes the popup.
                if (cityList.get(position).isSelected()) {
                    cityPopWindow.dismiss();
                } else {
                    for (int i = 0; i < cityList.size(); i++) {
                        if (i == position) {
                            cityList.get(i).setSelected(true);
                        } else {
                            cityList.get(i).setSelected(false);
                        }
                    }
                    cityPopAdapter.setDataChanged(null, cityList,1);
                    // cityStr is what filter checks; the label text is what submission sends.
                    cityStr = cityList.get(position).getCity();

                    city_name.setText(cityStr);

                    cityPopWindow.dismiss();
                    city_name.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.down_triangle), null);

                }
            }
        });
        // Restores the down arrow however the popup closes, whether by a pick or by a touch
        // outside.
        cityPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                city_name.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.down_triangle), null);

            }
        });

    }

    /**
     * Grid adapter shared by both popups; type selects which of its two lists is counted and
     * drawn, and both callers pass the other list as null.
     */
    class PopAdapter extends BaseAdapter {
        private List<ProvinceReponseBean> provinceList;
        private List<CityResponseBean> cityList;
        private int type = 0;

        public PopAdapter(List<ProvinceReponseBean> data, List<CityResponseBean> dataset, int type) {
            provinceList = data;
            cityList = dataset;
            this.type = type;
        }

        /**
         * Swaps in the new lists and mode, then tells the grid to redraw from them.
         */
        public void setDataChanged(List<ProvinceReponseBean> data, List<CityResponseBean> dataset, int type) {
            provinceList = data;
            cityList = dataset;
            this.type = type;
            notifyDataSetChanged();
        }

        /**
         * Returns 0 for an unknown type or a null list, so the grid shows no cells instead of
         * failing.
         */
        @Override
        public int getCount() {
            int num = 0;
            if (type == 0) {
                if (null != provinceList)
                    num = provinceList.size();
            } else if (type == 1) {
                if (null != cityList)
                    num = cityList.size();
            }
            return num;
        }

        /**
         * getItem and getItemId return fixed placeholders; the click listeners index provinceList
         * and cityList directly instead.
         */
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
            // A new cell is inflated only when no recycled one is offered, and its holder is
            // stored in the tag for reuse.
            if (convertView == null) {
                convertView = LayoutInflater.from(IllegalSearchsActivity.this).inflate(R.layout.limt_city_pop_item_layout, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Every branch sets both background and text colour, so a recycled cell never keeps
            // the highlight of the item it showed before.
            if (type == 0) {
                holder.name.setText(provinceList.get(position).getProvince());
                boolean beanbollean = provinceList.get(position).isSetected();
                if (beanbollean) {
                    holder.name.setBackgroundResource(R.drawable.round_blue_bg);
                    holder.name.setTextColor(getResources().getColor(R.color.white));
                } else {
                    holder.name.setBackgroundResource(R.drawable.button_grays);

                    holder.name.setTextColor(getResources().getColor(R.color.main_content));
                }
            } else if (type == 1) {
                holder.name.setText(cityList.get(position).getCity());
                boolean beanbollean = cityList.get(position).isSelected();
                if (beanbollean) {
                    holder.name.setBackgroundResource(R.drawable.round_blue_bg);
                    holder.name.setTextColor(getResources().getColor(R.color.white));
                } else {
                    holder.name.setBackgroundResource(R.drawable.button_grays);

                    holder.name.setTextColor(getResources().getColor(R.color.main_content));
                }
            }


            return convertView;
        }

        /**
         * Injection binds each inflated cell's name button once, when its holder is created.
         */
        class ViewHolder {
            public ViewHolder(View view) {
                ViewUtils.inject(this, view);
            }

            @ViewInject(R.id.name)
            Button name;
        }

    }

    /**
     * 车辆类型选择
     */
    public void showCarTypeDialog() {
        // The list dialog closes on a pick, and the picked index drives both arrays.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请选择");
        //    设置一个下拉的列表选择项
        builder.setItems(vehicleParamsArray, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // For example, which = 1 gives code 02 and the second label in vehicleParamsArray.
                vehiceId = vehicleArrayId[which];
                carTypeText.setText(vehicleParamsArray[which]);
            }
        });
        builder.show();
    }

    /**
     * 方法描述：数据是否有效做判断
     *
     * @return boolean
     */
    private boolean filter() {
        // Checks run in order and stop at the first failure, which shows one toast and leaves tag
        // false.
        boolean tag = false;

        if (provinceStr == null || provinceStr.equals("")) {
            Toast.makeText(this, "请填写省份", Toast.LENGTH_SHORT).show();
        } else if (cityStr == null || cityStr.equals("")) {
            Toast.makeText(this, "请填写城市", Toast.LENGTH_SHORT).show();
        } else if (carNumberText.getText().toString().equals("")) {
            Toast.makeText(this, "请填写车牌号码", Toast.LENGTH_SHORT).show();
        } else if (carTypeText.getText().toString().equals("")) {
            Toast.makeText(this, "请选择车辆类型", Toast.LENGTH_SHORT).show();
        } else if (vehicleNumText.getText().toString().equals("")) {
            Toast.makeText(this, "请输入车架号码后六位", Toast.LENGTH_SHORT).show();
        } else if (vehicleNumText.getText().toString().length() != 6) {
            Toast.makeText(this, "请输入车架号码后六位", Toast.LENGTH_SHORT).show();
        } else if (engineText.getText().toString().equals("")) {
            Toast.makeText(this, "请输入发送机号码后六位", Toast.LENGTH_SHORT).show();
        } else if (engineText.getText().toString().length() != 6) {
            Toast.makeText(this, "请输入发送机号码后六位", Toast.LENGTH_SHORT).show();
        } else {
            tag = true;
        }
        return tag;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate.
        BaseApplication.activityList.remove(this);
    }
}
