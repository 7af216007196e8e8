/*
 * Runs the car insurance screens under Robolectric: each test launches activities, fills fields,
 * clicks buttons and answers dialogs, then checks toasts, visible sections and the data held by
 * server().store(). setUp logs in as USER and registers the Gallery provider so that picked
 * pictures resolve to real PNG files. The helpers at the bottom play the gallery, camera and crop
 * apps by answering the intents the screens start. Checks on newly made records rely on
 * newestRecord returning the user's latest record first.
 */
package com.ky.zhongchengbaojn;

import static com.ky.zhongchengbaojn.TestHelper.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ky.zhongchengbaojn.activity.CarInsuranceForActivity;
import com.ky.zhongchengbaojn.activity.InsuranceActivity;
import com.ky.zhongchengbaojn.activity.InsuranceRecordDetailActivity;
import com.ky.zhongchengbaojn.activity.InsuranceRecordListActivity;
import com.ky.zhongchengbaojn.activity.PayMentActivity;
import com.ky.zhongchengbaojn.activity.UploadCertificatePhotosForInsuranceActivity;
import com.ky.zhongchengbaojn.fragment.InsuranceFragment;
import com.ky.zhongchengbaojn.view.PageListView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** Car insurance: the enquiry, the application to its submit, a record's detail, its photos and insuring it. */
@RunWith(RobolectricTestRunner.class)
public class CarInsuranceTest {
    /**
     * newestRecord and the application lookup filter stored data by this login name.
     */
    static final String USER = "13800000005";

    @Before
    public void setUp() {
        login(USER, PASSWORD);
        // Reports external storage as mounted for the photo steps.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(Gallery.class, "media");
    }

    // ---- the insurance enquiry (InsuranceActivity, and the same form as MainActivity's tab) ----

