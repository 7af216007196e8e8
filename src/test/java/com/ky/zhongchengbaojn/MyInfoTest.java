package com.ky.zhongchengbaojn;

import static com.ky.zhongchengbaojn.TestHelper.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ky.zhongchengbaojn.activity.ChangeCardActivity;
import com.ky.zhongchengbaojn.activity.HomeMyActivity;
import com.ky.zhongchengbaojn.activity.MyActivity;
import com.ky.zhongchengbaojn.activity.MyCardPackageActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import backend.Store;

/** My info, the real-name check, the settlement card change and the card package. */
@RunWith(RobolectricTestRunner.class)
public class MyInfoTest {
    /**
     * InviteTest and MessageTest use this user as well. Every test that changes the user's row has
     * to put it back.
     */
    static final String U = "13800000009";
    private JsonObject saved;

    @Before
    public void setUp() throws Exception {
        login(U, "123456");
        // LoginActivity keeps the user name for the screens
        com.ky.zhongchengbaojn.config.AppHolder.getInstance().setUsername(U);
        // A deep copy, so later edits to the stored row do not change the snapshot.
        saved = server().store().find("myinfo", "loginName", U).deepCopy();
    }

    @After
    public void tearDown() {
        putBack(saved);
    }

    /** Puts my row back as it was (the tests change it). */
    static void putBack(JsonObject saved) {
        // Removing first keeps exactly one row for the user after the add.
        newUser();
        server().store().table("myinfo").add(saved);
    }

    /** Drops my row: I am a new user without real-name data. */
    static void newUser() {
        // This is the store's own list, so removing from it changes what the server answers.
        List<JsonObject> rows = server().store().table("myinfo");
        rows.removeIf(r -> U.equals(Store.str(r, "loginName")));
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Runs the click's pending work, so a toast or dialog it causes is there to read.
        idleFor(0);
    }

    /** Picks province and city (positions in the data file) in the city picker dialog and confirms. */
    static void pickCity(Activity a, int province, int city) {
        click(a, R.id.city_select);
        // The latest dialog is the picker that the click just opened.
        Dialog area = ShadowDialog.getLatestDialog();
        clickItem((ListView) area.findViewById(R.id.province), province);
        clickItem((ListView) area.findViewById(R.id.city), city);
        area.findViewById(R.id.sure).performClick();
    }

    /** The real-name button's text once the screen's own request is answered (the layout already reads 实名认证). */
    static String state(MyActivity a) {
        // Needs a dialog to have been shown already, or getLatestDialog returns null and this
        // throws.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        return text(a, R.id.input_my_button);
    }

    /** Waits for the select dialog of the bank or branch list, optionally searches, and picks a row. */
    static void pick(String key, int position) {
        android.app.AlertDialog d = selectDialog();
        if (key != null) {
            ((EditText) d.findViewById(R.id.station_key_words)).setText(key);
            d.findViewById(R.id.search).performClick();
        }
        ListView list = d.findViewById(R.id.listView);
        clickItem(list, position);
        // Picking a row closes the dialog.
        assertFalse(d.isShowing());
    }

    /** The bank or branch list dialog, once shown (the loading dialog is an AlertDialog too). */
    static android.app.AlertDialog selectDialog() {
        // The loading dialog is an AlertDialog too. Only the select dialog has a listView, so a
        // loading dialog is not mistaken for it.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.listView) != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void myInfoShownWithMyBusinessesAndTheirCardPackages() {
        MyActivity a = launch(MyActivity.class, new Intent().putExtra("username", U));
        // Fields fill in when the server answers, so the test waits on the name.
        waitUntil(() -> text(a, R.id.name_text).equals("郑一"));
        assertEquals("110101199003074514", text(a, R.id.card_text));
        assertEquals("北京北京市", text(a, R.id.province_text));
        assertEquals("中国工商银行", text(a, R.id.bank_name_text));
        assertEquals("中国工商银行北京西单支行", text(a, R.id.branch_name_text));
        assertEquals("6222020200112233446", text(a, R.id.card_number_text));
        assertEquals("150.50", text(a, R.id.account_price));
        assertEquals("已认证", text(a, R.id.input_my_button));
        // A verified user can no longer edit the form or its city.
        assertFalse(a.findViewById(R.id.input_my_button).isEnabled());
        assertFalse(a.findViewById(R.id.city_select).isEnabled());

        // one row per business of mine, with its unused cards
        LinearLayout rows = a.findViewById(R.id.line_business);
        assertEquals(2, rows.getChildCount());
        // 车险 holds 11 unused cards.
        assertEquals("车险\n卡券：\n11\n张\n", texts(rows.getChildAt(0)));
        assertTrue(texts(rows.getChildAt(1)).startsWith("礼品卡\n卡券：\n1\n"));
        rows.getChildAt(0).performClick();
        Intent next = nextStarted(a, MyCardPackageActivity.class);
        assertEquals("106", next.getStringExtra("businessType"));
        // The card package receives the business type and the nums value of the row that was
        // clicked.
        assertEquals("AG09106", next.getStringExtra("nums"));
    }

