/*
 * Runs the app's traffic-violation screens under Robolectric, with a login in setUp. Each test
 * launches an activity, clicks its views and opens the screens those clicks start, checking shown
 * texts, toasts and the records the test server keeps. The private helpers hold the shared steps:
 * list opens the Jinan query result, detail taps a row's pay button into the detail screen, and
 * region, fill and pick drive the query form. The form's pop-up grids are private, so they are
 * reached by reflection through field. Checks on loaded data first wait with waitUntil, waitText
 * or waitToast, because lists and texts appear only once the screens' loads end.
 */
package com.ky.zhongchengbaojn;

import static com.ky.zhongchengbaojn.TestHelper.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ky.zhongchengbaojn.activity.AllOrderDetailActivity;
import com.ky.zhongchengbaojn.activity.CaptureDetailActivity;
import com.ky.zhongchengbaojn.activity.GiftCardPayQRCodeActivity;
import com.ky.zhongchengbaojn.activity.IllegalSearchsActivity;
import com.ky.zhongchengbaojn.activity.InsuranceServicesListActivity;
import com.ky.zhongchengbaojn.activity.ViolatiiolationRecordsActivity;
import com.ky.zhongchengbaojn.activity.ViolatiolationRecordDetailActivity;
import com.ky.zhongchengbaojn.activity.ViolatiolationRecordListActivity;
import com.ky.zhongchengbaojn.activity.ViolationRecordsInputActivity;
import com.ky.zhongchengbaojn.activity.ViolationRecordsPayMentActivity;
import com.ky.zhongchengbaojn.activity.ViolationUploadActivity;

import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;

/** Traffic violations: the query, the list and a violation's detail, the agency payment, the capture upload. */
@RunWith(RobolectricTestRunner.class)
public class ViolationTest {
    /**
     * The plate used for every query; the test data give it four violations in Jinan and one in
     * Qingdao.
     */
    private static final String CAR = "鲁A6V601";

    @Before
    public void setUp() {
        // Every test runs as this user; the records screen below lists the six violations of this
        // user's two cars.
        login("13800000006", "123456");
    }

