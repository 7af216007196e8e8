/*
 * Drives the invitation screens against the test server as user U. The user's myinfo row is copied
 * before each test and put back after it, so joining a business here does not carry over into
 * other tests. The first test goes from the list of business types, to code entry, and back to the
 * list through the activity result. The second test checks the refusals that keep the entry screen
 * open.
 */
package com.ky.zhongchengbaojn;

import static com.ky.zhongchengbaojn.MyInfoTest.U;
import static com.ky.zhongchengbaojn.MyInfoTest.click;
import static com.ky.zhongchengbaojn.TestHelper.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;

import com.google.gson.JsonObject;
import com.ky.zhongchengbaojn.activity.InviteActivity;
import com.ky.zhongchengbaojn.activity.InviteItemsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Invitations: the business types I joined with an invitation code, and joining one more. */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {
    private JsonObject saved;

    @Before
    public void setUp() throws Exception {
        login(U, "123456");
        // deepCopy keeps the snapshot apart from later edits to the stored row; putBack later
        // removes U's row and adds this copy in its place.
        saved = server().store().find("myinfo", "loginName", U).deepCopy();
    }

    @After
    public void tearDown() {
        MyInfoTest.putBack(saved);
    }

    @Test
    public void invitationsListedAndOneSent() {
        // MainActivity opens the list for a result, without extras
        InviteItemsActivity items = launch(InviteItemsActivity.class);
        LinearLayout added = items.findViewById(R.id.added_container);
        LinearLayout notAdded = items.findViewById(R.id.no_added_container);
        // The rows appear only after the server answers, so the test polls until both joined types
        // are there.
        waitUntil(() -> added.getChildCount() == 2);
        assertEquals("车险\n已邀请\n", texts(added.getChildAt(0)));
        assertEquals("礼品卡\n已邀请\n", texts(added.getChildAt(1)));
        // The expected strings show that each row's texts are listed in order, each followed by a
        // newline; the not-added container holds both remaining types.
        assertEquals("充值卡\n填写邀请码\n汽车养护\n填写邀请码\n", texts(notAdded));

        // The first not-added row is 充值卡, and its click passes type "103" to the entry screen.
        notAdded.getChildAt(0).performClick();
        Intent next = nextStarted(items, InviteActivity.class);
        assertEquals("103", next.getStringExtra("type"));
        InviteActivity invite = launch(InviteActivity.class, next);
        // An empty code is refused on the screen itself, so toast() reads the message at once; the
        // server answers below need waitToast.
        click(invite, R.id.submit);
        assertEquals("请填写邀请码", toast());
        type(invite, R.id.invite_code, "YQ0001");
        click(invite, R.id.submit);
        waitToast("邀请码提交成功");
        assertTrue(invite.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(invite).getResultCode());

        // the list asks again and tells MainActivity that it changed
        shadowOf(items).receiveResult(next, Activity.RESULT_OK, shadowOf(invite).getResultIntent());
        // The reload appends 充值卡 as a third joined row, which leaves only 汽车养护 to join.
        waitUntil(() -> added.getChildCount() == 3);
        assertEquals("充值卡\n已邀请\n", texts(added.getChildAt(2)));
        assertEquals("汽车养护\n填写邀请码\n", texts(notAdded));
        click(items, R.id.top_back_btn);
        // After a change, the list returns 4099 to its caller when the user goes back.
        assertEquals(4099, shadowOf(items).getResultCode());
    }

    @Test
    public void inviteCodeRefusals() {
        InviteActivity invite = launch(InviteActivity.class, new Intent().putExtra("type", "109"));
        type(invite, R.id.invite_code, "YQ4321");
        click(invite, R.id.submit);
        waitToast("邀请码不存在");
        type(invite, R.id.invite_code, "YQ0009");
        click(invite, R.id.submit);
        // YQ0009 is U's own invite code, the same one the about-us screen shows for U.
        waitToast("不能填写自己的邀请码");
        // a type I joined already
        InviteActivity again = launch(InviteActivity.class, new Intent().putExtra("type", "106"));
        type(again, R.id.invite_code, "YQ0001");
        click(again, R.id.submit);
        waitToast("您已加入该业务");
        // Each refusal leaves its screen open.
        assertTrue(!invite.isFinishing() && !again.isFinishing());
    }
}
