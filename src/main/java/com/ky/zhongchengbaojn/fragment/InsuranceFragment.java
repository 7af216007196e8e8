/*
 * Drives a two-step car insurance order form: the first panel collects vehicle and owner details,
 * the second collects the insurer, the third-party liability amount and optional cover. All
 * selections build up in one request bean, which checkbox listeners and dialog callbacks fill in
 * as the user interacts. On submit, the vehicle fields are checked again and the insurer,
 * compulsory cover and vehicle tax entries must be present. The bean is then wrapped, serialized
 * with Gson and posted as a form field. Depending on the response code, the form is cleared and
 * returned to the first panel, or a session dialog is shown.
 */
package com.ky.zhongchengbaojn.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ky.zhongchengbaojn.R;
import com.ky.zhongchengbaojn.config.AppLog;
import com.ky.zhongchengbaojn.entity.InsuranceRequestBean;
import com.ky.zhongchengbaojn.entity.InsuranceRequestChildBean;
import com.ky.zhongchengbaojn.utils.DialogUtils;
import com.ky.zhongchengbaojn.utils.XutilsHttp;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnCompoundButtonCheckedChange;

import java.io.IOException;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The view fields below are bound by xUtils ViewUtils.inject in onCreateView, and the private
 * methods are wired to click and checked-change events by the same call, so none of them work
 * before the view has been inflated.
 */
public class InsuranceFragment extends Fragment {

    /**
     * The root inflated in onCreateView; setUserVisibleHint treats a non-null value as proof that
     * the view already exists.
     */
    private View mFragmentView;

    /**
     * These two panels and the two indicators are always toggled as a pair: showing one panel
     * hides the other, and each indicator follows its panel.
     */
    @ViewInject(R.id.profile_layout) LinearLayout profile_layout ;
    @ViewInject(R.id.insurance_layout) LinearLayout insurance_layout ;
    @ViewInject(R.id.car_info_indicator) View car_info_indicator ;
    @ViewInject(R.id.insurance_info_indicator) View insurance_info_indicator ;
    //私家车信息布局
    @ViewInject(R.id.private_car_info_layout) LinearLayout private_car_info_layout ;
    //公司车信息布局
    @ViewInject(R.id.business_car_info_layout) LinearLayout business_car_info_layout ;
    /**
     * Both of these boxes are forced on by initView, and their listeners re-check them whenever
     * they are cleared.
     */
    @ViewInject(R.id.box_jiao_qiang_xian) CheckBox box_jiao_qiang_xian ;
    @ViewInject(R.id.box_che_chuan_xian) CheckBox box_che_chuan_xian ;
    //车辆信息参数
    @ViewInject(R.id.car_usage_name) TextView car_usage_name ;
    /**
     * The free-text vehicle fields are checked for emptiness in carInfoFilter in the same order as
     * they are copied into the bean in nextStep.
     */
    @ViewInject(R.id.car_number) EditText car_number ;
    @ViewInject(R.id.car_type) EditText car_type ;
    @ViewInject(R.id.car_host) EditText car_host ;
    @ViewInject(R.id.car_usage_type) EditText car_usage_type ;
    @ViewInject(R.id.car_brand) EditText car_brand ;
    @ViewInject(R.id.car_id_code) EditText car_id_code ;
    @ViewInject(R.id.engine_code) EditText engine_code ;
    @ViewInject(R.id.register_date) TextView register_date ;
    @ViewInject(R.id.get_cert_date) TextView get_cert_date ;
    @ViewInject(R.id.name) EditText name ;
    @ViewInject(R.id.ID_card) EditText ID_card ;
    @ViewInject(R.id.address) EditText address ;
    @ViewInject(R.id.comp_name) EditText comp_name ;
    @ViewInject(R.id.org_code) EditText org_code ;
    @ViewInject(R.id.comp_addr) EditText comp_addr ;
    //投保公司及三责险信息参数
    @ViewInject(R.id.tou_bao_company) TextView tou_bao_company ;
    @ViewInject(R.id.business_third_resp_box) TextView business_third_resp_box ;
    //损失险及附加险选择参数
    @ViewInject(R.id.sun_shi_xian_box) CheckBox sun_shi_xian_box ;
    @ViewInject(R.id.sun_shi_child_layout) LinearLayout sun_shi_child_layout ;
    @ViewInject(R.id.box_dao_qiang) CheckBox box_dao_qiang ;
    @ViewInject(R.id.box_si_ji_resp) CheckBox box_si_ji_resp ;
    @ViewInject(R.id.box_cheng_ke_resp) CheckBox box_cheng_ke_resp ;
    @ViewInject(R.id.box_bo_li_po_sui) CheckBox box_bo_li_po_sui ;
    @ViewInject(R.id.box_zi_ran_sun_shi) CheckBox box_zi_ran_sun_shi ;
    @ViewInject(R.id.box_hua_hen) CheckBox box_hua_hen ;
    @ViewInject(R.id.box_fa_dong_ji_she_shui) CheckBox box_fa_dong_ji_she_shui ;
    @ViewInject(R.id.box_xin_zeng_she_bei) CheckBox box_xin_zeng_she_bei ;
    @ViewInject(R.id.box_xiu_li_chang_zhi_ding) CheckBox box_xiu_li_chang_zhi_ding ;
    @ViewInject(R.id.box_wu_fa_zhao_dao_te_yue) CheckBox box_wu_fa_zhao_dao_te_yue ;
    @ViewInject(R.id.box_xiu_li_bu_chang) CheckBox box_xiu_li_bu_chang ;
    @ViewInject(R.id.box_jing_shen_fu_wei) CheckBox box_jing_shen_fu_wei ;
    @ViewInject(R.id.box_huo_wu_ze_ren) CheckBox box_huo_wu_ze_ren ;

