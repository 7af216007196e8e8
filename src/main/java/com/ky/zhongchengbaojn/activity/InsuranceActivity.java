/*
 * Collects a vehicle-insurance application on one screen split into a vehicle/owner profile pane
 * and a coverage pane, then posts it as JSON to a server. xUtils injects the views and binds the
 * click and checked-change handlers, and each handler writes its selection straight into one
 * request bean that lives as long as the activity. carInfoFilter gates both moving to the coverage
 * pane and submitting. Submitting wraps the bean in an outer request, serialises it with Gson and
 * sends it through XutilsHttp behind a lazily created loading dialog. A success reply empties the
 * form and most bean fields and returns to the profile pane.
 */
package com.ky.zhongchengbaojn.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ky.zhongchengbaojn.BaseApplication;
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

public class InsuranceActivity extends Activity {
    private String TAG = getClass().getSimpleName();
    private boolean FIRST_LOAD = true;
    private int POSITION_IN_FARTHER;
    /**
     * Copied into the bean's bstype at the start of every dataRequest, so a value set through
     * setPRODUCT_TYPE applies to the next submission.
     */
    private String PRODUCT_TYPE = "1";
    private View mFragmentView;
    /**
     * Single request body reused across submissions: handlers fill it as the user edits, and
     * clearFormInfo resets most of it after a successful reply, so between those points its state
     * mirrors the form.
     */
    private InsuranceRequestChildBean insuranceRequestChildBean = new InsuranceRequestChildBean();
    private Dialog dialog;
    private String MODLE;
    /**
     * Mode values passed to dateSetDialog; the date callback compares its captured mode against
     * these to decide which TextView receives the formatted date.
     */
    private int DATE_REGISTER = 0;
    private int DATE_GET_CERT = 1;

    @ViewInject(R.id.profile_layout)
    LinearLayout profile_layout;              //基础信息布局
    @ViewInject(R.id.insurance_layout)
    LinearLayout insurance_layout;          //保险险种布局

    @ViewInject(R.id.car_info_indicator)
    View car_info_indicator;                  //基础信息指示器
    @ViewInject(R.id.insurance_info_indicator)
    View insurance_info_indicator;          //保险险种指示器

    @ViewInject(R.id.car_usage_name)
    TextView car_usage_name;                  //车辆用途

    @ViewInject(R.id.car_number)
    EditText car_number;                      //车牌号
    @ViewInject(R.id.car_type)
    EditText car_type;                        //车辆类型
    @ViewInject(R.id.car_host)
    EditText car_host;                        //车辆所有人
    @ViewInject(R.id.car_usage_type)
    EditText car_usage_type;                //车辆使用性质
    @ViewInject(R.id.car_brand)
    EditText car_brand;                        //车辆品牌型号
    @ViewInject(R.id.car_id_code)
    EditText car_id_code;                    //车辆识别代码
    @ViewInject(R.id.engine_code)
    EditText engine_code;                    //发动机号码
    @ViewInject(R.id.register_date)
    TextView register_date;                    //注册日期
    @ViewInject(R.id.get_cert_date)
    TextView get_cert_date;                    //发证日期

    @ViewInject(R.id.private_car_info_layout)
    LinearLayout private_car_info_layout;  //私家车信息布局
    @ViewInject(R.id.name)
    EditText name;                          //姓名
    @ViewInject(R.id.ID_card)
    EditText ID_card;                        //身份证号码
    @ViewInject(R.id.address)
    EditText address;                       //家庭住址

    @ViewInject(R.id.business_car_info_layout)
    LinearLayout business_car_info_layout;  //公司车信息布局
    @ViewInject(R.id.comp_name)
    EditText comp_name;                      //公司名称
    @ViewInject(R.id.org_code)
    EditText org_code;                       //组织机构代码
    @ViewInject(R.id.comp_addr)
    EditText comp_addr;                      //公司地址


    @ViewInject(R.id.tou_bao_company)
    TextView tou_bao_company;              //投保公司
    @ViewInject(R.id.business_third_resp_box)
    TextView business_third_resp_box;      //商业三者险（元）


