/*
 * Robolectric tests of the tabbed home screen after login. They cover switching tabs through its
 * LocalActivityManager, the double-back exit, how location fixes update AppHolder, my page's data,
 * links and share sheet, the settings links and log-out, and an expired session sending the user
 * back to login. tab() clicks a tab and returns the activity now hosted, so tests can check its
 * type and identity. Most tests start from StartTest.home(); the location test logs in and
 * launches HomeActivity itself.
 */
package com.ky.zhongchengbaojn;

import static com.ky.zhongchengbaojn.StartTest.ME;
import static com.ky.zhongchengbaojn.TestHelper.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.ky.zhongchengbaojn.activity.AboutUsActivity;
import com.ky.zhongchengbaojn.activity.ChangeCardActivity;
import com.ky.zhongchengbaojn.activity.FeedbackActivity;
import com.ky.zhongchengbaojn.activity.HomeActivity;
import com.ky.zhongchengbaojn.activity.HomeMyActivity;
import com.ky.zhongchengbaojn.activity.HomePayActivity;
import com.ky.zhongchengbaojn.activity.LoginActivity;
import com.ky.zhongchengbaojn.activity.MyActivity;
import com.ky.zhongchengbaojn.activity.ProfitDistributionStatisticActivity;
import com.ky.zhongchengbaojn.activity.SettingActivity;
import com.ky.zhongchengbaojn.activity.SysMsgActivity;
import com.ky.zhongchengbaojn.activity.UpdatePwdActivity;
import com.ky.zhongchengbaojn.config.AppHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home screen: its tabs, the location, my page and share, settings and log-out, an expired session. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Returns whatever activity the local manager shows after the click, so callers can check both
     * its type and whether the same instance came back.
     */
    static Activity tab(HomeActivity home, int id) {
        home.findViewById(id).performClick();
        return home.getLocalActivityManager().getCurrentActivity();
    }

    static void back(Activity a) {
        // Only an ACTION_DOWN event is sent; each call counts as one back press for the exit check
        // below.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void theHomeTabsShowPayMyPageAndSettingsAndBackTwiceLeaves() {
        HomeActivity home = StartTest.home();
        // the home tab comes first
        Activity pay = home.getLocalActivityManager().getCurrentActivity();
        assertTrue(pay instanceof HomePayActivity);
        // The checked radio ids do not follow the tab names: the pay tab checks radio_userinfo and
        // my tab checks radio_home. These assertions pin that mapping.
        assertTrue(((RadioButton) home.findViewById(R.id.radio_userinfo)).isChecked());

        Activity my = tab(home, R.id.my_tab_layout);
        assertTrue(my instanceof HomeMyActivity);
        assertTrue(((RadioButton) home.findViewById(R.id.radio_home)).isChecked());
        assertFalse(((RadioButton) home.findViewById(R.id.radio_userinfo)).isChecked());
        assertTrue(texts(home).contains("修改密码"));

        // Here the radio button itself is clicked, not a layout, and the settings screen is shown.
        Activity setting = tab(home, R.id.radio_card_list);
        assertTrue(setting instanceof SettingActivity);
        assertTrue(((RadioButton) home.findViewById(R.id.radio_card_list)).isChecked());
        assertTrue(texts(home).contains("退出登录"));
        assertFalse(texts(home).contains("修改密码"));

        // back to the same home page
        assertSame(pay, tab(home, R.id.ask_tab_layout));
        assertFalse(texts(home).contains("退出登录"));

        // the first back only warns; the second one closes the app
        back(home);
        assertEquals("再按一次退出程序", toast());
        assertFalse(home.isFinishing());
        back(home);
        assertTrue(home.isFinishing());
    }

    @Test
    public void theLocationIsKeptFromEachFixButAFailedOne() {
        // Logs in without StartTest.home(), so the location callbacks run on a freshly launched
        // home screen.
        login(ME, "123456");
        HomeActivity home = launch(HomeActivity.class);
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(36.65);
        fix.setLongitude(117.12);
        fix.setProvince("山东省");
        fix.setCity("济南市");
        home.onLocationChanged(fix);
        // Coordinates are kept as strings, so 36.65 reads back as "36.65".
        assertEquals("36.65", AppHolder.getInstance().getLatitude());
        assertEquals("117.12", AppHolder.getInstance().getLongitude());

        AMapLocation next = new AMapLocation("gps");
        next.setLatitude(39.9);
        next.setLongitude(116.4);
        next.setProvince("北京市");
        next.setCity("北京市");
        // A second good fix replaces the first, so each successful fix overwrites the stored
        // location.
        home.onLocationChanged(next);
        assertEquals("39.9", AppHolder.getInstance().getLatitude());
        assertEquals("116.4", AppHolder.getInstance().getLongitude());

        AMapLocation failed = new AMapLocation("gps");
        // A non-zero error code marks the fix as failed; the stored latitude stays at 39.9 from
        // the previous fix.
        failed.setErrorCode(12);
        home.onLocationChanged(failed);
        assertEquals("39.9", AppHolder.getInstance().getLatitude());
    }

    @Test
    public void myPageShowsMyAccountOpensItsLinksAndShares() {
        HomeActivity home = StartTest.home();
        HomeMyActivity my = (HomeMyActivity) tab(home, R.id.my_tab_layout);
        // my row in myinfo.json: verified, no agent accounts
        waitUntil(() -> ((TextView) my.findViewById(R.id.promotion_code)).getText().toString().equals("YQ0011"));
        assertEquals("0.00", ((TextView) my.findViewById(R.id.account_price)).getText().toString());
        assertEquals("已认证", ((TextView) my.findViewById(R.id.state)).getText().toString());

        my.findViewById(R.id.authentication).performClick();
        nextStarted(my, MyActivity.class);
        my.findViewById(R.id.update_pwd).performClick();
        nextStarted(my, UpdatePwdActivity.class);
        my.findViewById(R.id.profit_distribution).performClick();
        nextStarted(my, ProfitDistributionStatisticActivity.class);
        my.findViewById(R.id.change_debit_card).performClick();
        // The change-card screen receives the account holder's name and ID number as extras taken
        // from my info.
        Intent change = nextStarted(my, ChangeCardActivity.class);
        assertEquals("陈三", change.getStringExtra("legalPerson"));
        assertEquals("110101199201013018", change.getStringExtra("idNum"));

        // share: the system share sheet with the text and my invitation link
        my.findViewById(R.id.share).performClick();
        // Sharing starts a chooser that wraps the real ACTION_SEND intent in EXTRA_INTENT.
        Intent sheet = org.robolectric.Shadows.shadowOf(my).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, sheet.getAction());
        Intent send = sheet.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The expected text uses the invite code that login stored, so it follows whatever code
        // the account has.
        String code = BaseApplication.get("inviteCode", "");
        assertEquals("信息服务，资源整合，快来示例钱包！我的推广码：" + code
                + " http://203.0.113.10:9000/app/h5registe/inviteRegiste?invitecode=" + code,
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void settingsOpenTheirPagesAndLogOutReturnsToLogin() {
        HomeActivity home = StartTest.home();
        Activity setting = tab(home, R.id.radio_card_list);
        assertEquals("设置", ((TextView) setting.findViewById(R.id.top_title)).getText().toString());
        setting.findViewById(R.id.sys_msg).performClick();
        nextStarted(setting, SysMsgActivity.class);
        setting.findViewById(R.id.feedback).performClick();
        nextStarted(setting, FeedbackActivity.class);
        setting.findViewById(R.id.about_us).performClick();
        nextStarted(setting, AboutUsActivity.class);

        // Log-out must start login, finish the home screen and empty BaseApplication.activityList,
        // so no screen of the old session is left.
        setting.findViewById(R.id.logout).performClick();
        nextStarted(setting, LoginActivity.class);
        assertTrue(home.isFinishing());
        assertTrue(BaseApplication.activityList.isEmpty());
    }

    @Test
    public void anExpiredSessionLeadsBackToLogin() {
        HomeActivity home = StartTest.home();
        Activity my = tab(home, R.id.my_tab_layout);
        my.findViewById(R.id.update_pwd).performClick();
        UpdatePwdActivity update = follow(my, UpdatePwdActivity.class);
        // Sessions are expired after the form opens, so the very next request gets the expiry
        // reply.
        server().expireSessions(ME);

        // The form is filled with matching passwords and a code, so the submit sends a request and
        // the expiry dialog comes from the server's answer.
        type(update, R.id.new_pwd_text, "222333");
        type(update, R.id.pwd2_text, "222333");
        type(update, R.id.verification_text, "123456");
        update.findViewById(R.id.input_information_button).performClick();
        android.app.AlertDialog expired = dialog();
        assertEquals("登录已过期，请重新登录", org.robolectric.Shadows.shadowOf(expired).getMessage().toString());
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        Intent again = nextStarted(update, LoginActivity.class);
        // The flag is tested with a bit mask because other flags may also be set; a cleared task
        // means no screen of the old session remains below login.
        assertTrue((again.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(update.isFinishing());
        assertTrue(home.isFinishing());
    }
}
