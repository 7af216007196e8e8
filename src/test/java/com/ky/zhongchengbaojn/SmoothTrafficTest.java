/*
 * Tests the screen that the home menu's 畅行无忧 entry opens. Its first pager page lists parking near
 * a position that OilPriceTest.locate feeds in or noFix withholds, and popups filter that list.
 * Its second page shows a city's traffic limits for a chosen day. The limit checks fix no date.
 * They read the date the screen shows, derive its weekday and compare against the BEIJING and
 * TIANJIN tables, indexed from Monday as 0. One test recreates the parks page, then destroys the
 * activity while replies are still on their way; it passes as long as nothing throws.
 */
package com.ky.zhongchengbaojn;

import static com.ky.zhongchengbaojn.OilPriceTest.locate;
import static com.ky.zhongchengbaojn.OilPriceTest.noFix;
import static com.ky.zhongchengbaojn.OilPriceTest.popupGrid;
import static com.ky.zhongchengbaojn.TestHelper.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ky.zhongchengbaojn.activity.SmoothTrafficActivity;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** 畅行无忧: parks around the user with their filters, and a city's traffic limits by day. */
@RunWith(RobolectricTestRunner.class)
public class SmoothTrafficTest {
    /** The tails limited from Monday to Sunday. */
    private static final String[] BEIJING = {"1,6", "2,7", "3,8", "4,9", "5,0", "无", "无"};
    /**
     * Same Monday-first order as BEIJING, indexed by the value shownWeekday returns.
     */
    private static final String[] TIANJIN = {"3,8", "4,9", "5,0", "1,6", "2,7", "无", "无"};
    /**
     * The weekday names the screen prints after the date, Monday first.
     */
    private static final String[] WEEK = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};

    /** The screen as the home menu's 畅行无忧 entry opens it. */
    private static SmoothTrafficActivity open() {
        // businessType 108 and typeName are the extras the menu entry passes.
        return launch(SmoothTrafficActivity.class, new Intent().putExtra("businessType", "108").putExtra("typeName", "畅行无忧"));
    }

    /** The day the screen shows ("2024-05-20 星期一"): its weekday (0 Monday), which must match its date. */
    private static int shownWeekday(SmoothTrafficActivity a) {
        String[] shown = text(a, R.id.date_time).split(" ");
        // DayOfWeek.getValue runs from 1 for Monday to 7 for Sunday, so subtracting one gives the
        // index. For example, 2024-05-26 is a Sunday, giving 7 − 1 = 6 and 星期日.
        int d = LocalDate.parse(shown[0]).getDayOfWeek().getValue() - 1;
        assertEquals(WEEK[d], shown[1]);
        return d;
    }

    @Test
    public void nearbyParkingWithAFilter() {
        // The fixed position decides the distances in the rows below, 200 and 679 metres, nearest
        // first.
        locate(39.9, 116.4);
        SmoothTrafficActivity a = open();
        ListView list = a.findViewById(R.id.listView);
        // open-air lots off the road with free spaces within 3 km, nearest first
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("东单停车场\n200米\n路外露天停车场\n北京市东城区东单北大街甲1号\n空车位\n12\n个，总车位50个\n", row(list, 0));
        assertTrue(row(list, 1).startsWith("金宝街停车场\n679米\n"));

        a.findViewById(R.id.fenlei).performClick();
        // Opening any of the choice popups dims the screen behind it.
        assertEquals(View.VISIBLE, a.findViewById(R.id.main_darkview).getVisibility());
        clickItem(popupGrid(4), 0);
        assertEquals("占道停车场", text(a, R.id.fenlei_name));
        // Choosing a category reloads the list asynchronously, hence the wait on the first row's
        // text.
        waitUntil(() -> row(list, 0).startsWith("北极阁路占道停车\n299米\n占道停车场\n"));
        assertTrue(row(list, 1).startsWith("台基厂大街占道停车\n2194米\n"));

        a.findViewById(R.id.juli).performClick();
        clickItem(popupGrid(5), 1);
        assertEquals("500米", text(a, R.id.juli_name));
        // Narrowing the distance to 500 m leaves a single lot.
        waitUntil(() -> list.getAdapter().getCount() == 1);

        a.findViewById(R.id.type).performClick();
        clickItem(popupGrid(3), 1);
        // The type choice at position 1 leaves no lot at all.
        waitUntil(() -> list.getAdapter().getCount() == 0);

        // choosing the chosen category again only closes the choices
        a.findViewById(R.id.fenlei).performClick();
        clickItem(popupGrid(4), 0);
        // Picking the chosen category again only hides the dimmed view. The 500 ms idle gives any
        // reload time to arrive, and the count staying 0 shows that none was made.
        assertEquals(View.GONE, a.findViewById(R.id.main_darkview).getVisibility());
        idleFor(500);
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void parksPageMadeAgainThenLeftBeforeTheReplies() throws Exception {
        locate(39.9, 116.4);
        // The activity is built directly here, not with launch, so the server must be started
        // explicitly. It also gets no extras, unlike open().
        server();
        ActivityController<SmoothTrafficActivity> c = Robolectric.buildActivity(SmoothTrafficActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SmoothTrafficActivity.class)).setup();
        FragmentManager fm = c.get().getSupportFragmentManager();
        // The parks page is the pager's position 0, found by FragmentPagerAdapter's tag.
        Fragment park = fm.findFragmentByTag("android:switcher:" + R.id.vPager + ":0");
        waitUntil(() -> ((ListView) park.getView().findViewById(R.id.listView)).getAdapter() != null);
        // the pager drops the page and makes it again: the new list shows the parks, the choices are not doubled
        fm.beginTransaction().detach(park).commitNow();
        fm.beginTransaction().attach(park).commitNow();
        ListView list = park.getView().findViewById(R.id.listView);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        park.getView().findViewById(R.id.fenlei).performClick();
        GridView kinds = popupGrid(4);

        // the user leaves while an answer (no fix) and a failure (network down) are on their way
        noFix();
        // With noFix, this first pick's request is answered without a position.
        kinds.performItemClick(null, 0, 0);
        // The real-time sleep lets that request leave before dropRequest moves the proxy.
        Thread.sleep(500);
        // While the proxy is a closing socket, the second pick's request is sent and the activity
        // is paused, stopped and destroyed, so that request fails only after the screen is gone.
        dropRequest(() -> {
            kinds.performItemClick(null, 2, 2);
            return c.pause().stop().destroy();
        });
        Thread.sleep(1000);
        // After the sleep, idleFor(0) runs both replies' callbacks on the main looper against the
        // destroyed screen.
        idleFor(0);
    }

    @Test
    public void parkingNeedsTheUsersLocation() {
        noFix();
        open();
        // Without a position fix, the parks page asks for location instead of listing lots.
        waitToast("未获取到您的位置，请开启定位后再试");
    }

    @Test
    public void trafficLimitsOfACityByDay() {
        // The date is taken before opening, so the server's date must lie between it and now. This
        // still holds if midnight passes during the test.
        LocalDate before = LocalDate.now();
        SmoothTrafficActivity a = open();
        ((ViewPager) a.findViewById(R.id.vPager)).setCurrentItem(1);
        // today's limits in Beijing: today as the server took it
        waitUntil(() -> !text(a, R.id.date_time).isEmpty());
        LocalDate today = LocalDate.parse(text(a, R.id.date_time).split(" ")[0]);
        assertTrue(today + " shown", !today.isBefore(before) && !today.isAfter(LocalDate.now()));
        int dow = shownWeekday(a);
        assertEquals("北京", text(a, R.id.city_name));
        // Monday to Friday (0 to 4) have limits; the weekend has none.
        assertEquals(dow < 5 ? "限行" : "不限行", text(a, R.id.restrictions_status));
        assertEquals(BEIJING[dow], text(a, R.id.restrictions_tail));
        assertEquals("无", text(a, R.id.holiday));
        assertEquals("每次处以100元罚款，不扣分", text(a, R.id.punishment));
        assertEquals("时间：\n07:00-20:00\n区域：\n五环路以内道路（不含五环路）\n", texts(a.findViewById(R.id.des_layout)));

        a.findViewById(R.id.city_name_indicator).performClick();
        // Position 1 of the city popup is Tianjin, and the indicator's label follows the choice.
        clickItem(popupGrid(3), 1);
        waitUntil(() -> text(a, R.id.city_name).equals("天津"));
        assertEquals("天津", text(a, R.id.city_name_indicator));
        assertEquals(TIANJIN[shownWeekday(a)], text(a, R.id.restrictions_tail));
        assertEquals(2, ((LinearLayout) a.findViewById(R.id.des_layout)).getChildCount());

        // the six days to choose from hold a weekend day without limits and a working day with them
        boolean[] seen = new boolean[2];
        seen[dow < 5 ? 0 : 1] = true;
        for (int n = 1; n < 6; n++) {
            int next = today.plusDays(n).getDayOfWeek().getValue() - 1;
            if (!seen[next < 5 ? 0 : 1]) {
                String shown = text(a, R.id.date_time);
                a.findViewById(R.id.date_indicator).performClick();
                // Grid position n is taken as the day n days ahead; shownWeekday checks the date
                // that actually appears.
                clickItem(popupGrid(6), n);
                // The day's reply is asynchronous, so the wait is for the shown date to change.
                waitUntil(() -> !text(a, R.id.date_time).equals(shown));
                int d = shownWeekday(a);
                seen[d < 5 ? 0 : 1] = true;
                assertEquals(d < 5 ? "限行" : "不限行", text(a, R.id.restrictions_status));
                assertEquals(TIANJIN[d], text(a, R.id.restrictions_tail));
                assertEquals("天津", text(a, R.id.city_name));
            }
        }
    }
}
