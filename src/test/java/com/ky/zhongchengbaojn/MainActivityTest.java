/*
 * Opens MainActivity the way a logged-in user reaches it, from the settings tab's 我的业务. It then
 * visits each pager page in turn. For each page, it checks that the page's modle decides the
 * fragment class and which top-bar buttons are visible, and that each visible button opens its
 * screen with the tab's productType as bsType. It ends with the buttons that do not depend on the
 * page, the back-key warning and logging out.
 */
package com.ky.zhongchengbaojn;

import static com.ky.zhongchengbaojn.StartTest.ME;
import static com.ky.zhongchengbaojn.TestHelper.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.ky.zhongchengbaojn.activity.AllOrderActivity;
import com.ky.zhongchengbaojn.activity.IllegalSearchsActivity;
import com.ky.zhongchengbaojn.activity.InstalledApkActivity;
import com.ky.zhongchengbaojn.activity.InsuranceRecordListActivity;
import com.ky.zhongchengbaojn.activity.InsuranceServicesListActivity;
import com.ky.zhongchengbaojn.activity.InviteItemsActivity;
import com.ky.zhongchengbaojn.activity.LoginActivity;
import com.ky.zhongchengbaojn.activity.MainActivity;
import com.ky.zhongchengbaojn.activity.MyActivity;
import com.ky.zhongchengbaojn.activity.WebPageActivity;
import com.ky.zhongchengbaojn.entity.ApkItem;
import com.ky.zhongchengbaojn.fragment.HomeChildPageFragment;
import com.ky.zhongchengbaojn.fragment.HomeThreePageFragment;
import com.ky.zhongchengbaojn.fragment.InsuranceFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** MainActivity: a page for each tab of the user's menu (by modle) and the buttons above them. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Only VISIBLE counts as shown; both INVISIBLE and GONE count as hidden.
     */
    private static boolean shown(MainActivity main, int id) {
        return main.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Clicks the view and returns the intent that nextStarted gives for the expected class, so
     * callers can check its extras.
     */
    private static Intent press(MainActivity main, int id, Class<? extends android.app.Activity> opens) {
        main.findViewById(id).performClick();
        return nextStarted(main, opens);
    }

    @Test
    public void aPageForEachModleAndEachButtonOpensItsScreen() {
        // opened from the settings tab's 我的业务 after logging in
        android.app.Activity setting = HomeTest.tab(StartTest.home(), R.id.radio_card_list);
        setting.findViewById(R.id.my_business).performClick();
        MainActivity main = follow(setting, MainActivity.class);
        // the tabs of login type 1 in hometabs.json: typeName, productType, modle
        String[][] tabs = {{"信用卡", "101", "10"}, {"金融资讯", "105", "20"}, {"车险", "106", "30"}};
        ViewPager pager = main.findViewById(R.id.viewpager);
        // The pager gets its adapter only once the menu has loaded.
        waitUntil(() -> pager.getAdapter() != null);
        assertEquals(tabs.length, pager.getAdapter().getCount());
        for (int i = 0; i < tabs.length; i++) {
            String modle = tabs[i][2];
            pager.setCurrentItem(i);
            // Runs the main looper's pending work, so the title and the button visibility follow
            // the newly selected page before they are read.
            idleFor(0);
            Fragment page = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(i);
            assertEquals(tabs[i][0], ((TextView) main.findViewById(R.id.text)).getText().toString());
            if (modle.equals("10")) {
                assertTrue(page instanceof HomeChildPageFragment);
                assertTrue(shown(main, R.id.all_order) && shown(main, R.id.line1));
                assertFalse(shown(main, R.id.all_record) || shown(main, R.id.illegal_image));
                // For the 信用卡 tab this is "101"; the order list gets the tab's productType.
                assertEquals(tabs[i][1], press(main, R.id.all_order, AllOrderActivity.class).getStringExtra("bsType"));
                // the product cards: a plain product opens its page, product type 100 the app list
                AbsListView grid = page.getView().findViewById(R.id.gridView);
                waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
                for (int p = 0; p < grid.getAdapter().getCount(); p++) {
                    // A productType of "100" marks the card that opens the installed-app list;
                    // every other card opens a web page.
                    boolean apps = ((com.ky.zhongchengbaojn.entity.BankInfoResponseDTO) grid.getAdapter().getItem(p)).getProductType().equals("100");
                    clickItem(grid, p);
                    nextStarted(main, apps ? InstalledApkActivity.class : WebPageActivity.class);
                }
                // back from the app list, the plugin grid shows the app kept in the shared list; one that has no launcher opens nothing
                BaseApplication.apkList.add(new ApkItem(main, new PackageInfo(), null));
                BaseApplication.apkList.get(0).packageInfo.packageName = "com.chengstore.weizhang";
                // Request code 1001 with RESULT_OK is the return from the app list, which makes
                // the page reread the shared list into its plugin grid.
                page.onActivityResult(1001, android.app.Activity.RESULT_OK, null);
                clickItem(page.getView().findViewById(R.id.plugin_gridview), 0);
                assertNull(org.robolectric.Shadows.shadowOf(main).getNextStartedActivity());
            } else if (modle.equals("20")) {
                assertTrue(page instanceof HomeThreePageFragment);
                assertTrue(shown(main, R.id.all_order));
                assertFalse(shown(main, R.id.line1));
                AbsListView list = page.getView().findViewById(R.id.listView);
                // the news list under its header picture
                waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
            } else if (modle.equals("30")) {
                assertTrue(page instanceof InsuranceFragment);
                assertTrue(shown(main, R.id.all_record) && shown(main, R.id.illegal_image));
                assertFalse(shown(main, R.id.all_order));
                assertEquals(tabs[i][1], press(main, R.id.all_record, InsuranceRecordListActivity.class).getStringExtra("bsType"));
                press(main, R.id.illegal_image, IllegalSearchsActivity.class);
            }
        }

        // The personal screen receives the logged-in user as username.
        assertEquals(ME, press(main, R.id.my, MyActivity.class).getStringExtra("username"));
        press(main, R.id.invite, InviteItemsActivity.class);
        press(main, R.id.card_package, InsuranceServicesListActivity.class);
        // back once only warns; the log-out button returns to the login screen
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", toast());
        // Logging out opens the login screen and finishes MainActivity.
        press(main, R.id.top_back_tv, LoginActivity.class);
        assertTrue(main.isFinishing());
    }
}
