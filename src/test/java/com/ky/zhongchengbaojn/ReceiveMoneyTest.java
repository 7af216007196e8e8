/*
 * Drives the home screen's 付款 button, the category choice and the collection page under
 * Robolectric against the server replacement, then checks both what the app shows and what the
 * server's Store holds. Every test acts as USER10. Merchant rows are written straight into the
 * store to put the user at a given registration step. tearDown removes those rows and sets
 * verifyState back to "2", so each test starts verified and with no merchant. Tests that change
 * other shared rows (myinfo, homemenu, orders) put them back in their own finally blocks, because
 * the server is started once and later tests read the same store.
 */
package com.ky.zhongchengbaojn;

import static com.ky.zhongchengbaojn.HomeMenuTest.USER10;
import static com.ky.zhongchengbaojn.HomeMenuTest.extras;
import static com.ky.zhongchengbaojn.HomeMenuTest.home;
import static com.ky.zhongchengbaojn.TestHelper.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ky.zhongchengbaojn.activity.*;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.ApiError;
import backend.Store;

/** Receiving money (付款): the answers of A3002, the key chain, the category choice, the QR code of an amount; the credit business. */
@RunWith(RobolectricTestRunner.class)
public class ReceiveMoneyTest {

    @Before
    public void setUp() {
        // The login goes through the app's own HTTP client, so the screens' later requests carry
        // this session.
        login(USER10, PASSWORD);
    }

    @After
    public void tearDown() throws ApiError {
        Store store = server().store();
        // Removing every merchant row of USER10 undoes both merchant() and the category choice's
        // opening, so 付款 routing starts again from "not open".
        store.table("merchants").removeIf(m -> Store.str(m, "loginName").equals(USER10));
        // "2" is the verified state, which receiveMoneyThroughEachAnswer shows leads past the
        // real-name check.
        store.find("myinfo", "loginName", USER10).addProperty("verifyState", "2");
    }

    /** The user's QR merchant at a step of its registration (as the server keeps it). */
    private static JsonObject merchant(String step) {
        // The row the store returns is the one the server later updates. The step checks in
        // receiveMoneyThroughEachAnswer rely on this when they read it after a click. channelNum
        // is "C" plus the starting step, so merchant("0300") gets C0300 and keeps it after the
        // step moves on.
        JsonObject m = new JsonObject();
        m.addProperty("loginName", USER10);
        m.addProperty("businessType", "120");
        m.addProperty("channelNum", "C" + step);
        m.addProperty("password", "246810");
        m.addProperty("step", step);
        return server().store().insert("merchants", m);
    }

    /** Clicks 付款 and returns the screen it opens. */
    private static Intent fukuan(HomePayActivity a, Class<? extends Activity> expected) {
        // The screen to open is chosen after server answers. The wait therefore peeks without
        // taking the intent, and nextStarted then takes it and checks its class.
        a.findViewById(R.id.fukuan).performClick();
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        return nextStarted(a, expected);
    }

    @Test
    public void receiveMoneyThroughEachAnswer() throws ApiError {
        // The same home screen is reused throughout, and only store rows change between clicks, so
        // each click's routing follows what the server answers at that moment.
        HomePayActivity a = home();
        // not verified: to the real-name page
        server().store().find("myinfo", "loginName", USER10).addProperty("verifyState", "1");
        // verifyState "1" sends 付款 to the real-name page, with a toast read at once.
        fukuan(a, MyActivity.class);
        assertEquals("您未实名认证", toast());
        // verified, not open: to the category choice
        server().store().find("myinfo", "loginName", USER10).addProperty("verifyState", "2");
        assertEquals("{=, bsType=120}", extras(fukuan(a, QrCodeCollectionActivity.class)));

        // registered (0300): the key is downloaded (A3300), checked (A3400), then the collection page
        JsonObject m = merchant("0300");
        // The row starts at 0300, and this one click leaves it at 0500, so the download and the
        // check both ran before the collection page opened with the merchant's channelNum.
        assertEquals("{bsType=120, channelNum=C0300}", extras(fukuan(a, ReveivablesPayMentActivity.class)));
        assertEquals("0500", Store.str(m, "step"));
        // checked (0500): straight to the collection page
        assertEquals("{bsType=120, channelNum=C0300}", extras(fukuan(a, ReveivablesPayMentActivity.class)));

        // key downloaded but not checked (0400): the check, then the collection page
        m.addProperty("step", "0400");
        // With the stored step moved back to 0400, the click runs only the check, which again ends
        // at 0500.
        assertEquals("{bsType=120, channelNum=C0300}", extras(fukuan(a, ReveivablesPayMentActivity.class)));
        assertEquals("0500", Store.str(m, "step"));
    }