    @Test
    public void queryViolationsOfACar() {
        // MainActivity's violation icon opens the query screen with no extras
        IllegalSearchsActivity a = launch(IllegalSearchsActivity.class);

        // the 违章记录 icon: the records of the user's cars
        assertEquals(View.VISIBLE, a.findViewById(R.id.top_right_btn).getVisibility());
        a.findViewById(R.id.top_right_btn).performClick();
        // follow yields the activity that the click on the top-right button started, so records is
        // a live screen whose list can be read.
        ViolatiiolationRecordsActivity records = follow(a, ViolatiiolationRecordsActivity.class);
        ListView recordList = records.findViewById(R.id.listView);
        // six violations of two cars (the footer is one more row)
        waitUntil(() -> recordList.getAdapter() != null && recordList.getAdapter().getCount() == 7);
        // getView with no recycled view builds the row so its texts can be read; row 3 is a
        // handled violation and row 5 an unhandled one.
        String recordTexts = texts(recordList.getAdapter().getView(3, null, recordList));
        assertTrue(recordTexts, recordTexts.contains("已处理") && recordTexts.contains("二环东路"));
        assertTrue(texts(recordList.getAdapter().getView(5, null, recordList)).contains("未处理"));

        // a city before a province is refused
        a.findViewById(R.id.city_name).performClick();
        assertEquals("请选择省份", toast());
        region(a, "山东省", "济南市");
        // fill also picks item 1 of the car type dialog, which the assertions below show is sent
        // as carType 02.
        fill(a, CAR, "106601", "160601");
        a.findViewById(R.id.input_submit_button).performClick();
        // The started intent is only checked here; it is launched below and reused with another
        // city.
        Intent query = nextStarted(a, ViolatiolationRecordListActivity.class);
        assertEquals("02", query.getStringExtra("carType"));
        assertEquals("济南市", query.getStringExtra("city"));

        // the car's four violations in Jinan (not the one in Qingdao), with their totals
        ViolatiolationRecordListActivity list = launch(ViolatiolationRecordListActivity.class, query);
        ListView listView = list.findViewById(R.id.listView);
        waitUntil(() -> listView.getAdapter() != null);
        assertEquals(4, listView.getAdapter().getCount());
        // The header shows the row count and the sums of fines and points over the four rows, here
        // 600 and 8.
        assertEquals("4", text(list, R.id.length));
        assertEquals("600", text(list, R.id.totalMoney));
        assertEquals("8", text(list, R.id.totalFen));
        View first = listView.getAdapter().getView(0, null, listView);
        assertTrue(texts(first).contains("历下区泉城路"));
        // Row 0 is unhandled (否), so its 代缴 button shows; row 3 is handled (是) and hides it.
        assertEquals("否", ((TextView) first.findViewById(R.id.chuli_status_text)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.daijiao).getVisibility());
        // the handled one cannot be paid again
        View handled = listView.getAdapter().getView(3, null, listView);
        assertEquals("是", ((TextView) handled.findViewById(R.id.chuli_status_text)).getText().toString());
        assertEquals(View.GONE, handled.findViewById(R.id.daijiao).getVisibility());

        // a violation without a fine amount (the one in Qingdao) is listed without a pay button
        JsonObject noFine = server().store().where("violations", "illegalID", "V60105").get(0);
        noFine.remove("money");
        // The money field is gone from the stored violation only for this check; the finally block
        // puts 150 back even if an assertion fails, so later tests see the store unchanged.
        try {
            // putExtra changes the query intent itself; with the city set to Qingdao the list
            // holds just that one violation, read as row 0.
            ListView qingdao = launch(ViolatiolationRecordListActivity.class, query.putExtra("city", "青岛市")).findViewById(R.id.listView);
            waitUntil(() -> qingdao.getAdapter() != null);
            assertEquals(View.GONE, qingdao.getAdapter().getView(0, null, qingdao).findViewById(R.id.daijiao).getVisibility());
        } finally {
            noFine.addProperty("money", "150");
        }
    }

    @Test
    public void queryFormChecksAndWrongCar() {
        IllegalSearchsActivity a = launch(IllegalSearchsActivity.class);
        View submit = a.findViewById(R.id.input_submit_button);
        // The form checks run in a fixed order: province, city, plate, car type, frame number,
        // engine number. Each click stops at the first missing or short field with its own toast.
        submit.performClick();
        assertEquals("请填写省份", toast());
        a.findViewById(R.id.province_name).performClick();
        pick(a, "provinceGridView", "山东省");
        // the cities are loaded, none chosen yet
        waitUntil(() -> field(a, "cityList") != null);
        submit.performClick();
        assertEquals("请填写城市", toast());
        pick(a, "cityGridView", "青岛市");
        submit.performClick();
        assertEquals("请填写车牌号码", toast());
        ((EditText) a.findViewById(R.id.car_number_text)).setText(CAR);
        submit.performClick();
        assertEquals("请选择车辆类型", toast());
        // A frame number of five digits is refused like an empty one, because the form asks for
        // the last six.
        fill(a, CAR, "06601", "160601");
        submit.performClick();
        assertEquals("请输入车架号码后六位", toast());
        fill(a, CAR, "106601", "");
        submit.performClick();
        assertEquals("请输入发送机号码后六位", toast());
        // None of the refused submits started the list screen.
        assertNull(shadowOf(a).getNextStartedActivity());

        // a wrong engine number passes the form; the server refuses the car
        fill(a, CAR, "106601", "160602");
        submit.performClick();
        ViolatiolationRecordListActivity list = follow(a, ViolatiolationRecordListActivity.class);
        waitToast("车辆信息有误，请核对后重新查询");
        // The refused car leaves the count header empty rather than showing 0.
        assertEquals("", text(list, R.id.length));

        // another province: the city chosen before no longer counts, even before its cities arrive
        a.findViewById(R.id.province_name).performClick();
        ((GridView) field(a, "provinceGridView")).performItemClick(null, 0, 0);
        assertEquals("城市", text(a, R.id.city_name));
        submit.performClick();
        assertEquals("请填写城市", toast());
        waitUntil(() -> field(a, "cityList") != null);
    }