    @Test
    public void insuranceEnquiryOfACompanyCarAndAPrivateCar() {
        InsuranceActivity a = launch(InsuranceActivity.class);
        View root = a.getWindow().getDecorView();
        // the compulsory insurance and the vehicle tax cannot be left out
        ((CheckBox) a.findViewById(R.id.box_jiao_qiang_xian)).setChecked(false);
        assertEquals("交强险为必选项", toast());
        assertTrue(((CheckBox) a.findViewById(R.id.box_jiao_qiang_xian)).isChecked());
        // Submitting the base step with no vehicle use chosen stops at that choice.
        a.findViewById(R.id.base_to_insurance_btn).performClick();
        assertEquals("请选择车辆用途", toast());

        a.findViewById(R.id.car_usage_name_layout).performClick();
        // The use picked here is followed by the company fields; the private-car case further down
        // picks index 0 and fills personal fields.
        pick(1);
        text(root, R.id.comp_name, "北京示例物流有限公司");
        text(root, R.id.org_code, "91110105MA00ABCD1X");
        text(root, R.id.comp_addr, "北京市朝阳区建国路88号");
        car(root, "京N88888", R.id.register_date_layout, R.id.get_cert_date_layout);
        a.findViewById(R.id.base_to_insurance_btn).performClick();
        // Passing the base step reveals the coverage section of the same screen.
        assertEquals(View.VISIBLE, a.findViewById(R.id.insurance_layout).getVisibility());
        a.findViewById(R.id.insurance_submit_btn).performClick();
        assertEquals("请选择投保公司", toast());
        a.findViewById(R.id.tou_bao_company_layout).performClick();
        pick(1);
        // The entries picked here show up in the record: insurer index 1 becomes intentionCompany
        // 太平洋保险, and third-party index 6 becomes the 1000000 in businessLiability.
        a.findViewById(R.id.business_third_resp_layout).performClick();
        pick(6);
        ((CheckBox) a.findViewById(R.id.sun_shi_xian_box)).setChecked(true);
        ((CheckBox) a.findViewById(R.id.box_hua_hen)).setChecked(true);
        a.findViewById(R.id.insurance_submit_btn).performClick();
        // The submit reply comes asynchronously, so the test waits for the toast instead of
        // reading it at once.
        waitToast("成功");
        // the form is emptied for the next enquiry
        assertEquals("", ((TextView) a.findViewById(R.id.car_number)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.profile_layout).getVisibility());
        // Reads what the server stored, so the check covers what the form sent rather than what
        // the screen shows.
        JsonObject r = newestRecord();
        assertEquals("京N88888", r.get("carNum").getAsString());
        assertEquals("北京示例物流有限公司", r.get("name").getAsString());
        assertEquals("太平洋保险", r.get("intentionCompany").getAsString());
        JsonObject types = r.getAsJsonObject("InsuranceType");
        assertEquals("商业第三责任险-1000000", types.get("businessLiability").getAsString());
        assertEquals("车身划痕损失险", types.get("scratchRisk").getAsString());
        // forceRisk holds the compulsory insurance that the form does not let the user untick.
        assertEquals("交强险", types.get("forceRisk").getAsString());

        // the same form as MainActivity's tab (a later page, shown before its view is made): a private car
        ActivityController<FragmentActivity> main = Robolectric.buildActivity(FragmentActivity.class).setup();
        InsuranceFragment tab = new InsuranceFragment();
        tab.setPRODUCT_TYPE("106");
        tab.setPOSITION_IN_FARTHER(1);
        // setUserVisibleHint is called while getView is still null.
        tab.setUserVisibleHint(true);
        main.get().getFragmentManager().beginTransaction().add(android.R.id.content, tab).commit();
        // Runs pending main-looper work so the commit takes effect and getView returns the form.
        idleFor(0);
        View v = tab.getView();
        v.findViewById(R.id.car_usage_layout).performClick();
        pick(0);
        text(v, R.id.name, "钱七");
        text(v, R.id.ID_card, "110101198503071234");
        v.findViewById(R.id.next_step_button).performClick();
        // The personal path asks for a home address, which the first next step checks.
        assertEquals("请填写家庭住址", toast());
        text(v, R.id.address, "北京市东城区东长安街1号");
        car(v, "京A12345", R.id.register_date, R.id.get_cert_date);
        v.findViewById(R.id.next_step_button).performClick();
        v.findViewById(R.id.tou_bao_layout).performClick();
        pick(0);
        ((CheckBox) v.findViewById(R.id.box_dao_qiang)).setChecked(true);
        v.findViewById(R.id.submit_selected).performClick();
        waitToast("成功");
        r = newestRecord();
        assertEquals("京A12345", r.get("carNum").getAsString());
        assertEquals("钱七", r.get("name").getAsString());
        // The business type comes from setPRODUCT_TYPE above.
        assertEquals("106", r.get("businessType").getAsString());
        assertEquals("全车盗抢险", r.getAsJsonObject("InsuranceType").get("stealRisk").getAsString());

        // the new record comes first in the insurance records (MainActivity's 全部记录) and opens its detail
        String orderNum = r.get("orderNum").getAsString();
        // Opened with the same business type, so the new record is among the entries.
        InsuranceRecordListActivity records = launch(InsuranceRecordListActivity.class, new Intent().putExtra("bsType", "106"));
        PageListView list = records.findViewById(R.id.listView);
        // More than one entry, because the adapter's count includes the footer that PageListView
        // adds; a count of 1 would be the footer alone.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        View first = list.getAdapter().getView(0, null, list);
        // texts(first) is the failure message, so a failure shows what the row did contain.
        assertTrue(texts(first), texts(first).contains("京A12345") && texts(first).contains("已录入"));
        first.findViewById(R.id.search_detail).performClick();
        InsuranceRecordDetailActivity d = follow(records, InsuranceRecordDetailActivity.class);
        // The detail loads asynchronously; waiting for this order number ties it to the record
        // just created.
        waitUntil(() -> text(d, R.id.orderNum_name).equals(orderNum));

        // the tab is left before the reply to another submission: the record is made, the reply finds no screen
        v.findViewById(R.id.car_usage_layout).performClick();
        pick(0);
        text(v, R.id.name, "钱七");
        text(v, R.id.ID_card, "110101198503071234");
        text(v, R.id.address, "北京市东城区东长安街1号");
        car(v, "京A54321", R.id.register_date, R.id.get_cert_date);
        v.findViewById(R.id.next_step_button).performClick();
        v.findViewById(R.id.tou_bao_layout).performClick();
        pick(0);
        v.findViewById(R.id.submit_selected).performClick();
        // The host is destroyed before the reply comes, so the reply finds no screen, yet the
        // record must still be stored.
        main.pause().stop().destroy();
        // Polling the store shows the record was made even though no screen was left to report it.
        waitUntil(() -> newestRecord().get("carNum").getAsString().equals("京A54321"));
        login(USER, PASSWORD);
    }