    @Test
    public void cardPackageShowsUnusedPagesAndUsedTab() {
        MyCardPackageActivity a = launch(MyCardPackageActivity.class,
                new Intent().putExtra("businessType", "106").putExtra("nums", "AG09106"));
        android.view.ViewGroup pager = a.findViewById(R.id.vPager);
        ListView unused = pager.getChildAt(0).findViewById(R.id.listView);
        // ten unused cards (and the footer)
        waitUntil(() -> unused.getAdapter() != null && unused.getAdapter().getCount() == 11);
        assertEquals("50\n车险立减券50元\n满1000元可用\n2017-06-01 00:00:00起可用\n", row(unused, 0));
        scrollTo(unused, 10);
        // 12 rows: 11 cards plus the footer.
        waitUntil(() -> unused.getAdapter().getCount() == 12);

        // the used tab loads when it is shown
        TextView usedTab = (TextView) ((android.view.ViewGroup) ((android.view.ViewGroup) a.findViewById(R.id.tabstrip)).getChildAt(0)).getChildAt(1);
        assertEquals("已使用", usedTab.getText().toString());
        // The used list is fetched only when this tab is shown, not when the screen opens.
        usedTab.performClick();
        ListView used = pager.getChildAt(1).findViewById(R.id.listView);
        waitUntil(() -> used.getAdapter() != null && used.getAdapter().getCount() == 3);
        assertEquals("200\n车险立减券200元\n满3000元可用\n2017-04-15 14:00:00使用\n", row(used, 1));

        // the network drops while both tabs ask and the screen is left: the failures find no screen
        List<android.support.v4.widget.SwipeRefreshLayout> spinners = dropRequest(() -> {
            org.robolectric.android.controller.ActivityController<MyCardPackageActivity> c = org.robolectric.Robolectric.buildActivity(
                    MyCardPackageActivity.class, new Intent().putExtra("businessType", "106").putExtra("nums", "AG09106")).setup();
            ((android.view.ViewGroup) ((android.view.ViewGroup) c.get().findViewById(R.id.tabstrip)).getChildAt(0)).getChildAt(1).performClick();
            android.view.ViewGroup pages = c.get().findViewById(R.id.vPager);
            List<android.support.v4.widget.SwipeRefreshLayout> both = java.util.Arrays.asList(
                    pages.getChildAt(0).findViewById(R.id.swipeRefresh), pages.getChildAt(1).findViewById(R.id.swipeRefresh));
            // The screen is destroyed while both requests are still pending.
            c.pause().stop().destroy();
            return both;
        });
        // Both spinners must stop even though their screen is gone.
        waitUntil(() -> !spinners.get(0).isRefreshing() && !spinners.get(1).isRefreshing());
    }

    /** The texts of a list row as the list's adapter draws it. */
    @Test
    public void realNameCheckSubmittedAfterTheFormChecks() {
        // a new user: no real-name data yet
        newUser();
        MyActivity a = launch(MyActivity.class, new Intent().putExtra("username", U));
        // A user without a row sees the unverified state.
        assertEquals("实名认证", state(a));
        assertEquals("13800000009", text(a, R.id.phone_text));

        type(a, R.id.name_text, "郑一");
        // The settlement account name follows whatever is typed as the name.
        assertEquals("郑一", text(a, R.id.settlement_account_text));
        // This differs from the accepted number below only in its last digit. The screen refuses
        // it before the request goes out.
        type(a, R.id.card_text, "110101199003074515");
        click(a, R.id.input_my_button);
        assertEquals("请输入正确的身份证号码", toast());
        type(a, R.id.card_text, "110101199003074514");

        // Province 18, city 0 gives 广东省广州市 in the data file.
        pickCity(a, 18, 0);
        assertEquals("广东省广州市", text(a, R.id.province_text));
        // The bank must come after the city, and the branch after the bank (see
        // pickersInOrderAndServerRefusals).
        click(a, R.id.bank_select);
        pick("工商", 0);
        assertEquals("中国工商银行", text(a, R.id.bank_name_text));
        click(a, R.id.branch_select);
        pick(null, 1);
        assertEquals("中国工商银行广州越秀支行", text(a, R.id.branch_name_text));

        // This differs from the accepted card number only in its last digit, and it is refused on
        // the screen.
        type(a, R.id.card_number_text, "6217001234567890123");
        type(a, R.id.card_telephone_text, "13900001111");
        click(a, R.id.input_my_button);
        assertEquals("请输入正确的结算卡号", toast());
        type(a, R.id.card_number_text, "6217001234567890122");
        click(a, R.id.input_my_button);
        waitToast("实名认证成功");
        // the screen asks again: now verified, with the region by name
        waitUntil(() -> text(a, R.id.input_my_button).equals("已认证"));
        assertEquals("广东省广州市", text(a, R.id.province_text));
        assertEquals("6217001234567890122", text(a, R.id.card_number_text));
    }

