/*
 * Shows one vehicle fine-payment order and turns it into a payment QR code. onCreate fills the
 * contact and plate fields from the launching Intent, then calls dataRequest with the search code.
 * The search reply (success code "200") fills ids, orderid, userOrderId and total. Pressing the
 * order button sends those fields back in a C0530 request, and its reply opens
 * GiftCardPayQRCodeActivity. A second path, request and handleData (success code "0000"), loads
 * allOrderList into PaymentAdapter or submits a C0400 request. Both paths share one loading dialog
 * and post a JSON string as the "requestData" form field.
 */
package com.ky.zhongchengbaojn.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ky.zhongchengbaojn.BaseApplication;
import com.ky.zhongchengbaojn.R;
import com.ky.zhongchengbaojn.config.AppLog;
import com.ky.zhongchengbaojn.entity.CarDaiJiaoRequestCodeDTO;
import com.ky.zhongchengbaojn.entity.CarDaiJiaoRequestDTO;
import com.ky.zhongchengbaojn.entity.FukuanRequestCodeDTO;
import com.ky.zhongchengbaojn.entity.FukuanRequestDTO;
import com.ky.zhongchengbaojn.entity.FukuanResponseDTO;
import com.ky.zhongchengbaojn.entity.InsuranceTouBaoRequestCodeDTO;
import com.ky.zhongchengbaojn.entity.InsuranceTouBaoRequestDTO;
import com.ky.zhongchengbaojn.entity.PayResponseDTO;
import com.ky.zhongchengbaojn.entity.PaymentRequestCodeDTO;
import com.ky.zhongchengbaojn.entity.PaymentRequestDTO;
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
 * 车辆代缴付款页
 */
public class ViolationRecordsPayMentActivity extends Activity {
    /**
     * Log tag taken from the runtime class name, so subclasses log under their own name.
     */
    private String TAG = this.getClass().getSimpleName();
    /**
     * Body built by the latest dataRequest call; for a type other than searchCode or fukuanCode
     * the previous value is sent again.
     */
    private String jsonParamsString;//请求接口的json格式参数
    /**
     * Page counter for request: reset to 1 on firstLoad and increased before each LoadMore, so the
     * first LoadMore asks for page 2.
     */
    private int page = 1;
    /**
     * The five codes below pick the branch in request, dataRequest and their parsers, so their
     * values must stay distinct.
     */
    private int firstLoad = 0;//第一次加载进来请求数据
    private int LoadMore = 1;//加载更多数据
    private int toubaoCode = 2;//投保的请求码
    private int searchCode = 3;//查询数据的请求码
    private int fukuanCode = 4;//付款的请求码
    /**
     * Replaced as a whole by handleData on firstLoad; the adapter reads it, and the C0400 request
     * reads element 0.
     */
    private List<PayResponseDTO> allOrderList;
    private String persion;
    private String carNo;
    private String id;
    private String phones;
    private String moneyPay;
    /**
     * ids, orderid, userOrderId and total come from the last element of the search reply; the
     * payment request sends ids, total and userOrderId.
     */
    private String ids;
    private String orderid;
    private String userOrderId;
    private String total;
    /**
     * Kept as text with default "0"; only read and written through getMoney and setMoney.
     */
    private String money = "0";
    private String quanAmount = "0";
    private String mjAmount = "0";
    /**
     * Sent as CscoId in the C0400 request, replaced by "" when null.
     */
    private String cscoIds = "";
    private String jsondata;
    private FukuanResponseDTO responseDTO;
    /**
     * Sent as the company in the C0400 request.
     */
    private String radioType;
    /**
     * Created lazily by getDialog and shared by every request, so each show is matched by a
     * dismiss in one of the callbacks.
     */
    private Dialog dialog;

