/*
 * Logs in as U before each test and checks the three settings entries. The system messages load in
 * pages as the list is scrolled, and rows with a picture show it once the picture loads. An
 * expired session must not break a later scroll. Feedback is refused when empty, both on the
 * screen and by the server, and is stored when it is sent. The about-us screen shows the account
 * and invite code kept from a real login.
 */
package com.ky.zhongchengbaojn;

import static com.ky.zhongchengbaojn.MyInfoTest.U;
import static com.ky.zhongchengbaojn.MyInfoTest.click;
import static com.ky.zhongchengbaojn.TestHelper.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.ky.zhongchengbaojn.activity.AboutUsActivity;
import com.ky.zhongchengbaojn.activity.FeedbackActivity;
import com.ky.zhongchengbaojn.activity.HomeActivity;
import com.ky.zhongchengbaojn.activity.LoginActivity;
import com.ky.zhongchengbaojn.activity.SysMsgActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Store;

/** The settings' entries: system messages, feedback and about us (SettingActivity opens them without extras). */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    @Before
    public void setUp() {
        login(U, "123456");
    }

    @Test
    public void systemMessagesPagedWithPictures() {
        SysMsgActivity a = launch(SysMsgActivity.class);
        ListView list = a.findViewById(R.id.listView);
        // Eleven items, with message 12 at row 11 after one more page and a count of 13, fit pages
        // of ten and two messages plus one trailing footer item.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 11);
        assertEquals("系统通知\n2017-12-20 09:00:00\n第1条消息：系统将于今晚升级维护\n", row(list, 0));
        // Asking the adapter with no view to reuse builds a fresh row, independent of what the
        // list has drawn.
        View withPicture = list.getAdapter().getView(1, null, list);
        ImageView img = withPicture.findViewById(R.id.img);
        assertEquals(View.VISIBLE, img.getVisibility());
        // The picture arrives after the row is built, so the test polls for it.
        waitUntil(() -> img.getDrawable() != null);
        assertEquals(View.GONE, list.getAdapter().getView(2, null, list).findViewById(R.id.img).getVisibility());

        // Reaching the last position asks for the next page.
        scrollTo(list, 10);
        waitUntil(() -> list.getAdapter().getCount() == 13);
        assertEquals("业务提醒\n2017-12-09 09:00:00\n第12条消息：您的结算卡信息已更新\n", row(list, 11));

        // the session has run out: the first answer brings no list, and a scroll then finds none
        server().expireSessions(U);
        SysMsgActivity expired = launch(SysMsgActivity.class);
        // Dismisses the dialog that the expired answer brings; the idle scroll that follows must
        // then run with no list loaded and not throw.
        dialog();
        expired.onScrollStateChanged(expired.findViewById(R.id.listView), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void feedbackSentAndAnEmptyOneRefused() {
        FeedbackActivity a = launch(FeedbackActivity.class);
        // An empty text is refused on the screen, so toast() is read at once.
        click(a, R.id.commit);
        assertEquals("请填写您的意见", toast());
        // blanks only: the server refuses them
        type(a, R.id.feedback_content, "   ");
        click(a, R.id.commit);
        waitToast("请填写您的意见");
        assertTrue(!a.isFinishing());

        type(a, R.id.feedback_content, "希望增加更多银行");
        click(a, R.id.commit);
        waitToast("提交成功，感谢您的反馈");
        assertTrue(a.isFinishing());
        // The stored column is spelled "opinon".
        assertEquals("希望增加更多银行", Store.str(server().store().where("feedback", "loginName", U).get(0), "opinon"));
    }

    @Test
    public void aboutUsShowsMyAccountAndInviteCode() {
        // the login screen keeps my name, the home page my invite code (A0500), then the settings open 关于我们
        LoginActivity login = launch(LoginActivity.class);
        StartTest.typeLogin(login, U, "123456");
        waitUntil(login::isFinishing);
        HomeActivity home = follow(login, HomeActivity.class);
        // Waiting for the home menu's grid to fill lets the home page's requests finish before the
        // settings tab is chosen.
        AbsListView menu = home.getLocalActivityManager().getCurrentActivity().findViewById(R.id.gridView);
        waitUntil(() -> menu.getAdapter() != null);
        Activity setting = HomeTest.tab(home, R.id.radio_card_list);
        setting.findViewById(R.id.about_us).performClick();
        AboutUsActivity a = follow(setting, AboutUsActivity.class);
        assertEquals("关于我们", text(a, R.id.top_title));
        assertEquals(U, text(a, R.id.phone));
        // The invite code comes from the home page's data, not from the login screen.
        assertEquals("YQ0009", text(a, R.id.invite_code));
    }
}