    @Test
    public void debitCardChanged() throws Exception {
        // HomeMyActivity (the personal tab) opens it with the real name and ID card from my info
        HomeMyActivity home = launch(HomeMyActivity.class);
        waitUntil(() -> text(home, R.id.state).equals("已认证"));
        assertEquals("YQ0009", text(home, R.id.promotion_code));
        click(home, R.id.change_debit_card);
        ChangeCardActivity a = follow(home, ChangeCardActivity.class);
        assertEquals("郑一", text(a, R.id.name_text));
        assertEquals("110101199003074514", text(a, R.id.card_text));
        pickCity(a, 0, 0);
        assertEquals("北京北京市", text(a, R.id.province_text));
        click(a, R.id.bank_select);
        pick(null, 3);
        assertEquals("中国建设银行", text(a, R.id.bank_name_text));
        click(a, R.id.branch_select);
        pick(null, 0);
        type(a, R.id.card_telephone_text, "13900002222");
        click(a, R.id.input_my_button);
        // An empty card number is refused before any request is sent.
        assertEquals("请输入结算卡号", toast());
        type(a, R.id.card_number_text, "6225880123456789017");
        click(a, R.id.input_my_button);
        waitToast("结算卡变更成功");
        assertTrue(a.isFinishing());
        // The change is read back from the store to check what the server actually saved.
        JsonObject row = server().store().find("myinfo", "loginName", U);
        assertEquals("6225880123456789017", Store.str(row, "settleCard"));
        assertEquals("中国建设银行北京分行营业部", Store.str(row, "branchName"));
        assertEquals("郑一", Store.str(row, "settleAccount"));
    }

    @Test
    public void pickersInOrderAndServerRefusals() {
        ChangeCardActivity a = launch(ChangeCardActivity.class,
                new Intent().putExtra("legalPerson", "郑一").putExtra("idNum", "110101199003074514"));
        // the bank needs a city, the branch a bank
        click(a, R.id.bank_select);
        assertEquals("请选择城市", toast());
        click(a, R.id.branch_select);
        assertEquals("请选择总行名称", toast());
        // a city without branches of the bank: an empty list
        pickCity(a, 18, 1);
        click(a, R.id.bank_select);
        pick(null, 0);
        click(a, R.id.branch_select);
        android.app.AlertDialog d = selectDialog();
        assertEquals(0, ((ListView) d.findViewById(R.id.listView)).getCount());
        // The empty list shows the no_order view.
        assertEquals(android.view.View.VISIBLE, d.findViewById(R.id.no_order).getVisibility());
        d.dismiss();
        // choosing the city again clears the bank and branch
        pickCity(a, 18, 1);
        // The branch is cleared along with the bank.
        assertEquals("", text(a, R.id.bank_name_text));

        // a new user may not take an ID card that another user has verified
        newUser();
        MyActivity my = launch(MyActivity.class, new Intent().putExtra("username", U));
        assertEquals("实名认证", state(my));
        type(my, R.id.name_text, "张三");
        // This ID number is already verified for another user in the server data.
        type(my, R.id.card_text, "440106198506123027");
        pickCity(my, 18, 0);
        click(my, R.id.bank_select);
        pick("招商", 0);
        click(my, R.id.branch_select);
        pick(null, 0);
        type(my, R.id.card_number_text, "6225880123456789017");
        type(my, R.id.card_telephone_text, "13900001111");
        click(my, R.id.input_my_button);
        waitToast("该身份证号已被认证");
        // After the refusal the button stays unverified.
        assertEquals("实名认证", text(my, R.id.input_my_button));
    }
}