    @Test
    public void seeViolationDetails() {
        ViolatiolationRecordListActivity list = list();
        ViolatiolationRecordDetailActivity detail = detail(list, 0);
        // Waits for the score, 20 for row 0, before the other fields of the detail are read.
        waitUntil(() -> text(detail, R.id.score).equals("20"));
        assertEquals("200", text(detail, R.id.place));
        assertEquals("0", text(detail, R.id.dienajin_num));
        assertEquals(CAR, text(detail, R.id.chepaihao_text));
        assertEquals("机动车违反规定停放、临时停车", text(detail, R.id.wz_xingwei_text));
        assertEquals("否", text(detail, R.id.chuli_status_text));
        assertEquals("600", text(detail, R.id.weizhang));

        // a violation recorded on the spot: the agency refuses it and the pay button goes
        ViolatiolationRecordDetailActivity onSpot = detail(list, 2);
        waitToast("该违章非电子眼抓拍，暂不支持代缴");
        assertEquals("北园大街", text(onSpot, R.id.wz_address_text));
        assertEquals(View.GONE, onSpot.findViewById(R.id.daijiao).getVisibility());
    }

    @Test
    public void payViolationThroughAgencyToQrCode() throws Exception {
        // Row 1 opens a detail whose score reads 30; its 代缴 button starts the agency form.
        ViolatiolationRecordDetailActivity detail = detail(list(), 1);
        waitUntil(() -> text(detail, R.id.score).equals("30"));
        detail.findViewById(R.id.daijiao).performClick();
        ViolationRecordsInputActivity input = follow(detail, ViolationRecordsInputActivity.class);

        ((EditText) input.findViewById(R.id.name)).setText("孙八");
        ((EditText) input.findViewById(R.id.phone)).setText("1391234567");
        // A ten-digit phone number is refused with a toast and starts nothing; the eleven-digit
        // one below passes.
        input.findViewById(R.id.button).performClick();
        assertEquals("请输入正确的手机号", toast());
        assertNull(shadowOf(input).getNextStartedActivity());
        ((EditText) input.findViewById(R.id.phone)).setText("13912345678");
        input.findViewById(R.id.button).performClick();

        // the agency order: fine 100 + service fee 30 + late fee 50
        ViolationRecordsPayMentActivity pay = follow(input, ViolationRecordsPayMentActivity.class);
        waitUntil(() -> !text(pay, R.id.number).isEmpty());
        assertEquals("￥180元", text(pay, R.id.totalMoney));
        assertEquals("孙八", text(pay, R.id.persion));
        // The order number shown on screen finds the stored order, which keeps the phone typed in
        // the form and the user order id shown as zidingyi_number.
        JsonObject order = server().store().find("orders", "orderNum", text(pay, R.id.number));
        assertEquals("13912345678", order.get("tel").getAsString());
        assertEquals(text(pay, R.id.zidingyi_number), order.get("userOrderId").getAsString());

        // no coupons: the button to buy them
        pay.findViewById(R.id.button).performClick();
        nextStarted(pay, InsuranceServicesListActivity.class);

        pay.findViewById(R.id.order).performClick();
        // Ordering finishes the payment screen and starts the QR screen, passing the new order's
        // id.
        waitUntil(pay::isFinishing);
        Intent qrIntent = nextStarted(pay, GiftCardPayQRCodeActivity.class);
        String orderId = qrIntent.getStringExtra("orderId");
        // The order the QR screen pays is stored with money 180, the same total shown before
        // ordering.
        assertEquals("180", server().store().find("orders", "orderId", orderId).get("money").getAsString());
        GiftCardPayQRCodeActivity qr = launch(GiftCardPayQRCodeActivity.class, qrIntent);
        // The QR screen shows its waiting text until the stored order's state is set to 4, then
        // shows that payment is done.
        waitText(qr, "对方正在支付...");
        server().store().setOrderState(orderId, "4");
        waitText(qr, "支付已完成！");
    }

