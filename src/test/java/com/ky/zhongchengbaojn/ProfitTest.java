/*
 * Logs in as MyInfoTest.U and walks the three tabs of the profit statistics screen (by month,
 * QR-code profit by day, recharge profit) and the details screen a row's button opens, comparing
 * row texts with the server data. tab clicks a tab in the strip and waits for the list in the
 * pager page at the same position. details builds a row from the adapter, clicks one of its
 * buttons and follows the details activity it starts. The last tests destroy the screen while a
 * tab is loading, and check the empty-state tips for a day without bills and for an unverified
 * user, whose verifyState is put back in finally.
 */
package com.ky.zhongchengbaojn;

import static com.ky.zhongchengbaojn.MyInfoTest.U;
import static com.ky.zhongchengbaojn.TestHelper.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ky.zhongchengbaojn.activity.ProfitDistributionDetailsActivity;
import com.ky.zhongchengbaojn.activity.ProfitDistributionStatisticActivity;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Profit statistics in three tabs and the details of a month or a day. */
@RunWith(RobolectricTestRunner.class)
public class ProfitTest {

    @Before
    public void setUp() {
        login(U, "123456");
    }

    /** The statistics screen as HomeMyActivity opens it (no extras), on the given tab. */
    private static ListView tab(ProfitDistributionStatisticActivity a, int position, int rows) {
        // The strip's first child holds the tab views in tab order, so a position picks a tab.
        ViewGroup strip = (ViewGroup) ((ViewGroup) a.findViewById(R.id.tabstrip)).getChildAt(0);
        strip.getChildAt(position).performClick();
        // The test relies on the pager's child at a position being that tab's page.
        ListView list = ((ViewGroup) a.findViewById(R.id.vPager)).getChildAt(position).findViewById(R.id.listView);
        // The adapter holds one item more than the data rows: tab(a, 0, 10) waits for 11 items.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows + 1);
        return list;
    }

    /** Clicks a button of a list row and launches the details screen it starts. */
    private static ProfitDistributionDetailsActivity details(ProfitDistributionStatisticActivity a, ListView list,
            int position, int button) {
        // With a null convertView the adapter builds a fresh row, carrying the click handlers the
        // adapter sets.
        View row = list.getAdapter().getView(position, null, list);
        row.findViewById(button).performClick();
        ProfitDistributionDetailsActivity d = follow(a, ProfitDistributionDetailsActivity.class);
        // Waits until the details list has an adapter before the caller reads it.
        waitUntil(() -> ((ListView) d.findViewById(R.id.listView)).getAdapter() != null);
        return d;
    }

    @Test
    public void profitByMonthPagedAndAMonthsDetails() {
        ProfitDistributionStatisticActivity a = launch(ProfitDistributionStatisticActivity.class);
        ListView months = tab(a, 0, 10);
        assertEquals("2017-12\n分润：\n41.00\n元\n明细\n", row(months, 0));
        assertEquals("2017-03\n分润：\n38.00\n元\n明细\n", row(months, 9));
        // Scrolling to index 10 loads the next page: the count grows from 11 to 12, and row 10 is
        // 2017-02, following 2017-03 at row 9.
        scrollTo(months, 10);
        waitUntil(() -> months.getAdapter().getCount() == 12);
        assertEquals("2017-02\n分润：\n40.00\n元\n明细\n", row(months, 10));

        ProfitDistributionDetailsActivity d = details(a, months, 0, R.id.detail);
        // The month of the clicked row is passed to the details screen as the id extra.
        assertEquals("2017-12", d.getIntent().getStringExtra("id"));
        ListView bills = d.findViewById(R.id.listView);
        assertEquals(2, bills.getCount());
        assertEquals("时间\n2017-12-15 10:01:00\n订单号\nB20170002\n交易金额\n10500.00\n下收金额\n63.00\n"
                + "上缴金额\n42.00\n分润金额\n21.00\n", row(bills, 0));
        // With bills present, the empty tip stays hidden.
        assertEquals(View.GONE, d.findViewById(R.id.tip_layout).getVisibility());
    }

