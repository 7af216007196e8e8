/*
 * Robolectric tests that drive the oil card recharge screen against the test server. Each test
 * logs in, opens the screen with business type 109 and waits for the value grid to load. It then
 * picks a card type and a value, fills in the holder's name, phone and card number, and taps
 * submit. The passing path checks the stored order and then opens the QR pay screen with the
 * intent that the recharge started. The refusal paths check the toasts and that the orders table
 * does not grow.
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
import com.ky.zhongchengbaojn.activity.GiftCardPayQRCodeActivity;
import com.ky.zhongchengbaojn.activity.OilCardRechargeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Oil card recharge: a card type and value, the holder's details, the order and its QR code. */
@RunWith(RobolectricTestRunner.class)
public class OilCardRechargeTest {

    @Before
    public void setUp() {
        // Every test starts logged in, so the submit goes out as this account.
        login("13800000007", PASSWORD);
    }

    /** The screen as the home menu's 汽车养护 entry opens it. */
    private static OilCardRechargeActivity open() {
        // The stored order's businessType must come back as this 109.
        OilCardRechargeActivity a = launch(OilCardRechargeActivity.class, new Intent().putExtra("businessType", "109"));
        GridView values = a.findViewById(R.id.gridview);
        // The values arrive by a request, and the tests index into the grid, so nothing may run
        // before it holds items.
        waitUntil(() -> values.getAdapter() != null && values.getAdapter().getCount() > 0);
        return a;
    }

    private static void fill(OilCardRechargeActivity a, String name, String phone, String card) {
        ((EditText) a.findViewById(R.id.name)).setText(name);
        ((EditText) a.findViewById(R.id.phone)).setText(phone);
        ((EditText) a.findViewById(R.id.card_number)).setText(card);
    }

    private static String payAmount(OilCardRechargeActivity a) {
        return ((TextView) a.findViewById(R.id.pay_amount)).getText().toString();
    }

    @Test
    public void rechargeOilCardToItsQrCode() throws Exception {
        // the values failed to load: the 中石油 tab waits for them
        OilCardRechargeActivity down = dropRequest(() -> org.robolectric.Robolectric.buildActivity(OilCardRechargeActivity.class,
                new Intent().putExtra("businessType", "109")).setup().get());
        waitToast("服务器连接异常，请稍候再试");
        // With no values loaded, switching tabs must still complete without error.
        down.findViewById(R.id.shiyou).performClick();

        OilCardRechargeActivity a = open();
        GridView values = a.findViewById(R.id.gridview);
        // the 中石化 values first, then the 中石油 ones
        assertEquals(4, values.getAdapter().getCount());
        // Four 中石化 values, so index 3 is the last one, 1000元.
        assertEquals("1000元", texts(values.getAdapter().getView(3, null, values)).trim());
        a.findViewById(R.id.shiyou).performClick();
        // The same GridView now holds the three 中石油 values, so the earlier reference stays valid.
        assertEquals(3, values.getAdapter().getCount());
        clickItem(values, 1);
        assertEquals("200元", payAmount(a));

        // The checks run in order (name, then phone), and toast() is read at once, so they answer
        // before any request.
        fill(a, "", "13912345678", "9012345678901234");
        a.findViewById(R.id.submit_recharge).performClick();
        assertEquals("请输入姓名", toast());
        fill(a, "周九", "1391234", "9012345678901234");
        a.findViewById(R.id.submit_recharge).performClick();
        assertEquals("请输入正确的手机号", toast());

        fill(a, "周九", "13912345678", "9012345678901234");
        a.findViewById(R.id.submit_recharge).performClick();
        // The screen finishes only after the server accepts, hence the wait.
        waitUntil(a::isFinishing);
        Intent pay = nextStarted(a, GiftCardPayQRCodeActivity.class);
        // The order is looked up by the orderId handed to the QR screen.
        JsonObject order = server().store().find("orders", "orderId", pay.getStringExtra("orderId"));
        assertEquals("200", order.get("money").getAsString());
        assertEquals("109", order.get("businessType").getAsString());
        assertEquals("9012345678901234", order.get("gameUserid").getAsString());
        assertEquals("1", order.get("state").getAsString());

        // The QR screen gets the same intent, so it loads this order.
        GiftCardPayQRCodeActivity qr = launch(GiftCardPayQRCodeActivity.class, pay);
        View progress = qr.findViewById(R.id.progressBar);
        // Only once the progress bar is gone has the QR load finished and the texts are set.
        waitUntil(() -> progress.getVisibility() == View.GONE);
        waitText(qr, "对方正在支付...");
        assertTrue(texts(qr).contains("请使用微信扫码支付"));
    }

    @Test
    public void refusedWithoutAValueOrWithAWrongCardNumber() {
        OilCardRechargeActivity a = open();
        GridView values = a.findViewById(R.id.gridview);
        // The count is taken first so the end can show that neither refusal stored an order.
        int orders = server().store().table("orders").size();

        // no value chosen: refused before it is sent
        fill(a, "周九", "13912345678", "1000113200001234567");
        a.findViewById(R.id.submit_recharge).performClick();
        // The value check comes before the card check, so this 19-digit card is never judged.
        assertEquals("请选择充值金额", toast());

        // a 中石油 card number on a 中石化 recharge
        clickItem(values, 0);
        assertEquals("100元", payAmount(a));
        fill(a, "周九", "13912345678", "9012345678901234");
        a.findViewById(R.id.submit_recharge).performClick();
        // This refusal comes asynchronously, so waitToast is used rather than toast().
        waitToast("加油卡卡号有误");

        // switching the card type drops the value chosen
        a.findViewById(R.id.shiyou).performClick();
        // The pay amount resets to 0.00元, and the next submit is refused again for want of a
        // value.
        assertEquals("0.00元", payAmount(a));
        a.findViewById(R.id.submit_recharge).performClick();
        assertEquals("请选择充值金额", toast());
        assertEquals(orders, server().store().table("orders").size());
    }
}