    @ViewInject(R.id.sun_shi_xian_box)
    CheckBox sun_shi_xian_box;              //商业车辆损失险
    @ViewInject(R.id.box_dao_qiang)
    CheckBox box_dao_qiang;                  //盗抢险
    @ViewInject(R.id.box_si_ji_resp)
    CheckBox box_si_ji_resp;                //司机责任险
    @ViewInject(R.id.box_cheng_ke_resp)
    CheckBox box_cheng_ke_resp;            //乘客责任险
    @ViewInject(R.id.box_bo_li_po_sui)
    CheckBox box_bo_li_po_sui;              //玻璃破碎险
    @ViewInject(R.id.box_zi_ran_sun_shi)
    CheckBox box_zi_ran_sun_shi;            //自然损失险
    @ViewInject(R.id.box_hua_hen)
    CheckBox box_hua_hen;                  //划痕险
    @ViewInject(R.id.box_fa_dong_ji_she_shui)
    CheckBox box_fa_dong_ji_she_shui;      //发动机涉水险
    @ViewInject(R.id.box_xin_zeng_she_bei)
    CheckBox box_xin_zeng_she_bei;        //新增设备险
    @ViewInject(R.id.box_xiu_li_chang_zhi_ding)
    CheckBox box_xiu_li_chang_zhi_ding;    //修理厂指定险
    @ViewInject(R.id.box_wu_fa_zhao_dao_te_yue)
    CheckBox box_wu_fa_zhao_dao_te_yue;    //无法找到特约险
    @ViewInject(R.id.box_xiu_li_bu_chang)
    CheckBox box_xiu_li_bu_chang;         //修理期间费用补偿险
    @ViewInject(R.id.box_jing_shen_fu_wei)
    CheckBox box_jing_shen_fu_wei;         //精神抚慰险
    @ViewInject(R.id.box_huo_wu_ze_ren)
    CheckBox box_huo_wu_ze_ren;            //货物责任险 

    @ViewInject(R.id.box_jiao_qiang_xian)
    CheckBox box_jiao_qiang_xian;        //交强险
    @ViewInject(R.id.box_che_chuan_xian)
    CheckBox box_che_chuan_xian;         //车船税

    @ViewInject(R.id.sun_shi_child_layout)
    LinearLayout sun_shi_child_layout;    //损失险子险布局

    @ViewInject(R.id.top_title)
    TextView topTitle;

    /**
     * Order matters: the usage dialog treats index 0 as the private-car choice and any other index
     * as the company choice, while nextStep and carInfoFilter match these same labels with
     * contains on the displayed text.
     */
    private String[] carUsageArray = {"私家车", "公司车"};
    private String[] insuranceCompanyArray = {"中国平安保险", "太平洋保险"};
    /**
     * Parallel to amountParamsArray: the label at index i is shown while the value at the same
     * index is sent, so both arrays must keep the same length and order.
     */
    private String[] amountDisplayedArray = {"5万", "10万", "15万", "20万", "30万", "50万", "100万",
            "150万", "200万", "250万", "300万", "350万", "400万", "450万", "500万"};
    /**
     * Example: picking index 1 shows 10万 on screen and stores "100000" as the bean's
     * businessLiability.
     */
    private String[] amountParamsArray = {"50000", "100000", "150000", "200000", "300000", "500000", "1000000",
            "1500000", "2000000", "2500000", "3000000", "3500000", "4000000", "4500000", "5000000"};

    /**
     * Going back to the profile pane needs no validation, so this only swaps the two panes and
     * their indicators.
     */
    @OnClick(R.id.car_info_indicator)
    private void showCarInfo(View view) {
        profile_layout.setVisibility(View.VISIBLE);
        insurance_layout.setVisibility(View.GONE);
        car_info_indicator.setVisibility(View.VISIBLE);
        insurance_info_indicator.setVisibility(View.GONE);
    }

    @OnClick(R.id.top_back)
    public void onclick(View view){
        finish();
    }

