/*
 * Robolectric tests of the home pay screen for one logged-in account, built from the server's menu
 * data. One test checks what the menu renders (the notice dialog, three primary labels, the
 * banners, the twelve grid cells and the stored invite code) and what disabled entries do. The
 * other test clicks each grid cell and compares the started intent's extras with an expected
 * string. home() waits for the grid adapter before returning, and extras() turns extras into a
 * sorted, comparable string.
 */
package com.ky.zhongchengbaojn;

import static com.ky.zhongchengbaojn.TestHelper.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ky.zhongchengbaojn.activity.*;
import com.ky.zhongchengbaojn.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.TreeMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The home menu (HomePayActivity) as the server describes it, and the screens its entries open. */
@RunWith(RobolectricTestRunner.class)
public class HomeMenuTest {
    /**
     * Every test here logs in as this account in setUp, so the expected menu, banners and invite
     * code are tied to its server data.
     */
    static final String USER10 = "13800000010";

    @Before
    public void setUp() {
        login(USER10, PASSWORD);
    }

    static HomePayActivity home() {
        HomePayActivity a = launch(HomePayActivity.class);
        NoScrollGridView grid = a.findViewById(R.id.gridView);
        // A non-null adapter marks the menu reply as applied; reading the grid before then would
        // fail on a null adapter.
        waitUntil(() -> grid.getAdapter() != null);
        return a;
    }

    /** The extras of a started screen, sorted, as "key=value, ...". */
    static String extras(Intent intent) {
        // A TreeMap sorts keys, so the order of putExtra calls does not matter; for example,
        // businessType "103" gives "{businessType=103}", and an intent with no extras gives "{}".
        TreeMap<String, Object> map = new TreeMap<>();
        if (intent.getExtras() != null) {
            for (String key : intent.getExtras().keySet()) {
                map.put(key, intent.getExtras().get(key));
            }
        }
        return map.toString();
    }

    @Test
    public void homeMenuShownFromServer() {
        HomePayActivity a = home();
        // the notice comes up first
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(texts(notice.getWindow().getDecorView()).contains("系统将于本周六凌晨2:00至4:00升级维护"));
        // The title text must come before the notice body, as the expected "公告\n" prefix shows.
        assertTrue(texts(notice.getWindow().getDecorView()).startsWith("公告\n"));

        // the three primary functions, with their pictures
        assertEquals("极信白条", ((TextView) a.findViewById(R.id.head_tv_1)).getText().toString());
        assertEquals("青春贷", ((TextView) a.findViewById(R.id.head_tv_2)).getText().toString());
        assertEquals("金融超市", ((TextView) a.findViewById(R.id.head_tv_3)).getText().toString());
        ImageView icon = a.findViewById(R.id.head_iv_3);
        waitUntil(() -> icon.getDrawable() != null);

        // the shown banners only (one of four is off)
        ViewGroup banners = (ViewGroup) ((ViewGroup) a.findViewById(R.id.ad_view)).getChildAt(0);
        // Four banners are configured and one is switched off, so exactly three child views are
        // expected.
        assertEquals(3, banners.getChildCount());

        // eleven shown services and the 敬请期待 filler that completes the row of four
        NoScrollGridView grid = a.findViewById(R.id.gridView);
        // Eleven services plus one filler make twelve cells, which is three full rows of four.
        assertEquals(12, grid.getAdapter().getCount());
        // The expected strings end in "\n" after each text, so a cell holding only its label reads
        // "label\n".
        assertEquals("信用卡还款\n", texts(grid.getAdapter().getView(0, null, grid)));
        assertEquals("敬请期待\n", texts(grid.getAdapter().getView(11, null, grid)));
        assertEquals("ZC6810", BaseApplication.get("inviteCode", ""));

        // closing the notice
        clickText(notice, "确定");
        assertFalse(notice.isShowing());

        // what is not open yet says so
        a.findViewById(R.id.shuaka).performClick();
        assertEquals("该功能暂未开通，敬请期待...", toast());
        a.findViewById(R.id.financial_mng_layout).performClick();
        assertEquals("金融超市功能暂未开通，敬请期待...", toast());
        // A null next intent proves that neither disabled entry started a screen; they only showed
        // toasts.
        assertNull(shadowOf(a).getNextStartedActivity());

        a.findViewById(R.id.order).performClick();
        nextStarted(a, AllOrderSearchActivity.class);
    }

    /**
     * Clicks the first view in the dialog whose text matches. If nothing matches, get(0) throws
     * IndexOutOfBoundsException, so the test fails at once.
     */
    private static void clickText(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        idleFor(0);
    }

    @Test
    public void eachKindOfEntryOpensItsScreen() {
        HomePayActivity a = home();
        String url = server().baseUrl();
        // Each row holds a grid position, the activity expected to start and its sorted extras.
        // Positions 9 and 11 are left out because they start nothing and are checked after the
        // loop. Web entries embed the mock server's base URL.
        Object[][] cells = {
                {1, PhoneRechargeActivity.class, "{businessType=103}"},
                {2, WebPageActivity.class, "{head=true, title=金融资讯, url=" + url + "/h5/finance.html}"},
                {3, CarInsuranceForActivity.class, "{businessType=106, typeName=车险}"},
                {4, InsuranceNewsActivity.class, "{businessType=107, typeName=保险资讯}"},
                {5, SmoothTrafficActivity.class, "{businessType=108, typeName=畅行无忧}"},
                {6, OilCardRechargeActivity.class, "{businessType=109}"},
                {7, OilPriceActivity.class, "{businessType=110}"},
                {8, GiftCardActivity.class, "{businessType=122}"},
                {10, WebPageActivity.class, "{head=true, title=社保健康, url=" + url + "/h5/health.html}"},
        };
        NoScrollGridView grid = a.findViewById(R.id.gridView);
        for (Object[] cell : cells) {
            clickItem(grid, (Integer) cell[0]);
            // The unchecked cast is needed because the class is read back from an Object array.
            @SuppressWarnings("unchecked")
            Intent started = nextStarted(a, (Class<? extends Activity>) cell[1]);
            assertEquals(cell[2], extras(started));
        }
        // 理财 is not open; the filler opens nothing
        clickItem(grid, 9);
        assertEquals("该功能暂未开通，敬请期待...", toast());
        clickItem(grid, 11);
        assertNull(shadowOf(a).getNextStartedActivity());

        // a primary function with its page
        a.findViewById(R.id.loan_layout).performClick();
        // The head entry for 青春贷 opens a web page the same way the grid's web cells do.
        assertEquals("{head=true, title=青春贷, url=" + url + "/h5/qingchundai.html}",
                extras(nextStarted(a, WebPageActivity.class)));
    }
}