    @ViewInject(R.id.top_back_btn)
    LinearLayout topBackBtn;
    @ViewInject(R.id.top_back_tv)
    ImageView topBackTv;
    @ViewInject(R.id.top_right_btn)
    ImageView topRightBtn;
    @ViewInject(R.id.top_right_tv)
    TextView topRightTv;
    @ViewInject(R.id.top_title)
    TextView topTitle;
    @ViewInject(R.id.price2)
    TextView price2;
    @ViewInject(R.id.fuhao2)
    TextView fuhao2;
    @ViewInject(R.id.telephone)
    TextView telephone;
    @ViewInject(R.id.image)
    ImageView image;
    @ViewInject(R.id.listView)
    ListView listView;
    @ViewInject(R.id.no_order)
    LinearLayout no_order;
    @ViewInject(R.id.iv_add_cart)
    TextView ivAddCart;
    @ViewInject(R.id.iv_add_cart2)
    TextView ivAddCart2;
    @ViewInject(R.id.name)
    TextView name;
    @ViewInject(R.id.phone)
    TextView phone;
    @ViewInject(R.id.number)
    TextView number;
    @ViewInject(R.id.totalMoney)
    TextView totalMoney;
    @ViewInject(R.id.zongji)
    TextView zongji;
    @ViewInject(R.id.num)
    TextView num;
    @ViewInject(R.id.button)
    Button button;
    @ViewInject(R.id.names)
    TextView names;
    @ViewInject(R.id.open)
    Switch open;
    @ViewInject(R.id.persion)
    TextView persion_name;
    @ViewInject(R.id.lin_num)
    LinearLayout lin_num;//订单个数，总金额，所在布局
    @ViewInject(R.id.fragment)
    RelativeLayout fragment;//确定按钮布局
    @ViewInject(R.id.order)
    Button order;//确认支付按钮
    @ViewInject(R.id.zidingyi_number)
    TextView zidingyi_number;
    /**
     * Opens the insurance services list without finishing this screen.
     */
    @OnClick(R.id.button)
    public void buttonOnclick(View v){
        Intent intent = new Intent(this, InsuranceServicesListActivity.class);
        startActivity(intent);

    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    /**
     * Closes the page, then applies the slide transition for the exit.
     */
    @OnClick(R.id.top_back_btn)
    public void onclick(View view){
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
    //订单支付
    @OnClick(R.id.order)
    public void OrderOnclick(View view){
        dataRequest(fukuanCode);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_violation_payment);
        ViewUtils.inject(this);
        BaseApplication.activityList.add(this);
        topTitle.setText("付款");
        id = getIntent().getStringExtra("id");
        carNo = getIntent().getStringExtra("carNo");
        persion = getIntent().getStringExtra("name");
        phones = getIntent().getStringExtra("phone");
        persion_name.setText(persion);
        phone.setText(phones);
        names.setText(carNo);
        // The search reply fills the order number and the total shown on the page.
        dataRequest(searchCode);

    }
    /**
     * Returns the one loading dialog, creating it on first use.
     */
    private Dialog getDialog() {
        if (dialog == null)
            dialog = DialogUtils.loading(this);
        return dialog;
    }
    /**
     * Builds the JSON body for the given type, shows the dialog and posts it. The reply is handed
     * to parseResponseInfo with the same type, so the type decides both the request and how its
     * reply is read.
     */
    private void dataRequest(final int type) {
        getDialog().show();


        // 请求地址

        String url="http://203.0.113.1:9001/app_cyy/main.action";

        // Search request (code C0520): all fine details except plate, phone and name come straight
        // from Intent extras.
        if (type==searchCode){
            CarDaiJiaoRequestDTO carDaiJiaoRequestDTO=new CarDaiJiaoRequestDTO();
            carDaiJiaoRequestDTO.setProductType(getIntent().getStringExtra("businessType"));
            carDaiJiaoRequestDTO.setCamViolationid(getIntent().getStringExtra("camViolationid"));
            carDaiJiaoRequestDTO.setCarNo(carNo);
            carDaiJiaoRequestDTO.setIllegalID(getIntent().getStringExtra("illegalID"));
            carDaiJiaoRequestDTO.setRecordIds(getIntent().getStringExtra("recordId"));
            carDaiJiaoRequestDTO.setTel(phones);
            carDaiJiaoRequestDTO.setContactName(persion);
            carDaiJiaoRequestDTO.setTime(getIntent().getStringExtra("time"));
            CarDaiJiaoRequestCodeDTO requestCodeDTO=new CarDaiJiaoRequestCodeDTO();
            requestCodeDTO.setCode("C0520");
            requestCodeDTO.setRequest(carDaiJiaoRequestDTO);
            jsonParamsString= new Gson().toJson(requestCodeDTO);
        }else if(type==fukuanCode){
            FukuanRequestDTO requestDTO=new FukuanRequestDTO();
            requestDTO.setId(ids);
            requestDTO.setTotal(total);
            requestDTO.setUserOrderId(userOrderId);
            requestDTO.setIllegalID(getIntent().getStringExtra("illegalID"));
            requestDTO.setProductType(getIntent().getStringExtra("businessType"));
            requestDTO.setTime(getIntent().getStringExtra("time"));
            FukuanRequestCodeDTO requestCodeDTO=new FukuanRequestCodeDTO();
            requestCodeDTO.setCode("C0530");
            requestCodeDTO.setRequest(requestDTO);
            jsonParamsString= new Gson().toJson(requestCodeDTO);
        }


        RequestParams params = new RequestParams();
        params.addBodyParameter("requestData", jsonParamsString);
        AppLog.e(TAG,"requestParams："+jsonParamsString);
        XutilsHttp.post(params, url, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                getDialog().dismiss();
                AppLog.e(TAG, "result："+responseInfo.result);
                if (responseInfo.result!=null&&!responseInfo.result.equals("")) {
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
            public void onFailure(HttpException error, String msg) {
                getDialog().dismiss();
                Toast.makeText(ViolationRecordsPayMentActivity.this, "服务器连接异常，请稍候再试", Toast.LENGTH_SHORT).show();
            }
        });

    }
    /**
     * Any code other than "200" stops here: "A0798" opens the session-expired dialog, and any
     * other code toasts the server's msg. getString throws JSONException if code or msg is
     * missing.
     */
    public void parseResponseInfo(JSONObject json,int type) throws IOException, JSONException {
        String code = json.getString("code");
        if (!code.equals("200")) {
            if (code.equals("A0798")) {
                //用户未登录，弹出提示框
                DialogUtils.sessionUnable(this);
            } else {
                String msg = json.getString("msg");
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            }
        } else {

            JSONObject jsonObject=json.getJSONObject("response");
            if (type==searchCode){
                // Each element overwrites the four fields, so only the last element's values
                // remain; for a two-order list, the second order's id is the one paid. An empty
                // list leaves the fields as they were.
                JSONArray jsonArray=jsonObject.getJSONArray("list");
                for (int i = 0; i <jsonArray.length() ; i++) {
                    JSONObject jsonObject1=jsonArray.getJSONObject(i);
                    ids=jsonObject1.getString("id");
                    orderid=jsonObject1.getString("orderid");
                    userOrderId=jsonObject1.getString("userOrderId");
                    total=jsonObject1.getString("total");
                }
                number.setText(orderid);
                zidingyi_number.setText(userOrderId);
                // A null or empty total is shown as ￥0元; for total "120" both labels read ￥120元.
                if (total!=null&&!total.equals("")){
                    totalMoney.setText("￥"+total+"元");
                    ivAddCart.setText("￥"+total+"元");
                }else{
                    totalMoney.setText("￥"+0+"元");
                    ivAddCart.setText("￥"+0+"元");
                }
            }else if (type==fukuanCode){
                // Passes the QR code URL and order id on, then finishes so Back does not return to
                // this page.
                String url=jsonObject.getString("QRcodeURL");
                String orderId=jsonObject.getString("orderId");
                Intent intent=new Intent(this,GiftCardPayQRCodeActivity.class);
                intent.putExtra("QRcodeURL",url);
                intent.putExtra("orderId",orderId);
                startActivity(intent);
                finish();
            }



        }
    }


    /**
     * Second request path for order lists and C0400 submission, using jsondata instead of
     * jsonParamsString. The firstLoad branch sends no page number or size; LoadMore sends both,
     * with size 10.
     */
    public void request(final int type){
        getDialog().show();
        if (type == firstLoad) {
            PaymentRequestDTO allOrderDTO = new PaymentRequestDTO();
            page = 1;
            allOrderDTO.setOrderMoney(moneyPay);
            allOrderDTO.setTypeName("保险");
            PaymentRequestCodeDTO allOrderRequestDTO = new PaymentRequestCodeDTO();
            allOrderRequestDTO.setCode("A2200");
            allOrderRequestDTO.setRequest(allOrderDTO);
            jsondata = new Gson().toJson(allOrderRequestDTO);

        } else if (type == LoadMore) {
            PaymentRequestDTO allOrderDTO = new PaymentRequestDTO();
            page++;
            allOrderDTO.setPageNum(String.valueOf(page));
            allOrderDTO.setPageSize("10");
            allOrderDTO.setOrderMoney(moneyPay);
            allOrderDTO.setTypeName("保险");
            PaymentRequestCodeDTO allOrderRequestDTO = new PaymentRequestCodeDTO();
            allOrderRequestDTO.setCode("A2200");//分页查询
            allOrderRequestDTO.setRequest(allOrderDTO);
            jsondata = new Gson().toJson(allOrderRequestDTO);
        }else if (type==toubaoCode){
            InsuranceTouBaoRequestDTO requestDTO=new InsuranceTouBaoRequestDTO();
            requestDTO.setId(id);
            AppLog.e(TAG,"radioType-----------"+radioType);
            requestDTO.setCompany(radioType);
            // The C0400 request needs allOrderList loaded and non-empty, because bstype is read
            // from element 0.
            if(cscoIds==null){
                requestDTO.setCscoId("");
            }else {
                requestDTO.setCscoId(cscoIds);
            }
            requestDTO.setBstype(allOrderList.get(0).getBstype());
            InsuranceTouBaoRequestCodeDTO requestCodeDTO =new InsuranceTouBaoRequestCodeDTO();
            requestCodeDTO.setCode("C0400");
            requestCodeDTO.setRequest(requestDTO);
            jsondata = new Gson().toJson(requestCodeDTO);
        }

        String url = "http://203.0.113.1:9001/app_cyy/main.action";
        RequestParams params = new RequestParams();
        AppLog.e(TAG,"jsonData:"+jsondata);
        params.addBodyParameter("requestData", jsondata);
        XutilsHttp.post(params, url, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                getDialog().dismiss();

                AppLog.e(TAG,"result-----------------"+responseInfo.result);

                if (responseInfo.result != null && !responseInfo.result.equals("")) {
                    try {
                        JSONObject json = new JSONObject(responseInfo.result);
                        handleData(json,type);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                getDialog().dismiss();
                Toast.makeText(ViolationRecordsPayMentActivity.this, "服务器连接异常，请稍候再试", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Success here is "0000", not "200". Only firstLoad and toubaoCode have success branches, so a
     * LoadMore reply changes nothing.
     */
    public void handleData(JSONObject json,int type) throws JSONException {
        String code = json.getString("code");
        if (!code.equals("0000")) {
            if (code.equals("A0798")) {
                //用户未登录，弹出提示框
                DialogUtils.sessionUnable(this);
            } else {
                String msg = json.getString("msg");
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            }
        } else {
            if (type == firstLoad) {

                JSONObject jsonObject=json.getJSONObject("response");
                JSONArray jsonArray = jsonObject.getJSONArray("list");
                // The parsed list replaces allOrderList rather than adding to it.
                allOrderList = FastJsonUtils.getList(jsonArray.toString(), PayResponseDTO.class);
                // The count label is updated only for a non-empty list, so an empty reply leaves
                // the old count showing.
                if(allOrderList.size()>0){
                    num.setText(allOrderList.size()+"");
                }
                // The empty-state view shows only when the list is empty and the switch is on; in
                // that case the count and total row is also hidden.
                if (allOrderList.size() == 0 && open.isChecked()) {
                    no_order.setVisibility(View.VISIBLE);
                    lin_num.setVisibility(View.GONE);
                } else {
                    no_order.setVisibility(View.GONE);
                }
                setAdater();
            }else if(type==toubaoCode){
                String msg = json.getString("msg");
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                // Reports RESULT_OK to the caller before closing, after showing the server's msg.
                setResult(RESULT_OK);
                finish();
            }
        }
    }
        /**
         * Created once; later loads only refresh it.
         */
        PaymentAdapter adapter;
    /**
     * The first call attaches a new adapter. Later calls notify it, which works because getCount
     * reads the current allOrderList field.
     */
    public void setAdater() {
        if (adapter==null){
            adapter= new PaymentAdapter();
            listView.setAdapter(adapter);
        }else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows allOrderList with a view holder, one row per element.
     */
    public class PaymentAdapter extends BaseAdapter {

        public void setDataChanged() {
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Called only after handleData has set allOrderList, because setAdater runs after that
            // assignment.
            return allOrderList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the PayResponseDTO.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Holder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(ViolationRecordsPayMentActivity.this).inflate(R.layout.list_item_card_payment, null);
                holder = new Holder();
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.relative = (RelativeLayout) convertView.findViewById(R.id.relative);
                holder.price = (TextView) convertView.findViewById(R.id.price);
                holder.date_time = (TextView) convertView.findViewById(R.id.date_time);
                holder.reduction_price = (TextView) convertView.findViewById(R.id.reduction_price);
                holder.add = (CheckBox) convertView.findViewById(R.id.add);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            holder.name.setText(allOrderList.get(position).getTypeName());
            holder.price.setText(allOrderList.get(position).getSaleMoney());
            // Keeps the first 19 characters of the sale time, such as a "yyyy-MM-dd HH:mm:ss"
            // prefix. A shorter string throws StringIndexOutOfBoundsException.
            String dateTime=allOrderList.get(position).getSaleTime().substring(0,19);
            holder.date_time.setText(dateTime);
            holder.reduction_price.setText("满" + allOrderList.get(position).getSpecifiedMoney() + "元可用");
            String price = allOrderList.get(position).getSaleMoney();
            String reduction_prices = allOrderList.get(position).getSpecifiedMoney();
            // The check state is set in both branches because a recycled row would otherwise keep
            // the previous item's state.
            if (allOrderList.get(position).isSelected()) {
                holder.add.setChecked(true);
            } else {
                holder.add.setChecked(false);
            }

            return convertView;
        }

        class Holder {
            RelativeLayout relative;
            TextView name, price, date_time, reduction_price;
            CheckBox add;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseApplication.activityList.remove(this);
    }
}
