/*
 * Robolectric tests of the order detail screen reached from the tabbed order list. detail() taps
 * the detail button on a tab's first row, takes the started AllOrderDetailActivity and waits for a
 * text that only the loaded detail shows. buyAgain() taps a detail's button and returns the
 * business type from the intent it starts. The first test walks tabs 0 to 7 except 3 (车险),
 * checking fields and buy-again targets. The other two first create an order through the recharge
 * or entry form, find it as row 0 of its tab, and delete it in finally so the seeded orders stay
 * as other tests count them.
 */
package com.ky.zhongchengbaojn;

import static com.ky.zhongchengbaojn.OrderListTest.clickRow;
import static com.ky.zhongchengbaojn.OrderListTest.list;
import static com.ky.zhongchengbaojn.OrderListTest.tab;
import static com.ky.zhongchengbaojn.TestHelper.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ky.zhongchengbaojn.activity.AllOrderDetailActivity;
import com.ky.zhongchengbaojn.activity.AllOrderSearchActivity;
import com.ky.zhongchengbaojn.activity.GiftCardActivity;
import com.ky.zhongchengbaojn.activity.GiftCardPayQRCodeActivity;
import com.ky.zhongchengbaojn.activity.IllegalSearchsActivity;
import com.ky.zhongchengbaojn.activity.InputInformationActivity;
import com.ky.zhongchengbaojn.activity.OilCardRechargeActivity;
import com.ky.zhongchengbaojn.activity.PhoneRechargeActivity;
import com.ky.zhongchengbaojn.activity.ViolationUploadActivity;
import com.ky.zhongchengbaojn.activity.WebPageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Store;

