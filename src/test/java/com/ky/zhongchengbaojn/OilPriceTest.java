package com.ky.zhongchengbaojn;

import static com.ky.zhongchengbaojn.TestHelper.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.ky.zhongchengbaojn.activity.HomeActivity;
import com.ky.zhongchengbaojn.activity.MarkerActivity;
import com.ky.zhongchengbaojn.activity.OilPriceActivity;
import com.ky.zhongchengbaojn.config.AppHolder;
import com.ky.zhongchengbaojn.view.PageListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Oil prices: stations around the user and by city, their lowest prices and distances, a station on the map. */
@RunWith(RobolectricTestRunner.class)
public class OilPriceTest {

    /** The device's fix, handed to HomeActivity's AMap listener as the location client would. */
    static void locate(double lat, double lng) {
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        // Only the listener method runs, so a bare, unlaunched instance is enough.
        new HomeActivity().onLocationChanged(fix);
    }

    /** No fix yet, as when the app starts. */
    static void noFix() {
        // Null coordinates stand for no fix, so a fix set earlier by locate does not count.
        AppHolder.getInstance().setLatitude(null);
        AppHolder.getInstance().setLongitude(null);
    }

    /** The grid of the pop-up window shown last, once it holds this many items. */
    static GridView popupGrid(int count) {
        // Pop-up windows are added as window views, so the newest is last; matching the count also
        // waits out a grid that has not filled yet or belongs to the pop-up before.
        waitUntil(() -> grid(last()) != null && grid(last()).getAdapter().getCount() == count);
        return grid(last());
    }

    private static View last() {
        java.util.List<View> views = WindowManagerGlobal.getInstance().getWindowViews();
        // Called with a screen open, so the list holds at least that screen's window.
        return views.get(views.size() - 1);
    }

    /**
     * Depth-first; returns the first GridView found, or null when the tree holds none.
     */
    private static GridView grid(View v) {
        if (v instanceof GridView) {
            return (GridView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            GridView g = grid(((ViewGroup) v).getChildAt(i));
            if (g != null) {
                return g;
            }
        }
        return null;
    }

    private static OilPriceActivity open() {
        return launch(OilPriceActivity.class, new Intent().putExtra("businessType", "110"));
    }

    @Test
    public void stationsAroundTheUserWithDistancesAndASecondPage() {
        locate(39.9, 116.4);
        OilPriceActivity a = open();
        PageListView list = a.findViewById(R.id.listView);
        // ten stations within 3 km, nearest first (the footer is one more row)
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 11);
        assertEquals("中石化\n（东单加油站）\n最低价：\n5.91\n北京市东城区东单北大街12号\n优惠：\n加满200元送洗车一次\n距离111米\n查看地图\n",
                row(list, 0));
        assertTrue(row(list, 1).contains("（崇文门加油站）\n最低价：\n5.90\n"));
        assertTrue(row(list, 2).contains("距离384米"));

        // The last index is the footer; stopping on it asks for the next page.
        scrollTo(list, list.getAdapter().getCount() - 1);
        // 10 first-page stations + 2 on the second page + the footer = 13.
        waitUntil(() -> list.getAdapter().getCount() == 13);
        assertTrue(row(list, 11).contains("（宣武门加油站）") && row(list, 11).contains("距离2648米"));
        // a third page is empty: the list stays
        scrollTo(list, list.getAdapter().getCount() - 1);
        // An empty third page changes nothing, so there is no condition to poll; the fixed idle
        // gives a late page time to show.
        idleFor(500);
        assertEquals(13, list.getAdapter().getCount());
    }