    /**
     * Loading dialog, created on first use by getDialog and reused for every later request.
     */
    private Dialog dialog ;

    private String TAG = this.getClass().getSimpleName(); //日志标记
    /**
     * Cleared the first time either onResume (when hosted outside a pager) or setUserVisibleHint
     * (when in a pager) runs its first-load branch, so that branch runs at most once.
     */
    private boolean FIRST_LOAD = true;  //首次加载标记
    /**
     * Zero means the fragment is not placed in a pager adapter; any other value is set by the host
     * through setPOSITION_IN_FARTHER and enables the visibility-hint path.
     */
    private int POSITION_IN_FARTHER = 0; //父窗口的位置

    /**
     * Copied into the bean's bstype field on every request; the host can override it through
     * setPRODUCT_TYPE.
     */
    private String PRODUCT_TYPE = "1" ;
    /**
     * Single shared request state: written by the listeners, dialogs and nextStep, read by
     * submitSelected and dataRequest, and reset field by field in clearFormInfo.
     */
    private InsuranceRequestChildBean insuranceRequestChildBean = new InsuranceRequestChildBean() ;
    /**
     * In the shown code, only read and written through getMODLE and setMODLE.
     */
    private String MODLE ;


    //显示车辆信息布局
    @OnClick(R.id.car_info_indicator)
    private void showCarInfo(View v){
        // Switching back to the vehicle panel needs no validation, unlike the forward moves.
        profile_layout.setVisibility(View.VISIBLE);
        insurance_layout.setVisibility(View.GONE);
        car_info_indicator.setVisibility(View.VISIBLE);
        insurance_info_indicator.setVisibility(View.GONE);
    }