/** Each business's order detail, opened from its tab, and its action to buy again. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest {

    @Before
    public void setUp() {
        // Same account as OrderListTest, so the tabs list its seeded orders and new orders land
        // under it.
        login(OrderListTest.USER, PASSWORD);
    }

    /** Opens the first order of the tab's list and waits for its detail. */
    private AllOrderDetailActivity detail(AllOrderSearchActivity a, int tab, String shows) {
        // tab() waits until the list has more than one row (rows plus footer), so row 0 exists.
        clickRow(list(tab(a, tab)), 0, R.id.search_detail);
        AllOrderDetailActivity d = follow(a, AllOrderDetailActivity.class);
        // The detail loads over the network, so the wait is for text that appears only after it
        // has loaded.
        waitText(d, shows);
        return d;
    }

    /** Taps the detail's button and returns the business type handed to the screen it opens. */
    private String buyAgain(Activity d, int button, Class<? extends Activity> screen) {
        d.findViewById(button).performClick();
        // InputInformationActivity reads its type under "bsType", the other screens under
        // "businessType". For example, the card detail returns "101".
        return nextStarted(d, screen).getStringExtra(screen == InputInformationActivity.class ? "bsType" : "businessType");
    }

    @Test
    public void eachBusinessDetailAndBuyAgain() {
        AllOrderSearchActivity a = launch(AllOrderSearchActivity.class);
        // 贷款 is the last tab title, so waiting for it means the tab strip is built.
        waitText(a, "贷款");

        AllOrderDetailActivity card = detail(a, 0, "招商银行信用卡");
        String shown = texts(card);
        assertTrue(shown, shown.contains("已受理") && shown.contains("王芳") && shown.contains("370102199001011000"));
        assertEquals("101", buyAgain(card, R.id.luru, InputInformationActivity.class));

        AllOrderDetailActivity phone = detail(a, 1, "13912345678");
        shown = texts(phone);
        assertTrue(shown, shown.contains("充值成功") && shown.contains("80201") && shown.contains("-￥2") && shown.contains("合计￥48"));
        assertEquals("103", buyAgain(phone, R.id.huafei_luru, PhoneRechargeActivity.class));

        AllOrderDetailActivity fine = detail(a, 2, "违反禁令标志指示");
        shown = texts(fine);
        assertTrue(shown, shown.contains("未完善证件信息") && shown.contains("3分") && shown.contains("合计￥243.00"));
        // the photos still missing: 图片未上传 opens the upload for the papers the fine asks for
        fine.findViewById(R.id.image_state).performClick();
        Intent upload = nextStarted(fine, ViolationUploadActivity.class);
        assertEquals("A,E", upload.getStringExtra("filesType"));
        assertEquals("80301", upload.getStringExtra("id"));
        assertEquals("U80301", upload.getStringExtra("userOrderId"));
        assertEquals("WZ1001", upload.getStringExtra("illegalID"));
        // 再次办理 opens the violation query for this business
        assertEquals("108", buyAgain(fine, R.id.jiaotong_luru, IllegalSearchsActivity.class));

        AllOrderDetailActivity oil = detail(a, 4, "1000113200001234567");
        shown = texts(oil);
        assertTrue(shown, shown.contains("中石化加油卡") && shown.contains("￥500") && shown.contains("合计￥495"));
        assertEquals("109", buyAgain(oil, R.id.game_luru, OilCardRechargeActivity.class));

        AllOrderDetailActivity receipt = detail(a, 5, "门店收款");
        shown = texts(receipt);
        assertTrue(shown, shown.contains("微信") && shown.contains("￥298.2") && shown.contains("合计￥300"));
        receipt.findViewById(R.id.payurl).performClick();
        // payurl starts an ACTION_VIEW intent, not an app activity, so the shadow's next started
        // intent is read directly.
        Intent page = shadowOf(receipt).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString().endsWith("/pay/80601"));

        AllOrderDetailActivity gift = detail(a, 6, "超市购物卡200元");
        shown = texts(gift);
        assertTrue(shown, shown.contains("未使用") && shown.contains("GC20240513001") && shown.contains("合计￥196"));
        assertEquals("122", buyAgain(gift, R.id.lipin_luru, GiftCardActivity.class));

        AllOrderDetailActivity loan = detail(a, 7, "370102199001011234");
        shown = texts(loan);
        assertTrue(shown, shown.contains("通过") && shown.contains("合计￥20000"));
        loan.findViewById(R.id.dk_luru).performClick();
        // getBooleanExtra defaults to false, so a missing "head" extra fails here.
        assertTrue(nextStarted(loan, WebPageActivity.class).getBooleanExtra("head", false));

        // tapping the title (it carries the back arrow) goes back
        loan.findViewById(R.id.top_title).performClick();
        assertTrue(loan.isFinishing());
    }

    @Test
    public void oilCardRechargeShowsInItsTabAndDetail() {
        // the recharge as the home menu's 汽车养护 entry opens it: a 中石油 card, 200
        OilCardRechargeActivity r = launch(OilCardRechargeActivity.class, new Intent().putExtra("businessType", "109"));
        GridView values = r.findViewById(R.id.gridview);
        // Wait for the values before switching tabs; clicking index 1 on the 中石油 tab gives 200,
        // the 合计￥200 checked below.
        waitUntil(() -> values.getAdapter() != null && values.getAdapter().getCount() > 0);
        r.findViewById(R.id.shiyou).performClick();
        clickItem(values, 1);
        ((EditText) r.findViewById(R.id.name)).setText("吴十");
        ((EditText) r.findViewById(R.id.phone)).setText("13800000008");
        ((EditText) r.findViewById(R.id.card_number)).setText("9012345678901234");
        r.findViewById(R.id.submit_recharge).performClick();
        waitUntil(r::isFinishing);
        // Captured before try so finally can delete exactly this order.
        String orderId = nextStarted(r, GiftCardPayQRCodeActivity.class).getStringExtra("orderId");
        try {
            AllOrderSearchActivity a = launch(AllOrderSearchActivity.class);
            waitText(a, "贷款");
            // Tab 4 is 加油卡; the new order must be row 0, found by its card number.
            String shown = texts(detail(a, 4, "9012345678901234"));
            assertTrue(shown, shown.contains("中石油加油卡") && shown.contains("初始成功") && shown.contains("合计￥200"));
        } finally {
            // OrderListTest counts this tab's rows, so the added order must not stay.
            server().store().table("orders").removeIf(o -> orderId.equals(Store.str(o, "orderId")));
        }
    }

    @Test
    public void cardApplicationEnteredShowsInItsTabAndDetail() {
        // the entry form as AllOrderActivity's 录入 opens it
        InputInformationActivity in = launch(InputInformationActivity.class, new Intent().putExtra("bsType", "101"));
        // Channel index 1 with product index 0 gives 南山青春卡, checked below.
        OrderInputTest.choose(in, R.id.banks, 1);
        OrderInputTest.choose(in, R.id.cards, 0);
        in.findViewById(R.id.gender).performClick();
        // Gender row 0 gives 女, as checked on the detail.
        dialog().getListView().performItemClick(null, 0, 0);
        in.findViewById(R.id.apply_time).performClick();
        ((DatePickerDialog) dialog()).updateDate(2024, 5, 1);
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        OrderInputTest.type(in, "赵敏", "13912345678", "11010519900307123X");
        in.findViewById(R.id.input_information_button).performClick();
        waitUntil(in::isFinishing);
        // The first order under USER is taken as the one just entered and is removed in finally.
        JsonObject order = server().store().where("orders", "loginName", OrderListTest.USER).get(0);
        try {
            AllOrderSearchActivity a = launch(AllOrderSearchActivity.class);
            waitText(a, "贷款");
            // Tab 0 is 信用卡; the detail is waited for by the customer's name.
            AllOrderDetailActivity d = detail(a, 0, "赵敏");
            String shown = texts(d);
            assertTrue(shown, shown.contains("南山青春卡") && shown.contains("2024-06-01")
                    && shown.contains("13912345678") && shown.contains("已受理"));
            assertEquals("女", ((TextView) d.findViewById(R.id.kehu_sex)).getText().toString());
        } finally {
            server().store().table("orders").remove(order);
        }
    }
}
