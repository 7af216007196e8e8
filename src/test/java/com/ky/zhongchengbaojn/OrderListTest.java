package com.ky.zhongchengbaojn;

import static com.ky.zhongchengbaojn.TestHelper.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ky.zhongchengbaojn.activity.AllOrderActivity;
import com.ky.zhongchengbaojn.activity.AllOrderDetailActivity;
import com.ky.zhongchengbaojn.activity.AllOrderSearchActivity;
import com.ky.zhongchengbaojn.activity.CarInsuranceForActivity;
import com.ky.zhongchengbaojn.activity.GiftCardPayQRCodeActivity;
import com.ky.zhongchengbaojn.activity.InputInformationActivity;
import com.ky.zhongchengbaojn.activity.InsuranceRecordDetailActivity;
import com.ky.zhongchengbaojn.activity.InsuranceRecordListActivity;
import com.ky.zhongchengbaojn.activity.ViolationRecordsPayMentActivity;
import com.ky.zhongchengbaojn.activity.ViolationUploadActivity;
import com.ky.zhongchengbaojn.fragment.AllOrderFragment;
import com.ky.zhongchengbaojn.view.PageListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

/** Order lists: all card orders, the order types in tabs, paging, and the insurance records. */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest {
    /**
     * Shared with OrderDetailTest; this user's seeded orders fill the tabs.
     */
    static final String USER = "13800000008";

    @Before
    public void setUp() {
        login(USER, PASSWORD);
    }

    /** The user scrolls the list to its end (the footer) and stops there. */
    static void scrollToEnd(PageListView list) {
        // The last index is the footer; stopping on it asks for the next page.
        scrollTo(list, list.getAdapter().getCount() - 1);
        // Passes at once when no load has begun, so it does not hang past the last page.
        waitUntil(() -> !rows(list).contains("正在加载..."));
    }

    /** The texts of all the list's rows (the footer too), shown or scrolled away. */
    static String rows(PageListView list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView builds each row afresh, so rows scrolled away are read too.
            View row = list.getAdapter().getView(i, null, list);
            sb.append(texts(row));
        }
        return sb.toString();
    }

    /** The tab's fragment, once its list shows rows. */
    static AllOrderFragment tab(AllOrderSearchActivity a, int position) {
        // The strip's first child holds one tab view per position.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) a.findViewById(R.id.tabstrip)).getChildAt(0);
        tabs.getChildAt(position).performClick();
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>"; the
        // fragment is found only once the pager has made it.
        AllOrderFragment f = (AllOrderFragment) a.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
        PageListView list = f.getView().findViewById(R.id.listView);
        // More than one row means at least one order besides the footer.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        return f;
    }

    static PageListView list(AllOrderFragment f) {
        return f.getView().findViewById(R.id.listView);
    }

    /** Taps 查看详情 (or another button) on a row. */
    static void clickRow(PageListView list, int position, int button) {
        ListAdapter adapter = list.getAdapter();
        adapter.getView(position, null, list).findViewById(button).performClick();
    }

    @Test
    public void allCardOrdersWithRefreshSecondPageAndEntry() {
        // MainActivity's 全部订单 puts the bank tab's business type
        AllOrderActivity a = launch(AllOrderActivity.class, new Intent().putExtra("bsType", "101"));
        PageListView list = a.findViewById(R.id.listView);
        // 10 orders + the footer on the first page.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 11);
        String shown = texts(a);
        assertTrue(shown, shown.contains("全部订单") && shown.contains("录入") && shown.contains("招商银行信用卡"));
        assertTrue(shown.contains("已受理") && shown.contains("已发卡") && shown.contains("已发放提成"));

        scrollToEnd(list);
        // The second page adds two: 12 card orders + the footer.
        assertEquals(13, list.getAdapter().getCount());
        assertTrue(rows(list).contains("工商银行信用卡"));

        // pulling down shows the first page again
        a.onRefresh();
        // Back to 11: the refresh drops the second page rather than keeping it.
        waitUntil(() -> list.getAdapter().getCount() == 11);

        clickRow(list, 1, R.id.search_detail);
        Intent detail = nextStarted(a, AllOrderDetailActivity.class);
        assertEquals("80102", detail.getStringExtra("id"));
        assertEquals(1, detail.getIntExtra("ids", 0));

        // 录入 opens the entry form for this business
        a.findViewById(R.id.top_right_btn).performClick();
        Intent entry = nextStarted(a, InputInformationActivity.class);
        // The business type the list was opened with is passed on to the form.
        assertEquals("101", entry.getStringExtra("bsType"));
    }

    @Test
    public void orderTypesInTabsEachWithItsOrders() {
        // HomePayActivity's 订单 button puts no extras
        AllOrderSearchActivity a = launch(AllOrderSearchActivity.class);
        waitText(a, "贷款");
        String tabs = texts(a.findViewById(R.id.tabstrip));
        // The tab indices used here and in OrderDetailTest follow this order.
        assertEquals("信用卡\n话费\n违章\n车险\n加油卡\n收款\n礼品卡\n贷款\n", tabs);

        // the first tab loads as the screen opens: one page of card orders
        PageListView cards = list(tab(a, 0));
        assertEquals(11, cards.getAdapter().getCount());
        assertTrue(rows(cards).contains("没有更多了"));

        String phone = rows(list(tab(a, 1)));
        assertTrue(phone, phone.contains("话费充值13912345678") && phone.contains("充值成功") && phone.contains("￥50"));
        assertTrue(phone.contains("话费充值13700001111") && phone.contains("二维码支付成功"));
        String fines = rows(list(tab(a, 2)));
        assertTrue(fines, fines.contains("鲁A12345") && fines.contains("未完善证件信息") && fines.contains("处理成功"));
        // 车险: the insurance records
        String cars = rows(list(tab(a, 3)));
        assertTrue(cars, cars.contains("吴十") && cars.contains("太平洋保险") && cars.contains("￥3560") && cars.contains("鲁B66666"));
        String oil = rows(list(tab(a, 4)));
        assertTrue(oil, oil.contains("1000113200001234567") && oil.contains("充值成功") && oil.contains("二维码支付失败"));
        String receipts = rows(list(tab(a, 5)));
        assertTrue(receipts, receipts.contains("ZCB80601") && receipts.contains("￥300") && receipts.contains("ZCB80602"));
        String gifts = rows(list(tab(a, 6)));
        assertTrue(gifts, gifts.contains("超市购物卡200元") && gifts.contains("电影兑换券") && gifts.contains("初始成功"));
        String loans = rows(list(tab(a, 7)));
        assertTrue(loans, loans.contains("80801") && loans.contains("通过") && loans.contains("驳回") && loans.contains("￥20000"));
        // each list holds its own business only
        assertFalse(gifts.contains("鲁A12345") || loans.contains("电影兑换券") || cars.contains("未完善证件信息") || fines.contains("太平洋保险"));
    }

    @Test
    public void pagingPastTheEndAddsNothingAndRefreshStartsAgain() {
        AllOrderSearchActivity a = launch(AllOrderSearchActivity.class);
        waitText(a, "贷款");
        AllOrderFragment f = tab(a, 0);
        PageListView list = list(f);
        scrollToEnd(list);
        assertEquals(13, list.getAdapter().getCount());
        // page 3 is empty: the rows stay as they are, no row twice
        scrollToEnd(list);
        assertEquals(13, list.getAdapter().getCount());
        assertTrue(rows(list).contains("没有更多了"));

        // a refresh starts from page 1 again, so the next stop at the end brings page 2 (not page 4)
        f.onRefresh();
        waitUntil(() -> list.getAdapter().getCount() == 11);
        scrollToEnd(list);
        assertEquals(13, list.getAdapter().getCount());
        String rows = rows(list);
        // indexOf equal to lastIndexOf: the second-page order appears only once.
        assertEquals(rows.indexOf("工商银行信用卡"), rows.lastIndexOf("工商银行信用卡"));
    }

    @Test
    public void pagingHoldsItsPlaceThroughFailedRequestsAndARepeatedStop() {
        // ten older card orders not yet accepted (state 0): page 2 is full and page 3 holds two
        for (int i = 0; i < 10; i++) {
            // deepCopy leaves the seeded order unchanged while its copy is edited.
            JsonObject o = server().store().where("orders", "orderId", "80112").get(0).deepCopy();
            // Ids 80190 to 80199, all starting with 8019, so finally removes exactly these.
            o.addProperty("orderId", "8019" + i);
            o.addProperty("state", "0");
            o.addProperty("createTime", "2024-01-1" + i + " 10:00:00");
            // 12 seeded card orders + 10 copies = 22: pages of 10, 10 and 2, so 21 rows and then
            // 23 with the footer.
            server().store().table("orders").add(o);
        }
        try {
            AllOrderSearchActivity a = launch(AllOrderSearchActivity.class);
            waitText(a, "贷款");
            AllOrderFragment f = tab(a, 0);
            PageListView list = list(f);
            // the network drops as page 2 is asked: the next stop at the end asks for page 2 again
            dropRequest(() -> {
                // Index 10 is the footer after the first page; the stop there asks for page 2
                // while requests are dropped.
                scrollTo(list, 10);
                return null;
            });
            waitToast("服务器连接异常，请稍候再试");
            // and as the 话费 tab first asks: a stop on its empty list asks for nothing
            ShadowToast.reset();
            dropRequest(() -> ((ViewGroup) ((ViewGroup) a.findViewById(R.id.tabstrip)).getChildAt(0)).getChildAt(1).performClick());
            waitToast("服务器连接异常，请稍候再试");
            AllOrderFragment phone = (AllOrderFragment) a.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.viewpager + ":1");
            // An idle stop on the 话费 tab's empty list, which must ask for nothing.
            phone.onScrollStateChanged(list(phone), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            tab(a, 0);
            // a second stop while page 2 is on its way asks for nothing more
            scrollTo(list, 10);
            // A second idle stop while page 2 is still on its way.
            f.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            waitUntil(() -> list.getAdapter().getCount() == 21);
            // Half a second for a duplicate page to land, had one been asked for.
            long settled = System.currentTimeMillis() + 500;
            waitUntil(() -> System.currentTimeMillis() > settled);
            // Still 21: page 2 arrived only once.
            assertEquals(21, list.getAdapter().getCount());
            scrollToEnd(list);
            assertEquals(23, list.getAdapter().getCount());
            // an order in no known state shows no state, also in a row view that showed one before
            View recycled = list.getAdapter().getView(0, null, list);
            assertEquals("已受理", ((TextView) recycled.findViewById(R.id.order_status)).getText().toString());
            // Row 0's view is reused for row 21, one of the state 0 copies, and its status must be
            // cleared.
            list.getAdapter().getView(21, recycled, list);
            assertEquals("", ((TextView) recycled.findViewById(R.id.order_status)).getText().toString());
        } finally {
            // Removes the ten copies even when an assertion fails.
            server().store().table("orders").removeIf(o -> Store.str(o, "orderId").startsWith("8019"));
        }
    }

    @Test
    public void violationPaidThroughTheAgencyShowsInTheFinesTab() throws Exception {
        // the violation's owner pays it through the agency, as ViolationRecordsInputActivity opens the payment
        login("13800000006", PASSWORD);
        ViolationRecordsPayMentActivity pay = launch(ViolationRecordsPayMentActivity.class, new Intent()
                .putExtra("name", "孙八").putExtra("phone", "13912345678").putExtra("carNo", "鲁A6V601")
                .putExtra("recordId", "R60102").putExtra("camViolationid", "CAM60102").putExtra("illegalID", "V60102"));
        // The order is placed only after the screen has filled in its number from the server.
        waitUntil(() -> ((TextView) pay.findViewById(R.id.number)).length() > 0);
        pay.findViewById(R.id.order).performClick();
        // The screen closes after the order is made, handing its id to the QR screen.
        waitUntil(pay::isFinishing);
        String orderId = nextStarted(pay, GiftCardPayQRCodeActivity.class).getStringExtra("orderId");
        // Written straight to the store: the state whose row shows 已付款.
        server().store().setOrderState(orderId, "4");
        try {
            // the 违章 tab shows it first, paid; its detail offers the upload of the papers the fine asks for
            AllOrderSearchActivity a = launch(AllOrderSearchActivity.class);
            waitText(a, "贷款");
            PageListView fines = list(tab(a, 2));
            String first = texts(fines.getAdapter().getView(0, null, fines));
            assertTrue(first, first.contains("鲁A6V601") && first.contains("已付款") && first.contains("￥180"));
            clickRow(fines, 0, R.id.search_detail);
            AllOrderDetailActivity d = follow(a, AllOrderDetailActivity.class);
            waitText(d, "机动车违反禁止标线指示");
            // the order number that the payment screens show
            assertEquals("JT" + orderId, text(d, R.id.jiaotong_id));
            d.findViewById(R.id.image_state).performClick();
            Intent upload = nextStarted(d, ViolationUploadActivity.class);
            assertEquals(orderId, upload.getStringExtra("id"));
            assertEquals("A,H", upload.getStringExtra("filesType"));
        } finally {
            // Keeps the extra order out of the store for later tests.
            server().store().table("orders").removeIf(o -> orderId.equals(Store.str(o, "orderId")));
        }
    }

    @Test
    public void insuranceRecordsOfTheBusinessType() {
        // MainActivity's 全部记录 puts the insurance tab's business type
        InsuranceRecordListActivity a = launch(InsuranceRecordListActivity.class, new Intent().putExtra("bsType", "106"));
        PageListView list = a.findViewById(R.id.listView);
        // Two records plus the footer.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        String shown = texts(a);
        assertTrue(shown, shown.contains("保险记录") && shown.contains("太平洋保险") && shown.contains("订单完成"));
        assertTrue(shown.contains("吴十") && shown.contains("鲁B66666") && shown.contains("订单提交") && shown.contains("￥3560"));

        clickRow(list, 0, R.id.search_detail);
        Intent detail = nextStarted(a, InsuranceRecordDetailActivity.class);
        assertEquals("80401", detail.getStringExtra("id"));
        // The detail receives the business type the list was opened with.
        assertEquals("106", detail.getStringExtra("businessType"));
        clickRow(list, 1, R.id.luru);
        assertEquals("106", nextStarted(a, CarInsuranceForActivity.class).getStringExtra("businessType"));

        // its 保险订单 entry puts no business type: all insurance records
        InsuranceRecordListActivity all = launch(InsuranceRecordListActivity.class);
        PageListView allList = all.findViewById(R.id.listView);
        waitUntil(() -> allList.getAdapter() != null && allList.getAdapter().getCount() == 3);
        all.findViewById(R.id.top_back_btn).performClick();
        assertTrue(all.isFinishing());
        // Records exist, so the empty-list view stays hidden.
        assertEquals(View.GONE, all.findViewById(R.id.no_order).getVisibility());
    }
}