    /**
     * Fills the vehicle fields the two forms share and sets both dates through their pickers; the
     * date field ids differ between the forms, so they are passed in.
     */
    private void car(View root, String plate, int registerDate, int certDate) {
        text(root, R.id.car_number, plate);
        text(root, R.id.car_type, "小型普通客车");
        text(root, R.id.car_host, "钱七");
        text(root, R.id.car_usage_type, "非营运");
        text(root, R.id.car_brand, "星河牌XH7180");
        text(root, R.id.car_id_code, "LSVAM4187C2184847");
        text(root, R.id.engine_code, "C12345");
        root.findViewById(registerDate).performClick();
        ((DatePickerDialog) shown()).updateDate(2015, 2, 18);
        button(DialogInterface.BUTTON_POSITIVE);
        root.findViewById(certDate).performClick();
        ((DatePickerDialog) shown()).updateDate(2015, 2, 20);
        button(DialogInterface.BUTTON_POSITIVE);
        // DatePicker months start at zero, so updateDate(2015, 2, 18) shows as 2015-03-18.
        assertEquals("2015-03-18", ((TextView) root.findViewById(R.id.register_date)).getText().toString());
    }

    // ---- the car insurance application, from HomePayActivity's 车险 (businessType 106) ----

    private CarInsuranceForActivity application() {
        // Opens the application with the extras a car insurance entry passes to it.
        return launch(CarInsuranceForActivity.class,
                new Intent().putExtra("businessType", "106").putExtra("typeName", "车险"));
    }

    /**
     * Fills and submits step one. Each call overwrites the same four fields, so tests call it
     * again for a fresh attempt.
     */
    private void stepOne(CarInsuranceForActivity a, String name, String idCard, String plate) {
        View root = a.getWindow().getDecorView();
        text(root, R.id.name, name);
        text(root, R.id.identity_card, idCard);
        text(root, R.id.car_number, plate);
        text(root, R.id.mail_address_text, "广东省深圳市南山区科技园路1号");
        a.findViewById(R.id.btn_submit).performClick();
    }