    @Test
    public void pricesOfAProvincesCityBySearch() {
        locate(39.9, 116.4);
        OilPriceActivity a = open();
        PageListView list = a.findViewById(R.id.listView);
        waitUntil(() -> list.getAdapter() != null);

        a.findViewById(R.id.search_bt).performClick();
        // Both the search and the city field need a province first.
        assertEquals("请选择省份", toast());
        a.findViewById(R.id.city).performClick();
        assertEquals("请选择省份", toast());

        a.findViewById(R.id.province).performClick();
        // Picking a province opens the pop-up of its cities by itself, three for 广东省.
        clickItem(popupGrid(7), 2);
        assertEquals("广东省", ((TextView) a.findViewById(R.id.province)).getText().toString());
        GridView cities = popupGrid(3);
        assertEquals("深圳市", texts(cities.getAdapter().getView(1, null, cities)).trim());
        clickItem(cities, 0);
        assertEquals("广州市", ((TextView) a.findViewById(R.id.city)).getText().toString());

        a.findViewById(R.id.search_bt).performClick();
        assertEquals("请输入关键字", toast());
        ((EditText) a.findViewById(R.id.station_key_words)).setText("加油站");
        a.findViewById(R.id.search_bt).performClick();
        // Three stations plus the footer.
        waitUntil(() -> list.getAdapter().getCount() == 4);
        // each station with its lowest price
        assertTrue(row(list, 0).startsWith("中石化\n（天河加油站）\n最低价：\n6.33\n"));
        assertTrue(row(list, 2).startsWith("中海油\n（越秀加油站）\n最低价：\n6.68\n"));
    }

    @Test
    public void stationOpensOnTheMap() {
        locate(39.9, 116.4);
        OilPriceActivity a = open();
        PageListView list = a.findViewById(R.id.listView);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        // Row 2 is the third station, the one shown 384米 away in the first test.
        list.getAdapter().getView(2, null, list).findViewById(R.id.view_map).performClick();
        Intent intent = nextStarted(a, MarkerActivity.class);

        // the AMap engine also asks its own https services (key check, tiles), which this machine
        // cannot reach: the server's proxy setting keeps them local, and the map shows no tiles
        ActivityController<MarkerActivity> map = Robolectric.buildActivity(MarkerActivity.class, intent).setup();
        try {
            AMap aMap = ((MapView) map.get().findViewById(R.id.map)).getMap();
            // The camera and the marker settle with no condition to poll, so the test idles.
            idleFor(500);
            assertEquals("油站位置", ((TextView) map.get().findViewById(R.id.top_title)).getText().toString());
            // 0.0045° of longitude at latitude 39.9 is about 384 m (0.0045 × 111 320 m × cos
            // 39.9°), the distance this row shows.
            LatLng station = new LatLng(39.9, 116.4045);
            assertEquals(station.latitude, aMap.getCameraPosition().target.latitude, 1e-5);
            assertEquals(station.longitude, aMap.getCameraPosition().target.longitude, 1e-5);
            assertEquals(16f, aMap.getCameraPosition().zoom, 0f);
            assertEquals(1, aMap.getMapScreenMarkers().size());
            assertEquals(station, aMap.getMapScreenMarkers().get(0).getPosition());
        } finally {
            // Runs even when an assertion fails, so the MapView is always torn down.
            map.pause().stop().destroy();
        }
    }

    @Test
    public void searchRulesAndRefusals() {
        // without a fix the stations around cannot be searched
        noFix();
        OilPriceActivity a = open();
        waitToast("未获取到您的位置，请开启定位后再试");
        locate(39.9, 116.4);

        // a second page by city; the key words filter by name, brand or address
        a.findViewById(R.id.province).performClick();
        clickItem(popupGrid(7), 0);
        clickItem(popupGrid(1), 0);
        ((EditText) a.findViewById(R.id.station_key_words)).setText("加油站");
        a.findViewById(R.id.search_bt).performClick();
        PageListView list = a.findViewById(R.id.listView);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 11);
        scrollTo(list, list.getAdapter().getCount() - 1);
        // 10 + 3 stations + the footer = 14.
        waitUntil(() -> list.getAdapter().getCount() == 14);
        ((EditText) a.findViewById(R.id.station_key_words)).setText("中石油");
        a.findViewById(R.id.search_bt).performClick();
        // Four 中石油 stations plus the footer; the loop checks every station row.
        waitUntil(() -> list.getAdapter().getCount() == 5);
        for (int i = 0; i < 4; i++) {
            assertTrue(row(list, i).startsWith("中石油\n"));
        }

        // another province: the city chosen before no longer counts, even before its cities arrive
        a.findViewById(R.id.province).performClick();
        // The item is clicked directly and the checks below run at once, before the new cities
        // arrive.
        popupGrid(7).performItemClick(null, 3, 3);
        assertEquals("城市", ((TextView) a.findViewById(R.id.city)).getText().toString());
        a.findViewById(R.id.search_bt).performClick();
        assertEquals("请选择城市", toast());
        // Waits for the new province's two cities, so its request ends inside the test.
        popupGrid(2);
    }
}