    @OnClick(R.id.insurance_info_indicator)
    private void showInsuranceInfo(View view) {
        if (carInfoFilter()) {
            profile_layout.setVisibility(View.GONE);
            insurance_layout.setVisibility(View.VISIBLE);
            car_info_indicator.setVisibility(View.GONE);
            insurance_info_indicator.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.car_usage_name_layout)
    private void selectCarUsage(View view) {
        selectCarUsageDialog();
    }

    @OnClick(R.id.register_date_layout)
    private void setRegister_date(View view) {
        dateSetDialog(DATE_REGISTER);
    }

    @OnClick(R.id.get_cert_date_layout)
    private void setGet_cert_date(View view) {
        dateSetDialog(DATE_GET_CERT);
    }

    @OnClick(R.id.base_to_insurance_btn)
    private void nextStep(View view) {
        if (carInfoFilter()) {
            insuranceRequestChildBean.setLicenseNumber(car_number.getText().toString());
            insuranceRequestChildBean.setVehicleType(car_type.getText().toString());
            insuranceRequestChildBean.setVehicleHolder(car_host.getText().toString());
            insuranceRequestChildBean.setVehicleForm(car_usage_type.getText().toString());
            insuranceRequestChildBean.setTrademark(car_brand.getText().toString());
            insuranceRequestChildBean.setVehicleDiscern(car_id_code.getText().toString());
            insuranceRequestChildBean.setEngineNumber(engine_code.getText().toString());
            insuranceRequestChildBean.setRegisterTime(register_date.getText().toString());
            insuranceRequestChildBean.setDateIssue(get_cert_date.getText().toString());
            // Only the owner group matching the chosen usage is copied; the other group's bean
            // fields keep whatever values they already held.
            if (car_usage_name.getText().toString().contains("私家车")) {
                insuranceRequestChildBean.setUser(name.getText().toString());
                insuranceRequestChildBean.setIdNumber(ID_card.getText().toString());
                insuranceRequestChildBean.setFamilyAddress(address.getText().toString());
            } else if (car_usage_name.getText().toString().contains("公司车")) {
                insuranceRequestChildBean.setCompanyName(comp_name.getText().toString());
                insuranceRequestChildBean.setInstitutional(org_code.getText().toString());
                insuranceRequestChildBean.setCompanyAddress(comp_addr.getText().toString());
            }
            profile_layout.setVisibility(View.GONE);
            insurance_layout.setVisibility(View.VISIBLE);
            car_info_indicator.setVisibility(View.GONE);
            insurance_info_indicator.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.tou_bao_company_layout)
    private void selectTouBaoCompany(View view) {
        insuranceCompanySelectDialog();
    }

    @OnClick(R.id.business_third_resp_layout)
    private void thirdRespAmount(View view) {
        businessLiabilityAmountSelectDialog();
    }

    @OnCompoundButtonCheckedChange(R.id.box_che_chuan_xian)
    private void cheChuanXian(CompoundButton checkBox, boolean isChecked) {
        if (isChecked) {
            insuranceRequestChildBean.setTravelTax("车船税");
        } else {
            insuranceRequestChildBean.setTravelTax("车船税");
            Toast.makeText(this, "车船税为必选项", Toast.LENGTH_SHORT).show();
            checkBox.setChecked(true);
        }
    }

    @OnCompoundButtonCheckedChange(R.id.box_jiao_qiang_xian)
    private void jiaoQiangXian(CompoundButton checkBox, boolean isChecked) {
        if (isChecked) {
            insuranceRequestChildBean.setForceRisk("交强险");
        } else {
            insuranceRequestChildBean.setForceRisk("交强险");
            Toast.makeText(this, "交强险为必选项", Toast.LENGTH_SHORT).show();
            checkBox.setChecked(true);
        }
    }

    //选择三者保额
    private void businessLiabilityAmountSelectDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请选择金额");
        // which is the tapped row index; the amount is written to the bean and the label to the
        // screen in the same step, so both always come from one index.
        builder.setItems(amountDisplayedArray, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                insuranceRequestChildBean.setBusinessLiability(amountParamsArray[which]);
                business_third_resp_box.setText(amountDisplayedArray[which]);
            }
        });