    @Test
    public void uploadCaptureAndSeeDetail() throws Exception {
        // the order list's detail of a violation order whose papers are missing: 图片未上传 opens the upload
        AllOrderDetailActivity order = launch(AllOrderDetailActivity.class,
                new Intent().putExtra("ids", 3).putExtra("id", "VO601").putExtra("businessType", "108"));
        waitText(order, "未完善证件信息");
        order.findViewById(R.id.image_state).performClick();
        ViolationUploadActivity a = follow(order, ViolationUploadActivity.class);
        GridView grid = a.findViewById(R.id.gridView);
        // Cell 0 asks for the vehicle licence and cell 1 for the driving licence; texts ends each
        // text with a newline, as pick's comparison also expects.
        assertEquals("行驶证正副本扫描件或照片\n", texts(grid.getAdapter().getView(0, null, grid)));
        assertEquals("驾驶证扫描件或照片\n", texts(grid.getAdapter().getView(1, null, grid)));

        a.findViewById(R.id.submit).performClick();
        // Submitting before both photos are set only shows a toast.
        assertEquals("请上传完整证件", toast());

        // each paper: a photo picked from the phone's album
        for (int i = 0; i < 2; i++) {
            // Photo i is 64 + i pixels wide, so photo 1 is 65 wide, the width later checked on the
            // server's H.jpg and in the detail's image.
            File photo = File.createTempFile("photo" + i, ".jpg");
            ImageIO.write(new BufferedImage(64 + i, 48, BufferedImage.TYPE_INT_RGB), "jpg", photo);
            clickItem(grid, i);
            // Item 1 of the dialog is the album choice, as the ACTION_PICK intent it starts shows.
            shadowOf(dialog()).clickOnItem(1);
            ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
            Uri uri = Uri.parse("content://gallery/photos/" + i);
            // The screen reads the picked Uri through the content resolver; this cursor answers
            // every column with the temp file's path, so the app loads the photo from disk.
            shadowOf(a.getContentResolver()).setCursor(uri, new BaseCursor() {
                @Override
                public boolean moveToFirst() {
                    return true;
                }

                @Override
                public int getColumnIndex(String column) {
                    return 0;
                }

                @Override
                public String getString(int column) {
                    return photo.getPath();
                }

                @Override
                public void close() {
                }
            });
            // Delivers the album's answer to the pending request, with the Uri whose cursor was
            // set above.
            shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        }
        a.findViewById(R.id.submit).performClick();
        // Once submitting succeeds the upload screen's result is RESULT_OK, and it has started the
        // capture detail.
        waitUntil(() -> shadowOf(a).getResultCode() == Activity.RESULT_OK);
        Intent next = nextStarted(a, CaptureDetailActivity.class);
        // the server keeps the photos as images
        BufferedImage kept = ImageIO.read(new ByteArrayInputStream(
                server().store().file("/app_cyy/upload/violation/VO601/H.jpg")));
        assertEquals(65, kept.getWidth());

        CaptureDetailActivity d = launch(CaptureDetailActivity.class, next);
        // The detail shows the order as under review (审核中), with the ids and total kept in the
        // store.
        waitUntil(() -> text(d, R.id.status).equals("审核中"));
        assertEquals("JT20240301601", text(d, R.id.order_id));
        assertEquals("U20240301601", text(d, R.id.user_order_id));
        assertEquals("合计￥120", text(d, R.id.heji));
        GridView papers = d.findViewById(R.id.gridView);
        assertEquals(2, papers.getAdapter().getCount());
        View paper = papers.getAdapter().getView(1, null, papers);
        assertEquals("驾驶证扫描件或照片\n", texts(paper));
        ImageView image = paper.findViewById(R.id.jiashizheng_img);
        // The driving-licence image loads later; the wait ends when it is a bitmap 65 wide, that
        // is, uploaded photo 1.
        waitUntil(() -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 65);
    }