    @Test
    public void realNameCheckedThenReceiveMoneyGoesOn() throws ApiError {
        // a user without real-name data yet: 付款 sends him to the real-name page
        List<JsonObject> info = server().store().table("myinfo");
        // Taking the user's myinfo row out makes a user without real-name data. The finally block
        // first removes any row the verification created, then puts the original back, so USER10
        // is not left with two rows.
        JsonObject mine = server().store().find("myinfo", "loginName", USER10);
        info.remove(mine);
        try {
            HomePayActivity a = home();
            // Launching with the very intent the click started opens the real-name page with the
            // extras the app gave it.
            MyActivity my = launch(MyActivity.class, fukuan(a, MyActivity.class));
            assertEquals("您未实名认证", toast());
            assertEquals("实名认证", MyInfoTest.state(my));
            type(my, R.id.name_text, "冯二");
            type(my, R.id.card_text, "110101198805126035");
            MyInfoTest.pickCity(my, 18, 0);
            MyInfoTest.click(my, R.id.bank_select);
            MyInfoTest.pick("工商", 0);
            MyInfoTest.click(my, R.id.branch_select);
            MyInfoTest.pick(null, 1);
            type(my, R.id.card_number_text, "6222020200112233552");
            type(my, R.id.card_telephone_text, "13800000010");
            MyInfoTest.click(my, R.id.input_my_button);
            // The verified state reaches the store only once the server has answered, so the next
            // 付款 must wait for this toast.
            waitToast("实名认证成功");
            // verified now: 付款 goes on to the category choice
            fukuan(a, QrCodeCollectionActivity.class);
        } finally {
            info.removeIf(r -> USER10.equals(Store.str(r, "loginName")));
            info.add(mine);
        }
    }

    @Test
    public void qrCollectionCategoryChosen() throws ApiError {
        // Launched as 付款 opens it when no merchant exists, with bsType 120.
        QrCodeCollectionActivity q = launch(QrCodeCollectionActivity.class, new Intent().putExtra("bsType", "120"));
        ListView left = q.findViewById(R.id.left_list);
        ListView right = q.findViewById(R.id.right_list);
        // the second levels of 个体, the first one's third levels beside them
        waitUntil(() -> left.getAdapter().getCount() == 3);
        // The trailing newline comes from texts(), which ends each TextView's text with one.
        assertEquals("餐饮\n", texts(left.getAdapter().getView(0, null, left)));
        assertEquals(2, right.getAdapter().getCount());

        q.findViewById(R.id.submit_open).performClick();
        // toast() is read without waiting, so this refusal happens on the screen before any
        // request.
        assertEquals("请选择经营类目", toast());

        clickItem(left, 1);
        assertEquals(3, right.getAdapter().getCount());
        clickItem(right, 2);
        // The summary joins the chosen left and right names with the rate and settlement cycle of
        // that category.
        assertEquals("已选：零售 - 日用百货\n费率：0.38%    结算周期：T+1",
                ((TextView) q.findViewById(R.id.selected_category)).getText().toString());
        q.findViewById(R.id.submit_open).performClick();
        waitToast("扫码收款已开通");
        assertTrue(q.isFinishing());
        // get(0) takes the only merchant row of USER10, since tearDown clears them between tests.
        List<JsonObject> merchants = server().store().where("merchants", "loginName", USER10);
        assertEquals("5311", Store.str(merchants.get(0), "categoryCode"));

        // back home, 付款 goes on through the key download to the collection page
        HomePayActivity a = home();
        Intent pay = fukuan(a, ReveivablesPayMentActivity.class);
        // The new row goes through the key steps on this click, and the collection page gets the
        // channelNum the server assigned when opening.
        assertEquals(Store.str(merchants.get(0), "channelNum"), pay.getStringExtra("channelNum"));
    }

    /**
     * Sets the amount, asks for its QR code and returns the intent for the QR screen. The wait is
     * needed because the server creates the order before the screen starts.
     */
    private static Intent collect(ReveivablesPayMentActivity p, String money) {
        ((EditText) p.findViewById(R.id.pay_money)).setText(money);
        p.findViewById(R.id.generate_qrcode).performClick();
        waitUntil(() -> shadowOf(p).peekNextStartedActivity() != null);
        return nextStarted(p, GiftCardPayQRCodeActivity.class);
    }