        builder.show();
    }

    @OnCompoundButtonCheckedChange(R.id.sun_shi_xian_box)
    private void sunShiXianLayout(CompoundButton checkBox, boolean isChecked) {
        if (isChecked) {
            sun_shi_child_layout.setVisibility(View.VISIBLE);
        } else {
            // setChecked(false) on a box that is already unchecked fires no change event, so only
            // children that were checked run their handlers.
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

    @OnCompoundButtonCheckedChange(R.id.box_bo_li_po_sui)
    private void boLiPoSui(CompoundButton checkBox, boolean isChecked) {
        if (isChecked) {
            insuranceRequestChildBean.setGlassRisk("玻璃单独破碎险");
        } else {
            insuranceRequestChildBean.setGlassRisk(null);
        }
    }

    @OnCompoundButtonCheckedChange(R.id.box_zi_ran_sun_shi)
    private void ziRanSunShi(CompoundButton checkBox, boolean isChecked) {
        if (isChecked) {
            insuranceRequestChildBean.setDisastersRisk("自然损失险");
        } else {
            insuranceRequestChildBean.setDisastersRisk(null);
        }
    }

    @OnCompoundButtonCheckedChange(R.id.box_hua_hen)
    private void huaHen(CompoundButton checkBox, boolean isChecked) {
        if (isChecked) {
            insuranceRequestChildBean.setScratchRisk("车身划痕损失险");
        } else {
            insuranceRequestChildBean.setScratchRisk(null);
        }
    }

    @OnCompoundButtonCheckedChange(R.id.box_fa_dong_ji_she_shui)
    private void faDongJiSheShuiXian(CompoundButton checkBox, boolean isChecked) {
        if (isChecked) {
            insuranceRequestChildBean.setWadeRisk("发动机涉水损失险");
        } else {
            insuranceRequestChildBean.setWadeRisk(null);
        }
    }

    @OnCompoundButtonCheckedChange(R.id.box_xin_zeng_she_bei)
    private void xinZengSheBei(CompoundButton checkBox, boolean isChecked) {
        if (isChecked) {
            insuranceRequestChildBean.setFacilityRisk("新增设备损失险");
        } else {
            insuranceRequestChildBean.setFacilityRisk(null);
        }
    }

    @OnCompoundButtonCheckedChange(R.id.box_xiu_li_chang_zhi_ding)
    private void xiuLiChangZhiDing(CompoundButton checkBox, boolean isChecked) {
        if (isChecked) {
            insuranceRequestChildBean.setRepairRisk("指定修理厂险");
        } else {
            insuranceRequestChildBean.setRepairRisk(null);
        }
    }

    @OnCompoundButtonCheckedChange(R.id.box_wu_fa_zhao_dao_te_yue)
    private void wuFaZhaoDaoTeYue(CompoundButton checkBox, boolean isChecked) {
        if (isChecked) {
            insuranceRequestChildBean.setDamageRisk("车辆损失保险无法找到第三方特约险");
        } else {
            insuranceRequestChildBean.setDamageRisk(null);
        }
    }

    @OnCompoundButtonCheckedChange(R.id.box_xiu_li_bu_chang)
    private void xiuLiBuChang(CompoundButton checkBox, boolean isChecked) {
        if (isChecked) {
            insuranceRequestChildBean.setCompensationRisk("修理期间费用补偿险");
        } else {
            insuranceRequestChildBean.setCompensationRisk(null);
        }
    }

    @OnCompoundButtonCheckedChange(R.id.box_jing_shen_fu_wei)
    private void jingShenFuWei(CompoundButton checkBox, boolean isChecked) {
        if (isChecked) {
            insuranceRequestChildBean.setComfortRisk("精神损害抚慰金责任险");
        } else {
            insuranceRequestChildBean.setComfortRisk(null);
        }
    }

    @OnCompoundButtonCheckedChange(R.id.box_huo_wu_ze_ren)
    private void huoWuZeRen(CompoundButton checkBox, boolean isChecked) {
        if (isChecked) {
            insuranceRequestChildBean.setCargoRisk("车上货物责任险");
        } else {
            insuranceRequestChildBean.setCargoRisk(null);
        }
    }

    @OnCompoundButtonCheckedChange(R.id.box_dao_qiang)
    private void daoQiang(CompoundButton checkBox, boolean isChecked) {
        if (isChecked) {
            insuranceRequestChildBean.setStealRisk("全车盗抢险");
        } else {
            insuranceRequestChildBean.setStealRisk(null);
        }
    }

    @OnCompoundButtonCheckedChange(R.id.box_si_ji_resp)
    private void siJiResp(CompoundButton checkBox, boolean isChecked) {
        if (isChecked) {
            insuranceRequestChildBean.setDriverLiability("车上人员（司机）责任险");
        } else {
            insuranceRequestChildBean.setDriverLiability(null);
        }
    }

    @OnCompoundButtonCheckedChange(R.id.box_cheng_ke_resp)
    private void chengKeResp(CompoundButton checkBox, boolean isChecked) {
        if (isChecked) {
            insuranceRequestChildBean.setFareLiability("车上人员（乘客）责任险");
        } else {
            insuranceRequestChildBean.setFareLiability(null);
        }
    }

    @OnClick(R.id.insurance_submit_btn)
    private void submitSelected(View view) {
        if (carInfoFilter()) {
            // Empty or null counts as unset; clearFormInfo sets the insurer to null after a
            // successful submission, so it must be chosen again for the next one.
            if (insuranceRequestChildBean.getInsureCompany() == null || insuranceRequestChildBean.getInsureCompany().equals("")) {
                Toast.makeText(this, "请选择投保公司", Toast.LENGTH_SHORT).show();
            } else if (insuranceRequestChildBean.getForceRisk() == null) {
                Toast.makeText(this, "交强险为必选项", Toast.LENGTH_SHORT).show();
            } else if (insuranceRequestChildBean.getTravelTax() == null) {
                Toast.makeText(this, "车船税为必选项", Toast.LENGTH_SHORT).show();
            } else {
                // The dialog is shown before the request and dismissed in both the success and
                // failure callbacks of dataRequest.
                getDialog().show();
                dataRequest(0);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_insurance);
        // Must follow setContentView so the annotated views exist, and must precede initView and
        // the title line, which use injected fields.
        ViewUtils.inject(this);
        // Adds this activity to the application-wide activity list held by BaseApplication.
        BaseApplication.activityList.add(this);

        topTitle.setText("车险办理");
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView() {
        // If the boxes start unchecked, setChecked(true) fires their handlers, which set the
        // fields. If a box is already checked no event fires, so the two explicit setters below
        // guarantee both fields are set either way.
        box_jiao_qiang_xian.setChecked(true);
        box_che_chuan_xian.setChecked(true);
        insuranceRequestChildBean.setForceRisk("交强险");
        insuranceRequestChildBean.setTravelTax("车船税");
    }

    //选择车辆用途
    private void selectCarUsageDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请选择车辆用途");
        // which 0 shows the private-owner inputs and hides the company ones; any other index does
        // the reverse, so only one owner group is visible at a time.
        builder.setItems(carUsageArray, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                car_usage_name.setText(carUsageArray[which]);
                if (which == 0) {
                    private_car_info_layout.setVisibility(View.VISIBLE);
                    business_car_info_layout.setVisibility(View.GONE);
                } else {
                    private_car_info_layout.setVisibility(View.GONE);
                    business_car_info_layout.setVisibility(View.VISIBLE);
                }
            }
        });

        builder.show();
    }

    //选择投保公司
    private void insuranceCompanySelectDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请选择保险公司");
        builder.setItems(insuranceCompanyArray, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The insurer is stored in both the bean and the TextView; submitSelected checks
                // the bean value, not the on-screen text.
                insuranceRequestChildBean.setInsureCompany(insuranceCompanyArray[which]);
                tou_bao_company.setText(insuranceCompanyArray[which]);
            }
        });

        builder.show();
    }

    //弹出日历对话框
    public void dateSetDialog(final int mode) {
        // The picker opens on today's date from the device calendar; mode is captured final so the
        // callback knows which date field it fills.
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int month, int day) {
                        StringBuilder sb = new StringBuilder(String.valueOf(year));
                        sb.append("-");
                        // DatePicker months are zero-based, so one is added before formatting.
                        // Month and day are zero-padded to two digits: month argument 0 becomes
                        // 01, 11 becomes 12, and day 7 becomes 07, giving year-MM-dd.
                        if ((month + 1) < 10) {
                            month += 1;
                            sb.append("0").append(String.valueOf(month));
                        } else {
                            sb.append(String.valueOf((month + 1)));
                        }
                        sb.append("-");

                        if (day < 10) {
                            sb.append("0").append(String.valueOf(day));
                        } else {
                            sb.append(String.valueOf(day));
                        }

                        // A mode matching neither constant formats the date but writes it nowhere.
                        if(mode == DATE_REGISTER){
                            register_date.setText(sb.toString());
                        }else if(mode == DATE_GET_CERT){
                            get_cert_date.setText(sb.toString());
                        }
                    }
                }, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    /**
     * Builds the outer request with a fixed code around the shared child bean and stamps the
     * current product type into the bean first. The Gson JSON travels as the single form body
     * parameter requestData.
     */
    private void dataRequest(int type, String... paramsStr) {
        String url = "http://203.0.113.10:9001/app_cyy/main.action";
        InsuranceRequestBean insuranceRequestBean = new InsuranceRequestBean();
        insuranceRequestBean.setCode("C0100");
        insuranceRequestChildBean.setBstype(PRODUCT_TYPE);
        insuranceRequestBean.setRequest(insuranceRequestChildBean);

        Gson gson = new Gson();
        String jsonParamsString = gson.toJson(insuranceRequestBean);
        RequestParams params = new RequestParams();
        params.addBodyParameter("requestData", jsonParamsString);

        AppLog.i(TAG, "requestParams：" + jsonParamsString);

        XutilsHttp.post(params, url, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                AppLog.i(TAG, "result：" + responseInfo.result);
                getDialog().dismiss();
                if (responseInfo.result != null && !responseInfo.result.equals("")) {
                    try {
                        JSONObject jsonObject = new JSONObject(
                                responseInfo.result);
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
                Toast.makeText(InsuranceActivity.this,
                        "服务器连接异常，请稍候再试", Toast.LENGTH_SHORT).show();
                getDialog().dismiss();
            }
        });
    }

    /**
     * getString throws JSONException when code or msg is missing, and the onSuccess catch handles
     * it. One code value counts as success: it shows the server's msg, empties the form and
     * returns to the profile pane. One other code is passed to DialogUtils.sessionUnable, and any
     * remaining code is ignored without feedback.
     */
    public void parseResponseInfo(JSONObject json, String... paramsStr) throws IOException,
            JSONException {
        String code = json.getString("code");
        if (code.equals("0000")) {
            String msg = json.getString("msg");
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            clearFormInfo();
            profile_layout.setVisibility(View.VISIBLE);
            insurance_layout.setVisibility(View.GONE);
            car_info_indicator.setVisibility(View.VISIBLE);
            insurance_info_indicator.setVisibility(View.GONE);
        } else {
            if (code.equals("A0798")) {
                DialogUtils.sessionUnable(this);
            }
        }
    }

    private void clearFormInfo() {
        // Resets the insurer, third-party amount, optional risks and all profile inputs in both
        // the bean and the views. Compulsory insurance and vehicle tax stay set, because their
        // boxes are never unchecked here.
        tou_bao_company.setText("");
        insuranceRequestChildBean.setInsureCompany(null);
        business_third_resp_box.setText("");
        insuranceRequestChildBean.setBusinessLiability(null);
        // Unchecking the loss-risk parent cascades to its child boxes, whose handlers null their
        // bean fields. The next three lines do the same through the theft, driver and passenger
        // handlers.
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

        // With the usage label emptied, carInfoFilter fails at its first check until a usage is
        // chosen again.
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

    private boolean carInfoFilter() {
        // Stays false unless every check passes. The early returns in the owner-group branch rely
        // on this still being false at that point.
        boolean result = false;
        // A usage must be chosen first; with none, neither owner group nor the vehicle fields are
        // checked.
        if (car_usage_name.getText().toString().equals("")) {
            Toast.makeText(this, "请选择车辆用途", Toast.LENGTH_SHORT).show();
        } else {
            // Only the group matching the usage label is checked. Example: a private car with the
            // name filled but the ID number empty shows the ID prompt and returns false before any
            // vehicle field is looked at.
            if (car_usage_name.getText().toString().contains("私家车")) {
                if (name.getText().toString().equals("")) {
                    Toast.makeText(this, "请填写姓名", Toast.LENGTH_SHORT).show();
                    return result;
                } else if (ID_card.getText().toString().equals("")) {
                    Toast.makeText(this, "请填写身份证号码", Toast.LENGTH_SHORT).show();
                    return result;
                } else if (address.getText().toString().equals("")) {
                    Toast.makeText(this, "请填写家庭住址", Toast.LENGTH_SHORT).show();
                    return result;
                }
            } else if (car_usage_name.getText().toString().contains("公司车")) {
                if (comp_name.getText().toString().equals("")) {
                    Toast.makeText(this, "请填写公司名称", Toast.LENGTH_SHORT).show();
                    return result;
                } else if (org_code.getText().toString().equals("")) {
                    Toast.makeText(this, "请填写组织机构代码", Toast.LENGTH_SHORT).show();
                    return result;
                } else if (comp_addr.getText().toString().equals("")) {
                    Toast.makeText(this, "请填写公司地址", Toast.LENGTH_SHORT).show();
                    return result;
                }
            }

            // Vehicle fields are checked in screen order, and only the first empty one is
            // reported. A field is empty only when its text equals "", so whitespace-only input
            // passes.
            if (car_number.getText().toString().equals("")) {
                Toast.makeText(this, "请填写车牌号", Toast.LENGTH_SHORT).show();
            } else if (car_type.getText().toString().equals("")) {
                Toast.makeText(this, "请填写车辆类型", Toast.LENGTH_SHORT).show();
            } else if (car_host.getText().toString().equals("")) {
                Toast.makeText(this, "请填写车辆所有人", Toast.LENGTH_SHORT).show();
            } else if (car_usage_type.getText().toString().equals("")) {
                Toast.makeText(this, "请填写车辆使用性质", Toast.LENGTH_SHORT).show();
            } else if (car_brand.getText().toString().equals("")) {
                Toast.makeText(this, "请填写车辆品牌型号", Toast.LENGTH_SHORT).show();
            } else if (car_id_code.getText().toString().equals("")) {
                Toast.makeText(this, "请填写车辆识别代码", Toast.LENGTH_SHORT).show();
            } else if (engine_code.getText().toString().equals("")) {
                Toast.makeText(this, "请填写发动机号码", Toast.LENGTH_SHORT).show();
            } else if (register_date.getText().toString().equals("")) {
                Toast.makeText(this, "请填写注册日期", Toast.LENGTH_SHORT).show();
            } else if (get_cert_date.getText().toString().equals("")) {
                Toast.makeText(this, "请填写发证日期", Toast.LENGTH_SHORT).show();
            } else {
                result = true;
            }
        }
            return result;
    }

    private Dialog getDialog() {
        // Created on first use and then reused, so every request shows and dismisses the same
        // loading dialog instance.
        if (dialog == null) {
            dialog = DialogUtils.loading(this);
        }
        return dialog;
    }

    /**
     * POSITION_IN_FARTHER is only read and written by this getter and the setter below in this
     * class.
     */
    public int getPOSITION_IN_FARTHER() {
        return POSITION_IN_FARTHER;
    }

    public void setPOSITION_IN_FARTHER(int POSITION_IN_FARTHER) {
        this.POSITION_IN_FARTHER = POSITION_IN_FARTHER;
    }

    /**
     * Whatever is set here is copied into the bean's bstype on the next dataRequest.
     */
    public String getPRODUCT_TYPE() {
        return PRODUCT_TYPE;
    }

    public void setPRODUCT_TYPE(String PRODUCT_TYPE) {
        this.PRODUCT_TYPE = PRODUCT_TYPE;
    }

    /**
     * MODLE is only read and written by this getter and the setter below in this class.
     */
    public String getMODLE() {
        return MODLE;
    }

    public void setMODLE(String MODLE) {
        this.MODLE = MODLE;
    }
}
