/*
 * Drives the register, forgot-password and change-password screens and then a login, against the
 * test server reached through server(), whose store the tests read and edit directly. Verification
 * codes are read back from the store's "captchas" table by sms, so a test can type the real code
 * or one that cannot match it. The store is shared by all tests, so restorePassword puts ME's
 * password hash back after each one. loginWith relies on that: it expects "123456" to be refused
 * and the new password to open HomeActivity.
 */
package com.ky.zhongchengbaojn;

import static com.ky.zhongchengbaojn.StartTest.ME;
import static com.ky.zhongchengbaojn.StartTest.typeLogin;
import static com.ky.zhongchengbaojn.TestHelper.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.ky.zhongchengbaojn.activity.ForgetPwdActivity;
import com.ky.zhongchengbaojn.activity.ForgetUpdatePwdActivity;
import com.ky.zhongchengbaojn.activity.HomeActivity;
import com.ky.zhongchengbaojn.activity.HomeMyActivity;
import com.ky.zhongchengbaojn.activity.LoginActivity;
import com.ky.zhongchengbaojn.activity.RegisterActivity;
import com.ky.zhongchengbaojn.activity.UpdatePwdActivity;
import com.ky.zhongchengbaojn.utils.MyMd5;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Registering, a forgotten password and changing the password, each followed by a login. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    /**
     * Runs after every test and overwrites ME's stored hash with the MD5 of "123456". Without it,
     * a test that changed the password would make the next test's logins, and loginWith's
     * refused-old-password step, fail.
     */
    @After
    public void restorePassword() throws Exception {
        server().store().find("users", "loginName", ME).addProperty("passWord", MyMd5.getMD5Code("123456"));
    }

    /** The code the server sent to the phone (the user reads it from the SMS). */
    static String sms(String phone) throws Exception {
        // Reads the captcha record by mobile number, so call it only after that phone's code
        // request has shown its success toast.
        return server().store().find("captchas", "mobile", phone).get("captcha").getAsString();
    }

    /** Clicks the view and waits for the toast that the answer brings. */
    static void click(Activity a, int id, String answer) {
        // Clearing earlier toasts means the wait below can only end on a toast shown after this
        // click, not on the same text left over from an earlier step.
        ShadowToast.reset();
        a.findViewById(id).performClick();
        waitUntil(() -> ShadowToast.showedToast(answer));
    }

    /** Logs in on a new login screen: the old password is refused, the new one opens the home screen. */
    static void loginWith(String name, String oldPwd, String newPwd) {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.username, name);
        type(login, R.id.password, oldPwd);
        // The old password is tried first and must be refused, which shows the change reached the
        // server rather than only that some password is accepted.
        click(login, R.id.login, "用户名或密码错误");
        typeLogin(login, name, newPwd);
        // A successful login finishes the login screen, and the next line checks that it started
        // HomeActivity.
        waitUntil(login::isFinishing);
        nextStarted(login, HomeActivity.class);
    }

    @Test
    public void registerThenLogIn() throws Exception {
        String phone = "13911000011";
        LoginActivity login = launch(LoginActivity.class);
        login.findViewById(R.id.bt_login_register).performClick();
        // The intent returned here is reused three times: to launch the register screen, to hand
        // the result back with receiveResult, and to open the second register screen.
        Intent toRegister = nextStarted(login, RegisterActivity.class);
        RegisterActivity reg = launch(RegisterActivity.class, toRegister);
        assertEquals("注册", ((TextView) reg.findViewById(R.id.top_title)).getText().toString());

        reg.findViewById(R.id.yanzhengma).performClick();
        assertEquals("请输入手机号", toast());
        type(reg, R.id.phone_text, "1391100001");
        reg.findViewById(R.id.yanzhengma).performClick();
        assertEquals("请输入正确的手机号", toast());
        type(reg, R.id.phone_text, phone);
        click(reg, R.id.yanzhengma, "成功");
        // After a successful code request the code button turns into a countdown whose text ends
        // in 秒.
        assertTrue(((TextView) reg.findViewById(R.id.yanzhengma)).getText().toString().endsWith("秒"));

        type(reg, R.id.captcha, sms(phone));
        type(reg, R.id.pwd_text, "abc123");
        // Differs from pwd_text only in its last character, which is enough to get the mismatch
        // toast.
        type(reg, R.id.pwd2_text, "abc124");
        reg.findViewById(R.id.button_register).performClick();
        assertEquals("两次输入密码不一致", toast());
        type(reg, R.id.pwd2_text, "abc123");
        reg.findViewById(R.id.button_register).performClick();
        waitUntil(reg::isFinishing);
        // The register screen finishes with RESULT_OK, and its result intent is what the login
        // screen receives below.
        assertEquals(Activity.RESULT_OK, shadowOf(reg).getResultCode());

        // the login screen takes the name and password back and logs in with them
        shadowOf(login).receiveResult(toRegister, Activity.RESULT_OK, shadowOf(reg).getResultIntent());
        // The username comes back filled from the result, so only the login button needs pressing.
        assertEquals(phone, ((EditText) login.findViewById(R.id.username)).getText().toString());
        login.findViewById(R.id.login).performClick();
        waitUntil(login::isFinishing);
        nextStarted(login, HomeActivity.class);

        // the number is taken now
        RegisterActivity again = launch(RegisterActivity.class, toRegister);
        // A fresh code can still be requested for the taken number; the refusal only comes at the
        // register call.
        type(again, R.id.phone_text, phone);
        click(again, R.id.yanzhengma, "成功");
        type(again, R.id.captcha, sms(phone));
        type(again, R.id.pwd_text, "x");
        // The passwords match, so the taken number is the only refusal left for the register
        // button.
        type(again, R.id.pwd2_text, "x");
        click(again, R.id.button_register, "该手机号已注册");
    }

    @Test
    public void forgotPasswordThenLogInWithTheNewOne() throws Exception {
        LoginActivity login = launch(LoginActivity.class);
        login.findViewById(R.id.bt_login_forgetPassword).performClick();
        ForgetPwdActivity forget = follow(login, ForgetPwdActivity.class);
        type(forget, R.id.phone_text, ME);
        forget.findViewById(R.id.button_forget_next).performClick();
        // Pressing next with a phone but no code is refused with 请输入验证码.
        assertEquals("请输入验证码", toast());
        click(forget, R.id.yanzhengma, "成功");
        // Appending "0" makes the typed value one character longer than the real code, so it can
        // never match.
        type(forget, R.id.captcha, sms(ME) + "0");
        click(forget, R.id.button_forget_next, "验证码错误");
        type(forget, R.id.captcha, sms(ME));
        forget.findViewById(R.id.button_forget_next).performClick();
        // Once the right code is accepted, the forget screen finishes, and follow picks up the
        // ForgetUpdatePwdActivity it started.
        waitUntil(forget::isFinishing);
        ForgetUpdatePwdActivity update = follow(forget, ForgetUpdatePwdActivity.class);

        type(update, R.id.new_pwd_text, "654321");
        type(update, R.id.pwd2_text, "654320");
        update.findViewById(R.id.button_next).performClick();
        assertEquals("两次输入密码不一致", toast());
        type(update, R.id.pwd2_text, "654321");
        update.findViewById(R.id.button_next).performClick();
        waitUntil(update::isFinishing);
        // The success toast comes after the update screen has finished.
        assertEquals("成功", toast());

        // "123456" is refused and "654321" logs in; restorePassword then puts "123456" back.
        loginWith(ME, "123456", "654321");
    }

    @Test
    public void changePasswordFromMyPageThenLogInWithTheNewOne() throws Exception {
        HomeActivity home = StartTest.home();
        home.findViewById(R.id.my_tab_layout).performClick();
        // The tabs of the home screen are child activities of its LocalActivityManager, so after
        // the tab click the current one is the my page.
        HomeMyActivity my = (HomeMyActivity) home.getLocalActivityManager().getCurrentActivity();
        my.findViewById(R.id.update_pwd).performClick();
        UpdatePwdActivity update = follow(my, UpdatePwdActivity.class);

        // The refusals come in this order: no new password, then no code, then a wrong code, and
        // finally the right one succeeds.
        update.findViewById(R.id.input_information_button).performClick();
        assertEquals("请输入新密码", toast());
        type(update, R.id.new_pwd_text, "111222");
        type(update, R.id.pwd2_text, "111222");
        update.findViewById(R.id.input_information_button).performClick();
        assertEquals("请输入验证码", toast());
        // This screen's send-code toast differs from the 成功 shown by the register and forget
        // screens.
        click(update, R.id.yanzhengma, "验证码已发送，请注意查收");
        type(update, R.id.verification_text, sms(ME) + "0");
        click(update, R.id.input_information_button, "验证码错误");
        type(update, R.id.verification_text, sms(ME));
        click(update, R.id.input_information_button, "成功");
        // every open screen closes and the login screen opens
        nextStarted(update, LoginActivity.class);
        // The home screen finishing shows that the screens underneath were closed too, not only
        // the update screen.
        assertTrue(home.isFinishing());

        loginWith(ME, "123456", "111222");
    }

    @Test
    public void changePasswordFromTheLoginScreenAfterLogOutClosesThatScreen() throws Exception {
        HomeActivity home = StartTest.home();
        home.findViewById(R.id.radio_card_list).performClick();
        // After the radio_card_list tab click, the current child activity is the page holding the
        // logout button.
        Activity setting = home.getLocalActivityManager().getCurrentActivity();
        setting.findViewById(R.id.logout).performClick();
        LoginActivity login = follow(setting, LoginActivity.class);
        login.findViewById(R.id.bt_login_updatePassword).performClick();
        UpdatePwdActivity update = follow(login, UpdatePwdActivity.class);
        type(update, R.id.new_pwd_text, "333444");
        type(update, R.id.pwd2_text, "333444");
        click(update, R.id.yanzhengma, "验证码已发送，请注意查收");
        type(update, R.id.verification_text, sms(ME));
        click(update, R.id.input_information_button, "成功");
        // the login screen below closes: only the new one is left
        nextStarted(update, LoginActivity.class);
        assertTrue(login.isFinishing());
        loginWith(ME, "123456", "333444");
    }

    @Test
    public void theServerRefusesUnknownUsersUsedCodesAndAResetWithoutTheCode() throws Exception {
        // a forgotten password of a number that has no account
        ForgetPwdActivity forget = launch(ForgetPwdActivity.class);
        // This number has no account in the data. The code request for it still succeeds, and only
        // the next step refuses it.
        type(forget, R.id.phone_text, "13911000012");
        click(forget, R.id.yanzhengma, "成功");
        type(forget, R.id.captcha, sms("13911000012"));
        click(forget, R.id.button_forget_next, "该用户不存在");

        // a code serves once
        type(forget, R.id.phone_text, ME);
        click(forget, R.id.yanzhengma, "成功");
        // The code is kept so it can be typed again after it has been used once.
        String code = sms(ME);
        type(forget, R.id.captcha, code);
        forget.findViewById(R.id.button_forget_next).performClick();
        waitUntil(forget::isFinishing);
        // A new screen with no new code requested, so the only code the test can type is the used
        // one, which is refused.
        ForgetPwdActivity second = launch(ForgetPwdActivity.class);
        type(second, R.id.phone_text, ME);
        type(second, R.id.captcha, code);
        click(second, R.id.button_forget_next, "验证码错误");

        // a new password for a number whose code was not checked
        ForgetUpdatePwdActivity update = launch(ForgetUpdatePwdActivity.class, new Intent().putExtra("phone", "13911000013"));
        // This screen was launched directly with a phone extra that never passed a code check.
        type(update, R.id.new_pwd_text, "1");
        type(update, R.id.pwd2_text, "1");
        click(update, R.id.button_next, "请先验证手机号");
        // After the refusal the screen stays open.
        assertTrue(!update.isFinishing());
    }
}