    @Test
    public void amountEnteredShowsItsQrCode() throws ApiError {
        // The merchant row is already checked, and its channel C0500 matches the extra the page is
        // given.
        merchant("0500");
        ReveivablesPayMentActivity p = launch(ReveivablesPayMentActivity.class,
                new Intent().putExtra("bsType", "120").putExtra("channelNum", "C0500"));
        assertTrue(texts(p).contains("扫码收款"));
        p.findViewById(R.id.generate_qrcode).performClick();
        // An empty amount is refused on the spot, and so is an amount with three decimals below;
        // both toasts are read without waiting.
        assertEquals("请输入收款金额", toast());
        ((EditText) p.findViewById(R.id.pay_money)).setText("1.234");
        p.findViewById(R.id.generate_qrcode).performClick();
        assertEquals("请输入正确的收款金额", toast());

        Intent wx = collect(p, "12.5");
        // The orderId in the intent is how the test finds the order the server created.
        JsonObject order = server().store().find("orders", "orderId", wx.getStringExtra("orderId"));
        assertEquals("12.5", Store.str(order, "money"));
        assertEquals("C0500", Store.str(order, "channelNum"));
        GiftCardPayQRCodeActivity qr = launch(GiftCardPayQRCodeActivity.class, wx);
        waitText(qr, "请使用微信扫码支付");
        waitText(qr, "对方正在支付...");
        // The QR screen picks up state "4" while it waits and then shows the completed text.
        server().store().setOrderState(Store.str(order, "orderId"), "4");
        waitText(qr, "支付已完成！");

        // a second amount, paid by Alipay
        p.findViewById(R.id.pay_alipay).performClick();
        Intent ali = collect(p, "88");
        // A second collection on the same page makes a new order with its own orderId rather than
        // reusing the first.
        assertNotEquals(wx.getStringExtra("orderId"), ali.getStringExtra("orderId"));
        waitText(launch(GiftCardPayQRCodeActivity.class, ali), "请使用支付宝扫码支付");
    }

    @Test
    public void creditBusinessOpenedToItsQrCode() throws ApiError {
        // The finally block removes the fee orders this test creates (USER10, businessType 101),
        // so the credit business is closed again for later tests.
        HomePayActivity a = home();
        try {
            // 极信白条 is not open: its opening fee is paid by QR code
            a.findViewById(R.id.credit_card_layout).performClick();
            waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
            Intent first = nextStarted(a, GiftCardPayQRCodeActivity.class);
            // The opening fee's price and productType come from the server with the QR screen's
            // intent.
            assertEquals("99.00", first.getStringExtra("price"));
            assertEquals("101", first.getStringExtra("productType"));
            GiftCardPayQRCodeActivity qr = launch(GiftCardPayQRCodeActivity.class, first);
            // State "5" shows the failure text and leaves the business unopened.
            server().store().setOrderState(first.getStringExtra("orderId"), "5");
            waitText(qr, "二维码支付失败");

            // still not open: the grid's 信用卡还款 asks for the fee again
            clickItem(a.findViewById(R.id.gridView), 0);
            waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
            Intent second = nextStarted(a, GiftCardPayQRCodeActivity.class);
            // Each request for the fee makes a fresh order instead of reusing the failed one.
            assertNotEquals(first.getStringExtra("orderId"), second.getStringExtra("orderId"));
            // Paying this second order is what opens the business for the next click.
            server().store().setOrderState(second.getStringExtra("orderId"), "4");

            // paid: open, to the card page
            a.findViewById(R.id.credit_card_layout).performClick();
            waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
            // Once open, the click goes to the card page with only businessType 101.
            assertEquals("{businessType=101}", extras(nextStarted(a, CardCreditChangeActivity.class)));

            // the paid fee is no card application: 订单's 信用卡 tab lists none
            a.findViewById(R.id.order).performClick();
            AllOrderSearchActivity orders = follow(a, AllOrderSearchActivity.class);
            waitText(orders, "贷款");
            // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so
            // position 0 is the first tab's fragment.
            android.view.View cards = orders.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.viewpager + ":0").getView();
            // Waiting for the adapter means the tab's load has finished before no_order's
            // visibility is read.
            waitUntil(() -> ((ListView) cards.findViewById(R.id.listView)).getAdapter() != null);
            assertEquals(android.view.View.VISIBLE, cards.findViewById(R.id.no_order).getVisibility());
        } finally {
            server().store().table("orders").removeIf(o -> Store.str(o, "loginName").equals(USER10)
                    && Store.str(o, "businessType").equals("101"));
        }
    }

    @Test
    public void serverRefusals() throws ApiError {
        // a collection on a channel that is not the user's
        merchant("0500");
        // The user's only merchant is at C0500, so asking on C9999 is refused by the server.
        ReveivablesPayMentActivity p = launch(ReveivablesPayMentActivity.class,
                new Intent().putExtra("bsType", "120").putExtra("channelNum", "C9999"));
        ((EditText) p.findViewById(R.id.pay_money)).setText("10");
        p.findViewById(R.id.generate_qrcode).performClick();
        waitToast("扫码收款未开通");

        // a menu without the QR module: 付款 has no business type
        JsonObject module = server().store().where("homemenu", "businessType", "120").get(0);
        module.addProperty("status", "0");
        try {
            HomePayActivity a = home();
            a.findViewById(R.id.fukuan).performClick();
            waitToast("业务类型有误");
        } finally {
            module.addProperty("status", "1");
        }
    }
}
