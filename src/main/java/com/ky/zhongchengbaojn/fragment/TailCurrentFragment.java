/*
 * Shows driving restriction info for a chosen city and day, fetched by POST from one server
 * endpoint and drawn into injected TextViews plus a list of time and area rows. The first time the
 * fragment becomes visible it sends a city-type request, and that reply chains into a restriction
 * info request for the default city and day. Tapping the city indicator loads the city list if it
 * is still empty, then opens a grid popup; tapping the date indicator opens a grid of six fixed
 * days. Choosing a new entry in either popup updates limitCityID or limitDayID and requests the
 * info again, so both selections together decide each info request. A loading dialog, shared
 * through getDialog, covers each request and is dismissed by the reply handlers.
 */
package com.ky.zhongchengbaojn.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ky.zhongchengbaojn.R;
import com.ky.zhongchengbaojn.adapter.LimitCityPopAdapter;
import com.ky.zhongchengbaojn.config.AppLog;
import com.ky.zhongchengbaojn.entity.LimitCityBean;
import com.ky.zhongchengbaojn.entity.LimitCityChildRequestBean;
import com.ky.zhongchengbaojn.entity.LimitCityRequestBean;
import com.ky.zhongchengbaojn.entity.LimitDaysBean;
import com.ky.zhongchengbaojn.entity.LimitInfoChildRequestBean;
import com.ky.zhongchengbaojn.entity.LimitInfoDesResponseBean;
import com.ky.zhongchengbaojn.entity.LimitInfoRequestBean;
import com.ky.zhongchengbaojn.entity.LimitInfoResponseBean;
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
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 尾号限行信息
 */
public class TailCurrentFragment extends Fragment {

    /**
     * Log tag taken from the runtime class name; it prefixes the JSON request bodies and raw
     * replies that are logged.
     */
    private String TAG = this.getClass().getSimpleName();
    @ViewInject(R.id.date_indicator)
    TextView date ;
    @ViewInject(R.id.city_name_indicator)
    TextView city ;

    @ViewInject(R.id.restrictions_status)
    TextView restrictions_status ;
    @ViewInject(R.id.restrictions_tail)
    TextView restrictions_tail ;
    @ViewInject(R.id.holiday)
    TextView holiday;
    @ViewInject(R.id.date_time)
    TextView date_time ;
    @ViewInject(R.id.city_name)
    TextView city_name ;
    @ViewInject(R.id.describe)
    TextView describe ;
    @ViewInject(R.id.punishment)
    TextView punishment ;

    @ViewInject(R.id.des_layout)
    LinearLayout des_layout ;


    @ViewInject(R.id.divider)
    View divider ;
    private View mFragmentView;
    /**
     * Starts true and is flipped to false on the first visible call of setUserVisibleHint, so the
     * first-load request chain runs once per fragment instance.
     */
    private boolean FIRST_LOAD = true ;
    /**
     * Created lazily by getDialog and reused, so show and dismiss calls from clicks and network
     * callbacks all act on the same dialog.
     */
    private Dialog dialog ;
    //加载城市请求
    private int REQUEST_LIMIT_CITY = 0 ;
    //加载限行信息请求
    private int REQUEST_LIMIT_INFO = 1 ;
    //第一次进入加载数据请求
    private int REQUEST_FIRST_LOAD = 3 ;
    //第一次点击城市弹出窗口
    private int FIRST_SHOW_CITY_POP = 4 ;

    /**
     * Built on the first city click and reused afterwards; its grid gets a new adapter only once,
     * and later opens just refresh the data.
     */
    private PopupWindow cityPopWindow ;
    private GridView cityPopGridView ;
    private LimitCityPopAdapter  cityPopAdapter ;


    /**
     * Stays null until a city reply is parsed; city() checks it for null or empty to decide
     * whether to fetch before opening the popup, and each bean carries its own selection flag.
     */
    private List<LimitCityBean> limitCityBeanList ;
    private PopupWindow dayPopWindow ;
    private GridView limitDaysPopGridView ;
    private  LimitDayAdapter limitDayAdapter ;