    //显示险种信息布局
    @OnClick(R.id.insurance_info_indicator)
    private void showInsuranceInfo(View v){
        //验证车辆信息
        if(carInfoFilter()){
            // The panel only switches here; the vehicle fields are copied into the bean by
            // nextStep alone.
            profile_layout.setVisibility(View.GONE);
            insurance_layout.setVisibility(View.VISIBLE);
            car_info_indicator.setVisibility(View.GONE);
            insurance_info_indicator.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The private and company field groups only become visible once a usage has been picked here.
     */
    @OnClick(R.id.car_usage_layout)
    private void selectCarUsage(View v){
        selectCarUsageDialog();
    }

    /**
     * Mode flags passed to dateSetDialog; the date callback compares against them to choose which
     * TextView receives the formatted date.
     */
    private int DATE_REGISTER = 0 ;
    private int DATE_GET_CERT = 1 ;

    @OnClick(R.id.register_date)
    private void setRegister_date(View v){
        dateSetDialog(DATE_REGISTER);
    }
    @OnClick(R.id.get_cert_date)
    private void setGet_cert_date(View v){
        dateSetDialog(DATE_GET_CERT);
    }

    //下一步
    @OnClick(R.id.next_step_button)
    private void nextStep(View v){
        // Copying happens only after every required field has passed, so the bean never holds a
        // half-filled vehicle section from this method.
        if(carInfoFilter()){
            insuranceRequestChildBean.setLicenseNumber(car_number.getText().toString());
            insuranceRequestChildBean.setVehicleType(car_type.getText().toString());
            insuranceRequestChildBean.setVehicleHolder(car_host.getText().toString());
            insuranceRequestChildBean.setVehicleForm(car_usage_type.getText().toString());
            insuranceRequestChildBean.setTrademark(car_brand.getText().toString());
            insuranceRequestChildBean.setVehicleDiscern(car_id_code.getText().toString());
            insuranceRequestChildBean.setEngineNumber(engine_code.getText().toString());
            insuranceRequestChildBean.setRegisterTime(register_date.getText().toString());
            insuranceRequestChildBean.setDateIssue(get_cert_date.getText().toString());
            // The usage label is set only from carUsageArray, so exactly one of these branches
            // applies. Fields of the other group are left as they were in the bean.
            if(car_usage_name.getText().toString().contains("私家车")){
                insuranceRequestChildBean.setUser(name.getText().toString());
                insuranceRequestChildBean.setIdNumber(ID_card.getText().toString());
                insuranceRequestChildBean.setFamilyAddress(address.getText().toString());
            }else if(car_usage_name.getText().toString().contains("公司车")){
                insuranceRequestChildBean.setCompanyName(comp_name.getText().toString());
                insuranceRequestChildBean.setInstitutional(org_code.getText().toString());
                insuranceRequestChildBean.setCompanyAddress(comp_addr.getText().toString());
            }
            // Same panel switch as showInsuranceInfo, done after the bean has been filled.
            profile_layout.setVisibility(View.GONE);
            insurance_layout.setVisibility(View.VISIBLE);
            car_info_indicator.setVisibility(View.GONE);
            insurance_info_indicator.setVisibility(View.VISIBLE);
        }
    }

    //选择投保公司
    @OnClick(R.id.tou_bao_layout)
    private void selectTouBaoCompany(View v){
        insuranceCompanySelectDialog();
    }

    //三责险选择
    @OnClick(R.id.business_third_resp_layout)
    private void thirdRespAmount(View v){
        businessLiabilityAmountSelectDialog();
    }

    //车船税选择必选
    @OnCompoundButtonCheckedChange(R.id.box_che_chuan_xian)
    private void cheChuanXian(CompoundButton v,boolean isChecked){
        // Both branches store the same value, so the bean keeps the tax entry whichever way the
        // box is toggled.
        if(isChecked){
            insuranceRequestChildBean.setTravelTax("车船税");
        }else{
            insuranceRequestChildBean.setTravelTax("车船税");
            Toast.makeText(getActivity(),"车船税为必选项",Toast.LENGTH_SHORT).show();
            // Re-checking fires this listener again with isChecked true, which stores the value
            // once more and ends the cycle.
            v.setChecked(true);
        }
    }

    //交强险选择必选
    @OnCompoundButtonCheckedChange(R.id.box_jiao_qiang_xian)
    private void jiaoQiangXian(CompoundButton v,boolean isChecked){
        if(isChecked){
            insuranceRequestChildBean.setForceRisk("交强险");
        }else{
            insuranceRequestChildBean.setForceRisk("交强险");
            Toast.makeText(getActivity(),"交强险为必选项",Toast.LENGTH_SHORT).show();
            // Same self-restoring pattern as the tax box: unchecking shows a toast and immediately
            // turns the box back on.
            v.setChecked(true);
        }
    }

    //损失险层级选择
    @OnCompoundButtonCheckedChange(R.id.sun_shi_xian_box)
    private void sunShiXianLayout(CompoundButton v,boolean isChecked){
        // Checking only reveals the child options; it does not store anything in the bean.
        if(isChecked) {
            sun_shi_child_layout.setVisibility(View.VISIBLE);
        }else{
            // Unchecking each child box fires that box's own listener, which sets its bean field
            // to null. Clearing the parent therefore removes every child cover from the request
            // before the layout is hidden.
            box_bo_li_po_sui.setChecked(isChecked);
            box_zi_ran_sun_shi.setChecked(isChecked);
            box_hua_hen.setChecked(isChecked);
            box_fa_dong_ji_she_shui.setChecked(isChecked);
            box_xin_zeng_she_bei.setChecked(isChecked);
            box_xiu_li_chang_zhi_ding.setChecked(isChecked);
            box_wu_fa_zhao_dao_te_yue.setChecked(isChecked);
            box_xiu_li_bu_chang.setChecked(isChecked);
            box_jing_shen_fu_wei.setChecked(isChecked);
            box_huo_wu_ze_ren.setChecked(isChecked);
            sun_shi_child_layout.setVisibility(View.GONE);
        }
    }

    //玻璃险选择
    @OnCompoundButtonCheckedChange(R.id.box_bo_li_po_sui)
    private void boLiPoSui(CompoundButton v,boolean isChecked){
        // Every optional cover listener from here on follows one rule: checked stores a fixed
        // label in its bean field, unchecked sets that field to null, so a null field means the
        // cover was not chosen.
        if(isChecked){
            insuranceRequestChildBean.setGlassRisk("玻璃单独破碎险");
        }else{
            insuranceRequestChildBean.setGlassRisk(null);
        }
    }

    //自然损失险选择
    @OnCompoundButtonCheckedChange(R.id.box_zi_ran_sun_shi)
    private void ziRanSunShi(CompoundButton v,boolean isChecked){
        if(isChecked){
            insuranceRequestChildBean.setDisastersRisk("自然损失险");
        }else{
            insuranceRequestChildBean.setDisastersRisk(null);
        }
    }

    //划痕险选择
    @OnCompoundButtonCheckedChange(R.id.box_hua_hen)
    private void huaHen(CompoundButton v,boolean isChecked){
        if(isChecked){
            insuranceRequestChildBean.setScratchRisk("车身划痕损失险");
        }else{
            insuranceRequestChildBean.setScratchRisk(null);
        }
    }

    //发动机涉水险
    @OnCompoundButtonCheckedChange(R.id.box_fa_dong_ji_she_shui)
    private void faDongJiSheShuiXian(CompoundButton v,boolean isChecked){
        if(isChecked){
            insuranceRequestChildBean.setWadeRisk("发动机涉水损失险");
        }else{
            insuranceRequestChildBean.setWadeRisk(null);
        }
    }

    //新增设备损失险
    @OnCompoundButtonCheckedChange(R.id.box_xin_zeng_she_bei)
    private void xinZengSheBei(CompoundButton v,boolean isChecked){
        if(isChecked){
            insuranceRequestChildBean.setFacilityRisk("新增设备损失险");
        }else{
            insuranceRequestChildBean.setFacilityRisk(null);
        }
    }

    //修理厂指定险
    @OnCompoundButtonCheckedChange(R.id.box_xiu_li_chang_zhi_ding)
    private void xiuLiChangZhiDing(CompoundButton v,boolean isChecked){
        if(isChecked){
            insuranceRequestChildBean.setRepairRisk("指定修理厂险");
        }else{
            insuranceRequestChildBean.setRepairRisk(null);
        }
    }

    //无法找到第三方特约险
    @OnCompoundButtonCheckedChange(R.id.box_wu_fa_zhao_dao_te_yue)
    private void wuFaZhaoDaoTeYue(CompoundButton v,boolean isChecked){
        if(isChecked){
            insuranceRequestChildBean.setDamageRisk("车辆损失保险无法找到第三方特约险");
        }else{
            insuranceRequestChildBean.setDamageRisk(null);
        }
    }

    //修理期间费用补偿险
    @OnCompoundButtonCheckedChange(R.id.box_xiu_li_bu_chang)
    private void xiuLiBuChang(CompoundButton v,boolean isChecked){
        if(isChecked){
            insuranceRequestChildBean.setCompensationRisk("修理期间费用补偿险");
        }else{
            insuranceRequestChildBean.setCompensationRisk(null);
        }
    }

    //精神抚慰险
    @OnCompoundButtonCheckedChange(R.id.box_jing_shen_fu_wei)
    private void jingShenFuWei(CompoundButton v,boolean isChecked){
        if(isChecked){
            insuranceRequestChildBean.setComfortRisk("精神损害抚慰金责任险");
        }else{
            insuranceRequestChildBean.setComfortRisk(null);
        }
    }

    //货物责任险
    @OnCompoundButtonCheckedChange(R.id.box_huo_wu_ze_ren)
    private void huoWuZeRen(CompoundButton v,boolean isChecked){
        if(isChecked){
            insuranceRequestChildBean.setCargoRisk("车上货物责任险");
        }else{
            insuranceRequestChildBean.setCargoRisk(null);
        }
    }

    //盗抢险选择
    @OnCompoundButtonCheckedChange(R.id.box_dao_qiang)
    private void daoQiang(CompoundButton v,boolean isChecked){
        // Theft, driver and passenger cover sit outside the collapsible child layout, so the
        // parent box's listener does not clear them.
        if(isChecked){
            insuranceRequestChildBean.setStealRisk("全车盗抢险");
        }else{
            insuranceRequestChildBean.setStealRisk(null);
        }
    }

    //司机责任险选择
    @OnCompoundButtonCheckedChange(R.id.box_si_ji_resp)
    private void siJiResp(CompoundButton v,boolean isChecked){
        if(isChecked){
            insuranceRequestChildBean.setDriverLiability("车上人员（司机）责任险");
        }else{
            insuranceRequestChildBean.setDriverLiability(null);
        }
    }

    //乘客责任险选择
    @OnCompoundButtonCheckedChange(R.id.box_cheng_ke_resp)
    private void chengKeResp(CompoundButton v,boolean isChecked){
        if(isChecked){
            insuranceRequestChildBean.setFareLiability("车上人员（乘客）责任险");
        }else{
            insuranceRequestChildBean.setFareLiability(null);
        }
    }

    //提交险种信息
    @OnClick(R.id.submit_selected)
    private void submitSelected(View v){
        //验证车辆信息
        if(carInfoFilter()){
            //验证投保公司
            if(insuranceRequestChildBean.getInsureCompany() == null || insuranceRequestChildBean.getInsureCompany().equals("")){
                // The insurer is set only by the selection dialog and reset to null by
                // clearFormInfo, so a null value means no choice has been made yet.
                Toast.makeText(getActivity(),"请选择投保公司",Toast.LENGTH_SHORT).show();
            }else{
                //验证交强险存在
                if(insuranceRequestChildBean.getForceRisk() == null){
                    // These null checks guard the bean itself. Both values are normally set by
                    // initView and the listeners, and the checks can only fail if that setup has
                    // not run.
                    Toast.makeText(getActivity(),"交强险为必选项",Toast.LENGTH_SHORT).show();
                }else if(insuranceRequestChildBean.getTravelTax() == null){
                    Toast.makeText(getActivity(),"车船税为必选项",Toast.LENGTH_SHORT).show();
                }else{
                    // The loading dialog is shown before the request; it is dismissed in both the
                    // success and failure callbacks of dataRequest.
                    getDialog().show();
                    dataRequest(0) ;
                }
            }
        }
    }

    //建立Fragment时调用
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    //创建Fragment试图时调用，通常在此加载页面布局
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated without being attached, because the fragment manager attaches the
        // returned view itself.
        mFragmentView =  inflater.inflate(R.layout.fragment_insurance, container, false);
        // Binds every @ViewInject field and every @OnClick or @OnCompoundButtonCheckedChange
        // handler in this class to views under the inflated root.
        ViewUtils.inject(this,mFragmentView);
        return mFragmentView;
    }

    //Activity初始化完成时调用,或者Fragment第一次被加载时调用，通常在此执行第一次数据处理
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs on every activity creation, independent of FIRST_LOAD, so the compulsory boxes are
        // checked as soon as the view is ready.
        initView();
    }

