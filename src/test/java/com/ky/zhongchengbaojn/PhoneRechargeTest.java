/*
 * Logs in as OrderListTest.USER before each test, then opens the phone-recharge screen with
 * business type "103" and waits until its amount grid has six cells. One test picks an amount and
 * submits. It then checks the order stored on the server, the QR pay screen the order leads to,
 * and the order's row at the head of the phone tab in the order list. The order is removed from
 * the store in finally, so later tests see the same data. The other test checks the form's
 * refusals for a missing number and a malformed one.
 */
package com.ky.zhongchengbaojn;

import static com.ky.zhongchengbaojn.TestHelper.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ky.zhongchengbaojn.activity.AllOrderSearchActivity;
import com.ky.zhongchengbaojn.activity.GiftCardPayQRCodeActivity;
import com.ky.zhongchengbaojn.activity.PhoneRechargeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Phone recharge: the amounts, the order, its QR code, and the order in the phone list. */
@RunWith(RobolectricTestRunner.class)
public class PhoneRechargeTest {

    @Before
    public void setUp() {
        login(OrderListTest.USER, PASSWORD);
    }

    private PhoneRechargeActivity open() {
        // HomePayActivity's 充值卡 cell puts its business type
        PhoneRechargeActivity a = launch(PhoneRechargeActivity.class, new Intent().putExtra("businessType", "103"));
        GridView grid = a.findViewById(R.id.gridview);
        // Waits for exactly six amount cells; the test below expects 10元 and 300元 among their
        // texts.
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 6);
        return a;
    }

    @Test
    public void rechargeToItsQrCodeAndOrderList() throws Exception {
        PhoneRechargeActivity a = open();
        String shown = texts(a);
        // The screen text is the assertion message, so a failure shows what was actually on
        // screen.
        assertTrue(shown, shown.contains("话费充值") && shown.contains("10元") && shown.contains("300元"));

        ((EditText) a.findViewById(R.id.phone)).setText("13655556666");
        // no amount chosen yet
        a.findViewById(R.id.submit_recharge).performClick();
        assertEquals("请选择充值面额", toast());

        // The cell at index 2 is the 50元 amount, shown as pay_amount "50元" and stored as money
        // "50".
        clickItem(a.findViewById(R.id.gridview), 2);
        assertEquals("50元", ((TextView) a.findViewById(R.id.pay_amount)).getText().toString());
        a.findViewById(R.id.submit_recharge).performClick();
        waitUntil(a::isFinishing);
        Intent pay = nextStarted(a, GiftCardPayQRCodeActivity.class);
        String orderId = pay.getStringExtra("orderId");
        // Declared outside the try so the finally block can remove the order once it has been
        // found.
        JsonObject order = null;
        try {
            order = server().store().find("orders", "orderId", orderId);
            assertEquals("50", order.get("money").getAsString());
            assertEquals("13655556666", order.get("phoneno").getAsString());
            assertEquals("WXPAY", pay.getStringExtra("payType"));

            GiftCardPayQRCodeActivity qr = launch(GiftCardPayQRCodeActivity.class, pay);
            View progress = qr.findViewById(R.id.progressBar);
            // The QR screen's text is read only after its progress bar is gone.
            waitUntil(() -> progress.getVisibility() == View.GONE);
            waitText(qr, "请使用微信扫码支付");

            // the new order heads the phone tab, not yet paid
            AllOrderSearchActivity orders = launch(AllOrderSearchActivity.class);
            waitText(orders, "话费");
            // Tab 1 of the order list is the phone tab, and the rows text starts with the newest
            // order: title with number, then status 初始成功.
            String phoneTab = OrderListTest.rows(OrderListTest.list(OrderListTest.tab(orders, 1)));
            assertTrue(phoneTab, phoneTab.startsWith("话费充值13655556666\n初始成功\n"));
        } finally {
            // Removes the order this test created from the store's orders table.
            server().store().table("orders").remove(order);
        }
    }

    @Test
    public void wrongNumbersAreRefusedByTheForm() {
        PhoneRechargeActivity a = open();
        // An empty number is refused first; "12345", five digits, then gets the format refusal.
        a.findViewById(R.id.submit_recharge).performClick();
        assertEquals("请输入手机号码", toast());
        ((EditText) a.findViewById(R.id.phone)).setText("12345");
        a.findViewById(R.id.submit_recharge).performClick();
        assertEquals("请输入正确的手机号", toast());
    }
}