    @Test
    public void carInsuranceApplicationToItsSubmit() throws Exception {
        CarInsuranceForActivity a = application();
        View root = a.getWindow().getDecorView();
        // region: the city list needs a province first
        a.findViewById(R.id.city).performClick();
        assertEquals("请选择省份", toast());
        a.findViewById(R.id.province).performClick();
        pick(2);
        a.findViewById(R.id.city).performClick();
        pick(1);
        // Province index 2 and city index 1 read back as 广东省 深圳市.
        assertEquals("广东省 深圳市", text(a, R.id.province) + " " + text(a, R.id.city));

        a.findViewById(R.id.btn_submit).performClick();
        // Submitting an empty step one stops at the name.
        assertEquals("请填写姓名", toast());
        // personal info check: the registered car's licence details come back
        stepOne(a, "钱七", "110101198503071234", "粤B67890");
        // Step two appears only after the server's reply, so the test waits for layout_2.
        waitUntil(() -> a.findViewById(R.id.layout_2).getVisibility() == View.VISIBLE);
        assertEquals("小型轿车", text(a, R.id.car_type));
        assertEquals("晨光牌CG7146", text(a, R.id.car_brand));

        // the driving licence photo is read back
        scanLicence(a);
        // the user corrects the address the licence shows
        text(root, R.id.address, "广东省深圳市南山区科技园路1号");
        // Submitting step two after the address correction moves on to the insurer list.
        a.findViewById(R.id.btn_submit).performClick();

        // the insurer
        ListView companies = a.findViewById(R.id.listview);
        // Waits for all four insurers, so the list is not read while it is still loading.
        waitUntil(() -> companies.getAdapter() != null && companies.getAdapter().getCount() == 4);
        a.findViewById(R.id.btn_submit).performClick();
        assertEquals("请选择投保公司", toast());
        // Insurer index 1 becomes intentionCompany 太平洋保险 in the record checked below.
        clickItem(companies, 1);
        a.findViewById(R.id.btn_submit).performClick();
        // Once an insurer is chosen, the button turns to 询价 for the coverage step.
        assertEquals("询价", text(a, R.id.btn_submit));

        // the coverages
        ((CheckBox) a.findViewById(R.id.box_jiao_qiang_xian)).setChecked(true);
        ((CheckBox) a.findViewById(R.id.box_che_chuan_xian)).setChecked(true);
        ((android.widget.Switch) a.findViewById(R.id.open)).setChecked(true);
        a.findViewById(R.id.business_liableility_third_layout).performClick();
        // Index 7 together with the switch turned on above gives 商业第三责任险(不计免赔)-1000000 in the
        // stored record.
        pick(7);
        a.findViewById(R.id.btn_submit).performClick();
        waitUntil(() -> a.findViewById(R.id.layout_5).getVisibility() == View.VISIBLE);
        assertEquals("提交", text(a, R.id.btn_submit));

        // the certificate photos: two from the gallery, two from the camera
        a.findViewById(R.id.btn_submit).performClick();
        // Photos are checked in a fixed order, beginning with the ID card front.
        assertEquals("请上传身份证正面照", toast());
        photo(a, R.id.id_pos_layout, true, R.id.id_pos_upload);
        photo(a, R.id.id_nag_layout, false, R.id.id_nag_upload);
        photo(a, R.id.driving_pos_layout, true, R.id.driving_pos_upload);
        a.findViewById(R.id.btn_submit).performClick();
        // With three photos uploaded, the prompt names the only one missing, the licence back.
        assertEquals("请上传行驶证背面照", toast());
        photo(a, R.id.driving_nag_layout, false, R.id.driving_nag_upload);
        a.findViewById(R.id.btn_submit).performClick();
        // A submitted enquiry ends in a dialog asking whether to go on; the positive button leads
        // into the next enquiry below.
        assertEquals("询价已提交，是否继续办理询价？", shadowOf(shown()).getMessage().toString());
        button(DialogInterface.BUTTON_POSITIVE);

        JsonObject r = newestRecord();
        assertEquals("粤B67890", r.get("carNum").getAsString());
        assertEquals("广东省深圳市南山区科技园路1号", r.get("address").getAsString());
        assertEquals("太平洋保险", r.get("intentionCompany").getAsString());
        assertEquals("商业第三责任险(不计免赔)-1000000", r.getAsJsonObject("InsuranceType").get("businessLiability").getAsString());
        // One imageInformation entry for each uploaded photo.
        assertEquals(4, r.getAsJsonObject("imageInformation").size());
        // licenseUrl names the cropped licence picture; a non-empty stored file shows that the
        // scan's upload reached the store.
        assertTrue(server().store().file(r.get("licenseUrl").getAsString()).length > 0);

        // 办理 another enquiry: the insurers are listed anew, and the first enquiry's photos do not count for it
        stepOne(a, "钱七", "110101198503071234", "粤B67890");
        waitUntil(() -> a.findViewById(R.id.layout_2).getVisibility() == View.VISIBLE);
        a.findViewById(R.id.btn_submit).performClick();
        waitUntil(() -> companies.getAdapter().getCount() == 4);
        clickItem(companies, 0);
        a.findViewById(R.id.btn_submit).performClick();
        a.findViewById(R.id.btn_submit).performClick();
        waitUntil(() -> a.findViewById(R.id.layout_5).getVisibility() == View.VISIBLE);
        // The first enquiry's photos do not carry over, so the ID front shows 未上传 again.
        assertEquals("未上传", text(a, R.id.id_pos_upload));
        a.findViewById(R.id.btn_submit).performClick();
        assertEquals("请上传身份证正面照", toast());
        // A picture with no readable file is refused before the real upload.
        unreadable(a, R.id.id_pos_layout);
        photo(a, R.id.id_pos_layout, true, R.id.id_pos_upload);
        photo(a, R.id.id_nag_layout, true, R.id.id_nag_upload);
        photo(a, R.id.driving_pos_layout, true, R.id.driving_pos_upload);
        photo(a, R.id.driving_nag_layout, true, R.id.driving_nag_upload);
        a.findViewById(R.id.btn_submit).performClick();
        // Declining the dialog finishes the screen.
        button(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(a.isFinishing());
        // The second enquiry is now the newest record, with four photos of its own.
        assertEquals(4, newestRecord().getAsJsonObject("imageInformation").size());
    }

    @Test
    public void applicationFormChecksAndPersonalInfoRefusals() throws Exception {
        CarInsuranceForActivity a = application();
        View root = a.getWindow().getDecorView();
        text(root, R.id.name, "钱七");
        a.findViewById(R.id.btn_submit).performClick();
        assertEquals("请填写身份证号", toast());
        // The short ID number gets past the form's own check, which moves on to ask for the plate.
        text(root, R.id.identity_card, "11010119850307");
        a.findViewById(R.id.btn_submit).performClick();
        assertEquals("请填写车牌号", toast());
        // the server refuses a malformed ID number and an owner who does not match the register
        stepOne(a, "钱七", "11010119850307", "粤B67890");
        waitToast("身份证号码格式不正确");
        stepOne(a, "张三", "110101198503071234", "粤B67890");
        // The owner who does not match is refused too, and step one stays in view.
        waitToast("车主姓名或身份证号与车辆登记信息不符");
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_1).getVisibility());
        // a registered car: its licence details come back, and are checked before going on
        stepOne(a, "钱七", "110101198503071234", "京A12345");
        waitUntil(() -> a.findViewById(R.id.layout_2).getVisibility() == View.VISIBLE);
        // Emptying car_type shows that step two checks the details that came back; scanLicence
        // fills the field again.
        text(root, R.id.car_type, "");
        a.findViewById(R.id.btn_submit).performClick();
        assertEquals("请填写车辆使用类型", toast());
        scanLicence(a);
        // a plate corrected after the scan is what the application keeps
        text(root, R.id.car_number_2, "京A12346");
        a.findViewById(R.id.btn_submit).performClick();
        waitUntil(() -> a.findViewById(R.id.layout_3).getVisibility() == View.VISIBLE);
        // The first application stored for the user holds the licence as sent, including the plate
        // typed after the scan.
        JsonObject app = server().store().where("insurance_applications", "loginName", USER).get(0);
        assertEquals("京A12346", app.getAsJsonObject("licence").get("cardno").getAsString());
        // The first back leaves step three for step two; the second, checked below, reaches step
        // one.
        a.findViewById(R.id.top_back_btn).performClick();
        // back goes one step at a time
        a.findViewById(R.id.top_back_btn).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_1).getVisibility());
    }

    // ---- a record's detail (from InsureRecordsOrderAdapter's 查看详情) ----

    private InsuranceRecordDetailActivity detail(String id) {
        // Opens a stored record by id; a non-empty order number means the detail has loaded.
        InsuranceRecordDetailActivity d = launch(InsuranceRecordDetailActivity.class,
                new Intent().putExtra("businessType", "106").putExtra("id", id));
        waitUntil(() -> text(d, R.id.orderNum_name).length() > 0);
        return d;
    }

    @Test
    public void recordDetailsByStateAndTheirActions() {
        // Record 5002 is still open for insuring, so its button reads 去投保.
        InsuranceRecordDetailActivity d = detail("5002");
        String shown = texts(d);
        assertTrue(shown, shown.contains("CX201710160002") && shown.contains("粤B67890") && shown.contains("110101198503071234"));
        // Amounts are shown with the ￥ sign and two decimals.
        assertTrue(shown.contains("￥5230.00") && shown.contains("￥420.00") && shown.contains("￥3860.00"));
        // coverages with their amounts
        assertTrue(shown, shown.contains("商业第三责任险\n100万") && shown.contains("车上人员（乘客）责任险(不计免赔)\n2万/座")
                && shown.contains("车身划痕损失险\n5000") && shown.contains("交强险"));
        assertEquals("去投保", text(d, R.id.toubao));
        // the second insurer is chosen and the photos already uploaded go along
        d.findViewById(R.id.radio_taipingyang).performClick();
        d.findViewById(R.id.toubao).performClick();
        Intent upload = nextStarted(d, UploadCertificatePhotosForInsuranceActivity.class);
        assertEquals("中国平安保险", upload.getStringExtra("radioType"));
        assertEquals("CX201710160002", upload.getStringExtra("orderNum"));
        UploadCertificatePhotosForInsuranceActivity u = launch(UploadCertificatePhotosForInsuranceActivity.class, upload);
        // The upload screen marks photos the record already has as 已上传, yet still asks for the
        // licence front.
        assertEquals("已上传", text(u, R.id.id_pos_upload));
        u.findViewById(R.id.submit).performClick();
        assertEquals("请上传行驶证正面照", toast());

        // placed and finished records: no more insuring
        d = detail("5003");
        assertEquals("下单成功", text(d, R.id.toubao));
        assertEquals("投保公司：中国平安保险", text(d, R.id.radio_toubao));
        // A placed order shows its insurer as text and hides the choice.
        assertEquals(View.GONE, d.findViewById(R.id.radio_pingan).getVisibility());
        d.findViewById(R.id.toubao).performClick();
        // On a placed order the button starts no screen.
        assertEquals(null, shadowOf(d).getNextStartedActivity());
        d = detail("5004");
        assertEquals("订单完成", text(d, R.id.toubao));
        // A finished order shows its policy number.
        assertEquals("保单号：ACPL201611000000125831", text(d, R.id.order_num));
    }

    @Test
    public void certificatePhotosUploadedAndPaidFor() throws Exception {
        InsuranceRecordDetailActivity d = detail("5001");
        d.findViewById(R.id.toubao).performClick();
        Intent toUpload = nextStarted(d, UploadCertificatePhotosForInsuranceActivity.class);
        // Built through a controller kept here so that the screen can be recreated while the
        // camera is in front.
        ActivityController<UploadCertificatePhotosForInsuranceActivity> screen =
                Robolectric.buildActivity(UploadCertificatePhotosForInsuranceActivity.class, toUpload).setup();
        screen.get().findViewById(R.id.submit).performClick();
        assertEquals("请上传身份证正面照", toast());
        unreadable(screen.get(), R.id.id_pos_layout);
        // the system ends the screen while the camera is in front: the photo still goes to its own place
        screen.get().findViewById(R.id.driving_pos_layout).performClick();
        // Index 0 of the chooser is the camera, as in photo.
        pick(0);
        Intent camera = shadowOf(screen.get()).getNextStartedActivity();
        // Writes the PNG at the path the screen gave the camera, acting as the camera app.
        png(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // The result goes to the new instance made by recreate, so the screen must keep the output
        // path across recreation for the upload to succeed.
        UploadCertificatePhotosForInsuranceActivity u = screen.recreate().get();
        shadowOf(u).receiveResult(camera, Activity.RESULT_OK, null);
        waitUntil(() -> text(u, R.id.driving_pos_upload).equals("已上传"));
        photo(u, R.id.id_pos_layout, true, R.id.id_pos_upload);
        photo(u, R.id.id_nag_layout, true, R.id.id_nag_upload);
        photo(u, R.id.driving_nag_layout, false, R.id.driving_nag_upload);
        photo(u, R.id.frame_number_layout, true, R.id.frame_number_upload);
        JsonObject images = server().store().find("insurance_records", "id", "5001").getAsJsonObject("imageInformation");
        // Five keys, one for each photo uploaded on this screen; TreeSet sorts them so the
        // comparison does not depend on map order.
        assertEquals("[12, 15, 22, 25, 61]", new java.util.TreeSet<>(images.keySet()).toString());

        u.findViewById(R.id.submit).performClick();
        // With every photo uploaded, submitting starts the payment screen.
        Intent toPay = nextStarted(u, PayMentActivity.class);
        PayMentActivity p = launch(PayMentActivity.class, toPay);
        String shown = texts(p);
        assertTrue(shown, shown.contains("中国平安保险") && shown.contains("￥950.00") && shown.contains("￥360.00")
                && shown.contains("￥3552.50") && shown.contains("￥4862.50"));
        // Paying finishes the screen with RESULT_OK.
        p.findViewById(R.id.pay).performClick();
        waitUntil(p::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(p).getResultCode());
        // the result goes back through the photos screen to the record, which shows the placed order
        shadowOf(u).receiveResult(toPay, Activity.RESULT_OK, null);
        assertTrue(u.isFinishing());
        // The detail gets the result code the photos screen set.
        shadowOf(d).receiveResult(toUpload, shadowOf(u).getResultCode(), null);
        waitUntil(() -> text(d, R.id.toubao).equals("下单成功"));
        assertEquals("投保公司：中国平安保险", text(d, R.id.radio_toubao));
    }

    @Test
    public void insuringIsRefusedWithoutPhotosOrOnceOrdered() throws Exception {
        // as the photos screen hands on a record with only two of the four photos
        PayMentActivity p = launch(PayMentActivity.class, new Intent().putExtra("id", "5002").putExtra("businessType", "106")
                .putExtra("radioType", "中国人保财险").putExtra("money", "5230.00"));
        p.findViewById(R.id.pay).performClick();
        waitToast("请先上传身份证和行驶证照片");
        // The refusal keeps the payment screen open.
        assertFalse(p.isFinishing());
        // This launch carries no businessType or money extras and is refused with the insurer
        // prompt.
        p = launch(PayMentActivity.class, new Intent().putExtra("id", "5002").putExtra("radioType", "太平洋保险"));
        p.findViewById(R.id.pay).performClick();
        waitToast("请选择投保公司");
        p = launch(PayMentActivity.class, new Intent().putExtra("id", "5003").putExtra("radioType", "中国平安保险"));
        p.findViewById(R.id.pay).performClick();
        // Record 5003 is already ordered and is refused.
        waitToast("该订单当前状态不能投保");
        // None of the refusals changed record 5002's state.
        assertEquals("2", server().store().find("insurance_records", "id", "5002").get("state").getAsString());
    }

    // ---- helpers: dialogs, fields, and photos as the gallery or the camera hands them over ----

    /** The dialog in view (not the loading one). */
    private static AlertDialog shown() {
        // Skips a ProgressDialog shown during a request, which is also an AlertDialog and could be
        // the latest dialog.
        waitUntil(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d.isShowing() && !(d instanceof ProgressDialog);
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void button(int which) {
        // idleFor(0) lets the work the click posted run before the test goes on.
        shown().getButton(which).performClick();
        idleFor(0);
    }

    /** Picks an entry of the list dialog in view. */
    private static void pick(int index) {
        // The row's view is built from the adapter only to pass to performItemClick; position and
        // id are both the index.
        ListView list = shown().getListView();
        list.performItemClick(list.getAdapter().getView(index, null, list), index, index);
        idleFor(0);
    }

    private static void text(View root, int id, String value) {
        ((EditText) root.findViewById(id)).setText(value);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static JsonObject newestRecord() {
        // The first match is taken as the newest, as the checks on records just made require; with
        // no records, get(0) throws.
        List<JsonObject> mine = server().store().where("insurance_records", "loginName", USER);
        return mine.get(0);
    }

    /** Takes a certificate photo through the screen's own chooser, waiting for its upload. */
    private static void photo(Activity a, int layout, boolean fromGallery, int uploadText) throws IOException {
        a.findViewById(layout).performClick();
        // Index 1 of the photo chooser is the gallery and index 0 the camera.
        pick(fromGallery ? 1 : 0);
        if (fromGallery) {
            gallery(a);
        } else {
            // The camera path writes the PNG to the file named in EXTRA_OUTPUT and returns
            // RESULT_OK with no data, so the screen must read the photo from that file.
            Intent camera = shadowOf(a).getNextStartedActivity();
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
            png(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
            shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        }
        // Waits for the field to show the upload, then checks the success toast.
        waitUntil(() -> text(a, uploadText).equals("已上传"));
        assertEquals("上传成功", toast());
    }

    /** A picture the gallery gives no file for is refused. */
    private static void unreadable(Activity a, int layout) {
        a.findViewById(layout).performClick();
        pick(1);
        // Id 0 is never registered in Gallery.files, because gallery numbers from size + 1, so the
        // provider returns a null path.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/0")));
        assertEquals("无法读取所选图片", toast());
    }

    /** The driving licence photo, picked from the gallery and cropped, read back into the form. */
    private static void scanLicence(CarInsuranceForActivity a) throws IOException {
        // Empties car_type first, so the wait at the end sees the value filled from the scanned
        // licence.
        text(a.getWindow().getDecorView(), R.id.car_type, "");
        a.findViewById(R.id.driveing_licence_img).performClick();
        pick(1);
        gallery(a);
        Intent crop = shadowOf(a).getNextStartedActivity();
        // The gallery pick is followed by a crop request; the cropped result is written at its
        // EXTRA_OUTPUT path.
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        png(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, null);
        waitUntil(() -> text(a, R.id.car_type).length() > 0);
    }

    /** The gallery's answer to the screen's pick: the content Uri of a picture the user chose. */
    private static void gallery(Activity a) throws IOException {
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File file = File.createTempFile("picked", ".png");
        png(file.getPath());
        // Ids count up from the map's size, so each picked file gets a new Uri.
        Uri uri = Uri.parse("content://media/external/images/media/" + (Gallery.files.size() + 1));
        Gallery.files.put(uri.toString(), file.getPath());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
    }

    private static void png(String path) throws IOException {
        File f = new File(path);
        // Creates the folders of the path the screen named, which may not exist yet.
        f.getParentFile().mkdirs();
        // A small RGB image with one pixel set, so the file is a real, non-empty PNG.
        BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        img.setRGB(3, 3, 0xFF8800);
        ImageIO.write(img, "png", f);
    }

    /** The media store's pictures, as the gallery's provider answers for them. */
    public static class Gallery extends ContentProvider {
        /**
         * Static so that the files registered by gallery are seen by the provider instance;
         * entries stay across tests.
         */
        static final Map<String, String> files = new HashMap<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Answers every query with one row holding the file path in the DATA column; a Uri
            // that was never registered gives a null path.
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            c.addRow(new Object[]{files.get(uri.toString())});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // Every Uri is reported as a PNG.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