    @Test
    public void qrCodeProfitByDayWithTotalsAndADaysDetailsAndRechargeProfit() {
        ProfitDistributionStatisticActivity a = launch(ProfitDistributionStatisticActivity.class);
        ListView days = tab(a, 1, 3);
        ViewGroup qr = (ViewGroup) ((ViewGroup) a.findViewById(R.id.vPager)).getChildAt(1);
        // Totals over all the data: profit 6.00 and turnover 1500.00.
        assertEquals("6.00元", ((TextView) qr.findViewById(R.id.tv_leiji_fenrun)).getText().toString());
        assertEquals("1500.00元", ((TextView) qr.findViewById(R.id.tv_leiji_amount)).getText().toString());
        // this month's totals: the data holds no bills of the current month
        assertEquals("0.00元", ((TextView) qr.findViewById(R.id.tv_month_fenrun)).getText().toString());
        // Each day row shows the Alipay and WeChat profit, each with its own details button;
        // 2017-12-08 has 0.80 and 1.80.
        assertEquals("2017-12-08\n支付宝：\n0.80\n明细\n微信：\n1.80\n明细\n", row(days, 0));
        assertEquals("2017-12-02\n支付宝：\n2.00\n明细\n微信：\n0.00\n明细\n", row(days, 1));

        // The WeChat button of the 2017-12-08 row opens details with payType WXPAY and two bills,
        // the first of 150.00 with profit 0.60.
        ProfitDistributionDetailsActivity d = details(a, days, 0, R.id.detail_wx);
        assertEquals("WXPAY", d.getIntent().getStringExtra("payType"));
        ListView bills = d.findViewById(R.id.listView);
        assertEquals(2, bills.getCount());
        assertEquals("时间\n2017-12-08 11:15:00\n订单号\nQ20170015\n支付方式\n微信支付\n交易金额\n150.00\n分润金额\n0.60\n",
                row(bills, 0));

        // recharge profit: one row each, no details
        ListView recharges = tab(a, 2, 3);
        assertEquals("2017-12-06 11:00:00\n分润：\n0.50\n元\n", row(recharges, 0));
    }

    @Test
    public void leavingTheScreenBeforeTheAnswerArrives() {
        // Built through a controller rather than launch, so the test can step the lifecycle
        // itself.
        org.robolectric.android.controller.ActivityController<ProfitDistributionStatisticActivity> c =
                org.robolectric.Robolectric.buildActivity(ProfitDistributionStatisticActivity.class).setup();
        ViewGroup strip = (ViewGroup) ((ViewGroup) c.get().findViewById(R.id.tabstrip)).getChildAt(0);
        strip.getChildAt(1).performClick();
        android.support.v4.widget.SwipeRefreshLayout qr =
                ((ViewGroup) c.get().findViewById(R.id.vPager)).getChildAt(1).findViewById(R.id.swipeRefresh);
        // The screen is destroyed while the QR tab's load may still be running, and the wait below
        // needs the refresh indicator to stop afterwards.
        c.pause().stop().destroy();
        waitUntil(() -> !qr.isRefreshing());
    }

    @Test
    public void unverifiedUserHasNoProfitAndDaysWithoutBillsShowNone() throws Exception {
        // a day without bills of the pay type: the details say so
        ProfitDistributionDetailsActivity none = launch(ProfitDistributionDetailsActivity.class, new Intent()
                .putExtra("id", "2017-12-02").putExtra("payType", "WXPAY").putExtra("payTime", "2017-12-02").putExtra("type", 1));
        // Waits for the adapter before checking the tip, so the tip reflects the finished load.
        waitUntil(() -> ((ListView) none.findViewById(R.id.listView)).getAdapter() != null);
        // 2017-12-02 has no WeChat profit (0.00 in the day rows), and the details show the empty
        // tip.
        assertEquals(View.VISIBLE, none.findViewById(R.id.tip_layout).getVisibility());

        // an unverified user: each tab tells why it is empty
        JsonObject me = server().store().find("myinfo", "loginName", U);
        // The change is made on the stored record and undone in finally, so other tests still see
        // a verified user.
        me.addProperty("verifyState", "1");
        try {
            ProfitDistributionStatisticActivity a = launch(ProfitDistributionStatisticActivity.class);
            for (int i = 0; i < 3; i++) {
                // The strip is looked up again on each pass; each of the three tabs is checked in
                // turn.
                ViewGroup strip = (ViewGroup) ((ViewGroup) a.findViewById(R.id.tabstrip)).getChildAt(0);
                strip.getChildAt(i).performClick();
                View page = ((ViewGroup) a.findViewById(R.id.vPager)).getChildAt(i);
                // Waits for the page's tip to appear before reading its text.
                waitUntil(() -> page.findViewById(R.id.tip_layout).getVisibility() == View.VISIBLE);
                assertEquals("您还未实名认证，暂无分润", ((TextView) page.findViewById(R.id.tip)).getText().toString());
            }
        } finally {
            me.addProperty("verifyState", "2");
        }
    }
}
