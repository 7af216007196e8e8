package com.ky.zhongchengbaojn;

import static com.ky.zhongchengbaojn.TestHelper.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.ky.zhongchengbaojn.activity.GuideActivity;
import com.ky.zhongchengbaojn.activity.HomeActivity;
import com.ky.zhongchengbaojn.activity.LoginActivity;
import com.ky.zhongchengbaojn.activity.SplashActivity;
import com.ky.zhongchengbaojn.config.AppHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/** The first start (guide, splash, login), logging in, and the update offer at login. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    static final String ME = "13800000011";

    /** Types the name and password into the login screen and presses login, as a user would. */
    static void typeLogin(LoginActivity login, String name, String pwd) {
        ((EditText) login.findViewById(R.id.username)).setText(name);
        ((EditText) login.findViewById(R.id.password)).setText(pwd);
        // The fields are set before the click, as the screen reads them on login.
        login.findViewById(R.id.login).performClick();
    }

    /** Logs in on the login screen and opens the home screen it starts. */
    static HomeActivity home() {
        LoginActivity login = launch(LoginActivity.class);
        typeLogin(login, ME, "123456");
        // The login screen finishes itself once the login succeeds.
        waitUntil(login::isFinishing);
        return follow(login, HomeActivity.class);
    }

    @Test
    public void firstStartGoesThroughGuideAndSplashToLoginLaterStartsSkipTheGuide() {
        GuideActivity guide = launch(GuideActivity.class);
        ViewPager pager = guide.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertFalse(guide.isFinishing());
        // the last page opens the app
        pager.setCurrentItem(2);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).hasOnClickListeners()) {
                pager.getChildAt(i).performClick();
            }
        }
        assertTrue(guide.isFinishing());
        SplashActivity splash = follow(guide, SplashActivity.class);
        // The splash screen starts nothing within 1500 ms, and has started the login screen by
        // 2100 ms.
        idleFor(1500);
        assertTrue(shadowOf(splash).getNextStartedActivity() == null);
        idleFor(600);
        LoginActivity login = follow(splash, LoginActivity.class);
        waitText(login, "登录");

        // the next start goes straight to the splash screen
        GuideActivity again = launch(GuideActivity.class);
        assertTrue(again.isFinishing());
        nextStarted(again, SplashActivity.class);
    }

    @Test
    public void loginRefusesAWrongPasswordNamesEmptyFieldsAndKeepsTheName() {
        LoginActivity login = launch(LoginActivity.class);
        // Empty fields are checked on the phone, name first, then password. A wrong password and
        // an unknown name get the same message.
        typeLogin(login, "", "");
        assertEquals("请输入用户名", toast());
        typeLogin(login, ME, "");
        assertEquals("请输入密码", toast());
        typeLogin(login, ME, "654321");
        waitToast("用户名或密码错误");
        assertTrue(shadowOf(login).getNextStartedActivity() == null);
        typeLogin(login, "13800000099", "123456");
        waitToast("用户名或密码错误");

        typeLogin(login, ME, "123456");
        waitUntil(login::isFinishing);
        Intent home = nextStarted(login, HomeActivity.class);
        assertEquals(ME, home.getStringExtra("username"));
        // After login the name is also kept in AppHolder for the later screens.
        assertEquals(ME, AppHolder.getInstance().getUsername());

        // the next login screen shows the saved name and password
        LoginActivity next = launch(LoginActivity.class);
        assertEquals(ME, ((EditText) next.findViewById(R.id.username)).getText().toString());
        assertEquals("123456", ((EditText) next.findViewById(R.id.password)).getText().toString());
    }

    @Test
    public void anUpdateIsOfferedWhenTheServersVersionIsNewer() {
        // the same version: no offer
        LoginActivity first = launch(LoginActivity.class);
        // the Q0100 answer has arrived once the screen holds the version it read
        waitUntil(() -> ReflectionHelpers.getField(first, "updateVersion") != null);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() == null);

        // The store row is changed in place; the finally block restores it for the other tests.
        JsonObject version = server().store().table("appversion").get(0);
        version.addProperty("version", "1.1");
        version.addProperty("url", "/store/files/app-release-1.1.zip");
        try {
            launch(LoginActivity.class);
            android.app.AlertDialog offer = dialog();
            assertEquals("版本1.0升级为1.1\n修复已知问题", shadowOf(offer).getMessage().toString());
            assertEquals("立即更新", offer.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
            // The offer cannot be dismissed by back or an outside touch.
            assertFalse(shadowOf(offer).isCancelable());
            // the server has no such file: the download fails and its progress dialog goes
            offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitToast("更新失败");
            // The progress dialog of the download is closed after the failure.
            assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        } finally {
            version.addProperty("version", "1.0");
            version.addProperty("url", "/store/files/app-release.apk");
        }
    }
}