   /**
    * Parallel to limitDaysIDs: position 0 maps to "今天" and "1", position 2 to "后天" and "3", so a
    * grid position picks both the label and the ID.
    */
   private String [] limitDaysStrs = new String[]{"今天","明天","后天","第4天","第5天","第6天"} ;
   private String [] limitDaysIDs = new String[]{"1","2","3","4","5","6"} ;


    /**
     * Default city sent in the first info request, before the user has picked anything;
     * limitCityName stays empty until a city is chosen.
     */
    private String limitCityID = "beijing" ;
    private String limitCityName = "" ;
    /**
     * Sent as Dtype in city requests and as type in info requests; starts at "1", the first entry
     * of limitDaysIDs.
     */
    private String limitDayID = "1" ;
    private String limitDay = "今天" ;
    private LimitInfoResponseBean limitInfoResponseBean ;

    /**
     * Filled with six beans by initView; none is marked selected at first, so the first tap on any
     * day counts as a change and triggers a request.
     */
    private List<LimitDaysBean> limitDaysBeanList = new ArrayList<>();

    /**
     * Bound by ViewUtils.inject to the city indicator; only the popup's item listener starts an
     * info request.
     */
    @OnClick(R.id.city_name_indicator)
    public void city(View v){

        // With no city list yet, the dialog is shown and the fetch reply opens the popup through
        // parseResponseInfo; otherwise the popup opens at once below the divider.
        if(limitCityBeanList==null||limitCityBeanList.size()<1){
            getDialog().show();
            try {
                dataRequest(FIRST_SHOW_CITY_POP);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }else {
            initCityPop(divider);
        }
    }

    /**
     * Opens the day popup straight away, since the day list is built locally and needs no request.
     */
    @OnClick(R.id.date_indicator)
    public void date(View v){
        initLimitDayPop(divider);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mFragmentView = inflater.inflate(R.layout.fragment_tail_current,null) ;
        // Binds the @ViewInject fields and the @OnClick handlers to this view; every later use of
        // the TextViews and des_layout relies on this having run.
        ViewUtils.inject(this,mFragmentView);
        return mFragmentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Builds the day beans once the activity exists; the day popup reads them only on a later
        // click.
        initView();
    }

    /**
     * The first time the fragment reports being visible, it shows the dialog and sends the
     * first-load request; later visibility changes do nothing.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser&&FIRST_LOAD) {
        FIRST_LOAD = !FIRST_LOAD ;
        getDialog().show();
            try {
                dataRequest(REQUEST_FIRST_LOAD);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void initView() {

        for (int i=0;i<limitDaysIDs.length;i++){
           LimitDaysBean temp = new  LimitDaysBean() ;
            temp.setDay(limitDaysStrs[i]);
            temp.setDayID(limitDaysIDs[i]);
            limitDaysBeanList.add(temp) ;
        }

    }



    /**
     * Builds the city popup if needed, refreshes its adapter from limitCityBeanList, shows it
     * below the given anchor and installs the item listener.
     */
    private void initCityPop(View v){

        if(cityPopWindow==null){
            LayoutInflater inflater = (LayoutInflater)getActivity().getSystemService( Context.LAYOUT_INFLATER_SERVICE );
            View cityPopView = inflater.inflate( R.layout.city_pop_layout ,null);
            cityPopGridView = (GridView) cityPopView.findViewById(R.id.gridview) ;
            cityPopWindow = new PopupWindow(cityPopView, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        }

        // Runs before showing, so a list fetched after the first open appears on the next open.
        setCityPopWindowAdapter();

        cityPopWindow.setFocusable(true);
        cityPopWindow.setOutsideTouchable(true);
        // PopupWindow needs a background for outside touches and the back key to dismiss it when
        // it is focusable and outside-touchable.
        cityPopWindow.setBackgroundDrawable(new BitmapDrawable());
        cityPopWindow.showAsDropDown(v, 0, 0);
        // Set again on every open, replacing the previous listener on the same grid.
        cityPopGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the city that is already selected only closes the popup without a new
                // request.
                if(limitCityBeanList.get(position).isSelect()){
                    cityPopWindow.dismiss();
                }else {
                    // Keeps exactly one city selected: the tapped position is set true and every
                    // other bean false, then the adapter is given the list to redraw.
                    for(int i =0 ;i<limitCityBeanList.size();i++){
                        if(i==position){
                            limitCityBeanList.get(i).setSelect(true);
                        }
                        else{
                            limitCityBeanList.get(i).setSelect(false);
                        }
                    }
                    cityPopAdapter.setDataChanged(limitCityBeanList);
                    limitCityID = limitCityBeanList.get(position).getCity();
                    limitCityName = limitCityBeanList.get(position).getCityname() ;
                    city.setText(limitCityName);
                    cityPopWindow.dismiss();

                    // The dialog is shown before the request; onSuccess or onFailure dismisses it
                    // for info requests.
                    getDialog().show();
                    try {
                        dataRequest(REQUEST_LIMIT_INFO);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * Same flow as initCityPop but for the fixed day list; the popup reuses the city grid layout.
     */
    private void initLimitDayPop(View v){

        if(dayPopWindow==null){
            LayoutInflater inflater = (LayoutInflater)getActivity().getSystemService( Context.LAYOUT_INFLATER_SERVICE );
            View limitDayView = inflater.inflate( R.layout.city_pop_layout ,null);
            limitDaysPopGridView = (GridView) limitDayView.findViewById(R.id.gridview) ;
            dayPopWindow = new PopupWindow(limitDayView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        dayPopWindow.setFocusable(true);
        dayPopWindow.setOutsideTouchable(true);
        dayPopWindow.setBackgroundDrawable(new BitmapDrawable());
        dayPopWindow.showAsDropDown(v, 0, 0);
        // The adapter is attached after the window is shown; notifyDataSetChanged on later opens
        // redraws the selection state.
        setLimitDayPopAdapter();
        limitDaysPopGridView.setOnItemClickListener(new  AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Re-tapping the selected day just closes; otherwise one day becomes selected and
                // the rest are cleared.
                if(limitDaysBeanList.get(position).isSelected()){
                    dayPopWindow.dismiss();
                }else {
                    for(int i = 0 ;i<limitDaysBeanList.size();i++){
                        if(i==position){
                            limitDaysBeanList.get(i).setSelected(true);
                        }else {
                            limitDaysBeanList.get(i).setSelected(false);
                        }
                    }
                    limitDayAdapter.notifyDataSetChanged();
                    // For position 1 this sets limitDay "明天", limitDayID "2" and the indicator
                    // text, before the info request reads limitDayID.
                    limitDay = limitDaysStrs[position] ;
                    limitDayID = limitDaysIDs[position] ;
                    date.setText(limitDaysStrs[position]);

                    dayPopWindow.dismiss();
                    getDialog().show();
                    try {
                         dataRequest(REQUEST_LIMIT_INFO);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * Builds the JSON body for the given request type, posts it as the form field requestData, and
     * hands any non-empty reply to parseResponseInfo with the same type; the varargs are not read.
     */
    public void dataRequest(final int type,String... strings )throws IOException {
        String url = "http://203.0.113.10:9001/app_cyy/main.action";
        RequestParams params = new RequestParams();

        String jsonParams = null;
        // The three city-type requests (list, first load, first popup) send the same body with
        // code C0900 and Dtype; only the info request sends C0910 with city and type.
        if(type==REQUEST_LIMIT_CITY){
            LimitCityRequestBean limitCityRequestBean = new LimitCityRequestBean() ;
            limitCityRequestBean.setCode("C0900");
            LimitCityChildRequestBean limitCityChildRequestBean = new LimitCityChildRequestBean() ;
            limitCityChildRequestBean.setDtype(limitDayID);
            limitCityRequestBean.setRequest(limitCityChildRequestBean);
            Gson gson = new Gson() ;
            jsonParams = gson.toJson(limitCityRequestBean) ;
        }else if(type==REQUEST_LIMIT_INFO){

            LimitInfoRequestBean limitInfoRequestBean = new LimitInfoRequestBean() ;
            limitInfoRequestBean.setCode("C0910");
            LimitInfoChildRequestBean limitInfoChildRequestBean = new LimitInfoChildRequestBean() ;
            // The info request takes both current selections, so it always reflects whatever city
            // and day were last chosen.
            limitInfoChildRequestBean.setCity(limitCityID);
            limitInfoChildRequestBean.setType(limitDayID);
            limitInfoRequestBean.setRequest(limitInfoChildRequestBean);

           Gson gson = new Gson() ;
            jsonParams = gson.toJson(limitInfoRequestBean) ;

        }else if(type==REQUEST_FIRST_LOAD){

            LimitCityRequestBean limitCityRequestBean = new LimitCityRequestBean() ;
            limitCityRequestBean.setCode("C0900");
            LimitCityChildRequestBean limitCityChildRequestBean = new LimitCityChildRequestBean() ;
            limitCityChildRequestBean.setDtype(limitDayID);
            limitCityRequestBean.setRequest(limitCityChildRequestBean);
            Gson gson = new Gson() ;
            jsonParams = gson.toJson(limitCityRequestBean) ;

        }else  if(type==FIRST_SHOW_CITY_POP){

            LimitCityRequestBean limitCityRequestBean = new LimitCityRequestBean() ;
            limitCityRequestBean.setCode("C0900");
            LimitCityChildRequestBean limitCityChildRequestBean = new LimitCityChildRequestBean() ;
            limitCityChildRequestBean.setDtype(limitDayID);
            limitCityRequestBean.setRequest(limitCityChildRequestBean);
            Gson gson = new Gson() ;
            jsonParams = gson.toJson(limitCityRequestBean) ;

        }
        AppLog.i(TAG,"jsonParams："+jsonParams);
        params.addBodyParameter("requestData",jsonParams );
        // The request is asynchronous; both callbacks capture type, which is final for this
        // reason.
        XutilsHttp.post(params,url,new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                AppLog.i(TAG,"result："+responseInfo.result);

                // For the first load the dialog is left open because parseResponseInfo at once
                // sends the info request, and that reply dismisses it.
                if(type!=REQUEST_FIRST_LOAD){
                    if(getDialog().isShowing()){
                        getDialog().dismiss();
                    }
                }

                // A null or empty reply is logged but not parsed, so the views keep their previous
                // content.
                if(responseInfo.result!=null&&!responseInfo.result.equals("")){
                    try {
                        JSONObject jsonObject = new JSONObject(responseInfo.result) ;
                        parseResponseInfo(jsonObject,type);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // On a network failure a toast is shown and the dialog closed, whatever the
                // request type.
                Toast.makeText(getActivity(),"服务器连接异常，请稍候再试",Toast.LENGTH_SHORT).show();
                if(getDialog().isShowing()){
                    getDialog().dismiss();
                }
            }
        });
    }

    /**
     * Dispatches on the request type: city-type replies fill limitCityBeanList, the first-load
     * reply starts the info request, and info replies fill the views; a missing key in the JSON
     * throws JSONException to the caller.
     */
    public void parseResponseInfo(JSONObject json, int type, String... strings)throws IOException, JSONException {

        if(type==FIRST_SHOW_CITY_POP){
            String code = json.getString("code");
            // A code other than "0000" is an error: "A0798" goes to DialogUtils.sessionUnable, any
            // other code shows the reply's msg as a toast.
            if(!code.equals("0000")){
                if(code.equals("A0798")){
                    DialogUtils.sessionUnable(getActivity());
                }else {
                    String msg = json.getString("msg");
                    Toast.makeText(getActivity(),msg,Toast.LENGTH_SHORT).show();
                }
            }else {
                JSONObject reponseObj = json.getJSONObject("response") ;
                String error_code = reponseObj.getString("error_code");
                // The city array is parsed only when the nested error_code is "0"; otherwise the
                // list and popup are left unchanged.
                if(error_code.equals("0")){
                    JSONArray cityArray =  reponseObj.getJSONArray("result") ;
                    limitCityBeanList = FastJsonUtils.getList(cityArray.toString(),LimitCityBean.class);
                    // Opens the popup now that the list exists, completing the click that started
                    // this fetch.
                    initCityPop(divider);
                }
            }
        }
        else if(type==REQUEST_FIRST_LOAD){
            // Re-shows the dialog if it was closed meanwhile, so it covers the chained info
            // request.
            if(!getDialog().isShowing()){
                getDialog().show();
            }
            // The content of the first-load reply is not read here; only its arrival starts the
            // info request with the default city and day.
            dataRequest(REQUEST_LIMIT_INFO);

        }else if(type==REQUEST_LIMIT_CITY){

            String code = json.getString("code");
            if(!code.equals("0000")){
                if(code.equals("A0798")){
                    DialogUtils.sessionUnable(getActivity());
                }else {
                    String msg = json.getString("msg");
                    Toast.makeText(getActivity(),msg,Toast.LENGTH_SHORT).show();
                }
            }else {
                JSONObject reponseObj = json.getJSONObject("response") ;
                String error_code = reponseObj.getString("error_code");
                if(error_code.equals("0")){
                    JSONArray cityArray =  reponseObj.getJSONArray("result") ;
                   // Stores the list without opening the popup, unlike the first-popup case above.
                   limitCityBeanList = FastJsonUtils.getList(cityArray.toString(),LimitCityBean.class);
                }
            }

        }else if(type==REQUEST_LIMIT_INFO){

            // An info reply is handled in one of two shapes: with a code, only the error branch
            // acts and a "0000" code changes nothing; without a code but with error_code "0", the
            // result object is read.
            if(json.has("code")){
                String code = json.getString("code");
                if(!code.equals("0000")){
                    if(code.equals("A0798")){
                        DialogUtils.sessionUnable(getActivity());
                    }else {
                        String msg = json.getString("msg");
                        Toast.makeText(getActivity(),msg,Toast.LENGTH_SHORT).show();
                    }
                }
            }else if(json.has("error_code")){
                String error_code =  json.getString("error_code") ;
                if(error_code.equals("0")){
                    JSONObject resultObj = json.getJSONObject("result");
                    // When the bean cannot be built from the result, no view is touched and the
                    // previous info stays on screen.
                    limitInfoResponseBean = FastJsonUtils.getBean(resultObj.toString(),LimitInfoResponseBean.class) ;
                    if(limitInfoResponseBean!=null){

                        // Date and week are joined with one space, for example a date and a
                        // weekday label become "date week".
                        date_time.setText(limitInfoResponseBean.getDate()+" "+limitInfoResponseBean.getWeek());
                        city_name.setText(limitInfoResponseBean.getCityname());
                        describe.setText(limitInfoResponseBean.getRemarks());
                        punishment.setText(limitInfoResponseBean.getFine());

                        String isxianxing = limitInfoResponseBean.getIsxianxing() ;
                        // Only the string "1" shows "限行"; any other value shows "不限行".
                        if(isxianxing.equals("1")){
                            restrictions_status.setText("限行");
                        }else {
                            restrictions_status.setText("不限行");
                        }

                        // Tail digits are joined with commas: [1, 6] builds "1,6," and the last
                        // comma is removed to give "1,6"; a null or empty list shows "无".
                        List<Integer> xxweihao =limitInfoResponseBean.getXxweihao() ;
                        StringBuilder sb = new StringBuilder() ;
                        if(xxweihao!=null&&xxweihao.size()>0){
                            for (Integer i :xxweihao){
                                sb.append(String.valueOf(i));
                                sb.append(",");
                            }
                            if(sb.toString().length()>0){
                                sb.deleteCharAt(sb.length()-1);
                            }
                            restrictions_tail.setText(sb.toString());
                        }else {
                            restrictions_tail.setText("无");
                        }
                        // A null or empty holiday string is shown as "无".
                        String holidayStr =  limitInfoResponseBean.getHoliday() ;
                        if(holidayStr==null||holidayStr.equals("")){
                            holidayStr = "无" ;
                        }
                        holiday.setText(holidayStr);


                        // Old rows are removed first so rows from a previous city or day don't
                        // pile up.
                        if(des_layout.getChildCount()>0){
                            des_layout.removeAllViews();
                        }
                        List<LimitInfoDesResponseBean>  desList = limitInfoResponseBean.getDes() ;
                        if(desList!=null&&desList.size()>0){

                            for (LimitInfoDesResponseBean bean :desList){
                                // One row is inflated per description entry, with its time and
                                // place filled before it is added to des_layout in list order.
                                View view  = LayoutInflater.from(getActivity()).inflate(R.layout.limit_line_case_layout,null);
                                TextView time = (TextView) view.findViewById(R.id.time) ;
                                TextView area = (TextView) view.findViewById(R.id.area) ;
                                time.setText(bean.getTime());
                                area.setText(bean.getPlace());
                                des_layout.addView(view);
                            }
                        }

                    }

                }
            }

        }
    }

    /**
     * The first call creates the adapter and attaches it to the grid; later calls pass the current
     * list to the existing adapter.
     */
    private void setCityPopWindowAdapter() {
        if(cityPopAdapter==null){
            cityPopAdapter = new LimitCityPopAdapter(getActivity() ,limitCityBeanList) ;
            cityPopGridView.setAdapter(cityPopAdapter);
        }else {
            cityPopAdapter.setDataChanged(limitCityBeanList);
        }
    }


    /**
     * Creates the day adapter once; after that only asks it to redraw from limitDaysBeanList.
     */
    private void setLimitDayPopAdapter(){
        if(limitDayAdapter==null){
            limitDayAdapter =  new LimitDayAdapter() ;
            limitDaysPopGridView.setAdapter(limitDayAdapter);
        }else {
            limitDayAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Lazily creates the loading dialog from the current activity and returns the same instance on
     * every later call.
     */
    public Dialog getDialog(){
        if(dialog==null){
            dialog = DialogUtils.loading(getActivity()) ;
        }
        return dialog ;
    }

    /**
     * Inner adapter reading the fragment's limitDaysBeanList directly, so any change to that
     * list's flags shows after notifyDataSetChanged.
     */
    class LimitDayAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            return limitDaysBeanList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than a bean; the click listener reads the list by
            // position instead.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Reuses the holder kept in the view's tag when a row is recycled, and only inflates
            // and injects a new one otherwise.
            ViewHolder holder = null ;
            if(convertView==null){
                convertView =  LayoutInflater.from(getActivity()).inflate(R.layout.limt_city_pop_item_layout,null);
                holder = new ViewHolder(convertView) ;
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag() ;
            }

            holder.name.setText(limitDaysBeanList.get(position).getDay());

            boolean isSelected  = limitDaysBeanList.get(position).isSelected() ;

            // Selected days get the blue rounded background and white text; the rest get the gray
            // background and the main content color, set on every bind so recycled rows don't keep
            // an old state.
            if(isSelected){
                holder.name.setBackgroundResource(R.drawable.round_blue_bg);
                holder.name.setTextColor(getActivity().getResources().getColor(R.color.white));
            }else {
                holder.name.setBackgroundResource(R.drawable.button_grays);
                holder.name.setTextColor(getActivity().getResources().getColor(R.color.main_content));
            }
            return convertView;
        }


        /**
         * Holds the row's button, bound by ViewUtils.inject in the constructor.
         */
        class ViewHolder{
           @ViewInject(R.id.name)
          Button  name ;
            public ViewHolder(View view) {
                ViewUtils.inject(this,view);
            }
        }
    }
}