    /** The query's list, opened as the query screen opens it for the first car in Jinan. */
    private static ViolatiolationRecordListActivity list() {
        Intent intent = new Intent().putExtra("province", "山东省").putExtra("city", "济南市").putExtra("carNo", CAR)
                .putExtra("carType", "02").putExtra("frameNo", "106601").putExtra("engineNo", "160601");
        ViolatiolationRecordListActivity list = launch(ViolatiolationRecordListActivity.class, intent);
        ListView listView = list.findViewById(R.id.listView);
        // Waits for all four Jinan rows, so callers can use rows 0 to 3.
        waitUntil(() -> listView.getAdapter() != null && listView.getAdapter().getCount() == 4);
        return list;
    }

    /** Taps 代缴 on a row of the list and opens the detail it starts. */
    private static ViolatiolationRecordDetailActivity detail(ViolatiolationRecordListActivity list, int row) {
        ListView listView = list.findViewById(R.id.listView);
        // The click goes to a row view made by getView, not one shown in the list, so row must be
        // below the adapter's count.
        listView.getAdapter().getView(row, null, listView).findViewById(R.id.daijiao).performClick();
        return follow(list, ViolatiolationRecordDetailActivity.class);
    }

    private static void region(IllegalSearchsActivity a, String province, String city) {
        a.findViewById(R.id.province_name).performClick();
        pick(a, "provinceGridView", province);
        // pick waits until the city grid is filled, which happens only after the province tap
        // loads its cities.
        pick(a, "cityGridView", city);
        assertEquals(city, text(a, R.id.city_name));
    }

    /** Plate, car type 小型车 and the last six of the frame and engine numbers. */
    private static void fill(IllegalSearchsActivity a, String plate, String frame, String engine) {
        ((EditText) a.findViewById(R.id.car_number_text)).setText(plate);
        a.findViewById(R.id.car_type_select).performClick();
        // Item 1 of the car type dialog is the small car, sent as carType 02.
        shadowOf(dialog()).clickOnItem(1);
        ((EditText) a.findViewById(R.id.vehicle_num_text)).setText(frame);
        ((EditText) a.findViewById(R.id.engine_text)).setText(engine);
    }

    /** Taps the cell with this name in one of the query screen's pop-up grids, once it is filled. */
    private static void pick(Activity a, String grid, String name) {
        // The grid field can be null before its pop-up is built, and its adapter null or empty
        // until the load ends, so all three are waited for.
        waitUntil(() -> field(a, grid) != null && ((GridView) field(a, grid)).getAdapter() != null
                && ((GridView) field(a, grid)).getAdapter().getCount() > 0);
        GridView g = field(a, grid);
        for (int i = 0; i < g.getAdapter().getCount(); i++) {
            // Cells match on their whole text, which texts ends with a newline.
            if (texts(g.getAdapter().getView(i, null, g)).equals(name + "\n")) {
                clickItem(g, i);
                return;
            }
        }
        // No cell has that name, so the test fails and names it.
        throw new AssertionError("no " + name);
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object o, String name) {
        try {
            // getDeclaredField looks only in the object's own class, so the field must be declared
            // in the activity class itself, not in a superclass.
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            // Because of erasure the cast is checked only where the caller assigns the result, so
            // a wrong type fails there with ClassCastException.
            return (T) f.get(o);
        } catch (ReflectiveOperationException e) {
            // A missing field fails the test as an AssertionError.
            throw new AssertionError(e);
        }
    }
}
