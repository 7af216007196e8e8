package com.ky.zhongchengbaojn;

import static com.ky.zhongchengbaojn.TestHelper.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;

import com.ky.zhongchengbaojn.activity.CradInfoDetailActivity;
import com.ky.zhongchengbaojn.activity.InsuranceNewsActivity;
import com.ky.zhongchengbaojn.activity.InsuranceServicesListActivity;
import com.ky.zhongchengbaojn.fragment.InsuranceServicesListFragment;
import com.ky.zhongchengbaojn.view.PageListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Insurance services (listed, one bought) and insurance news (paged, each opening its page). */
@RunWith(RobolectricTestRunner.class)
public class InsuranceServicesNewsTest {

    @Before
    public void setUp() {
        login(CarInsuranceTest.USER, PASSWORD);
    }

    @Test
    public void insuranceServicesListedAndOneBought() throws Exception {
        // MainActivity's 卡包 opens the list without extras
        InsuranceServicesListActivity a = launch(InsuranceServicesListActivity.class);
        PageListView list = a.findViewById(R.id.listView);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5);
        waitText(a, "销量：0份");
        String shown = texts(a);
        assertTrue(shown, shown.contains("驾乘意外险") && shown.contains("道路救援卡") && shown.contains("销量：35份")
                && shown.contains("2017-01-01 - 2099-12-31") && shown.contains("每座保额１０万元"));
        // Sales are read before buying, so the later check holds whatever the stored count is.
        int sales = Integer.parseInt(server().store().find("insurance_services", "cardNum", "BXK1001").get("sales").getAsString());

        // the purchase is confirmed first: cancelling buys nothing
        list.getChildAt(0).findViewById(R.id.buy).performClick();
        // The confirmation names the service being bought.
        assertEquals("您将要购买 驾乘意外险？", org.robolectric.Shadows.shadowOf(dialog()).getMessage().toString());
        clickDialog(DialogInterface.BUTTON_NEGATIVE);
        list.getChildAt(0).findViewById(R.id.buy).performClick();
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        waitToast("成功");
        // pulled down, the list shows the sale
        ((InsuranceServicesListFragment) a.getFragmentManager().findFragmentById(R.id.insurance_services_container)).onRefresh();
        // The new count shows only after a refresh. One purchase raises sales by one.
        waitText(a, "销量：" + (sales + 1) + "份");
        // Exactly one order exists, so the cancelled dialog made none.
        assertEquals(1, server().store().where("insurance_service_orders", "cardNum", "BXK1001").size());
        // unpaid: the billing service answers unpaid
        assertEquals("1", server().store().find("insurance_service_orders", "cardNum", "BXK1001").get("state").getAsString());

        // a service no longer on sale (the fourth row, below the screen) is refused
        list.getAdapter().getView(3, null, list).findViewById(R.id.buy).performClick();
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        waitToast("该保险已停售");

        // a pager's later page, shown before its view is made, loads once it is made
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        // The page is made outside its pager to reach the case where it is shown before its view
        // exists.
        InsuranceServicesListFragment page = new InsuranceServicesListFragment();
        page.setPOSITION_IN_FARTHER(1);
        // The page is marked visible before it is added. The load has to wait for the view that
        // commitNow makes.
        page.setUserVisibleHint(true);
        host.get().getFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        PageListView pageList = page.getView().findViewById(R.id.listView);
        waitUntil(() -> pageList.getAdapter() != null && pageList.getAdapter().getCount() == 5);
        // left before the reply to a purchase: the order is made, the reply finds no screen
        pageList.getAdapter().getView(1, null, pageList).findViewById(R.id.buy).performClick();
        // The dialog's button is clicked directly, and the host is destroyed right after, before
        // any reply arrives.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.pause().stop().destroy();
        // The order still reaches the store though its screen is gone.
        waitUntil(() -> server().store().where("insurance_service_orders", "cardNum", "BXK1002").size() == 1);
        login(CarInsuranceTest.USER, PASSWORD);
    }

    @Test
    public void insuranceNewsPagedAndEachOpensItsPage() {
        // HomePayActivity's 保险 entry
        InsuranceNewsActivity a = launch(InsuranceNewsActivity.class,
                new Intent().putExtra("businessType", "107").putExtra("typeName", "保险"));
        PageListView list = a.findViewById(R.id.listView);
        // the head picture, ten news and the footer
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 12);
        waitText(a, "车险新规：商业险费率改革全面推开");
        assertTrue(texts(a).contains("保险\n"));
        assertTrue(texts(a).contains("10-28 \n09:10"));
        // scrolled to the last news, the next page comes; when the network fails, it comes at the next try
        dropRequest(() -> {
            // The drop covers the request this scroll sends for page two.
            scrollTo(list, 10);
            return null;
        });
        waitToast("服务器连接异常，请稍候再试");
        // The failed page is retried by the next idle scroll at the end; no refresh is needed.
        a.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // 14 is the earlier 12 plus two news items from the second page.
        waitUntil(() -> list.getAdapter().getCount() == 14);

        // a news item of the second page opens its page, and is remembered as read
        ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(11, null, list)
                .findViewById(R.id.relative).performClick();
        // The wrapped adapter leaves out the head and the footer, so index 11 is the twelfth news
        // item, the second one on page two.
        Intent page = nextStarted(a, CradInfoDetailActivity.class);
        assertEquals("N712", page.getStringExtra("id"));
        assertEquals("保险", page.getStringExtra("title"));
        // Read news ids are kept as a string set under news_id in the login preferences.
        assertTrue(a.getSharedPreferences("login.preferences", Activity.MODE_PRIVATE)
                .getStringSet("news_id", null).contains("N712"));

        // HomePayActivity's 汽车订购 entry shows its own news
        InsuranceNewsActivity cars = launch(InsuranceNewsActivity.class,
                new Intent().putExtra("businessType", "111").putExtra("typeName", "汽车订购"));
        waitText(cars, "购车分期利率对比");
        // Another businessType gets its own list, here with 4 rows.
        assertEquals(4, ((PageListView) cars.findViewById(R.id.listView)).getAdapter().getCount());
    }
}
