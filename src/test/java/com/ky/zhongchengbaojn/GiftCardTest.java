package com.ky.zhongchengbaojn;

import static com.ky.zhongchengbaojn.TestHelper.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ky.zhongchengbaojn.activity.GiftCardActivity;
import com.ky.zhongchengbaojn.activity.GiftCardDetailActivity;
import com.ky.zhongchengbaojn.activity.GiftCardPayQRCodeActivity;
import com.ky.zhongchengbaojn.view.PageListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Gift cards: browsing, buying one to its QR code, and that order's pay state. */
@RunWith(RobolectricTestRunner.class)
public class GiftCardTest {

    @Before
    public void setUp() {
        login();
    }

    /**
     * Opens the list and waits for the first page. More than one row means at least one card
     * besides the footer row.
     */
    private GiftCardActivity list() {
        GiftCardActivity a = launch(GiftCardActivity.class, new Intent().putExtra("businessType", "122"));
        PageListView listView = a.findViewById(R.id.listView);
        waitUntil(() -> listView.getAdapter() != null && listView.getAdapter().getCount() > 1);
        return a;
    }

    @Test
    public void browseGiftCardsPageBySearchAndLoadMore() {
        // the first load fails: the empty list scrolls, and pulled down it loads
        GiftCardActivity empty = dropRequest(() -> org.robolectric.Robolectric.buildActivity(GiftCardActivity.class,
                new Intent().putExtra("businessType", "122")).setup().get());
        waitToast("服务器连接异常，请稍候再试");
        PageListView emptyList = empty.findViewById(R.id.listView);
        // The idle scroll on the empty list runs first, so it must not break anything. The refresh
        // after it still has to bring the whole first page.
        empty.onScrollStateChanged(emptyList, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        empty.onRefresh();
        // 11 is ten cards plus the footer row.
        waitUntil(() -> emptyList.getAdapter() != null && emptyList.getAdapter().getCount() == 11);

        GiftCardActivity a = list();
        PageListView listView = a.findViewById(R.id.listView);
        // the first page holds ten cards (the footer is one more row)
        assertEquals(11, listView.getAdapter().getCount());
        waitText(a, "超市购物卡100元");

        // an empty key word is refused
        a.findViewById(R.id.search).performClick();
        assertEquals("请输入关键字", toast());

        // scrolled to the end of the list, the second page comes
        scrollTo(listView, 10);
        // 13 is ten cards plus two from the second page, with the footer still counted once.
        waitUntil(() -> listView.getAdapter().getCount() == 13);

        // searching keeps the matching cards only
        ((EditText) a.findViewById(R.id.station_key_words)).setText("超市");
        a.findViewById(R.id.search).performClick();
        // 5 is four matching cards plus the footer row.
        waitUntil(() -> listView.getAdapter().getCount() == 5);
    }

    @Test
    public void buyGiftCardShowsQrCodeAndPayState() throws Exception {
        GiftCardActivity a = list();
        // Row 1 is the card asserted below.
        clickItem(a.findViewById(R.id.listView), 1);
        GiftCardDetailActivity detail = follow(a, GiftCardDetailActivity.class);
        assertEquals("超市购物卡200元", ((TextView) detail.findViewById(R.id.name)).getText().toString());

        detail.findViewById(R.id.btn_add).performClick();
        // One press of btn_add makes the total 390. The stored order must carry this same amount.
        assertEquals("390", ((TextView) detail.findViewById(R.id.tv_total)).getText().toString());

        // a wrong phone number is refused before anything is bought
        ((EditText) detail.findViewById(R.id.phone)).setText("12345");
        detail.findViewById(R.id.btn_buy).performClick();
        assertEquals("请输入正确的手机号码", toast());

        ((EditText) detail.findViewById(R.id.phone)).setText("13912345678");
        detail.findViewById(R.id.btn_buy).performClick();
        // The purchase waits for this confirmation. Its positive button places the order and
        // closes the detail screen.
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        waitUntil(detail::isFinishing);
        Intent pay = nextStarted(detail, GiftCardPayQRCodeActivity.class);
        String orderId = pay.getStringExtra("orderId");
        // The server's order money has to equal the total the screen showed.
        assertEquals("390", server().store().find("orders", "orderId", orderId).get("money").getAsString());

        GiftCardPayQRCodeActivity qr = launch(GiftCardPayQRCodeActivity.class, pay);
        View progress = qr.findViewById(R.id.progressBar);
        // The texts are only read once the progress bar is gone.
        waitUntil(() -> progress.getVisibility() == View.GONE);
        waitText(qr, "请使用微信扫码支付");
        // unpaid: the payer is still paying
        waitText(qr, "对方正在支付...");
        // a poll that the network drops does not end the polling
        dropRequest(() -> null);
        // the payer pays (the billing service's part, done by the test)
        server().store().setOrderState(orderId, "4");
        // Polling outlives the dropped poll. It shows paid once the stored order's state is "4".
        waitText(qr, "支付已完成！");
        // The QR code label stays on screen after payment.
        assertTrue(TestHelper.texts(qr).contains("付款二维码"));
    }

    @Test
    public void failedPaymentIsShown() {
        // An order already in state "5", owned by the logged-in user, opens the QR screen
        // directly.
        com.google.gson.JsonObject order = new com.google.gson.JsonObject();
        order.addProperty("orderId", "FAILED-1");
        order.addProperty("loginName", USER);
        order.addProperty("state", "5");
        server().store().insert("orders", order);
        try {
            GiftCardPayQRCodeActivity qr = launch(GiftCardPayQRCodeActivity.class, new Intent()
                    .putExtra("orderId", "FAILED-1")
                    .putExtra("QRcodeURL", server().baseUrl() + "/qr/FAILED-1.png")
                    .putExtra("payType", "ALIPAY"));
            waitText(qr, "二维码支付失败");
            // The payType extra picks the scan hint.
            assertTrue(texts(qr).contains("请使用支付宝扫码支付"));
        } finally {
            // Done in finally, so later tests never see this order, even when an assertion fails.
            server().store().table("orders").remove(order);
        }
    }
}
