/*
 * Runs a five-step car-insurance quote form inside one Activity, with one panel per step. Step 1
 * verifies the applicant. Its response fills the step 2 licence fields, which a cropped licence
 * photo upload can also refill. Step 2 sends licence corrections only when they differ from the
 * recognised values, then loads the company list for step 3. Step 4 sends the coverage choices
 * gathered in the shared insuranceRequestChildBean and gets back an order number, which step 5
 * attaches to each photo upload. Every call goes through dataRequest and parseResponseInfo, keyed
 * by a request-type int, and CURRENT_STEP tells the back button, the submit button and the back
 * key which panel is showing.
 */
package com.ky.zhongchengbaojn.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ky.zhongchengbaojn.BaseApplication;
import com.ky.zhongchengbaojn.R;
import com.ky.zhongchengbaojn.config.AppLog;
import com.ky.zhongchengbaojn.entity.BaseRequestBean;
import com.ky.zhongchengbaojn.entity.CarInsuranceCompanyRequestBean;
import com.ky.zhongchengbaojn.entity.CarInsuranceCompanyResponseBean;
import com.ky.zhongchengbaojn.entity.CarInsuranceForInfoResponseBean;
import com.ky.zhongchengbaojn.entity.CarInsuranceForPersonalInfoVerifyRequestBean;
import com.ky.zhongchengbaojn.entity.CarInsuranceUploadDrivingLicenceResponseBean;
import com.ky.zhongchengbaojn.entity.CarInsuranceUploadDrivingLicenseBean;
import com.ky.zhongchengbaojn.entity.CityChildRequestBean;
import com.ky.zhongchengbaojn.entity.CityRequestBean;
import com.ky.zhongchengbaojn.entity.CityResponseBean;
import com.ky.zhongchengbaojn.entity.InsuranceRequestChildBean;
import com.ky.zhongchengbaojn.entity.ProvinceReponseBean;
import com.ky.zhongchengbaojn.entity.ProvinceRequestBean;
import com.ky.zhongchengbaojn.entity.UploadCertificatePhotosForInsuranceRequestBean;
import com.ky.zhongchengbaojn.utils.DialogUtils;
import com.ky.zhongchengbaojn.utils.FastJsonUtils;
import com.ky.zhongchengbaojn.utils.ImageUtils;
import com.ky.zhongchengbaojn.utils.MyTime;
import com.ky.zhongchengbaojn.utils.StringTools;
import com.ky.zhongchengbaojn.utils.StringUtil;
import com.ky.zhongchengbaojn.utils.XutilsHttp;
import com.ky.zhongchengbaojn.view.LoadingFooter;
import com.ky.zhongchengbaojn.view.PageListView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnCompoundButtonCheckedChange;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarInsuranceForActivity extends Activity {
	/**
	 * Log tag taken from the runtime class's simple name; used by the AppLog calls in dataRequest
	 * and onActivityResult.
	 */
	private String TAG = getClass().getSimpleName();
	/**
	 * Created in initView; used only in onActivityResult to show the compressed, cropped licence
	 * photo from a file URI.
	 */
	private BitmapUtils bitmapUtils;

	/**
	 * The five step panels. The step transitions in submitInfo, onclick, parseResponseInfo and
	 * resetForm hide one panel and show the next, so only the current step's panel is visible.
	 */
	@ViewInject(R.id.layout_1)
	LinearLayout layout_1;
	@ViewInject(R.id.layout_2)
	LinearLayout layout_2;
	@ViewInject(R.id.layout_3)
	LinearLayout layout_3;
	@ViewInject(R.id.layout_4)
	LinearLayout layout_4;
	@ViewInject(R.id.layout_5)
	LinearLayout layout_5;
	
	/**
	 * Title bar views. Of these, only top_back_btn has a handler (onclick), and only topTitle has
	 * its text set, in initView.
	 */
	@ViewInject(R.id.top_back_btn)
	LinearLayout topBackBtn;
	@ViewInject(R.id.top_title)
	TextView topTitle;
	@ViewInject(R.id.top_right_tv)
	TextView topRightTv;
	@ViewInject(R.id.top_back_tv)
	ImageView topBackTv;
	@ViewInject(R.id.top_right_btn)
	ImageView topRightBtn;
	 
	/**
	 * Step progress icons. Each one moves from unfilling to filling when its step becomes current
	 * and to finished when that step completes; going back turns it to unfilling again.
	 */
	@ViewInject(R.id.img_1)
	ImageView img_1;
	@ViewInject(R.id.img_2)
	ImageView img_2;
	@ViewInject(R.id.img_3)
	ImageView img_3;
	@ViewInject(R.id.img_4)
	ImageView img_4;
	@ViewInject(R.id.img_5)
	ImageView img_5;
	

	/**
	 * Step labels. Each is recoloured to the focus colour when its step opens. resetForm puts them
	 * back, leaving only the first focused.
	 */
	@ViewInject(R.id.status_text_1)
	TextView status_text_1;
	@ViewInject(R.id.status_text_2)
	TextView status_text_2;
	@ViewInject(R.id.status_text_3)
	TextView status_text_3;
	@ViewInject(R.id.status_text_4)
	TextView status_text_4;

	
	/**
	 * Tapping the licence image opens the camera/gallery chooser for the recognition upload, and
	 * the compressed crop is shown here once it exists.
	 */
	@ViewInject(R.id.driveing_licence_img)
	ImageView driveing_licence_img;
	/**
	 * Step 1 applicant name. The _2 fields below belong to step 2 and are filled from server
	 * responses but can be edited by the user.
	 */
	@ViewInject(R.id.name)
	EditText name;
	@ViewInject(R.id.name_2)
	EditText name_2;
	@ViewInject(R.id.car_number)
	EditText car_number;
	@ViewInject(R.id.car_number_2)
	EditText car_number_2;
	@ViewInject(R.id.car_type)
	EditText car_type;
	/**
	 * Commercial coverage master switch. Its listener, set in initView, shows the commercial
	 * options when on and clears every commercial choice when off.
	 */
	@ViewInject(R.id.open)
	Switch open;
	@ViewInject(R.id.identity_card)
	EditText identity_card;
	@ViewInject(R.id.address)
	EditText address;
	@ViewInject(R.id.car_usage_type)
	EditText car_usage_type;
	@ViewInject(R.id.car_id_code)
	EditText car_id_code;
	@ViewInject(R.id.engine_code)
	EditText engine_code;
	@ViewInject(R.id.car_brand)
	EditText car_brand;
	/**
	 * Date fields filled either by dateSetDialog as zero-padded year-month-day text or by server
	 * responses; submitInfo compares them against the recognised licence dates.
	 */
	@ViewInject(R.id.register_date)
	TextView register_date;
	@ViewInject(R.id.get_cert_date)
	TextView get_cert_date;
	/**
	 * Province and city pickers. The city request uses the province picked here, and picking a new
	 * province clears the city.
	 */
	@ViewInject(R.id.province)
	TextView province;
	@ViewInject(R.id.city)
	TextView city;
	
	/**
	 * Each box_* CheckBox records whether a cover is bought. The matching check_* CheckedTextView
	 * records whether the no-deductible (不计免赔) variant is chosen, and that choice changes the text
	 * stored in insuranceRequestChildBean.
	 */
	@ViewInject(R.id.box_jiao_qiang_xian)
	CheckBox box_jiao_qiang_xian;
	@ViewInject(R.id.box_che_chuan_xian)
	CheckBox box_che_chuan_xian;
	
	@ViewInject(R.id.box_bo_li_po_sui)  
	CheckBox box_bo_li_po_sui;
	@ViewInject(R.id.box_zi_ran_sun_shi)
	CheckBox box_zi_ran_sun_shi;
	@ViewInject(R.id.box_hua_hen)
	CheckBox box_hua_hen; 
	@ViewInject(R.id.box_fa_dong_ji_she_shui)
	CheckBox box_fa_dong_ji_she_shui;
	@ViewInject(R.id.box_xin_zeng_she_bei)
	CheckBox box_xin_zeng_she_bei;
	@ViewInject(R.id.box_xiu_li_chang_zhi_ding)
	CheckBox box_xiu_li_chang_zhi_ding;
	@ViewInject(R.id.box_wu_fa_zhao_dao_te_yue)
	CheckBox box_wu_fa_zhao_dao_te_yue;
	@ViewInject(R.id.box_xiu_li_bu_chang)
	CheckBox box_xiu_li_bu_chang;
	@ViewInject(R.id.box_jing_shen_fu_wei)
	CheckBox box_jing_shen_fu_wei;
	@ViewInject(R.id.box_huo_wu_ze_ren)
	CheckBox box_huo_wu_ze_ren;
	
	/**
	 * Vehicle damage cover. Most of the sub-options handled below only react while this box is
	 * checked, and unchecking it clears them all in sunShiXianLayout.
	 */
	@ViewInject(R.id.sun_shi_xian_box)
	CheckBox sun_shi_xian_box;
	@ViewInject(R.id.shangye_zeren_xian)
	CheckBox shangye_zeren_xian;
	@ViewInject(R.id.box_dao_qiang)
	CheckBox box_dao_qiang;
	@ViewInject(R.id.box_si_ji_resp)
	CheckBox box_si_ji_resp;
	@ViewInject(R.id.box_cheng_ke_resp)
	CheckBox box_cheng_ke_resp;
	
	@ViewInject(R.id.btn_submit)
	Button btn_submit;
	/**
	 * No-deductible toggles. Text with a strike-through means not selected: initView strikes them
	 * all, and the click handlers clear the flag (setFlags(0)) when checked.
	 */
	@ViewInject(R.id.check_jiaoqiang)
	CheckedTextView check_jiaoqiang;
	@ViewInject(R.id.check_chechuan)
	CheckedTextView check_chechuan;
	
	@ViewInject(R.id.check_boli_posui)
	CheckedTextView check_boli_posui;
	@ViewInject(R.id.check_ziran_sunshi)
	CheckedTextView check_ziran_sunshi;
	@ViewInject(R.id.check_cheshen_huahen)
	CheckedTextView check_cheshen_huahen;
	@ViewInject(R.id.check_fdj_sheshui)
	CheckedTextView check_fdj_sheshui;
	@ViewInject(R.id.check_shebei_sunshi)
	CheckedTextView check_shebei_sunshi;
	@ViewInject(R.id.check_xiulic_xian)
	CheckedTextView check_xiulic_xian;
	@ViewInject(R.id.check_xiuli_feiyong)
	CheckedTextView check_xiuli_feiyong;
	@ViewInject(R.id.check_sunhai_wuweijin)
	CheckedTextView check_sunhai_wuweijin;
	@ViewInject(R.id.check_cheshang_daiwu)
	CheckedTextView check_cheshang_daiwu;
	@ViewInject(R.id.check_cheliang_sunshi)
	CheckedTextView check_cheliang_sunshi;
	@ViewInject(R.id.check_sunshi)
	CheckedTextView check_sunshi;
	@ViewInject(R.id.check_shangye)
	CheckedTextView check_shangye;
	@ViewInject(R.id.check_daoqiang)
	CheckedTextView check_daoqiang;
	@ViewInject(R.id.check_siji)
	CheckedTextView check_siji;
	@ViewInject(R.id.check_chengke)
	CheckedTextView check_chengke;
	
	/**
	 * Text labels showing either 投保/不投保 (insured or not) or the amount picked in an amount dialog;
	 * 请选择 means nothing picked yet.
	 */
	@ViewInject(R.id.chechuan_text)
	TextView chechuan_text;
	@ViewInject(R.id.jiaoqiang_text)
	TextView jiaoqiang_text;
	
	@ViewInject(R.id.business_third_resp_box)
	TextView business_third_resp_box;
	@ViewInject(R.id.business_third_siji_box)
	TextView business_third_siji_box;
	@ViewInject(R.id.business_third_chengke_box)
	TextView business_third_chengke_box;
	@ViewInject(R.id.business_third_daoqiang_box)
	TextView business_third_daoqiang_box;
	
	@ViewInject(R.id.boli_posui_text)
	TextView boli_posui_text;
	@ViewInject(R.id.ziran_sunshi_text)
	TextView ziran_sunshi_text;
	@ViewInject(R.id.cheshen_huahen_text)
	TextView cheshen_huahen_text;
	@ViewInject(R.id.fdj_sheshui_text)
	TextView fdj_sheshui_text;
	@ViewInject(R.id.shebei_sunshi_text)
	TextView shebei_sunshi_text;
	@ViewInject(R.id.xiulic_text)
	TextView xiulic_text;
	@ViewInject(R.id.cheliang_wufa_text)
	TextView cheliang_wufa_text;
	
	@ViewInject(R.id.feiyong_text)
	TextView feiyong_text;
	@ViewInject(R.id.sunhai_wuwei_text)
	TextView sunhai_wuwei_text;
	@ViewInject(R.id.daiwu_text)
	TextView daiwu_text;
	@ViewInject(R.id.cheliang_sunshi_text)
	TextView cheliang_sunshi_text;
	
	/**
	 * Sub-option area under vehicle damage, shown or hidden by sunShiXianLayout.
	 */
	@ViewInject(R.id.child_layout)
	LinearLayout child_layout;
	
	/**
	 * Commercial options area, shown when the open switch is on and hidden when it is turned off.
	 */
	@ViewInject(R.id.sun_shi_child_layout)
	LinearLayout sun_shi_child_layout;
	@ViewInject(R.id.boli_layout)
	LinearLayout boli_layout;
	@ViewInject(R.id.ziran_layout)
	LinearLayout ziran_layout;
	
	/**
	 * Per-photo status labels in step 5. parseResponseInfo sets them to 已上传 (uploaded) and
	 * resetForm sets them to 未上传.
	 */
	@ViewInject(R.id.id_pos_upload)
	TextView id_pos_upload;
	@ViewInject(R.id.id_nag_upload)
	TextView id_nag_upload;
	@ViewInject(R.id.driving_pos_upload)
	TextView driving_pos_upload;
	@ViewInject(R.id.driving_nag_upload)
	TextView driving_nag_upload;
	@ViewInject(R.id.org_upload)
	TextView org_upload;
	@ViewInject(R.id.business_lic_upload)
	TextView business_lic_upload;
	@ViewInject(R.id.car_pos_upload)
	TextView car_pos_upload;
	@ViewInject(R.id.front_left_45_upload)
	TextView front_left_45_upload;
	@ViewInject(R.id.after_left_45_upload)
	TextView after_left_45_upload;
	@ViewInject(R.id.front_right_45_upload)
	TextView front_right_45_upload;
	@ViewInject(R.id.after_right_45_upload)
	TextView after_right_45_upload;
	@ViewInject(R.id.annual_review_page_upload)
	TextView annual_review_page_upload;
	@ViewInject(R.id.frame_number_upload)
	TextView frame_number_upload;
	@ViewInject(R.id.bei_bao_id_pos_upload)
	TextView bei_bao_id_pos_upload;
	@ViewInject(R.id.bei_bao_nag_upload)
	TextView bei_bao_nag_upload;
	@ViewInject(R.id.bei_bao_org_lic_upload)
	TextView bei_bao_org_lic_upload;
	@ViewInject(R.id.fa_piao_pos_upload)
	TextView fa_piao_pos_upload;
	@ViewInject(R.id.last_year_commercial_insurance_policy_upload)
	TextView last_year_commercial_insurance_policy_upload;
	@ViewInject(R.id.last_year_pay_strong_insurance_policy_upload)
	TextView last_year_pay_strong_insurance_policy_upload;
	@ViewInject(R.id.car_host_photo_upload)
	TextView car_host_photo_upload;
	@ViewInject(R.id.certificate_positive_photo_upload)
	TextView certificate_positive_photo_upload;
	@ViewInject(R.id.pos_after_upload)
	TextView pos_after_upload;
	
	
	/**
	 * Photo previews in step 5. setNewPhoto picks the preview and the Base64 field to fill by the
	 * currentStep slot index 0 to 21.
	 */
	@ViewInject(R.id.id_positive)
	ImageView id_positive;
	@ViewInject(R.id.id_nagetive)
	ImageView id_nagetive;
	@ViewInject(R.id.driving_pos)
	ImageView driving_pos;
	
	@ViewInject(R.id.driving_nag)
	ImageView driving_nag;
	@ViewInject(R.id.org_img)
	ImageView org_img;
	@ViewInject(R.id.business_lic_img)
	ImageView business_lic_img;
	
	@ViewInject(R.id.car_pos_img)
	ImageView car_pos_img;
	@ViewInject(R.id.car_nag_img)
	ImageView car_nag_img;
	@ViewInject(R.id.front_left_img)
	ImageView front_left_img;
	
	@ViewInject(R.id.after_left_img)
	ImageView after_left_img;
	@ViewInject(R.id.front_right_img)
	ImageView front_right_img;
	@ViewInject(R.id.after_right_img)
	ImageView after_right_img;
	
	@ViewInject(R.id.annual_review_page_img)
	ImageView annual_review_page_img;
	@ViewInject(R.id.frame_number_img)
	ImageView frame_number_img;
	@ViewInject(R.id.bei_bao_id_pos_img)
	ImageView bei_bao_id_pos_img;
	
	@ViewInject(R.id.bei_bao_nag_img)
	ImageView bei_bao_nag_img;
	@ViewInject(R.id.bei_bao_org_lic_img)
	ImageView bei_bao_org_lic_img;
	@ViewInject(R.id.fa_piao_pos_img)
	ImageView fa_piao_pos_img;
	
	@ViewInject(R.id.last_year_commercial_insurance_policy_img)
	ImageView last_year_commercial_insurance_policy_img;
	@ViewInject(R.id.last_year_pay_strong_insurance_policy_img)
	ImageView last_year_pay_strong_insurance_policy_img;
	@ViewInject(R.id.car_host_photo_img)
	ImageView car_host_photo_img;
	@ViewInject(R.id.certificate_positive_photo_img)
	ImageView certificate_positive_photo_img;
	

	/**
	 * Mailing address. filterFirst requires it in step 1, but it is read only when the quote
	 * request is built.
	 */
	@ViewInject(R.id.mail_address_text)
	EditText mail_address_text;
	
	/**
	 * Company list for step 3. It has no footer and is clicked to select a single company.
	 */
	@ViewInject(R.id.listview)
	PageListView listview;
	
	/**
	 * Created each time a company list arrives, and null before that and after resetForm. It reads
	 * carInsuranceCompanyResponseBeanList directly.
	 */
	private InsuranceCompanyAdapter mAdapter;
	
	/**
	 * Current wizard step, 1 to 5. The submit button, the title-bar back button and the back key
	 * branch on it.
	 */
	private int CURRENT_STEP = 1;
	/**
	 * Request kinds passed to dataRequest and parseResponseInfo. They are not Activity request
	 * codes, so REQUEST_IMAGE_FIVE sharing 7 with CAMERA_REQUEST_CODE does not clash.
	 */
	private int REQUEST_PROVINCE = 0;
	private int REQUEST_CITY = 1;
	private int REQUEST_PERSONAL_INFO = 2;
	private int REQUEST_DRIVING_LICENCE = 3;
	private int UPLOAD_IMG = 4;
	private int REQUEST_INSURANCE_COMPANY = 5;
	private int REQUEST_ASK_PRICE_SUBMIT = 6;
	private int REQUEST_IMAGE_FIVE = 7;
	/**
	 * Province names copied from provinceList; kept so later taps on province reuse them without a
	 * new request.
	 */
	private String[] provinceArray;
	private String provinceStr;
	/**
	 * City names for the last requested province; cityStr holds the picked city and is cleared to
	 * null when a new province is picked.
	 */
	private String[] cityArray;
	private String cityStr;
	/**
	 * Id from the step 1 verification response. It is sent with the licence image upload, the
	 * licence correction and the quote request.
	 */
	private String SESSION_ID;
	/**
	 * Shared request body for the quote. Each coverage setter stores a descriptive string when the
	 * cover is bought and null when it is not. The click and checkbox handlers all write into this
	 * one object until resetForm.
	 */
	private InsuranceRequestChildBean insuranceRequestChildBean = new InsuranceRequestChildBean();
	/**
	 * Channel name of the company picked in step 3. While it is null, submitInfo will not leave
	 * step 3.
	 */
	private String insuranceCompanyID = null;
	/**
	 * Single loading dialog created lazily by getDialog and shown and dismissed around every
	 * request.
	 */
	private Dialog dialog;
	/**
	 * Filled from the quote response; orderNum identifies the order in every step 5 photo upload.
	 */
	String id,orderNum;
	/**
	 * Taken from the launching Intent's businessType extra and sent with company, quote and photo
	 * requests.
	 */
	private String businessType;
	
	/**
	 * Camera capture target for the licence photo, set by getCameraTempFile.
	 */
	private File orignFile;
	private String orignPath;
	/**
	 * Crop output path and file, set by getUploadTempFile before the crop activity starts.
	 */
	private String cropPath;
	private File cropFile;
	private Uri orignUri;
	private Uri cropUri;
	/**
	 * Compressed copy of the crop, built in onActivityResult; it is the file the licence upload
	 * request reads.
	 */
	private String compressPath;
	private File afterCropCompressFile_avatar;
	/**
	 * Extension sent with the licence image upload, matching the JPEG output of
	 * BitmapToStrByBase64.
	 */
	private String IMG_FORMAT = "jpg";
	
	/**
	 * Response of step 1 verification, used only to fill the step 2 fields.
	 */
	private CarInsuranceForInfoResponseBean carInsuranceForInfoResponseBean;
	/**
	 * Licence recognition result, or the bean built from typed fields. submitInfo compares the
	 * step 2 inputs against it, and the licence correction request sends it.
	 */
	private CarInsuranceUploadDrivingLicenceResponseBean carInsuranceUploadDrivingLicenceResponseBean;
	private List<CarInsuranceCompanyResponseBean> carInsuranceCompanyResponseBeanList;
	
	private List<ProvinceReponseBean> provinceList;
	private List<CityResponseBean> cityList;
	/**
	 * Modes for dateSetDialog, choosing which date field receives the picked date.
	 */
	private int DATE_REGISTER = 0;
	private int DATE_GET_CERT = 1;
	/**
	 * Set to true when any step 2 field differs from the recognised value, or when there is no
	 * recognised result. Nothing but resetForm sets it back to false, so one true result also
	 * covers later passes through step 2.
	 */
	private boolean isEditDrivingLicenceInfo = false;
	
	/** 各证件照片的Base64字符串 */
	private String IDPosBase64Str, IDNagBase64Str, drivingLicPosBase64Str, drivingLicNagBase64Str;
	/**
	 * A null value means that slot has no photo yet; filterFive requires only the first four
	 * slots.
	 */
	private String orgBase64Str, businessLicBase64Str, carPositiveBase64Str, carAfterBase64Str;
	private String frontLeftBase64Str, afterLeftBase64Str, frontRightBase64Str, afterRightBase64Str;
	private String drivingLiceAnnualReviewBase64Str, frameNumBase64Str, beiBaoIDPosBase64Str, beiBaoIDNagBase64Str;
	private String beiBaoOrgLicBase64Str, faPiaoPosBase64Str, lastYearBusinessInsuranceBase64Str, lastYearStrongInsuranceBase64Str;
	private String carHostPhotoBase64Str, certificateConformityBase64Str;
	
	/** 购买险种的金额显示 */
	private String[] amountDisplayedArray = { "不投保", "5万", "10万", "15万", "20万", "30万", "50万", "100万","150万", "200万", "250万", "300万" };
	/** 购买险种的金额参数 */
	private String[] amountParamsArray = { "不投保", "50000", "100000", "150000", "200000", "300000", "500000","1000000", "1500000", "2000000", "2500000", "3000000" };
	/** 已选择的金额 */
	String shangyezerenAmount, daoqiangAmount, sijiAmount, chengkeAmount,boliAmount, ziranAmount, cheshenhuaAmount, daiwuAmount, sunhaiAmount;
	/**
	 * Theft cover choices. The displayed text itself is stored in daoqiangAmount and written into
	 * the request string.
	 */
	private String[] daoqiangArray = { "不投保", "按折旧价投保", "指定保额投保" };
	/**
	 * Display and parameter arrays for driver liability share indices; for example, index 3 shows
	 * 2万 and stores 20000.
	 */
	private String[] sijizerenArray = { "不投保", "5000", "1万", "2万", "3万", "4万", "5万", "8万", "10万", "15万" };
	private String[] sijiArray = { "不投保", "5000", "10000", "20000", "30000", "40000", "50000", "80000", "100000", "150000" };
	/**
	 * Passenger liability per seat: index 2 shows 1万/座 and stores 10000/座 in chengkeAmount.
	 */
	private String[] chengkezerenArray = { "不投保", "5000/座", "1万/座", "2万/座", "3万/座", "4万/座", "5万/座", "10万/座", "15万/座", "20万/座" };
	private String[] chengkeArray = { "不投保", "5000/座", "10000/座", "20000/座", "30000/座", "40000/座", "50000/座", "100000/座", "150000/座", "200000/座" };
	/**
	 * Glass cover type; the picked text goes both to the label and into the request string.
	 */
	private String[] boliArray = { "不投保", "国产玻璃", "进口玻璃" };
	private String[] ziranArray = { "不投保", "按折旧价投保", "指定保额投保" };
	/**
	 * Scratch cover: index 3 shows 1万 and stores 10000 after the dash in the request string.
	 */
	private String[] chenshenHuahenArray = { "不投保", "2000", "5000", "1万", "2万" };
	private String[] cheshenhuahenAmountArray = { "不投保", "2000", "5000", "10000", "20000" };
	/**
	 * Cargo liability: index 4 shows 10万 and stores 100000.
	 */
	private String[] daiwuArray = { "不投保", "1万", "2万", "5万", "10万", "20万" };
	private String[] daiwuAmountArray = { "不投保", "10000", "20000", "50000", "100000", "200000" };
	/**
	 * Mental-distress liability: index 5 shows 5万 and stores 50000.
	 */
	private String[] sunhaiArray = { "不投保", "1万", "2万", "3万", "4万", "5万" };
	private String[] sunhaiAmountArray = { "不投保", "10000", "20000", "30000", "40000", "50000" };
	
	/**
	 * Photo slot index 0 to 21, set by the slot click handlers before the picker opens. It must
	 * still hold the same value when onActivityResult calls setNewPhoto and when the upload
	 * response is parsed, since all three branch on it.
	 */
	private int currentStep = 0;
	/**
	 * Title-bar back: at step 1 it closes the Activity with a slide animation; otherwise it shows
	 * the previous panel and restores the button text. Entered data, chosen coverage and the
	 * company choice are kept.
	 */
	@OnClick(R.id.top_back_btn)
	public void onclick(View view){
		if(CURRENT_STEP == 1){
			finish();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right); 
		}else if(CURRENT_STEP == 2){
			layout_2.setVisibility(View.GONE);
			layout_1.setVisibility(View.VISIBLE);
			
			btn_submit.setVisibility(View.VISIBLE);
			btn_submit.setText("下一步");
			img_1.setImageResource(R.drawable.filling);
			img_2.setImageResource(R.drawable.unfilling);
			CURRENT_STEP = 1;
		}else if(CURRENT_STEP == 3){
			layout_2.setVisibility(View.VISIBLE);
			layout_3.setVisibility(View.GONE);
			
			btn_submit.setVisibility(View.VISIBLE);
			btn_submit.setText("下一步");
			img_2.setImageResource(R.drawable.filling);
			img_3.setImageResource(R.drawable.unfilling);
			CURRENT_STEP = 2;
		}else if(CURRENT_STEP == 4){
			layout_4.setVisibility(View.GONE);
			layout_3.setVisibility(View.VISIBLE);
			
			
			btn_submit.setVisibility(View.VISIBLE);
			btn_submit.setText("下一步");
			img_3.setImageResource(R.drawable.filling);
			img_4.setImageResource(R.drawable.unfilling);
			CURRENT_STEP = 3;
		}else if(CURRENT_STEP == 5){
			layout_4.setVisibility(View.VISIBLE);
			layout_5.setVisibility(View.GONE);
			
			
			btn_submit.setVisibility(View.VISIBLE);
			btn_submit.setText("询价");
			img_4.setImageResource(R.drawable.filling);
			img_5.setImageResource(R.drawable.unfilling);
			CURRENT_STEP = 4;
		}

	}
	
	/**
	 * Main button, dispatched on CURRENT_STEP. Steps 1, 2 and 4 advance only in the response
	 * handlers after the server replies, while step 3 advances locally once a company is chosen.
	 */
	@OnClick(R.id.btn_submit)
	private void submitInfo(View view){
		if (CURRENT_STEP == 1) {
			// Step 1 checks the required fields, then sends verification; parseResponseInfo moves
			// to step 2 on success.
			if(filterFirst()){
				getDialog().show();
				try {
					dataRequest(REQUEST_PERSONAL_INFO);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} else if (CURRENT_STEP == 2) {
			if(filterSecond()){
				/** 在提交之前与行驶证识别结果对比，决定是否重新提交行驶证信息 */ 
				if(carInsuranceUploadDrivingLicenceResponseBean != null){
					// Each recognised field that is non-null is compared with its edit box; any
					// difference, such as a recognised plate not matching car_number_2, marks the
					// licence data as edited. Null recognised fields are skipped.
					if (carInsuranceUploadDrivingLicenceResponseBean.getCardno() != null) {
						if (!carInsuranceUploadDrivingLicenceResponseBean.getCardno().equals(car_number_2.getText().toString())) {
							isEditDrivingLicenceInfo = true;
						}
					} if (carInsuranceUploadDrivingLicenceResponseBean.getName() != null) {
						if (!carInsuranceUploadDrivingLicenceResponseBean.getName().equals(name_2.getText().toString())) {
							isEditDrivingLicenceInfo = true;
						}
					} if (carInsuranceUploadDrivingLicenceResponseBean.getVin() != null) {
						if (!carInsuranceUploadDrivingLicenceResponseBean.getVin().equals(car_id_code.getText().toString())) {
							isEditDrivingLicenceInfo = true;
						}
					} if (carInsuranceUploadDrivingLicenceResponseBean.getEnginePN() != null) {
						if (!carInsuranceUploadDrivingLicenceResponseBean.getEnginePN().equals(engine_code.getText().toString())) {
							isEditDrivingLicenceInfo = true;
						}
					} if (carInsuranceUploadDrivingLicenceResponseBean.getModel() != null) {
						if (!carInsuranceUploadDrivingLicenceResponseBean.getModel().equals(car_brand.getText().toString())) {
							isEditDrivingLicenceInfo = true;
						}
					} if (carInsuranceUploadDrivingLicenceResponseBean.getAddress() != null) {
						if (!carInsuranceUploadDrivingLicenceResponseBean.getAddress().equals(address.getText().toString())) {
							isEditDrivingLicenceInfo = true;
						}
					} if (carInsuranceUploadDrivingLicenceResponseBean.getVehicleType() != null) {
						if (!carInsuranceUploadDrivingLicenceResponseBean.getVehicleType().equals(car_type.getText().toString())) {
							isEditDrivingLicenceInfo = true;
						}
					} if (carInsuranceUploadDrivingLicenceResponseBean.getUseCharacte() != null) {
						if (!carInsuranceUploadDrivingLicenceResponseBean.getUseCharacte().equals(car_usage_type.getText().toString())) {
							isEditDrivingLicenceInfo = true;
						}
					} if (carInsuranceUploadDrivingLicenceResponseBean.getRegisterDate() != null) {
						if (!carInsuranceUploadDrivingLicenceResponseBean.getRegisterDate().equals(register_date.getText().toString())) {
							isEditDrivingLicenceInfo = true;
						}
					} if (carInsuranceUploadDrivingLicenceResponseBean.getIssueDate() != null) {
						if (!carInsuranceUploadDrivingLicenceResponseBean.getIssueDate().equals(get_cert_date.getText().toString())) {
							isEditDrivingLicenceInfo = true;
						}
					}
				}else{
					/** 如果扫描不成功，直接设置状态为true */
					isEditDrivingLicenceInfo = true;
				}
				
				// Edited or unrecognised data is sent first, and the company list loads from that
				// request's success handler.
				if(isEditDrivingLicenceInfo){
					getDialog().show();
					try {
						dataRequest(REQUEST_DRIVING_LICENCE);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}else{
					// Nothing was edited, so the licence request is skipped; the step changes here
					// and the company list is requested at once.
					CURRENT_STEP = 3;
					img_2.setImageResource(R.drawable.finished);
					img_3.setImageResource(R.drawable.filling);
					status_text_3.setTextColor(getResources().getColor(R.color.car_ins_for_process_text_color_foucus));
					layout_2.setVisibility(View.GONE);
					layout_3.setVisibility(View.VISIBLE);
					
					getDialog().show();
					try {
						dataRequest(REQUEST_INSURANCE_COMPANY);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		} else if (CURRENT_STEP == 3) {
			// A company must be picked in the list before the coverage step opens.
			if(insuranceCompanyID == null){
				Toast.makeText(CarInsuranceForActivity.this,"请选择投保公司", Toast.LENGTH_SHORT).show();
			}else{
				CURRENT_STEP = 4;
				img_3.setImageResource(R.drawable.finished);
				img_4.setImageResource(R.drawable.filling);
				status_text_4.setTextColor(getResources().getColor(R.color.car_ins_for_process_text_color_foucus));
				layout_3.setVisibility(View.GONE);
				layout_4.setVisibility(View.VISIBLE);
				btn_submit.setText("询价");
			}
		}else if(CURRENT_STEP == 4){
			// Step 4 sends the quote; the success handler stores orderNum and opens step 5.
			getDialog().show();
			try {
				dataRequest(REQUEST_ASK_PRICE_SUBMIT);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}else if(CURRENT_STEP == 5){
			// Step 5 only checks that the four required photos are chosen, since each photo is
			// uploaded when picked. Then it offers to leave or start a new quote through
			// resetForm.
			if(filterFive()){
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("询价已提交，是否继续办理询价？");
				builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						finish();
					}
				});
				builder.setPositiveButton("办理", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						resetForm(); 
						dialog.dismiss();
					}
				});
				builder.show();
			}
		}
	}
	
	
	@OnClick(R.id.province)
	private void getProvince(View view) {
		// After the first successful load the cached province names are reused without a request.
		if(provinceList != null && provinceArray != null){
			showProvinceOrCityDialog(provinceArray,0);
		}else{
			getDialog().show();
			try {
				dataRequest(REQUEST_PROVINCE);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@OnClick(R.id.city)
	private void getCity(View view) {
		// A province is needed before cities can be loaded; the city list is fetched again on
		// every tap for the current province.
		if(provinceStr == null){
			Toast.makeText(CarInsuranceForActivity.this, "请选择省份", Toast.LENGTH_SHORT).show();
		}else{
			getDialog().show();
			try {
				dataRequest(REQUEST_CITY);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@OnClick(R.id.register_date)
	private void setRegister_date(View view) {
		dateSetDialog(DATE_REGISTER);
	}

	@OnClick(R.id.get_cert_date)
	private void setGet_cert_date(View view) {
		dateSetDialog(DATE_GET_CERT);
	}

	@OnClick(R.id.driveing_licence_img)
	private void doTakePhoto(View view) {
		selectPicDilog();
	}
	
	/**
	 * Compulsory cover's no-deductible toggle only changes the strike-through; the stored value is
	 * set by jiaoQiangXian.
	 */
	@OnClick(R.id.check_jiaoqiang)
	private void setCheck_jiaoqiang(View view) {
		((CheckedTextView) view).toggle();
		if(check_jiaoqiang.isChecked()){
			check_jiaoqiang.getPaint().setFlags(0);
		}else{
			check_jiaoqiang.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);   
		}
	}
	
	/**
	 * The toggle works only while glass cover is bought. Checked stores the no-deductible text,
	 * for example 玻璃单独破碎险(国产玻璃)(不计免赔), and unchecked stores it without the suffix. If the cover is
	 * not bought, the field is cleared.
	 */
	@OnClick(R.id.check_boli_posui)
	private void setCheck_check_boli(View view) {
		if(box_bo_li_po_sui.isChecked()){
			((CheckedTextView) view).toggle();
			if(check_boli_posui.isChecked()){
				check_boli_posui.getPaint().setFlags(0);
				insuranceRequestChildBean.setGlassRisk("玻璃单独破碎险("+boliAmount+")(不计免赔)");
			}else{
				check_boli_posui.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);   
				insuranceRequestChildBean.setGlassRisk("玻璃单独破碎险("+boliAmount+")");
			}
		}else{
			check_boli_posui.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);   
			insuranceRequestChildBean.setGlassRisk(null);
		}
		
	}
	
	/**
	 * Same pattern for spontaneous-combustion cover, using the text picked in its dialog inside
	 * brackets.
	 */
	@OnClick(R.id.check_ziran_sunshi)
	private void setcheck_ziran_sunshi(View view) {
		if(box_zi_ran_sun_shi.isChecked()){
			((CheckedTextView) view).toggle();
			if(check_ziran_sunshi.isChecked()){
				check_ziran_sunshi.getPaint().setFlags(0); 
				insuranceRequestChildBean.setDisastersRisk("自燃损失险("+ziranAmount+")(不计免赔)");
			}else{
				check_ziran_sunshi.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				insuranceRequestChildBean.setDisastersRisk("自燃损失险("+ziranAmount+")");
			}
		}else{
			check_ziran_sunshi.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			insuranceRequestChildBean.setDisastersRisk(null);
		}
	}
	
	/**
	 * Scratch cover puts the amount after a dash instead of in brackets, for example
	 * 车身划痕损失险(不计免赔)-10000.
	 */
	@OnClick(R.id.check_cheshen_huahen)
	private void setcheck_check_cheshen_huahen(View view) {
		if(box_hua_hen.isChecked()){
			((CheckedTextView) view).toggle();
			if(check_cheshen_huahen.isChecked()){
				check_cheshen_huahen.getPaint().setFlags(0);
				insuranceRequestChildBean.setScratchRisk("车身划痕损失险(不计免赔)-"+cheshenhuaAmount);
			}else{
				check_cheshen_huahen.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				insuranceRequestChildBean.setScratchRisk("车身划痕损失险-"+cheshenhuaAmount);
			}
		}else{
			check_cheshen_huahen.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			insuranceRequestChildBean.setScratchRisk(null);
		}
	}
	
	/**
	 * Engine water damage has no amount, so only the no-deductible suffix varies.
	 */
	@OnClick(R.id.check_fdj_sheshui)
	private void setcheck_check_fdj_sheshui(View view) {
		if(box_fa_dong_ji_she_shui.isChecked()){
			((CheckedTextView) view).toggle();
			if(check_fdj_sheshui.isChecked()){
				check_fdj_sheshui.getPaint().setFlags(0);
				insuranceRequestChildBean.setWadeRisk("发动机涉水损失险(不计免赔)");
			}else{
				check_fdj_sheshui.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				insuranceRequestChildBean.setWadeRisk("发动机涉水损失险");
			}
		}else{
			check_fdj_sheshui.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			insuranceRequestChildBean.setWadeRisk(null);
		}
	}
	
	@OnClick(R.id.check_shebei_sunshi)
	private void setcheck_check_shebei_sunshi(View view) {
		if(box_xin_zeng_she_bei.isChecked()){
			((CheckedTextView) view).toggle();
			if(check_shebei_sunshi.isChecked()){
				check_shebei_sunshi.getPaint().setFlags(0);
				insuranceRequestChildBean.setFacilityRisk("新增设备损失险(不计免赔)");
			}else{
				check_shebei_sunshi.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				insuranceRequestChildBean.setFacilityRisk("新增设备损失险");
			}
		}else{
			check_shebei_sunshi.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			insuranceRequestChildBean.setFacilityRisk(null);
		}
	}
	
	/**
	 * Designated repair shop cover; this toggle is the only place its no-deductible text is set,
	 * since its checkbox listener stores the plain text.
	 */
	@OnClick(R.id.check_xiulic_xian)
	private void setcheck_check_xiulic_xian(View view) {
		if(box_xiu_li_chang_zhi_ding.isChecked()){
			((CheckedTextView) view).toggle();
			if(check_xiulic_xian.isChecked()){
				check_xiulic_xian.getPaint().setFlags(0);
				insuranceRequestChildBean.setRepairRisk("指定修理厂险(不计免赔)");
			}else{
				check_xiulic_xian.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				insuranceRequestChildBean.setRepairRisk("指定修理厂险");
			}
		}else{
			check_xiulic_xian.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			insuranceRequestChildBean.setRepairRisk(null);
		}
	}
	
	@OnClick(R.id.check_xiuli_feiyong)
	private void setcheck_check_xiuli_feiyong(View view) {
		if(box_xiu_li_bu_chang.isChecked()){
			((CheckedTextView) view).toggle();
			if(check_xiuli_feiyong.isChecked()){
				check_xiuli_feiyong.getPaint().setFlags(0);
				insuranceRequestChildBean.setCompensationRisk("修理期间费用补偿险(不计免赔)");
			}else{
				check_xiuli_feiyong.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				insuranceRequestChildBean.setCompensationRisk("修理期间费用补偿险");
			}
		}else{
			check_xiuli_feiyong.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			insuranceRequestChildBean.setCompensationRisk(null);
		}
	}
	
	@OnClick(R.id.check_sunhai_wuweijin)
	private void setcheck_check_sunhai_wuweijin(View view) {
		if(box_jing_shen_fu_wei.isChecked()){
			((CheckedTextView) view).toggle();
			if(check_sunhai_wuweijin.isChecked()){
				check_sunhai_wuweijin.getPaint().setFlags(0);
				insuranceRequestChildBean.setComfortRisk("精神损害抚慰金责任险(不计免赔)-"+sunhaiAmount);
			}else{
				check_sunhai_wuweijin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				insuranceRequestChildBean.setComfortRisk("精神损害抚慰金责任险-"+sunhaiAmount);
			}
		}else{
			check_sunhai_wuweijin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			insuranceRequestChildBean.setComfortRisk(null);
		}
	}
	
	@OnClick(R.id.check_cheshang_daiwu)
	private void setcheck_check_cheshang_daiwu(View view) {
		if(box_huo_wu_ze_ren.isChecked()){
			((CheckedTextView) view).toggle();
			if(check_cheshang_daiwu.isChecked()){
				check_cheshang_daiwu.getPaint().setFlags(0);   
				insuranceRequestChildBean.setCargoRisk("车上货物责任险(不计免赔)-"+daiwuAmount);
			}else{
				check_cheshang_daiwu.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				insuranceRequestChildBean.setCargoRisk("车上货物责任险-"+daiwuAmount);
			}
		}else{
			check_cheshang_daiwu.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			insuranceRequestChildBean.setCargoRisk(null);
		}
	}
	
	
	/**
	 * Only the strike-through changes here. The field for this cover is set by wuFaZhaoDaoTeYue,
	 * which has no no-deductible variant.
	 */
	@OnClick(R.id.check_cheliang_sunshi)
	private void setcheck_check_cheliang_sunshi(View view) {
		if(box_wu_fa_zhao_dao_te_yue.isChecked()){
			((CheckedTextView) view).toggle();
			if(check_cheliang_sunshi.isChecked()){
				check_cheliang_sunshi.getPaint().setFlags(0);
			}else{
				check_cheliang_sunshi.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			}
		}else{
			check_cheliang_sunshi.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		}
	}
	
	/**
	 * Vehicle tax toggle only changes the strike-through; cheChuanXian stores the value.
	 */
	@OnClick(R.id.check_chechuan)
	private void setCheck_check_chechuan(View view) {
		((CheckedTextView) view).toggle();
		if(check_chechuan.isChecked()){
			check_chechuan.getPaint().setFlags(0);
		}else{
			check_chechuan.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		}
	}

	/**
	 * Vehicle damage no-deductible toggle; sunShiXianLayout stores the no-deductible text when the
	 * cover is first turned on.
	 */
	@OnClick(R.id.check_sunshi)
	private void setCheck_sunshi(View view) {
		if(sun_shi_xian_box.isChecked()){
			((CheckedTextView) view).toggle();
			if(check_sunshi.isChecked()){
				check_sunshi.getPaint().setFlags(0);
				insuranceRequestChildBean.setVehicleDamaged("车辆损失险(不计免赔)");
			}else{
				check_sunshi.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				insuranceRequestChildBean.setVehicleDamaged("车辆损失险");
			}
		}else{
			check_sunshi.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			insuranceRequestChildBean.setVehicleDamaged(null);
		}
	}
 
	/**
	 * Third-party liability text uses the amount from the last pick in
	 * businessLiabilityAmountSelectDialog, for example 商业第三责任险(不计免赔)-1000000.
	 */
	@OnClick(R.id.check_shangye)
	private void setCheck_shangye(View view) {
		if(shangye_zeren_xian.isChecked()){ 
			((CheckedTextView) view).toggle();
			if(check_shangye.isChecked()){
				check_shangye.getPaint().setFlags(0);
				insuranceRequestChildBean.setBusinessLiability("商业第三责任险(不计免赔)-"+shangyezerenAmount);
			}else{
				check_shangye.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				insuranceRequestChildBean.setBusinessLiability("商业第三责任险-"+shangyezerenAmount);
			}
		}else{
			check_shangye.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			insuranceRequestChildBean.setBusinessLiability(null);
		}
		
	}

	/**
	 * Driver liability text uses the amount from businessSijiAmountSelectDialog after a dash.
	 */
	@OnClick(R.id.check_siji)
	private void setCheck_siji(View view) {
		if(box_si_ji_resp.isChecked()){
			((CheckedTextView) view).toggle();
			if(check_siji.isChecked()){
				check_siji.getPaint().setFlags(0);
				insuranceRequestChildBean.setDriverLiability("车上人员（司机）责任险(不计免赔)-"+sijiAmount);
			}else{
				check_siji.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				insuranceRequestChildBean.setDriverLiability("车上人员（司机）责任险-"+sijiAmount);
			}
		}else{
			check_siji.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			insuranceRequestChildBean.setDriverLiability(null);
		}


	}

	/**
	 * Passenger liability text carries the per-seat amount, for example …-10000/座.
	 */
	@OnClick(R.id.check_chengke)
	private void setCheck_chengke(View view) {
		if(box_cheng_ke_resp.isChecked()){
			((CheckedTextView) view).toggle();
			if(check_chengke.isChecked()){
				check_chengke.getPaint().setFlags(0);
				insuranceRequestChildBean.setFareLiability("车上人员（乘客）责任险(不计免赔)-"+chengkeAmount);
			}else{
				check_chengke.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				insuranceRequestChildBean.setFareLiability("车上人员（乘客）责任险-"+chengkeAmount);
			}
		}else{
			check_chengke.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			insuranceRequestChildBean.setFareLiability(null);
		}
	}

	/**
	 * Theft cover puts the picked option in brackets before the optional suffix.
	 */
	@OnClick(R.id.check_daoqiang)
	private void setCheck_daoqiang(View view) {
		if(box_dao_qiang.isChecked()){
			((CheckedTextView) view).toggle();
			if(check_daoqiang.isChecked()){
				check_daoqiang.getPaint().setFlags(0);
				insuranceRequestChildBean.setStealRisk("全车盗抢险("+daoqiangAmount+")(不计免赔)");
			}else{
				check_daoqiang.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				insuranceRequestChildBean.setStealRisk("全车盗抢险("+daoqiangAmount+")");
			}
		}else{
			check_daoqiang.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			insuranceRequestChildBean.setStealRisk(null);
		}
	}
	
	/**
	 * 盗抢的布局
	 */
	@OnClick(R.id.select_daoqiang_layout)
	private void setSelect_daoqiang_layout(View view) {
		// The theft amount dialog opens whether or not vehicle damage is bought.
		businessDaoqiangAmountSelectDialog();
	}
	
	/**
	 * 自燃的布局
	 */
	@OnClick(R.id.ziran_layout)
	private void ziran_layout(View view) {
		// The spontaneous-combustion choice can only be opened while vehicle damage cover is
		// checked.
		if(sun_shi_xian_box.isChecked()){
			businessZiranAmountSelectDialog();
		}
	}
	
	
	/**
	 * 司机座位险布局
	 */
	@OnClick(R.id.select_siji_layout)
	private void setSelect_siji_layout(View view) {
		// Driver liability amount dialog; not gated on vehicle damage.
		businessSijiAmountSelectDialog();
	}
	
	/**
	 * 车身划痕布局
	 */
	@OnClick(R.id.ches_huahen_layout)
	private void ches_huahen_layout(View view) {
		// Scratch amount is gated on vehicle damage cover.
		if(sun_shi_xian_box.isChecked()){
			businessHuahenAmountSelectDialog();
		}
		
	}
	
	/**
	 * 车上货物布局
	 */
	@OnClick(R.id.cheshang_daiwu_layout)
	private void cheshang_daiwu_layout(View view) {
		// Cargo amount is gated on vehicle damage cover.
		if(sun_shi_xian_box.isChecked()){
			businessdaiwuAmountSelectDialog();
		}
	}
	
	/**
	 * 精神损害布局
	 */
	@OnClick(R.id.weihai_wuweijin_layout)
	private void weihai_wuweijin_layout(View view) {
		// Mental-distress amount is gated on vehicle damage cover.
		if(sun_shi_xian_box.isChecked()){
			businesssunhaiAmountSelectDialog();
		}
	}
	
	/**
	 * 乘客险布局
	 */
	@OnClick(R.id.select_chengke_layout)
	private void setSelect_chengke_layout(View view) {
		// Passenger amount dialog; not gated on vehicle damage.
		businessChengkeAmountSelectDialog();
	}

	@OnClick(R.id.business_liableility_third_layout)
	private void thirdRespAmount(View view) {
		// Third-party liability amount dialog; it checks or unchecks shangye_zeren_xian itself.
		businessLiabilityAmountSelectDialog();
	}
	
	@OnClick(R.id.boli_layout)
	private void boli_layout(View view) {
		// Glass type is gated on vehicle damage cover.
		if(sun_shi_xian_box.isChecked()){
			businessBoliAmountSelectDialog();
		}
	}
	
	@OnCompoundButtonCheckedChange(value = { R.id.box_che_chuan_xian })
	private void cheChuanXian(CompoundButton checkBox, boolean isChecked) {
		// Vehicle tax is stored as a fixed label, or null when not bought.
		if (isChecked) {
			insuranceRequestChildBean.setTravelTax("车船税");
			chechuan_text.setText("投保");
		} else {
			insuranceRequestChildBean.setTravelTax(null);
			chechuan_text.setText("不投保");
		}

	}

	@OnCompoundButtonCheckedChange(value = { R.id.box_jiao_qiang_xian })
	private void jiaoQiangXian(CompoundButton checkBox, boolean isChecked) {
		// Compulsory cover is stored the same way, independent of the commercial switch.
		if (isChecked) {
			insuranceRequestChildBean.setForceRisk("交强险");
			jiaoqiang_text.setText("投保");
		} else {
			insuranceRequestChildBean.setForceRisk(null);
			jiaoqiang_text.setText("不投保");
		}
	}
	 
	@OnCompoundButtonCheckedChange(value = { R.id.sun_shi_xian_box })
	private void sunShiXianLayout(CompoundButton checkBox, boolean isChecked) {
		// Turning vehicle damage on shows its sub-options and checks no-deductible. isChecked() is
		// then true, so the no-deductible text is what gets stored.
		if (isChecked) {
			child_layout.setVisibility(View.VISIBLE);
			cheliang_sunshi_text.setText("投保");
			check_sunshi.setChecked(true);
			check_sunshi.getPaint().setFlags(0);
			if(check_sunshi.isChecked()){
				insuranceRequestChildBean.setVehicleDamaged("车辆损失险(不计免赔)");
			}else{
				insuranceRequestChildBean.setVehicleDamaged("车辆损失险");
			}
		} else { 
			
			// Unchecking each sub-box fires its listener, but those listeners return early because
			// sun_shi_xian_box already reads unchecked. That is why this branch resets labels,
			// toggles and request fields itself.
			box_bo_li_po_sui.setChecked(isChecked);
			boli_posui_text.setText("请选择");
			box_zi_ran_sun_shi.setChecked(isChecked);
			ziran_sunshi_text.setText("请选择");
			box_hua_hen.setChecked(isChecked);
			cheshen_huahen_text.setText("请选择");
			box_fa_dong_ji_she_shui.setChecked(isChecked);
			fdj_sheshui_text.setText("不投保");
			box_xin_zeng_she_bei.setChecked(isChecked);
			shebei_sunshi_text.setText("不投保");
			box_xiu_li_chang_zhi_ding.setChecked(isChecked);
			xiulic_text.setText("不投保");
			box_wu_fa_zhao_dao_te_yue.setChecked(isChecked);
			cheliang_wufa_text.setText("不投保");
			box_xiu_li_bu_chang.setChecked(isChecked);
			feiyong_text.setText("不投保");
			box_jing_shen_fu_wei.setChecked(isChecked);
			sunhai_wuwei_text.setText("请选择");
			box_huo_wu_ze_ren.setChecked(isChecked);
			daiwu_text.setText("请选择");
			
			// Clears every sub-cover field in the request bean.
			insuranceRequestChildBean.setComfortRisk(null);
			insuranceRequestChildBean.setCompensationRisk(null);
			insuranceRequestChildBean.setDamageRisk(null);
			insuranceRequestChildBean.setRepairRisk(null);
			insuranceRequestChildBean.setFacilityRisk(null);
			insuranceRequestChildBean.setScratchRisk(null);
			insuranceRequestChildBean.setWadeRisk(null);
			insuranceRequestChildBean.setDisastersRisk(null);
			insuranceRequestChildBean.setCargoRisk(null);
			insuranceRequestChildBean.setGlassRisk(null);
			
			check_boli_posui.setChecked(false);
			check_boli_posui.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);  
			check_ziran_sunshi.setChecked(false);
			check_ziran_sunshi.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);  
			check_cheshen_huahen.setChecked(false);
			check_cheshen_huahen.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);  
			check_fdj_sheshui.setChecked(false);
			check_fdj_sheshui.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);  
			check_shebei_sunshi.setChecked(false);
			check_shebei_sunshi.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);  
			check_xiulic_xian.setChecked(false);
			check_xiulic_xian.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);  
			check_xiuli_feiyong.setChecked(false);
			check_xiuli_feiyong.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);  
			check_sunhai_wuweijin.setChecked(false);
			check_sunhai_wuweijin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);  
			check_cheshang_daiwu.setChecked(false);
			check_cheshang_daiwu.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);  
			check_cheliang_sunshi.setChecked(false);
			check_cheliang_sunshi.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);  
			child_layout.setVisibility(View.GONE);
			cheliang_sunshi_text.setText("不投保");
			// Vehicle damage itself is cleared last, along with its no-deductible toggle.
			insuranceRequestChildBean.setVehicleDamaged(null);
			check_sunshi.setChecked(false);
			check_sunshi.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); 
		}
	}

	/**
	 * Empty handlers: the state of these covers is kept by the amount dialogs and the check_*
	 * click handlers.
	 */
	@OnCompoundButtonCheckedChange(value = { R.id.shangye_zeren_xian })
	private void shangyezeren(CompoundButton checkBox, boolean isChecked) {
	}

	@OnCompoundButtonCheckedChange(value = { R.id.box_bo_li_po_sui })
	private void boLiPoSui(CompoundButton checkBox, boolean isChecked) {
	}

	@OnCompoundButtonCheckedChange(value = { R.id.box_zi_ran_sun_shi })
	private void ziRanSunShi(CompoundButton checkBox, boolean isChecked) {
	}

	@OnCompoundButtonCheckedChange(value = { R.id.box_hua_hen })
	private void huaHen(CompoundButton checkBox, boolean isChecked) {
	}

	@OnCompoundButtonCheckedChange(value = { R.id.box_fa_dong_ji_she_shui })
	private void faDongJiSheShuiXian(CompoundButton checkBox, boolean isChecked) {
		// Engine water damage reacts only while vehicle damage is bought. Checking it also checks
		// no-deductible, so the suffixed text is stored.
		if(sun_shi_xian_box.isChecked()){
			if (isChecked) {
				fdj_sheshui_text.setText("投保");
				check_fdj_sheshui.setChecked(true);
				check_fdj_sheshui.getPaint().setFlags(0);
				if(check_fdj_sheshui.isChecked()){
					insuranceRequestChildBean.setWadeRisk("发动机涉水损失险(不计免赔)");
				}else{
					insuranceRequestChildBean.setWadeRisk("发动机涉水损失险");
				}
			} else {
				insuranceRequestChildBean.setWadeRisk(null);
				fdj_sheshui_text.setText("不投保");
				check_fdj_sheshui.setChecked(false);
				check_fdj_sheshui.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			}
		}
	}

	@OnCompoundButtonCheckedChange(value = { R.id.box_dao_qiang })
	private void xindaoqiang(CompoundButton checkBox, boolean isChecked) {
		// Only resets the theft label; daoQiang below stores the request field for the same
		// checkbox.
		if (!isChecked) {
			business_third_daoqiang_box.setText("请选择");
		}
	}

	@OnCompoundButtonCheckedChange(value = { R.id.box_xin_zeng_she_bei })
	private void xinZengSheBei(CompoundButton checkBox, boolean isChecked) {
		// New-equipment cover follows the same rule: gated on vehicle damage, defaulting to
		// no-deductible when bought.
		if(sun_shi_xian_box.isChecked()){
			if (isChecked) {
				shebei_sunshi_text.setText("投保");
				check_shebei_sunshi.setChecked(true);
				check_shebei_sunshi.getPaint().setFlags(0);
				if(check_shebei_sunshi.isChecked()){
					insuranceRequestChildBean.setFacilityRisk("新增设备损失险(不计免赔)");
				}else{
					insuranceRequestChildBean.setFacilityRisk("新增设备损失险");
				}
			} else {
				insuranceRequestChildBean.setFacilityRisk(null);
				shebei_sunshi_text.setText("不投保");
				check_shebei_sunshi.setChecked(false);
				check_shebei_sunshi.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			}
		}
	}

	@OnCompoundButtonCheckedChange(value = { R.id.box_xiu_li_chang_zhi_ding })
	private void xiuLiChangZhiDing(CompoundButton checkBox, boolean isChecked) {
		// Designated repair shop stores its plain text here; check_xiulic_xian later adds the
		// suffix.
		if(sun_shi_xian_box.isChecked()){
			if (isChecked) {
				xiulic_text.setText("投保");
				insuranceRequestChildBean.setRepairRisk("指定修理厂险");
			} else {
				insuranceRequestChildBean.setRepairRisk(null);
				xiulic_text.setText("不投保");
			}
		}
	}
	
	@OnCompoundButtonCheckedChange(value = { R.id.box_wu_fa_zhao_dao_te_yue })
	private void wuFaZhaoDaoTeYue(CompoundButton checkBox, boolean isChecked) {
		// Stores a fixed text for the no-third-party cover, with no no-deductible variant.
		if(sun_shi_xian_box.isChecked()){
			if (isChecked) {
				cheliang_wufa_text.setText("投保");
				insuranceRequestChildBean.setDamageRisk("车辆损失保险无法找到第三方特约险");
			} else {
				insuranceRequestChildBean.setDamageRisk(null);
				cheliang_wufa_text.setText("不投保");
			}
		}
	}

	@OnCompoundButtonCheckedChange(value = { R.id.box_xiu_li_bu_chang })
	private void xiuLiBuChang(CompoundButton checkBox, boolean isChecked) {
		// Repair-period compensation is gated on vehicle damage and defaults to the no-deductible
		// text.
		if(sun_shi_xian_box.isChecked()){
			if (isChecked) {
				feiyong_text.setText("投保");
				check_xiuli_feiyong.setChecked(true);
				check_xiuli_feiyong.getPaint().setFlags(0);
				if(check_xiuli_feiyong.isChecked()){   
					insuranceRequestChildBean.setCompensationRisk("修理期间费用补偿险(不计免赔)");
				}else{
					insuranceRequestChildBean.setCompensationRisk("修理期间费用补偿险");
				}
			} else {
				insuranceRequestChildBean.setCompensationRisk(null);
				feiyong_text.setText("不投保");
				check_xiuli_feiyong.setChecked(false);
				check_xiuli_feiyong.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			}
		}
	}

	@OnCompoundButtonCheckedChange(value = { R.id.box_jing_shen_fu_wei })
	private void jingShenFuWei(CompoundButton checkBox, boolean isChecked) {
	}
	
	@OnCompoundButtonCheckedChange(value = { R.id.box_huo_wu_ze_ren })
	private void huoWuZeRen(CompoundButton checkBox, boolean isChecked) {
	}
	

	@OnCompoundButtonCheckedChange(value = { R.id.box_dao_qiang })
	private void daoQiang(CompoundButton checkBox, boolean isChecked) {
		// Stores theft cover without an option. When the theft dialog checks this box, the
		// listener runs first and the dialog then overwrites the field with the bracketed option,
		// so the dialog's text is kept.
		if (isChecked) {
			insuranceRequestChildBean.setStealRisk("全车盗抢险");
		} else {
			insuranceRequestChildBean.setStealRisk(null);
		}
	}

	@OnCompoundButtonCheckedChange(value = { R.id.box_si_ji_resp })
	private void siJiResp(CompoundButton checkBox, boolean isChecked) {
	}

	@OnCompoundButtonCheckedChange(value = { R.id.box_cheng_ke_resp })
	private void chengKeResp(CompoundButton checkBox, boolean isChecked) {
	}
	
	@OnClick(R.id.submit_btn)
	private void submitSelected(View view){
		// Same quote request as step 4 of submitInfo, started from a separate button.
		getDialog().show();
		try {
			dataRequest(REQUEST_ASK_PRICE_SUBMIT);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	@OnClick(R.id.id_pos_layout)
	private void id_pos_layout(View view){  
		// Each photo slot handler stores its index in currentStep before opening the chooser; the
		// file name is used only if the camera is chosen.
		currentStep = 0;
		selectPicDilogFive("idpositive.png", currentStep);
	}
	
	@OnClick(R.id.id_nag_layout)
	private void id_nag_layout(View view){
		currentStep = 1;
		selectPicDilogFive("idnagetive.png", currentStep);
	}
	
	@OnClick(R.id.driving_pos_layout)
	private void driving_pos_layout(View view){
		currentStep = 2;
		selectPicDilogFive("drivinglicpos.png", currentStep);
	}
	
	@OnClick(R.id.driving_nag_layout)
	private void driving_nag_layout(View view){
		currentStep = 3;
		selectPicDilogFive("drivinglicnag.png", currentStep);
	}
	
	@OnClick(R.id.org_layout)  
	private void org_layout(View view){
		currentStep = 4;
		selectPicDilogFive("orglic.png", currentStep);
	}
	
	@OnClick(R.id.business_lic_layout)
	private void business_lic_layout(View view){
		currentStep = 5;
		selectPicDilogFive("businesslic.png", currentStep);
	}
	
	@OnClick(R.id.car_pos_layout)
	private void car_pos_layout(View view){
		currentStep = 6;
		selectPicDilogFive("car_pos_layout.png", currentStep);
	}
	
	@OnClick(R.id.pos_after_layout)
	private void pos_after_layout(View view){
		currentStep = 7;
		selectPicDilogFive("pos_after_layout.png", currentStep);
	}
	
	@OnClick(R.id.front_left_45_layout)
	private void front_left_45_layout(View view){
		currentStep = 8;
		selectPicDilogFive("front_left_45_layout.png", currentStep);
	}
	
	@OnClick(R.id.after_left_45_layout)
	private void after_left_45_layout(View view){
		currentStep = 9;
		selectPicDilogFive("after_left_45_layout.png", currentStep);
	}
	
	/**
	 * The back-right slot is 11 and the front-right slot 10, matching the indices used in
	 * setNewPhoto and dataRequest.
	 */
	@OnClick(R.id.after_right_45_layout)
	private void after_right_45_layout(View view){
		currentStep = 11;
		selectPicDilogFive("after_right_45_layout.png", currentStep);
	}
	
	@OnClick(R.id.front_right_45_layout)
	private void front_right_45_layout(View view){
		currentStep = 10;
		selectPicDilogFive("front_right_45_layout.png", currentStep);
	}
	
	@OnClick(R.id.annual_review_page_layout)
	private void annual_review_page_layout(View view){
		currentStep = 12;
		selectPicDilogFive("annual_review_page_layout.png", currentStep);
	}
	
	@OnClick(R.id.frame_number_layout)
	private void frame_number_layout(View view){
		currentStep = 13;
		selectPicDilogFive("frame_number_layout.png", currentStep); 
	}
	
	@OnClick(R.id.bei_bao_id_pos_layout)
	private void bei_bao_id_pos_layout(View view){
		currentStep = 14;
		selectPicDilogFive("bei_bao_id_pos_layout.png", currentStep);
	}
	
	@OnClick(R.id.bei_bao_nag_layout)
	private void bei_bao_nag_layout(View view){
		currentStep = 15;
		selectPicDilogFive("bei_bao_nag_layout.png", currentStep);
	}
	
	@OnClick(R.id.bei_bao_org_lic_layout)
	private void bei_bao_org_lic_layout(View view){
		currentStep = 16;
		selectPicDilogFive("bei_bao_org_lic_layout.png", currentStep);
	}
	
	@OnClick(R.id.fa_piao_pos_layout)
	private void fa_piao_pos_layout(View view){
		currentStep = 17;
		selectPicDilogFive("fa_piao_pos_layout.png", currentStep);
	}
	
	@OnClick(R.id.last_year_commercial_insurance_policy_layout)
	private void last_year_commercial_insurance_policy_layout(View view){
		currentStep = 18;
		selectPicDilogFive("last_year_commercial_insurance_policy_layout.png", currentStep);
	}
	
	@OnClick(R.id.last_year_pay_strong_insurance_policy_layout)
	private void last_year_pay_strong_insurance_policy_layout(View view){
		currentStep = 19;
		selectPicDilogFive("last_year_pay_strong_insurance_policy_layout.png", currentStep);
	}
	
	@OnClick(R.id.car_host_photo_layout)
	private void car_host_photo_layout(View view){
		currentStep = 20;
		selectPicDilogFive("car_host_photo_layout.png", currentStep);
	}
	
	@OnClick(R.id.certificate_positive_photo_layout)
	private void certificate_positive_photo_layout(View view){
		currentStep = 21;
		selectPicDilogFive("certificate_positive_photo_layout.png", currentStep);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must come after setContentView and before initView, since the annotated fields
		// stay null until ViewUtils.inject runs.
		setContentView(R.layout.activity_car_insurance_for);
		ViewUtils.inject(this);
		// Registers in the application's activity list; onDestroy removes it.
		BaseApplication.activityList.add(this);
		businessType = getIntent().getStringExtra("businessType");
		initView();
	}

	public void initView() {
		// The company list has no loading footer because it is loaded in one request.
		listview.setState(LoadingFooter.State.NoFooter);
		bitmapUtils = new BitmapUtils(CarInsuranceForActivity.this);
		topTitle.setText("车险信息");
		/**设置文字删除线*/
		check_jiaoqiang.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		check_chechuan.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);   
		check_boli_posui.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);   
		check_ziran_sunshi.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); 
		check_cheshen_huahen.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		check_fdj_sheshui.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		check_shebei_sunshi.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		check_xiulic_xian.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		check_xiuli_feiyong.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		check_sunhai_wuweijin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		check_cheshang_daiwu.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		check_cheliang_sunshi.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		check_sunshi.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		check_shangye.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		check_daoqiang.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		check_siji.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		check_chengke.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		// Turning the commercial switch off unchecks every commercial box. The sun_shi_xian_box
		// change fires sunShiXianLayout, which resets the sub-covers. The theft, driver, passenger
		// and liability parts are cleared here directly.
		open.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					sun_shi_child_layout.setVisibility(View.VISIBLE);
				} else {
					
					// Setting each box to isChecked, which is false in this branch, unchecks it.
					shangye_zeren_xian.setChecked(isChecked);
					box_si_ji_resp.setChecked(isChecked);
					box_cheng_ke_resp.setChecked(isChecked);
					box_dao_qiang.setChecked(isChecked);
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
					
					sun_shi_xian_box.setChecked(isChecked);
					
					// Clears all commercial request fields; the compulsory and vehicle tax fields
					// are left unchanged.
					insuranceRequestChildBean.setStealRisk(null);
					insuranceRequestChildBean.setFareLiability(null);
					insuranceRequestChildBean.setDriverLiability(null);
					insuranceRequestChildBean.setBusinessLiability(null);
					insuranceRequestChildBean.setComfortRisk(null);
					insuranceRequestChildBean.setCompensationRisk(null);
					insuranceRequestChildBean.setDamageRisk(null);
					insuranceRequestChildBean.setRepairRisk(null);
					insuranceRequestChildBean.setFacilityRisk(null);
					insuranceRequestChildBean.setScratchRisk(null);
					insuranceRequestChildBean.setWadeRisk(null);
					insuranceRequestChildBean.setDisastersRisk(null);
					insuranceRequestChildBean.setCargoRisk(null);
					insuranceRequestChildBean.setGlassRisk(null);
					insuranceRequestChildBean.setVehicleDamaged(null);
					
					
					business_third_resp_box.setText("请选择"); 
					business_third_siji_box.setText("请选择");
					business_third_chengke_box.setText("请选择");
					business_third_daoqiang_box.setText("请选择");
					
					check_boli_posui.setChecked(false);
					check_boli_posui.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);  //设置文字删除线 
					check_ziran_sunshi.setChecked(false);
					check_ziran_sunshi.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); 
					check_cheshen_huahen.setChecked(false);
					check_cheshen_huahen.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
					check_fdj_sheshui.setChecked(false);
					check_fdj_sheshui.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
					check_shebei_sunshi.setChecked(false);
					check_shebei_sunshi.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
					check_xiulic_xian.setChecked(false);
					check_xiulic_xian.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
					check_xiuli_feiyong.setChecked(false);
					check_xiuli_feiyong.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
					check_sunhai_wuweijin.setChecked(false);
					check_sunhai_wuweijin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
					check_cheshang_daiwu.setChecked(false);
					check_cheshang_daiwu.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
					check_cheliang_sunshi.setChecked(false);
					check_cheliang_sunshi.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); 
					sun_shi_child_layout.setVisibility(View.GONE);
					
					check_shangye.setChecked(false);
					check_shangye.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
					check_siji.setChecked(false);
					check_siji.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
					check_chengke.setChecked(false);
					check_chengke.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
					check_daoqiang.setChecked(false);
					check_daoqiang.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
					check_sunshi.setChecked(false);
					check_sunshi.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				}
			}
		});
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// The company's channel name serves as both the selection marker and the company
				// sent in the quote.
				insuranceCompanyID = carInsuranceCompanyResponseBeanList.get(position).getChannelName();
				insuranceRequestChildBean.setInsureCompany(insuranceCompanyID);
				
				// Keeps exactly one item selected so the adapter checks only that row.
				for(int i = 0 ;i < carInsuranceCompanyResponseBeanList.size();i++){
					if(i == position){
						carInsuranceCompanyResponseBeanList.get(i).setSelected(true);
					}else{
						carInsuranceCompanyResponseBeanList.get(i).setSelected(false);
					}
				}
				
				mAdapter.notifyDataSetChanged();
			}
		});
	}
	
	/**
	 * Opens a date picker starting at today. The picked date is written as year-month-day with
	 * two-digit month and day. Month is zero-based, so month 8 is written as 09, and day 5 as 05.
	 */
	public void dateSetDialog(final int mode) {
		Calendar calendar = Calendar.getInstance();
		DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int month, int day) {
				StringBuilder sb = new StringBuilder(String.valueOf(year));
				sb.append("-");
				if (month + 1 < 10) {
					sb.append("0");
					sb.append(String.valueOf(month + 1));
				} else {
					sb.append(String.valueOf(month + 1));
				}
				sb.append("-");
				if (day < 10) {
					sb.append("0");
					sb.append(String.valueOf(day));
				} else {
					sb.append(String.valueOf(day));
				}

				if (mode == DATE_REGISTER) {
					register_date.setText(sb.toString());
				} else if (mode == DATE_GET_CERT) {
					get_cert_date.setText(sb.toString());
				}

			}
		}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

		dialog.show();

	}
	
	/**
	 * Display and stored values come from parallel arrays by index: picking 2万 stores 20000.
	 * Picking 不投保 unchecks the cover and clears the field. Otherwise the cover and no-deductible
	 * are checked, so the suffixed text is stored.
	 */
	private void businesssunhaiAmountSelectDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("请选择金额");
		builder.setItems(sunhaiArray, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				sunhaiAmount = sunhaiAmountArray[which];
				sunhai_wuwei_text.setText(sunhaiArray[which]);
				if(sunhaiArray[which].equals("不投保")){
					box_jing_shen_fu_wei.setChecked(false);
					check_sunhai_wuweijin.setChecked(false);
					check_sunhai_wuweijin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
					insuranceRequestChildBean.setComfortRisk(null);
				}else{
					box_jing_shen_fu_wei.setChecked(true);
					check_sunhai_wuweijin.setChecked(true);
					check_sunhai_wuweijin.getPaint().setFlags(0);
					if(check_sunhai_wuweijin.isChecked()){
						insuranceRequestChildBean.setComfortRisk("精神损害抚慰金责任险(不计免赔)-"+sunhaiAmountArray[which]);
					}else{
						insuranceRequestChildBean.setComfortRisk("精神损害抚慰金责任险-"+sunhaiAmountArray[which]);
					}
				}
			}
		});
		builder.show();
	}
	

	/**
	 * Cargo amount dialog, same parallel-array pattern: index 3 shows 5万 and stores …-50000 with
	 * the no-deductible suffix.
	 */
	private void businessdaiwuAmountSelectDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("请选择金额");
		builder.setItems(daiwuArray, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				daiwuAmount= daiwuAmountArray[which];
				daiwu_text.setText(daiwuArray[which]);
				if(daiwuArray[which].equals("不投保")){
					box_huo_wu_ze_ren.setChecked(false);
					check_cheshang_daiwu.setChecked(false);
					check_cheshang_daiwu.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
					insuranceRequestChildBean.setCargoRisk(null);
				}else{
					box_huo_wu_ze_ren.setChecked(true);
					check_cheshang_daiwu.setChecked(true);
					check_cheshang_daiwu.getPaint().setFlags(0);
					if(check_cheshang_daiwu.isChecked()){
						insuranceRequestChildBean.setCargoRisk("车上货物责任险(不计免赔)-"+daiwuAmountArray[which]);
					}else{
						insuranceRequestChildBean.setCargoRisk("车上货物责任险-"+daiwuAmountArray[which]);
					}
				}
			}
		});
		builder.show();
	}
	
	/**
	 * Glass type dialog. The picked text itself is both label and request value, for example
	 * 玻璃单独破碎险(进口玻璃)(不计免赔).
	 */
	private void businessBoliAmountSelectDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("请选择");
		builder.setItems(boliArray, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				boliAmount = boliArray[which];
				boli_posui_text.setText(boliArray[which]);
				if(boliArray[which].equals("不投保")){
					box_bo_li_po_sui.setChecked(false);
					check_boli_posui.setChecked(false);
					check_boli_posui.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
					insuranceRequestChildBean.setGlassRisk(null);
				}else{
					box_bo_li_po_sui.setChecked(true);
					check_boli_posui.setChecked(true);
					check_boli_posui.getPaint().setFlags(0);
					if(check_boli_posui.isChecked()){
						insuranceRequestChildBean.setGlassRisk("玻璃单独破碎险("+boliArray[which]+")(不计免赔)");
					}else{
						insuranceRequestChildBean.setGlassRisk("玻璃单独破碎险("+boliArray[which]+")");
					}
				}
			}
		});
		builder.show();
	}
	
	/**
	 * Third-party liability: index 7 shows 100万 on the label and stores 1000000 in
	 * shangyezerenAmount and in the request text.
	 */
	private void businessLiabilityAmountSelectDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("请选择金额");
		builder.setItems(amountDisplayedArray, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				shangyezerenAmount = amountParamsArray[which];
				business_third_resp_box.setText(amountDisplayedArray[which]);
				if (amountDisplayedArray[which].equals("不投保")) {
					shangye_zeren_xian.setChecked(false);
					check_shangye.setChecked(false);
					check_shangye.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
					insuranceRequestChildBean.setBusinessLiability(null);
				}else{
					shangye_zeren_xian.setChecked(true);
					check_shangye.setChecked(true);
					check_shangye.getPaint().setFlags(0);
					if(check_shangye.isChecked()){
						insuranceRequestChildBean.setBusinessLiability("商业第三责任险(不计免赔)-"+amountParamsArray[which]);
					}else{
						insuranceRequestChildBean.setBusinessLiability("商业第三责任险-"+amountParamsArray[which]);
					}
				}
			}
		});
		builder.show();
	}
	
	/**
	 * Spontaneous-combustion dialog; the chosen basis text goes in brackets in the request string.
	 */
	private void businessZiranAmountSelectDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("请选择");
		builder.setItems(ziranArray, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				ziranAmount = ziranArray[which];
				ziran_sunshi_text.setText(ziranArray[which]);
				if(ziranArray[which].equals("不投保")){
					box_zi_ran_sun_shi.setChecked(false);
					check_ziran_sunshi.setChecked(false);
					check_ziran_sunshi.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
					insuranceRequestChildBean.setDisastersRisk(null);
				}else{
					box_zi_ran_sun_shi.setChecked(true);
					check_ziran_sunshi.setChecked(true);
					check_ziran_sunshi.getPaint().setFlags(0);
					if(check_ziran_sunshi.isChecked()){
						insuranceRequestChildBean.setDisastersRisk("自燃损失险("+ziranArray[which]+")(不计免赔)");
					}else{
						insuranceRequestChildBean.setDisastersRisk("自燃损失险("+ziranArray[which]+")");
					}
				}
				
			}
		});
		builder.show();
	}
	
	/**
	 * Theft dialog. Checking box_dao_qiang first lets daoQiang store the plain text, and then the
	 * bracketed text below replaces it.
	 */
	private void businessDaoqiangAmountSelectDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("请选择");
		builder.setItems(daoqiangArray, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				daoqiangAmount = daoqiangArray[which];
				business_third_daoqiang_box.setText(daoqiangArray[which]);
				if(daoqiangArray[which].equals("不投保")){
					box_dao_qiang.setChecked(false);
					check_daoqiang.setChecked(false);
					check_daoqiang.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
					insuranceRequestChildBean.setStealRisk(null);
				}else{
					box_dao_qiang.setChecked(true);
					check_daoqiang.setChecked(true);
					check_daoqiang.getPaint().setFlags(0);
					if(check_daoqiang.isChecked()){
						insuranceRequestChildBean.setStealRisk("全车盗抢险("+daoqiangArray[which]+")(不计免赔)");
					}else{
						insuranceRequestChildBean.setStealRisk("全车盗抢险("+daoqiangArray[which]+")");
					}
				}
				
			}
		});
		builder.show();
	}
	
	/**
	 * Scratch dialog: index 2 shows 5000 and stores …-5000.
	 */
	private void businessHuahenAmountSelectDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("请选择金额");
		builder.setItems(chenshenHuahenArray, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				cheshenhuaAmount = cheshenhuahenAmountArray[which];
				cheshen_huahen_text.setText(chenshenHuahenArray[which]);
				if(chenshenHuahenArray[which].equals("不投保")){
					box_hua_hen.setChecked(false);
					check_cheshen_huahen.setChecked(false);
					check_cheshen_huahen.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
					insuranceRequestChildBean.setScratchRisk(null);
				}else{
					box_hua_hen.setChecked(true);
					check_cheshen_huahen.setChecked(true);
					check_cheshen_huahen.getPaint().setFlags(0);
					if(check_cheshen_huahen.isChecked()){
						insuranceRequestChildBean.setScratchRisk("车身划痕损失险(不计免赔)-"+cheshenhuahenAmountArray[which]);
					}else{
						insuranceRequestChildBean.setScratchRisk("车身划痕损失险-"+cheshenhuahenAmountArray[which]);
					}
				}
			}
		});
		builder.show();
	}
	
	/**
	 * Driver liability dialog: index 2 shows 1万 and stores …-10000.
	 */
	private void businessSijiAmountSelectDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("请选择金额");
		builder.setItems(sijizerenArray, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				sijiAmount = sijiArray[which];
				business_third_siji_box.setText(sijizerenArray[which]);
				if(sijizerenArray[which].equals("不投保")){
					box_si_ji_resp.setChecked(false);
					check_siji.setChecked(false);
					check_siji.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
					insuranceRequestChildBean.setDriverLiability(null);
				}else{
					box_si_ji_resp.setChecked(true);
					check_siji.setChecked(true);
					check_siji.getPaint().setFlags(0);
					if(check_siji.isChecked()){
						insuranceRequestChildBean.setDriverLiability("车上人员（司机）责任险(不计免赔)-"+sijiArray[which]);
					}else{
						insuranceRequestChildBean.setDriverLiability("车上人员（司机）责任险-"+sijiArray[which]);
					}
				}
			}
		});
		builder.show();
	}
	
	/**
	 * Passenger liability dialog: index 7 shows 10万/座 and stores …-100000/座.
	 */
	private void businessChengkeAmountSelectDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("请选择金额");
		builder.setItems(chengkezerenArray, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				chengkeAmount = chengkeArray[which];
				business_third_chengke_box.setText(chengkezerenArray[which]);
				if(chengkezerenArray[which].equals("不投保")){
					box_cheng_ke_resp.setChecked(false);
					check_chengke.setChecked(false);
					check_chengke.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
					insuranceRequestChildBean.setFareLiability(null);
				}else{
					box_cheng_ke_resp.setChecked(true);
					check_chengke.setChecked(true);
					check_chengke.getPaint().setFlags(0);
					
					if(check_chengke.isChecked()){
						insuranceRequestChildBean.setFareLiability("车上人员（乘客）责任险(不计免赔)-"+chengkeArray[which]);
					}else{
						insuranceRequestChildBean.setFareLiability("车上人员（乘客）责任险-"+chengkeArray[which]);
					}
				}
				
			}
		});
		builder.show();
	}

	/**
	 * Builds one JSON body for the given request kind and posts it as the requestData form field.
	 * Province and city requests serialise their own beans. Every other kind is wrapped in a
	 * BaseRequestBean with a fixed code. The asynchronous callback passes the reply to
	 * parseResponseInfo with the same type.
	 */
	public void dataRequest(int type, String... strings) throws IOException {
		String url = "http://203.0.113.10:9001/app_cyy/main.action";
		RequestParams params = new RequestParams();
		BaseRequestBean baseRequestBean  = null;
		String jsonParams = null;
		
		// The province request carries only its code.
		if(type == REQUEST_PROVINCE){
			ProvinceRequestBean provinceRequestBean = new ProvinceRequestBean();
			provinceRequestBean.setCode("C2000"); 
			jsonParams = new Gson().toJson(provinceRequestBean);
		}else if(type == REQUEST_CITY){
			CityRequestBean cityRequestBean = new CityRequestBean();
			cityRequestBean.setCode("C2001");
			CityChildRequestBean cityChildRequestBean = new CityChildRequestBean();
			cityChildRequestBean.setProvince(provinceStr);
			cityRequestBean.setRequest(cityChildRequestBean);
			jsonParams = new Gson().toJson(cityRequestBean);
		}else if(type == REQUEST_PERSONAL_INFO){
			baseRequestBean = new BaseRequestBean();
			baseRequestBean.setCode("C3100");
			CarInsuranceForPersonalInfoVerifyRequestBean carInsuranceForPersonalInfoVerifyRequestBean = new CarInsuranceForPersonalInfoVerifyRequestBean();
			carInsuranceForPersonalInfoVerifyRequestBean.setName(name.getText().toString());
			carInsuranceForPersonalInfoVerifyRequestBean.setCarNum(car_number.getText().toString());
			carInsuranceForPersonalInfoVerifyRequestBean.setCardno(identity_card.getText().toString());
			baseRequestBean.setRequest(carInsuranceForPersonalInfoVerifyRequestBean);
		}else if(type == UPLOAD_IMG){
			baseRequestBean = new BaseRequestBean();
			baseRequestBean.setCode("C3101");
			CarInsuranceUploadDrivingLicenseBean carInsuranceUploadDrivingLicenseBean = new CarInsuranceUploadDrivingLicenseBean();
			carInsuranceUploadDrivingLicenseBean.setId(SESSION_ID);
			carInsuranceUploadDrivingLicenseBean.setBase64(BitmapToStrByBase64(ImageUtils.getBitmapByFile(afterCropCompressFile_avatar)));
			carInsuranceUploadDrivingLicenseBean.setExt(IMG_FORMAT);
			baseRequestBean.setRequest(carInsuranceUploadDrivingLicenseBean);
		}else if(type == REQUEST_DRIVING_LICENCE){
			baseRequestBean = new BaseRequestBean();
			baseRequestBean.setCode("C0102");
			// With a recognition result, the existing bean is sent, keeping its other fields, and
			// is overwritten with the typed values only when something was edited.
			if(carInsuranceUploadDrivingLicenceResponseBean != null){
				if(isEditDrivingLicenceInfo){
					carInsuranceUploadDrivingLicenceResponseBean.setCardno(car_number_2.getText().toString());
					carInsuranceUploadDrivingLicenceResponseBean.setVehicleType(car_type.getText().toString());
					carInsuranceUploadDrivingLicenceResponseBean.setName(name_2.getText().toString());
					carInsuranceUploadDrivingLicenceResponseBean.setEnginePN(engine_code.getText().toString());
					carInsuranceUploadDrivingLicenceResponseBean.setModel(car_brand.getText().toString());
					carInsuranceUploadDrivingLicenceResponseBean.setVin(car_id_code.getText().toString());
					carInsuranceUploadDrivingLicenceResponseBean.setUseCharacte(car_usage_type.getText().toString());
					carInsuranceUploadDrivingLicenceResponseBean.setRegisterDate(register_date.getText().toString());
					carInsuranceUploadDrivingLicenceResponseBean.setIssueDate(get_cert_date.getText().toString());
					carInsuranceUploadDrivingLicenceResponseBean.setAddress(address.getText().toString());
				}
					baseRequestBean.setRequest(carInsuranceUploadDrivingLicenceResponseBean);
			}else{
				// Without a result, a new bean is built from the typed fields plus the session id
				// and kept in the field, so later comparisons in submitInfo use these values.
				carInsuranceUploadDrivingLicenceResponseBean = new CarInsuranceUploadDrivingLicenceResponseBean();
				carInsuranceUploadDrivingLicenceResponseBean.setId(SESSION_ID);
				carInsuranceUploadDrivingLicenceResponseBean.setCardno(car_number_2.getText().toString());
				carInsuranceUploadDrivingLicenceResponseBean.setVehicleType(car_type.getText().toString());
				carInsuranceUploadDrivingLicenceResponseBean.setName(name_2.getText().toString());
				carInsuranceUploadDrivingLicenceResponseBean.setEnginePN(engine_code.getText().toString());
				carInsuranceUploadDrivingLicenceResponseBean.setModel(car_brand.getText().toString());
				carInsuranceUploadDrivingLicenceResponseBean.setVin(car_id_code.getText().toString());
				carInsuranceUploadDrivingLicenceResponseBean.setUseCharacte(car_usage_type.getText().toString());
				carInsuranceUploadDrivingLicenceResponseBean.setRegisterDate(register_date.getText().toString());
				carInsuranceUploadDrivingLicenceResponseBean.setIssueDate(get_cert_date.getText().toString());
				carInsuranceUploadDrivingLicenceResponseBean.setAddress(address.getText().toString());
				baseRequestBean.setRequest(carInsuranceUploadDrivingLicenceResponseBean);
			}
		}else if(type == REQUEST_INSURANCE_COMPANY){
			baseRequestBean = new BaseRequestBean();
			baseRequestBean.setCode("C0401");
			CarInsuranceCompanyRequestBean carInsuranceCompanyRequestBean = new CarInsuranceCompanyRequestBean();
			carInsuranceCompanyRequestBean.setBusinessType(businessType);
			baseRequestBean.setRequest(carInsuranceCompanyRequestBean);
		}else if(type == REQUEST_ASK_PRICE_SUBMIT){
			baseRequestBean = new BaseRequestBean();
			baseRequestBean.setCode("C0100");
			insuranceRequestChildBean.setId(SESSION_ID);
			insuranceRequestChildBean.setBstype(businessType);
			insuranceRequestChildBean.setBusinessType(businessType);
			insuranceRequestChildBean.setMailingAddress(mail_address_text.getText().toString());
			baseRequestBean.setRequest(insuranceRequestChildBean);
		}else if(type == REQUEST_IMAGE_FIVE){
			baseRequestBean = new BaseRequestBean();
			baseRequestBean.setCode("C3102");
			
			UploadCertificatePhotosForInsuranceRequestBean uploadCertificatePhotosForInsuranceRequestBean = new UploadCertificatePhotosForInsuranceRequestBean();
			uploadCertificatePhotosForInsuranceRequestBean.setBusinessType(businessType);
			uploadCertificatePhotosForInsuranceRequestBean.setOrderNum(orderNum);
			uploadCertificatePhotosForInsuranceRequestBean.setExt("png");
			
			
			if(currentStep == 0){
				uploadCertificatePhotosForInsuranceRequestBean.setBase64(IDPosBase64Str);
				uploadCertificatePhotosForInsuranceRequestBean.setImageName("12");
			}else if(currentStep == 1){
				uploadCertificatePhotosForInsuranceRequestBean.setBase64(IDNagBase64Str);
				uploadCertificatePhotosForInsuranceRequestBean.setImageName("15");
			}else if(currentStep == 2){
				uploadCertificatePhotosForInsuranceRequestBean.setBase64(drivingLicPosBase64Str);
				uploadCertificatePhotosForInsuranceRequestBean.setImageName("22");
			}else if(currentStep == 3){
				uploadCertificatePhotosForInsuranceRequestBean.setBase64(drivingLicNagBase64Str);
				uploadCertificatePhotosForInsuranceRequestBean.setImageName("25");
			}else if(currentStep == 4){
				uploadCertificatePhotosForInsuranceRequestBean.setBase64(orgBase64Str);
				uploadCertificatePhotosForInsuranceRequestBean.setImageName("30");
			}else if(currentStep == 5){
				uploadCertificatePhotosForInsuranceRequestBean.setBase64(businessLicBase64Str);
				uploadCertificatePhotosForInsuranceRequestBean.setImageName("40");
			}else if(currentStep == 6){
				uploadCertificatePhotosForInsuranceRequestBean.setBase64(carPositiveBase64Str);
				uploadCertificatePhotosForInsuranceRequestBean.setImageName("51");
			}else if(currentStep == 7){
				uploadCertificatePhotosForInsuranceRequestBean.setBase64(carAfterBase64Str);
				uploadCertificatePhotosForInsuranceRequestBean.setImageName("50");
			}else if(currentStep == 8){
				uploadCertificatePhotosForInsuranceRequestBean.setBase64(frontLeftBase64Str);
				uploadCertificatePhotosForInsuranceRequestBean.setImageName("53");
			}else if(currentStep == 9){
				uploadCertificatePhotosForInsuranceRequestBean.setBase64(afterLeftBase64Str);
				uploadCertificatePhotosForInsuranceRequestBean.setImageName("52");
			}else if(currentStep == 10){
				uploadCertificatePhotosForInsuranceRequestBean.setBase64(frontRightBase64Str);
				uploadCertificatePhotosForInsuranceRequestBean.setImageName("55");
			}else if(currentStep == 11){
				uploadCertificatePhotosForInsuranceRequestBean.setBase64(afterRightBase64Str);
				uploadCertificatePhotosForInsuranceRequestBean.setImageName("54");
			}else if(currentStep == 12){
				uploadCertificatePhotosForInsuranceRequestBean.setBase64(drivingLiceAnnualReviewBase64Str);
				uploadCertificatePhotosForInsuranceRequestBean.setImageName("60");
			}else if(currentStep == 13){
				uploadCertificatePhotosForInsuranceRequestBean.setBase64(frameNumBase64Str);
				uploadCertificatePhotosForInsuranceRequestBean.setImageName("61");
			}else if(currentStep == 14){
				uploadCertificatePhotosForInsuranceRequestBean.setBase64(beiBaoIDPosBase64Str);
				uploadCertificatePhotosForInsuranceRequestBean.setImageName("63");
			}else if(currentStep == 15){
				uploadCertificatePhotosForInsuranceRequestBean.setBase64(beiBaoIDNagBase64Str);
				uploadCertificatePhotosForInsuranceRequestBean.setImageName("62");
			}else if(currentStep == 16){
				uploadCertificatePhotosForInsuranceRequestBean.setBase64(beiBaoOrgLicBase64Str);
				uploadCertificatePhotosForInsuranceRequestBean.setImageName("64");
			}else if(currentStep == 17){
				uploadCertificatePhotosForInsuranceRequestBean.setBase64(faPiaoPosBase64Str);
				uploadCertificatePhotosForInsuranceRequestBean.setImageName("65");
			}else if(currentStep == 18){
				uploadCertificatePhotosForInsuranceRequestBean.setBase64(lastYearBusinessInsuranceBase64Str);
				uploadCertificatePhotosForInsuranceRequestBean.setImageName("66");
			}else if(currentStep == 19){
				uploadCertificatePhotosForInsuranceRequestBean.setBase64(lastYearStrongInsuranceBase64Str);
				uploadCertificatePhotosForInsuranceRequestBean.setImageName("67");
			}else if(currentStep == 20){
				uploadCertificatePhotosForInsuranceRequestBean.setBase64(carHostPhotoBase64Str);
				uploadCertificatePhotosForInsuranceRequestBean.setImageName("68");
			}else if(currentStep == 21){
				uploadCertificatePhotosForInsuranceRequestBean.setBase64(certificateConformityBase64Str);
				uploadCertificatePhotosForInsuranceRequestBean.setImageName("69");
			}
			baseRequestBean.setRequest(uploadCertificatePhotosForInsuranceRequestBean);
		}
		// Only the province and city branches set jsonParams directly; the rest serialise
		// baseRequestBean here.
		if(jsonParams == null){
			jsonParams = new Gson().toJson(baseRequestBean);
		}
		AppLog.i(TAG, "jsonParams:"+jsonParams);
		params.addBodyParameter("requestData", jsonParams);
		XutilsHttp.post(params, url, new RequestCallBack<String>() {
			
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				AppLog.i(TAG, "result：" + responseInfo.result);
				// The loading dialog is dismissed before parsing, because some handlers (licence,
				// then companies) start another request and show it again.
				if(getDialog().isShowing()){
					getDialog().dismiss();
				}
				// An empty or null body dismisses the dialog and does nothing else.
				if (responseInfo.result != null && !responseInfo.result.equals("")) {
					try {
						JSONObject jsonObject = new JSONObject(responseInfo.result);
						parseResponseInfo(jsonObject, type);
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

			@Override 
			public void onFailure(HttpException error, String msg) {
				// Any transport failure shows a generic retry message and leaves the step
				// unchanged.
				Toast.makeText(CarInsuranceForActivity.this,"服务器连接异常，请稍候再试", Toast.LENGTH_SHORT).show();
				if(getDialog().isShowing()){
					getDialog().dismiss();
				}
			}
		});
	}

	/**
	 * Acts on the reply only when code equals 0000, branching on the same request type used to
	 * send it. A0798 is handed to DialogUtils.sessionUnable, and any other code shows the server's
	 * msg.
	 */
	public void parseResponseInfo(JSONObject json, int type, String... strings) throws IOException, JSONException {
		String code = json.getString("code");

		if (code.equals("0000")) { 
			if (type == REQUEST_PROVINCE) {
				JSONObject responseObj = json.getJSONObject("response");
				JSONArray dataArray = responseObj.getJSONArray("provincelist");
				// Province names are copied into an array and the picker opens at once; an empty
				// list shows a no-data message instead.
				provinceList = FastJsonUtils.getList(dataArray.toString(), ProvinceReponseBean.class);
				if (provinceList != null && provinceList.size() > 0) {
					int size = provinceList.size();
					provinceArray = new String[size];
					for (int i = 0; i < size; i++) {
						provinceArray[i] = new String(provinceList.get(i).getProvince());
					}
					showProvinceOrCityDialog(provinceArray,0);
				} else {
					Toast.makeText(CarInsuranceForActivity.this, "暂无省份数据", Toast.LENGTH_SHORT).show();
				}
			} else if (type == REQUEST_CITY) {
				JSONObject responseObj = json.getJSONObject("response");
				JSONArray dataArray = responseObj.getJSONArray("citylist");
				// City names are handled the same way and shown in the picker with type 1.
				cityList = FastJsonUtils.getList(dataArray.toString(), CityResponseBean.class);
				if (cityList != null && cityList.size() > 0) {
					int size = cityList.size();
					cityArray = new String[size];
					for (int i = 0; i < size; i++) {
						cityArray[i] = new String(cityList.get(i).getCity());
					}
					showProvinceOrCityDialog(cityArray,1);
				} else {
					Toast.makeText(CarInsuranceForActivity.this, "暂无城市数据", Toast.LENGTH_SHORT).show();
				}
			} else if(type == REQUEST_PERSONAL_INFO){
				JSONObject respObj = json.getJSONObject("response");
				// The step advances as soon as the reply succeeds, even if the response body
				// cannot be turned into a bean.
				CURRENT_STEP = 2;
				img_1.setImageResource(R.drawable.finished);
				img_2.setImageResource(R.drawable.filling);
				status_text_2.setTextColor(getResources().getColor(R.color.car_ins_for_process_text_color_foucus));
				layout_1.setVisibility(View.GONE);
				layout_2.setVisibility(View.VISIBLE);
				
				carInsuranceForInfoResponseBean = FastJsonUtils.getBean(respObj.toString(), CarInsuranceForInfoResponseBean.class);
				if(carInsuranceForInfoResponseBean != null){
					// Saves the session id used by later requests and pre-fills the step 2 licence
					// fields.
					SESSION_ID = carInsuranceForInfoResponseBean.getId();
					car_number_2.setText(carInsuranceForInfoResponseBean.getCardno());
					car_type.setText(carInsuranceForInfoResponseBean.getVehicleType());
					name_2.setText(carInsuranceForInfoResponseBean.getName());
					address.setText(carInsuranceForInfoResponseBean.getAddress());
					car_usage_type.setText(carInsuranceForInfoResponseBean.getUseCharacte());
					
					car_id_code.setText(carInsuranceForInfoResponseBean.getVin());
					engine_code.setText(carInsuranceForInfoResponseBean.getEnginePN());
					car_brand.setText(carInsuranceForInfoResponseBean.getModel());
					register_date.setText(carInsuranceForInfoResponseBean.getRegisterDate());
					get_cert_date.setText(carInsuranceForInfoResponseBean.getIssueDate());
				}
			} else if(type == UPLOAD_IMG){
				
				JSONObject respObj = json.getJSONObject("response");
				
				carInsuranceUploadDrivingLicenceResponseBean = FastJsonUtils.getBean(respObj.toString(), CarInsuranceUploadDrivingLicenceResponseBean.class);
				// A result counts as recognised only when its plate is non-empty. Fields holding
				// the literal [] are shown as blank. Otherwise the field is set to null, so
				// submitInfo treats the data as edited.
				if(carInsuranceUploadDrivingLicenceResponseBean != null && carInsuranceUploadDrivingLicenceResponseBean.getCardno() != null && !carInsuranceUploadDrivingLicenceResponseBean.getCardno().equals("")){
					if(carInsuranceUploadDrivingLicenceResponseBean != null){
						car_number_2.setText(carInsuranceUploadDrivingLicenceResponseBean.getCardno().equals("[]") ? "" : carInsuranceUploadDrivingLicenceResponseBean.getCardno());
						car_type.setText(carInsuranceUploadDrivingLicenceResponseBean.getVehicleType().equals("[]") ? "" : carInsuranceUploadDrivingLicenceResponseBean.getVehicleType());
						name_2.setText(carInsuranceUploadDrivingLicenceResponseBean.getName().equals("[]") ? "" : carInsuranceUploadDrivingLicenceResponseBean.getName());
						address.setText(carInsuranceUploadDrivingLicenceResponseBean.getAddress().equals("[]") ? "" : carInsuranceUploadDrivingLicenceResponseBean.getAddress());
						car_usage_type.setText(carInsuranceUploadDrivingLicenceResponseBean.getUseCharacte().equals("[]") ? "" : carInsuranceUploadDrivingLicenceResponseBean.getUseCharacte());
						
						car_id_code.setText(carInsuranceUploadDrivingLicenceResponseBean.getVin().equals("[]") ? "" : carInsuranceUploadDrivingLicenceResponseBean.getVin());
						engine_code.setText(carInsuranceUploadDrivingLicenceResponseBean.getEnginePN().equals("[]") ? "" : carInsuranceUploadDrivingLicenceResponseBean.getEnginePN());
						car_brand.setText(carInsuranceUploadDrivingLicenceResponseBean.getModel().equals("[]") ? "" : carInsuranceUploadDrivingLicenceResponseBean.getModel());
						register_date.setText(carInsuranceUploadDrivingLicenceResponseBean.getRegisterDate().equals("[]") ? "" : carInsuranceUploadDrivingLicenceResponseBean.getRegisterDate());
						get_cert_date.setText(carInsuranceUploadDrivingLicenceResponseBean.getIssueDate().equals("[]") ? "" : carInsuranceUploadDrivingLicenceResponseBean.getIssueDate());
					}else{
						Toast.makeText(CarInsuranceForActivity.this, "暂无识别信息", Toast.LENGTH_SHORT).show();
					}
				}else{
					carInsuranceUploadDrivingLicenceResponseBean = null;
				}
			}else if(type == REQUEST_DRIVING_LICENCE){
				// After the licence data is accepted, step 3 opens and the company list is
				// requested in a chain.
				CURRENT_STEP = 3;
				img_2.setImageResource(R.drawable.finished);
				img_3.setImageResource(R.drawable.filling);
				status_text_3.setTextColor(getResources().getColor(R.color.car_ins_for_process_text_color_foucus));
				layout_2.setVisibility(View.GONE);
				layout_3.setVisibility(View.VISIBLE);
				
				getDialog().show();
				try {
					dataRequest(REQUEST_INSURANCE_COMPANY);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}else if(type == REQUEST_INSURANCE_COMPANY){
				JSONObject respObj = json.getJSONObject("response");
				JSONArray dataArray = respObj.getJSONArray("list");
				// Replaces the list and attaches a new adapter; no item is selected until the user
				// taps one.
				carInsuranceCompanyResponseBeanList = FastJsonUtils.getList(dataArray.toString(), CarInsuranceCompanyResponseBean.class);
				
				mAdapter = new InsuranceCompanyAdapter();
				listview.setAdapter(mAdapter);
				
			}else if(type == REQUEST_ASK_PRICE_SUBMIT){
				status_text_4.setTextColor(getResources().getColor(R.color.car_ins_for_process_text_color_foucus));
				
				JSONObject respObj = json.getJSONObject("response");
				// id and orderNum are read with getString, which throws JSONException if either is
				// absent, and the step change below is then skipped.
				id = respObj.getString("id");
				orderNum = respObj.getString("orderNum");
				
				CURRENT_STEP = 5;
				img_4.setImageResource(R.drawable.finished);
				img_5.setImageResource(R.drawable.filling);
				layout_4.setVisibility(View.GONE);
				layout_5.setVisibility(View.VISIBLE);
				
				btn_submit.setText("提交");
			}else if(type == REQUEST_IMAGE_FIVE){
				
				// Reading response checks that the reply has that object before the slot is marked
				// uploaded. Slots 0 to 5 also clear the label's own click listener.
				json.getJSONObject("response");
				if(currentStep == 0){
					Toast.makeText(CarInsuranceForActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
					id_pos_upload.setText("已上传");
					id_pos_upload.setOnClickListener(null);
				}else if(currentStep == 1){
					Toast.makeText(CarInsuranceForActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
					id_nag_upload.setText("已上传");
					id_nag_upload.setOnClickListener(null);
				}else if(currentStep == 2){
					Toast.makeText(CarInsuranceForActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
					driving_pos_upload.setText("已上传");
					driving_pos_upload.setOnClickListener(null);
				}else if(currentStep == 3){
					Toast.makeText(CarInsuranceForActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
					driving_nag_upload.setText("已上传");
					driving_nag_upload.setOnClickListener(null);
				}else if(currentStep == 4){
					Toast.makeText(CarInsuranceForActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
					org_upload.setText("已上传");
					org_upload.setOnClickListener(null);
				}else if(currentStep == 5){
					Toast.makeText(CarInsuranceForActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
					business_lic_upload.setText("已上传");
					business_lic_upload.setOnClickListener(null);
				}else if(currentStep == 6){
					Toast.makeText(CarInsuranceForActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
					car_pos_upload.setText("已上传");
				}else if(currentStep == 7){
					Toast.makeText(CarInsuranceForActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
					pos_after_upload.setText("已上传");
				}else if(currentStep == 8){
					Toast.makeText(CarInsuranceForActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
					front_left_45_upload.setText("已上传");
				}else if(currentStep == 9){
					Toast.makeText(CarInsuranceForActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
					after_left_45_upload.setText("已上传");
				}else if(currentStep == 10){
					Toast.makeText(CarInsuranceForActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
					front_right_45_upload.setText("已上传");
				}else if(currentStep == 11){
					Toast.makeText(CarInsuranceForActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
					after_right_45_upload.setText("已上传");
				}else if(currentStep == 12){
					Toast.makeText(CarInsuranceForActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
					annual_review_page_upload.setText("已上传");
				}else if(currentStep == 13){
					Toast.makeText(CarInsuranceForActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
					frame_number_upload.setText("已上传");
				}else if(currentStep == 14){
					Toast.makeText(CarInsuranceForActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
					bei_bao_id_pos_upload.setText("已上传");
				}else if(currentStep == 15){
					Toast.makeText(CarInsuranceForActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
					bei_bao_nag_upload.setText("已上传");
				}else if(currentStep == 16){
					Toast.makeText(CarInsuranceForActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
					bei_bao_org_lic_upload.setText("已上传");
				}else if(currentStep == 17){
					Toast.makeText(CarInsuranceForActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
					fa_piao_pos_upload.setText("已上传");
				}else if(currentStep == 18){
					Toast.makeText(CarInsuranceForActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
					last_year_commercial_insurance_policy_upload.setText("已上传");
				}else if(currentStep == 19){
					Toast.makeText(CarInsuranceForActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
					last_year_pay_strong_insurance_policy_upload.setText("已上传");
				}else if(currentStep == 20){
					Toast.makeText(CarInsuranceForActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
					car_host_photo_upload.setText("已上传");
				}else if(currentStep == 21){
					Toast.makeText(CarInsuranceForActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
					certificate_positive_photo_upload.setText("已上传");
				}
			}
		} else {
			if(code.equals("A0798"))
			{
				DialogUtils.sessionUnable(CarInsuranceForActivity.this);
			}else
			{
				String msg = json.getString("msg");
				Toast.makeText(CarInsuranceForActivity.this, msg, Toast.LENGTH_SHORT).show();
			}
			
		}
	}
	
	/**
	 * Shared picker for provinces (type 0) and cities (type 1). Choosing a province clears any
	 * previous city, because the cities belong to the old province.
	 */
	private void showProvinceOrCityDialog(final String[] dataArray, final int type) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("请选择");
		builder.setItems(dataArray, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if(type == 0){
					provinceStr = dataArray[which];
					province.setText(dataArray[which]);
					cityStr = null;
					city.setText("");
					dialog.dismiss();
				}else if (type == 1){
					cityStr = dataArray[which];
					city.setText(dataArray[which]);
					dialog.dismiss();
				}
			}
		});
		builder.show();
	}

	/**
	 * 过滤第一步输入内容
	 * @return
	 */
	public boolean filterFirst() {
		// Checks run in order and the first empty field's message is shown. The mailing address is
		// required here though it is sent only with the quote.
		if(name.getText().toString().equals("")){
			Toast.makeText(CarInsuranceForActivity.this, "请填写姓名", Toast.LENGTH_SHORT).show();
			return false;
		}else if(identity_card.getText().toString().equals("")){
			Toast.makeText(CarInsuranceForActivity.this, "请填写身份证号", Toast.LENGTH_SHORT).show();
			return false;
		}else if(car_number.getText().toString().equals("")){
			Toast.makeText(CarInsuranceForActivity.this, "请填写车牌号", Toast.LENGTH_SHORT).show();
			return false;
		}else if(mail_address_text.getText().toString().equals("")){
			Toast.makeText(CarInsuranceForActivity.this, "请填写保单邮寄地址", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	/**
	 * 过滤第二步上传的内容
	 * @return
	 */
	private boolean filterSecond() {
		// Every step 2 licence field must be non-empty, checked top to bottom, before the
		// comparison in submitInfo runs.
		if(car_number_2.getText().toString().equals("")){
			Toast.makeText(CarInsuranceForActivity.this, "请填写车牌号", Toast.LENGTH_SHORT).show();
			return false;
		}else if(car_type.getText().toString().equals("")){
			Toast.makeText(CarInsuranceForActivity.this, "请填写车辆使用类型", Toast.LENGTH_SHORT).show();
			return false;
		}else if(name_2.getText().toString().equals("")){
			Toast.makeText(CarInsuranceForActivity.this, "请填写所有人", Toast.LENGTH_SHORT).show();
			return false;
		}else if(address.getText().toString().equals("")){
			Toast.makeText(CarInsuranceForActivity.this, "请填写地址", Toast.LENGTH_SHORT).show();
			return false;
		}else if(car_usage_type.getText().toString().equals("")){
			Toast.makeText(CarInsuranceForActivity.this, "请填写使用性质", Toast.LENGTH_SHORT).show();
			return false;
		}else if(car_id_code.getText().toString().equals("")){
			Toast.makeText(CarInsuranceForActivity.this, "请填写车辆识别代码", Toast.LENGTH_SHORT).show();
			return false;
		}else if(engine_code.getText().toString().equals("")){
			Toast.makeText(CarInsuranceForActivity.this, "请填写发动机号码", Toast.LENGTH_SHORT).show();
			return false;
		}else if(car_brand.getText().toString().equals("")){
			Toast.makeText(CarInsuranceForActivity.this, "请填写品牌类型", Toast.LENGTH_SHORT).show();
			return false;
		}else if(register_date.getText().toString().equals("")){
			Toast.makeText(CarInsuranceForActivity.this, "请填写注册日期", Toast.LENGTH_SHORT).show();
			return false;
		}else if(get_cert_date.getText().toString().equals("")){
			Toast.makeText(CarInsuranceForActivity.this, "请填写发证日期", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}
	
	public boolean filterFive(){
		// Only the ID card and licence front and back photos are required; the other slots are
		// optional.
		if(IDPosBase64Str == null){
			Toast.makeText(CarInsuranceForActivity.this, "请上传身份证正面照", Toast.LENGTH_SHORT).show();
			return false;
		}else if(IDNagBase64Str == null){
			Toast.makeText(CarInsuranceForActivity.this, "请上传身份证背面照", Toast.LENGTH_SHORT).show();
			return false;
		}else if(drivingLicPosBase64Str == null){
			Toast.makeText(CarInsuranceForActivity.this, "请上传行驶证正面照", Toast.LENGTH_SHORT).show();
			return false;
		}else if(drivingLicNagBase64Str == null){
			Toast.makeText(CarInsuranceForActivity.this, "请上传行驶证背面照", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	/**
	 * 加载框
	 * @return
	 */
	public Dialog getDialog() {
		// Creates the loading dialog once and returns the same instance to every caller.
		if(null == dialog){
			dialog = DialogUtils.loading(CarInsuranceForActivity.this);
		}
		return dialog;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 is the crop result: the crop is compressed to a thumbnail file, and only
		// if that file exists is it previewed and uploaded.
		if (requestCode == 0) {
			String compressName = "compress_" + MyTime.getCurTime() + ".jpg";
			compressPath = ImageUtils.getTmpImgPath() + compressName;
			afterCropCompressFile_avatar = new File(compressPath);
			try {
				if(!StringUtil.empty(cropPath)){
					ImageUtils.createImageThumbnail(this, cropPath, compressPath, 720, 80);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			if(afterCropCompressFile_avatar != null && afterCropCompressFile_avatar.exists()){
				String afterCropCompressPath = "file:///" + compressPath;
				bitmapUtils.display(driveing_licence_img, afterCropCompressPath);
				getDialog().show();
				try {
					dataRequest(UPLOAD_IMG);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} else if (requestCode == 2) {
			// Code 2 is the licence gallery pick; the chosen URI goes into the crop.
			try {
				startActionCrop(data.getData());
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (requestCode == 1) {
			// Code 1 is the licence camera shot, written to orignUri by getCameraTempFile and then
			// cropped.
			try {
				startActionCrop(orignUri);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else if (requestCode == CAMERA_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
			// 判断存储卡是否可以用，可用进行存储（界面被系统回收后照片名已丢失，不再处理）
			if (StringTools.hasSdcard() && currentPhotoName != null) {
				// Reads back the file the camera wrote to DCIM under the slot's name, then
				// previews, encodes and uploads it for the slot in currentStep.
				File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
				File tempFile = new File(path, currentPhotoName);
				Bitmap bitmap = StringTools.getimage(tempFile.getAbsolutePath());
				AppLog.e(TAG, "tempFile:" + tempFile.length()+","+tempFile.getAbsolutePath());
				setNewPhoto(bitmap);
				getDialog().show();
				try {
					dataRequest(REQUEST_IMAGE_FIVE);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} else if (requestCode == IMAGE_REQUEST_CODE) {
			// Gallery pick for step 5: the file path is looked up through the MediaStore DATA
			// column, and the cursor is closed in finally.
			if (data != null) {
				if (data.getData() != null) {
					// 获取到用户选择文件的URI
					Uri selectedImage = data.getData();

					//通过ContentProvider查询方式查到该图片
					String[] filePathColumn = { MediaStore.Images.Media.DATA };
					Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
					String picturePath = null;
					if (cursor != null) {
						try {
							if (cursor.moveToFirst()) {
								int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
								picturePath = cursor.getString(columnIndex);
							}
						} finally {
							cursor.close();
						}
					}
					
					Bitmap bitmap = picturePath == null ? null : StringTools.getimage(picturePath);
					// An unreadable selection shows a message and skips the upload.
					if (bitmap == null) {
						Toast.makeText(CarInsuranceForActivity.this, "无法读取所选图片", Toast.LENGTH_SHORT).show();
						return;
					}
					// 把得到的图片绑定在控件上显示
					setNewPhoto(bitmap);
					getDialog().show();
					try {
						dataRequest(REQUEST_IMAGE_FIVE);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	/**
	 * 根据显示到UI上
	 * @param bitmap
	 */
	private void setNewPhoto(Bitmap bitmap){
		// Puts the bitmap in the slot's preview and stores its Base64 form, which dataRequest
		// reads for the same slot.
		if(currentStep == 0){
			id_positive.setImageBitmap(bitmap);
			IDPosBase64Str = StringTools.bitmapToBase64(bitmap);
		}else if(currentStep == 1){
			id_nagetive.setImageBitmap(bitmap);
			IDNagBase64Str = StringTools.bitmapToBase64(bitmap);
		}else if(currentStep == 2){
			driving_pos.setImageBitmap(bitmap);
			drivingLicPosBase64Str = StringTools.bitmapToBase64(bitmap);
		}else if(currentStep == 3){
			driving_nag.setImageBitmap(bitmap);
			drivingLicNagBase64Str = StringTools.bitmapToBase64(bitmap);
		}else if(currentStep == 4){
			org_img.setImageBitmap(bitmap);
			orgBase64Str = StringTools.bitmapToBase64(bitmap);
		}else if(currentStep == 5){
			business_lic_img.setImageBitmap(bitmap);
			businessLicBase64Str = StringTools.bitmapToBase64(bitmap);
		}else if(currentStep == 6){
			car_pos_img.setImageBitmap(bitmap);
			carPositiveBase64Str = StringTools.bitmapToBase64(bitmap);
		}else if(currentStep == 7){
			car_nag_img.setImageBitmap(bitmap);
			carAfterBase64Str = StringTools.bitmapToBase64(bitmap);
		}else if(currentStep == 8){
			front_left_img.setImageBitmap(bitmap);
			frontLeftBase64Str = StringTools.bitmapToBase64(bitmap);
		}else if(currentStep == 9){
			after_left_img.setImageBitmap(bitmap);
			afterLeftBase64Str = StringTools.bitmapToBase64(bitmap);
		}else if(currentStep == 10){
			front_right_img.setImageBitmap(bitmap);
			frontRightBase64Str = StringTools.bitmapToBase64(bitmap);
		}else if(currentStep == 11){
			after_right_img.setImageBitmap(bitmap);
			afterRightBase64Str = StringTools.bitmapToBase64(bitmap);
		}else if(currentStep == 12){
			annual_review_page_img.setImageBitmap(bitmap);
			drivingLiceAnnualReviewBase64Str = StringTools.bitmapToBase64(bitmap);
		}else if(currentStep == 13){
			frame_number_img.setImageBitmap(bitmap);
			frameNumBase64Str = StringTools.bitmapToBase64(bitmap);
		}else if(currentStep == 14){
			bei_bao_id_pos_img.setImageBitmap(bitmap);
			beiBaoIDPosBase64Str = StringTools.bitmapToBase64(bitmap);
		}else if(currentStep == 15){
			bei_bao_nag_img.setImageBitmap(bitmap);
			beiBaoIDNagBase64Str = StringTools.bitmapToBase64(bitmap);
		}else if(currentStep == 16){
			bei_bao_org_lic_img.setImageBitmap(bitmap);
			beiBaoOrgLicBase64Str = StringTools.bitmapToBase64(bitmap);
		}else if(currentStep == 17){
			fa_piao_pos_img.setImageBitmap(bitmap);
			faPiaoPosBase64Str = StringTools.bitmapToBase64(bitmap);
		}else if(currentStep == 18){
			last_year_commercial_insurance_policy_img.setImageBitmap(bitmap);
			lastYearBusinessInsuranceBase64Str = StringTools.bitmapToBase64(bitmap);
		}else if(currentStep == 19){
			last_year_pay_strong_insurance_policy_img.setImageBitmap(bitmap);
			lastYearStrongInsuranceBase64Str = StringTools.bitmapToBase64(bitmap);
		}else if(currentStep == 20){
			car_host_photo_img.setImageBitmap(bitmap);
			carHostPhotoBase64Str = StringTools.bitmapToBase64(bitmap);
		}else if(currentStep == 21){
			certificate_positive_photo_img.setImageBitmap(bitmap);
			certificateConformityBase64Str = StringTools.bitmapToBase64(bitmap);
		}
	}
	
	/**
	 * Chooser for the licence photo: the camera uses request code 1 and the gallery code 2, and
	 * both end in the crop.
	 */
	private void selectPicDilog() {
		final CharSequence[] items = { "相机拍摄", "手机相册" };
		AlertDialog dialog = new AlertDialog.Builder(this).setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int item) {
				switch (item) {
				case 0:
					startActionCamera();
					break;
				case 1:
					selectPicFromLocal();
					break;
				}
			}
		}).create();
		dialog.setTitle("选择");
		dialog.show();
	}
	
	/**
	 * Chooser for step 5 photos: the camera is saved under the slot's file name; the gallery uses
	 * IMAGE_REQUEST_CODE.
	 */
	private void selectPicDilogFive(final String name, final int index) {
		final CharSequence[] items = { "相机拍摄", "手机相册" };
		AlertDialog dialog = new AlertDialog.Builder(this).setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int item) {
				switch (item) {
				case 0:
					takePhoto(name, index);
					break;
				case 1:
					selectPicFromLocalFive();
					break;
				}
			}
		}).create();
		dialog.setTitle("选择");
		dialog.show();
	}
	
	/**
	 * Set when a step 5 camera shot starts; onActivityResult needs it to find the saved file and
	 * skips the result if it is null.
	 */
	private String currentPhotoName;
	/**
	 * Activity request codes for step 5 photos, separate from the 0 to 2 codes of the licence crop
	 * flow.
	 */
	private static final int CAMERA_REQUEST_CODE = 7;
	private static final int IMAGE_REQUEST_CODE = 8;
	
	/**
	 * 相机拍照
	 * @param name 传一个文件名进来
	 */
	private void takePhoto(String name, int number) {
        // Each slot uses a fixed file name in the public DCIM folder, so a retake for the same
        // slot targets the same path. Without external storage the camera is not started.
        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 判断存储卡是否可以用，可用进行存储
        if (StringTools.hasSdcard()) {
        	currentPhotoName = name;
        	File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path, name)));
            startActivityForResult(intentFromCapture, CAMERA_REQUEST_CODE);
        }else{
        	Toast.makeText(this, "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG).show();
        }
    }
	
	/** 相机拍照 */
	private void startActionCamera(){
		// Asks the camera to write to a temp file; getCameraTempFile returns null when storage is
		// not mounted.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, getCameraTempFile());
		startActivityForResult(intent, 1);
	}
	
	public void selectPicFromLocalFive() {
		// Gallery pick for step 5 without a crop step.
		Intent intentFromGallery = new Intent();
        intentFromGallery.setType("image/*"); // 设置文件类型
        intentFromGallery.setAction(Intent.ACTION_PICK);
        startActivityForResult(intentFromGallery, IMAGE_REQUEST_CODE);
	}

	/** 从相册中选取图片 */
	public void selectPicFromLocal() {
		Intent intent;
		// Below KitKat the generic content picker is used; from KitKat on, the media store image
		// picker.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
		} else {
			intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		}
		startActivityForResult(intent, 2);
	}

	/** 获取相机拍摄图片临时文件 */
	@Nullable
	private Uri getCameraTempFile() {
		// This local cropUri shadows the field, so only orignPath, orignFile and orignUri are
		// updated here.
		Uri cropUri;
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			File savedir = new File(ImageUtils.getTmpImgPath());
			// Creates the temp folder first; the camera needs it to exist to write the file.
			if (!savedir.exists()) {
				savedir.mkdirs();
			}

			String tempFileName = "camera_" + MyTime.getTimStamp() + ".jpg";
			orignPath = ImageUtils.getTmpImgPath() + tempFileName;
			orignFile = new File(orignPath);
			orignUri = Uri.fromFile(orignFile);
			cropUri = orignUri;
		} else {
			Toast.makeText(CarInsuranceForActivity.this, "无法保存上传的图片，请检查SD卡", Toast.LENGTH_SHORT).show();
			cropUri = null;
		}
		return cropUri;
	}

	/**
	 * 将Bitmap转换为Base64字符串
	 * @param bitmap
	 * @return
	 */
	public String BitmapToStrByBase64(Bitmap bitmap) {
		// Encodes as JPEG at quality 40. Base64.DEFAULT inserts line breaks in the output.
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 40, bos);
		byte[] bytes = bos.toByteArray();
		return Base64.encodeToString(bytes, Base64.DEFAULT);
	}

	private void startActionCrop(Uri data) {
		// Starts the system crop at a 13:10 aspect ratio, writing to the crop path from
		// getUploadTempFile, with request code 0.
		Intent action = new Intent("com.android.camera.action.CROP");
		action.setDataAndType(data, "image/*");
		action.putExtra(MediaStore.EXTRA_OUTPUT, getUploadTempFile(data));
		action.putExtra("crop", "true");
		action.putExtra("aspectX", 13);
		action.putExtra("aspectY", 10);
		action.putExtra("noFaceDetection", true);
		action.putExtra("scale", true);
		action.putExtra("scaleUpIfNeeded", true); //去黑边
		startActivityForResult(action, 0);
	}
	
	/** 获取上传的临时图片 */
	@Nullable
	private Uri getUploadTempFile(Uri uri) {
		// Local variable shadowing the field, which is set through this.cropUri below.
		Uri cropUri;
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			File savedir = new File(ImageUtils.getTmpImgPath());
			if (!savedir.exists()) {
				savedir.mkdirs();
			}
			// The source path is resolved first from a non-standard URI and then, if empty,
			// through the media store. Its extension is reused, for example png gives
			// crop_<time>.png, with jpg when none is found.
			String thePath = ImageUtils.getAbsolutePathFromNoStandardUri(uri);

			//如果是标准Uri
			if (StringUtil.empty(thePath)) {
				thePath = ImageUtils.getAbsoluteImagePath(this, uri);
			}

			String ext = StringUtil.getFileFormat(thePath);
			ext = StringUtil.empty(ext) ? "jpg" : ext;
			// 照片命名
			String cropFileName = "crop_" + MyTime.getCurTime() + "." + ext;
			// 裁剪后方式
			cropPath = ImageUtils.getTmpImgPath() + cropFileName;
			cropFile = new File(cropPath);
			this.cropUri = Uri.fromFile(cropFile);
			cropUri = this.cropUri;
		} else {
			Toast.makeText(CarInsuranceForActivity.this, "无法保存上传的图片，请检查SD卡是否挂载", Toast.LENGTH_SHORT).show();
			cropUri = null;
		}
		return cropUri;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed: at step 1 it closes at once, and at later steps it asks for
		// confirmation.
		boolean flag = true;
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if(CURRENT_STEP == 1){
				finish();
			}else{
				exitDialog();
			}
		}else{
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	/**
	 * Confirmation dialog; leaving finishes the Activity, and continuing only closes the dialog.
	 */
	private void exitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("您确定要退出车险办理？");
		builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish(); 
				dialog.dismiss();
			}
		});
		builder.setPositiveButton("继续办理", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.show();
	}
	
	//重置表单
	private void resetForm(){
		// Returns to step 1 for a new quote. It clears recognition data, the company choice, the
		// licence-edited flag and the step 1 and 2 inputs. Fields not touched here, such as the
		// mailing address, dates and compulsory choices, keep their values.
		CURRENT_STEP = 1;
		carInsuranceForInfoResponseBean = null;
		carInsuranceUploadDrivingLicenceResponseBean  = null;
		// The list is emptied and the old adapter notified before mAdapter is set to null.
		if(carInsuranceCompanyResponseBeanList != null){
			carInsuranceCompanyResponseBeanList.clear();
			mAdapter.notifyDataSetChanged();
		}
		afterCropCompressFile_avatar = null;
		insuranceCompanyID = null;
		mAdapter = null;
		isEditDrivingLicenceInfo = false;
		insuranceRequestChildBean.setInsureCompany(null);
		insuranceRequestChildBean.setBusinessLiability(null);
		// Unchecking these parent boxes fires their listeners, which clear the matching request
		// fields and labels.
		sun_shi_xian_box.setChecked(false);
		box_dao_qiang.setChecked(false);
		box_si_ji_resp.setChecked(false);
		box_cheng_ke_resp.setChecked(false);
		
		btn_submit.setText("下一步");
		
		name.setText("");
		identity_card.setText("");
		car_number.setText("");
		
		name_2.setText("");
		car_number_2.setText("");
		car_id_code.setText("");
		engine_code.setText("");
		car_brand.setText("");
		
		/** 上一单的证件照片不算作本单的上传 */
		IDPosBase64Str = null;
		IDNagBase64Str = null;
		drivingLicPosBase64Str = null;
		drivingLicNagBase64Str = null;
		// Resets every upload label, and the loop below removes every preview.
		for (TextView upload : new TextView[] { id_pos_upload, id_nag_upload, driving_pos_upload, driving_nag_upload, org_upload,
				business_lic_upload, car_pos_upload, pos_after_upload, front_left_45_upload, after_left_45_upload, front_right_45_upload,
				after_right_45_upload, annual_review_page_upload, frame_number_upload, bei_bao_id_pos_upload, bei_bao_nag_upload,
				bei_bao_org_lic_upload, fa_piao_pos_upload, last_year_commercial_insurance_policy_upload,
				last_year_pay_strong_insurance_policy_upload, car_host_photo_upload, certificate_positive_photo_upload }) {
			upload.setText("未上传");
		}
		for (ImageView photo : new ImageView[] { id_positive, id_nagetive, driving_pos, driving_nag, org_img, business_lic_img,
				car_pos_img, car_nag_img, front_left_img, after_left_img, front_right_img, after_right_img, annual_review_page_img,
				frame_number_img, bei_bao_id_pos_img, bei_bao_nag_img, bei_bao_org_lic_img, fa_piao_pos_img,
				last_year_commercial_insurance_policy_img, last_year_pay_strong_insurance_policy_img, car_host_photo_img,
				certificate_positive_photo_img }) {
			photo.setImageDrawable(null);
		}
		
		// Puts the progress icons, label colours and panels back to the step 1 state.
		img_1.setImageResource(R.drawable.filling);
		img_2.setImageResource(R.drawable.unfilling);
		img_3.setImageResource(R.drawable.unfilling);
		img_4.setImageResource(R.drawable.unfilling);
		img_5.setImageResource(R.drawable.unfilling);
		status_text_1.setTextColor(getResources().getColor(R.color.car_ins_for_process_text_color_foucus));
		status_text_2.setTextColor(getResources().getColor(R.color.car_ins_for_process_text_color_unfoucus));
		status_text_3.setTextColor(getResources().getColor(R.color.car_ins_for_process_text_color_unfoucus));
		status_text_4.setTextColor(getResources().getColor(R.color.car_ins_for_process_text_color_unfoucus));
		
		layout_1.setVisibility(View.VISIBLE);
		layout_2.setVisibility(View.GONE);
		layout_3.setVisibility(View.GONE);
		layout_4.setVisibility(View.GONE);
		layout_5.setVisibility(View.GONE);
	}

	/**
	 * List adapter over the activity's company list; getItem and getItemId both return the
	 * position.
	 */
	class InsuranceCompanyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return carInsuranceCompanyResponseBeanList.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Reuses recycled rows through the ViewHolder stored in the view's tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(CarInsuranceForActivity.this).inflate(R.layout.car_insurance_for_company_item_layout, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The row's check state follows the selected flag set by the list click handler.
			holder.companyName.setText(carInsuranceCompanyResponseBeanList.get(position).getChannelName());
			boolean isSelected = carInsuranceCompanyResponseBeanList.get(position).isSelected();
			if(isSelected){
				holder.companyName.setChecked(true);
			}else{
				holder.companyName.setChecked(false);
			}
		
			return convertView;
		}

		/**
		 * Holds the row's company text view, injected by xUtils.
		 */
		class ViewHolder {
			@ViewInject(R.id.companyname)
			CheckedTextView companyName;
			public ViewHolder(View view) {
				ViewUtils.inject(this, view);
			}
		}

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the instance added to the application's activity list in onCreate.
		BaseApplication.activityList.remove(this);
	}
}