    @Override
    public void onResume() {
        // When not in a pager, the first resume only clears FIRST_LOAD; initView has already been
        // run from onActivityCreated.
        super.onResume();
        //未设置FragmentAdapter
        if(POSITION_IN_FARTHER == 0){
            if(FIRST_LOAD){
                FIRST_LOAD = !FIRST_LOAD;
            }
        }
    }

    //设置FragmentAdapter后执行此方法进行数据加载
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //判断当前视图是否可见、已创建且位于PagerAdapter中
        if(isVisibleToUser && POSITION_IN_FARTHER != 0 && mFragmentView != null){
            // The hint can arrive before onCreateView, so the view null check above and this flag
            // together make initView run once, and only after injection.
            if(FIRST_LOAD){
                FIRST_LOAD = !FIRST_LOAD ;
                initView(); //第一次激活视图，初始化
            }
        }
    }
    //初始化必选险种
    private void initView() {
        // Checking the boxes fires their listeners, which store the same values; the explicit
        // setters below keep the bean correct even if the boxes were already checked and no change
        // event fires.
        box_jiao_qiang_xian.setChecked(true);
        box_che_chuan_xian.setChecked(true);
        insuranceRequestChildBean.setForceRisk("交强险");
        insuranceRequestChildBean.setTravelTax("车船税");
    }

    //选择车辆用途
    private String[] carUsageArray = new String[]{"私家车","公司车"};
    /**
     * Choosing index 0 shows the private-owner fields, and any other index shows the company
     * fields; the chosen label later drives both validation and copying.
     */
    private void selectCarUsageDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("请选择车辆用途");
        builder.setItems(carUsageArray, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The label text set here is what carInfoFilter and nextStep test with contains,
                // so the array entries and those checks must stay in step.
                car_usage_name.setText(carUsageArray[which]);
                if(which == 0){
                    private_car_info_layout.setVisibility(View.VISIBLE);
                    business_car_info_layout.setVisibility(View.GONE);
                }else{
                    private_car_info_layout.setVisibility(View.GONE);
                    business_car_info_layout.setVisibility(View.VISIBLE);
                }
            }
        });
        builder.show();
    }

    //时间选择
    public void dateSetDialog(int mode) {
        // The picker opens on the current day. The mode argument is captured by the callback to
        // choose the target field.
        Calendar cale = Calendar.getInstance();
        DatePickerDialog dateDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker dp, int year,
                                  int month, int dayOfMonth) {
                // DatePicker months are zero-based, so the month is written as month+1. Both the
                // month and the day are padded to two digits: month index 2 and day 5 give
                // "-03-05" after the year.
                StringBuilder sb = new StringBuilder(String.valueOf(year)).append("-");
                if((month+1)<10 ){sb.append("0").append(String.valueOf(month+1));}
                else{sb.append(String.valueOf(month+1));}
                sb.append("-");
                if(dayOfMonth<10){sb.append("0").append(String.valueOf(dayOfMonth));}
                else{sb.append(String.valueOf(dayOfMonth));}
                // A mode value other than the two flags leaves both date fields unchanged.
                if(mode == DATE_REGISTER){
                    register_date.setText(sb.toString());
                }else if(mode == DATE_GET_CERT){
                    get_cert_date.setText(sb.toString());
                }
            }
        },cale.get(Calendar.YEAR),cale.get(Calendar.MONTH),cale.get(Calendar.DAY_OF_MONTH));
        dateDialog.show();
    }

    //三责险保额选择
    private String[] amountDisplayedArray = new String[]{"5万","10万","15万","20万","30万","50万","100万","150万","200万","250万","300万","350万","400万","450万","500万"};
    /**
     * Parallel to amountDisplayedArray by index: choosing index 4 shows "30万" and sends "300000".
     * The two arrays must stay the same length and in the same order.
     */
    private String[] amountParamsArray = new String[]{"50000","100000","150000","200000","300000","500000","1000000","1500000","2000000","2500000","3000000","3500000","4000000","4500000","5000000"};
    private void businessLiabilityAmountSelectDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("请选择金额");
        builder.setItems(amountDisplayedArray, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The bean gets the plain numeric string, while the TextView gets the display
                // label.
                insuranceRequestChildBean.setBusinessLiability(amountParamsArray[which]);
                business_third_resp_box.setText(amountDisplayedArray[which]);
            }
        });
        builder.show();
    }

    //保险公司选择
    private String[] insuranceCompanyArray = new String[]{"中国平安保险","太平洋保险"};
    private void insuranceCompanySelectDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("请选择保险公司");
        builder.setItems(insuranceCompanyArray, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The same string is stored in the bean and displayed, and submitSelected checks
                // this stored value rather than the TextView.
                insuranceRequestChildBean.setInsureCompany(insuranceCompanyArray[which]);
                tou_bao_company.setText(insuranceCompanyArray[which]);
            }
        });
        builder.show();
    }

    //提交数据到后台
    private void dataRequest(int type,String... paramsStr){
        // The request is built from the current shared bean at call time, so the values sent are
        // whatever the listeners and nextStep last stored.
        String url = "http://203.0.113.10:9001/app_cyy/main.action" ;
        InsuranceRequestBean insuranceRequestBean = new InsuranceRequestBean();
        insuranceRequestBean.setCode("C0100");
        // bstype is written into the shared bean on each call, so a PRODUCT_TYPE changed by the
        // host takes effect on the next submit.
        insuranceRequestChildBean.setBstype(PRODUCT_TYPE);
        insuranceRequestBean.setRequest(insuranceRequestChildBean);
        // Gson serializes the wrapper together with the nested child bean; null fields such as
        // unchosen covers are omitted by Gson's default settings.
        String jsonParamsString = new Gson().toJson(insuranceRequestBean);
        RequestParams params = new RequestParams();
        // The whole JSON payload travels as a single form field named requestData.
        params.addBodyParameter("requestData", jsonParamsString);
        AppLog.i(TAG,"requestParams："+jsonParamsString);
        XutilsHttp.post(params, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The log runs before the activity check, so responses are logged even after the
                // fragment has been detached.
                AppLog.i(TAG,"result："+responseInfo.result);
                //已离开界面时不再处理返回结果
                if(getActivity() == null){
                    return;
                }
                // Dismissing happens only once the activity is known to exist, because getDialog
                // may need it to create the dialog.
                getDialog().dismiss();
                // An empty or null body leaves the form untouched; the loading dialog has already
                // been dismissed.
                if(responseInfo.result != null && !responseInfo.result.equals("")){
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(responseInfo.result);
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
                // The same detach guard as in onSuccess prevents a toast or dialog call without a
                // context.
                if(getActivity() == null){
                    return;
                }
                Toast.makeText(getActivity(),"服务器连接异常，请稍候再试",Toast.LENGTH_SHORT).show();
                getDialog().dismiss();
            }
        });
    }

    //解析返回数据
    public void parseResponseInfo(JSONObject json,String... paramsStr) throws IOException, JSONException {
        // getString throws JSONException when code is missing; that exception reaches the caller
        // in dataRequest, which prints it.
        String code = json.getString("code");
        // On this code the server message is shown, the form is cleared and the user is returned
        // to the first panel, ready for a new entry.
        if(code.equals("0000")){
            String msg = json.getString("msg");
            Toast.makeText(getActivity(),msg,Toast.LENGTH_SHORT).show();
            clearFormInfo();
            profile_layout.setVisibility(View.VISIBLE);
            insurance_layout.setVisibility(View.GONE);
            car_info_indicator.setVisibility(View.VISIBLE);
            insurance_info_indicator.setVisibility(View.GONE);
        }else if(code.equals("A0798")){
            // Handled by DialogUtils.sessionUnable. Any other code is ignored without feedback.
            DialogUtils.sessionUnable(getActivity());
        }
    }

    //清空表单数据
    private void clearFormInfo(){
        // The insurer and amount are cleared both on screen and in the bean, so submitSelected
        // will demand a new insurer choice.
        tou_bao_company.setText("");
        insuranceRequestChildBean.setInsureCompany(null);
        business_third_resp_box.setText("");
        insuranceRequestChildBean.setBusinessLiability(null);
        // Unchecking the parent box cascades through sunShiXianLayout to clear every child cover.
        // The three boxes after it clear their own fields through their listeners. The compulsory
        // boxes are left checked.
        sun_shi_xian_box.setChecked(false);
        box_dao_qiang.setChecked(false);
        box_si_ji_resp.setChecked(false);
        box_cheng_ke_resp.setChecked(false);
        insuranceRequestChildBean.setLicenseNumber(null);
        insuranceRequestChildBean.setVehicleType(null);
        insuranceRequestChildBean.setVehicleHolder(null);
        insuranceRequestChildBean.setVehicleForm(null);
        insuranceRequestChildBean.setTrademark(null);
        insuranceRequestChildBean.setVehicleDiscern(null);
        insuranceRequestChildBean.setEngineNumber(null);
        insuranceRequestChildBean.setRegisterTime(null);
        insuranceRequestChildBean.setDateIssue(null);
        insuranceRequestChildBean.setUser(null);
        insuranceRequestChildBean.setIdNumber(null);
        insuranceRequestChildBean.setFamilyAddress(null);
        insuranceRequestChildBean.setCompanyName(null);
        insuranceRequestChildBean.setInstitutional(null);
        insuranceRequestChildBean.setCompanyAddress(null);
        car_usage_name.setText("");
        car_number.setText("");
        car_type.setText("");
        car_host.setText("");
        car_usage_type.setText("");
        car_brand.setText("");
        car_id_code.setText("");
        engine_code.setText("");
        register_date.setText("");
        get_cert_date.setText("");
        name.setText("");
        ID_card.setText("");
        address.setText("");
        comp_name.setText("");
        org_code.setText("");
        comp_addr.setText("");
    }

    //验证车辆信息
    private boolean carInfoFilter(){
        // Checks run in a fixed order, and only the first missing field produces a toast before
        // false is returned.
        boolean status = false ;
        //不为空验证
        if(car_usage_name.getText().toString().equals("") ){
            Toast.makeText(getActivity(),"请选择车辆用途",Toast.LENGTH_SHORT).show();
            return status ;
        }
        // An owner group is checked only when the label matches one of the two usage values; any
        // other label skips straight to the shared vehicle fields.
        if(car_usage_name.getText().toString().contains("私家车")){
            if(name.getText().toString().equals("")){
                Toast.makeText(getActivity(),"请填写姓名",Toast.LENGTH_SHORT).show();
                return status ;
            }else if(ID_card.getText().toString().equals("")){
                Toast.makeText(getActivity(),"请填写身份证号码",Toast.LENGTH_SHORT).show();
                return status ;
            }else if(address.getText().toString().equals("")){
                Toast.makeText(getActivity(),"请填写家庭住址",Toast.LENGTH_SHORT).show();
                return status ;
            }
        }else if(car_usage_name.getText().toString().contains("公司车")){
            if(comp_name.getText().toString().equals("")){
                Toast.makeText(getActivity(),"请填写公司名称",Toast.LENGTH_SHORT).show();
                return status ;
            }else if(org_code.getText().toString().equals("")){
                Toast.makeText(getActivity(),"请填写组织机构代码",Toast.LENGTH_SHORT).show();
                return status ;
            }else if(comp_addr.getText().toString().equals("")){
                Toast.makeText(getActivity(),"请填写公司地址",Toast.LENGTH_SHORT).show();
                return status ;
            }
        }
        // Only reaching the final else, with every field non-empty, sets status to true. Text is
        // compared exactly, so whitespace-only input passes.
        if(car_number.getText().toString().equals("") ){
            Toast.makeText(getActivity(),"请填写车牌号",Toast.LENGTH_SHORT).show();
        }else if(car_type.getText().toString().equals("") ){
            Toast.makeText(getActivity(),"请填写车辆类型",Toast.LENGTH_SHORT).show();
        }else if(car_host.getText().toString().equals("") ){
            Toast.makeText(getActivity(),"请填写车辆所有人",Toast.LENGTH_SHORT).show();
        }else if(car_usage_type.getText().toString().equals("") ){
            Toast.makeText(getActivity(),"请填写车辆使用性质",Toast.LENGTH_SHORT).show();
        }else if(car_brand.getText().toString().equals("") ){
            Toast.makeText(getActivity(),"请填写车辆品牌型号",Toast.LENGTH_SHORT).show();
        }else if(car_id_code.getText().toString().equals("") ){
            Toast.makeText(getActivity(),"请填写车辆识别代码",Toast.LENGTH_SHORT).show();
        }else if(engine_code.getText().toString().equals("") ){
            Toast.makeText(getActivity(),"请填写发动机号码",Toast.LENGTH_SHORT).show();
        }else if(register_date.getText().toString().equals("") ){
            Toast.makeText(getActivity(),"请填写注册日期",Toast.LENGTH_SHORT).show();
        }else if(get_cert_date.getText().toString().equals("") ){
            Toast.makeText(getActivity(),"请填写发证日期",Toast.LENGTH_SHORT).show();
        }else {
            status = true ;
        }
        return status ;
    }


    private Dialog getDialog(){
        // Created lazily because getActivity is only available once the fragment is attached.
        if(dialog == null){
            dialog = DialogUtils.loading(getActivity());
        }
        return dialog;
    }

    /**
     * The host sets this before the fragment becomes visible, so that setUserVisibleHint can take
     * the pager path.
     */
    public int getPOSITION_IN_FARTHER() {
        return POSITION_IN_FARTHER;
    }

    public void setPOSITION_IN_FARTHER(int POSITION_IN_FARTHER) {
        this.POSITION_IN_FARTHER = POSITION_IN_FARTHER;
    }

    /**
     * Read back by the host; the value is sent as bstype on each request.
     */
    public String getPRODUCT_TYPE() {
        return PRODUCT_TYPE;
    }

    public void setPRODUCT_TYPE(String PRODUCT_TYPE) {
        this.PRODUCT_TYPE = PRODUCT_TYPE;
    }

    /**
     * Exposed to the host; no code shown here reads the value internally.
     */
    public String getMODLE() {
        return MODLE;
    }

    public void setMODLE(String MODLE) {
        this.MODLE = MODLE;
    }
}
