package com.ky.zhongchengbaojn;

import static com.ky.zhongchengbaojn.TestHelper.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonObject;
import com.ky.zhongchengbaojn.activity.InputInformationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Entering a customer's card application: channel, product, details, the form's checks and the server's. */
@RunWith(RobolectricTestRunner.class)
public class OrderInputTest {
    /**
     * The orders checked below are found by this login name.
     */
    private static final String USER = "13800000004";

    @Before
    public void setUp() {
        login(USER, PASSWORD);
    }

    /** The order input as AllOrderActivity's 录入 opens it (for result 4097) with the business type. */
    private InputInformationActivity open() {
        // bsType is stored as the order's businessType, checked as 101 below.
        return launch(InputInformationActivity.class, new Intent().putExtra("bsType", "101"));
    }

    /** Taps the field and picks the row of the list dialog that its answer opens. */
    static void choose(Activity a, int field, int position) {
        // Kept so the wait below passes only for a dialog newer than any an earlier choose left
        // open.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        a.findViewById(field).performClick();
        // The list dialog opens with the server's answer, so both the new dialog and its list are
        // awaited.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.listView) != null);
        clickItem((ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.listView), position);
    }

    static void type(Activity a, String name, String phone, String idCard) {
        ((EditText) a.findViewById(R.id.names)).setText(name);
        ((EditText) a.findViewById(R.id.telephone)).setText(phone);
        ((EditText) a.findViewById(R.id.identity_cards)).setText(idCard);
    }

    @Test
    public void enterApplicationsOfTwoCustomers() throws Exception {
        InputInformationActivity a = open();
        // nothing entered: the first check speaks
        a.findViewById(R.id.input_information_button).performClick();
        assertEquals("请输入姓名", toast());
        // a product is chosen within a channel
        a.findViewById(R.id.cards).performClick();
        // Products are refused until a channel is chosen.
        assertEquals("请选择渠道", toast());

        // Position 1 is 南山银行; the products offered next are its own.
        choose(a, R.id.banks, 1);
        assertEquals("南山银行", text(a, R.id.banks));
        choose(a, R.id.cards, 0);
        assertEquals("南山青春卡", text(a, R.id.cards));
        a.findViewById(R.id.gender).performClick();
        AlertDialog genders = dialog();
        genders.getListView().performItemClick(null, 1, 1);
        assertEquals("男", text(a, R.id.gender));
        a.findViewById(R.id.apply_time).performClick();
        DatePickerDialog date = (DatePickerDialog) dialog();
        // Months count from 0, so 10 shows as 11.
        date.updateDate(2017, 10, 5);
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals("2017-11-05", text(a, R.id.apply_time));
        type(a, "刘洋", "13912345678", "11010519900307123X");
        a.findViewById(R.id.input_information_button).performClick();
        waitUntil(a::isFinishing);
        // The success toast is read once the form has closed.
        assertEquals("录入成功", toast());
        // the order list that opened it refreshes on RESULT_OK
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // get(0) is taken as this user's newest order; the second customer's order is read the
        // same way below.
        JsonObject order = server().store().where("orders", "loginName", USER).get(0);
        assertEquals("刘洋", order.get("customerName").getAsString());
        assertEquals("P2001", order.get("productNum").getAsString());
        assertEquals("B002", order.get("channelNum").getAsString());
        assertEquals("男", order.get("gender").getAsString());
        assertEquals("2017-11-05", order.get("applyTime").getAsString());
        assertEquals("101", order.get("businessType").getAsString());

        // a second customer, another bank and product (the channel list is kept from the first answer)
        InputInformationActivity b = open();
        choose(b, R.id.banks, 0);
        choose(b, R.id.cards, 1);
        type(b, "陈静", "13598765432", "110105199203074321");
        b.findViewById(R.id.input_information_button).performClick();
        waitUntil(b::isFinishing);
        order = server().store().where("orders", "loginName", USER).get(0);
        assertEquals("陈静", order.get("customerName").getAsString());
        assertEquals("东方环球旅行卡", order.get("productName").getAsString());
        assertEquals("东方银行", order.get("bank").getAsString());
    }

    @Test
    public void formChecksAndTheServersRefusal() {
        InputInformationActivity a = open();
        type(a, "王磊", "", "");
        a.findViewById(R.id.input_information_button).performClick();
        assertEquals("请输入手机号", toast());
        // Eleven digits alone do not make a valid phone number.
        type(a, "王磊", "12345678901", "");
        a.findViewById(R.id.input_information_button).performClick();
        assertEquals("请输入正确的手机号", toast());
        type(a, "王磊", "13912345678", "");
        a.findViewById(R.id.input_information_button).performClick();
        assertEquals("请选择渠道", toast());

        // no bank takes entries yet, so the list is empty; the next tap asks again and shows the banks
        List<JsonObject> channels = server().store().table("cardchannels");
        // Copied before the live list is cleared, so finally can put the banks back for the later
        // taps and tests.
        List<JsonObject> banks = new ArrayList<>(channels);
        channels.clear();
        try {
            a.findViewById(R.id.banks).performClick();
            // dialog() passes over the loading dialog, an AlertDialog too, to the list's own
            assertEquals(0, ((ListView) dialog().findViewById(R.id.listView)).getCount());
        } finally {
            // Without this the choose calls below would find no bank.
            channels.addAll(banks);
        }

        // a product chosen for one bank does not carry over to another bank
        choose(a, R.id.banks, 0);
        choose(a, R.id.cards, 0);
        // Position 2 is 北辰银行, checked at the end.
        choose(a, R.id.banks, 2);
        // Changing the bank empties the product chosen for the old one.
        assertEquals("", text(a, R.id.cards));
        a.findViewById(R.id.input_information_button).performClick();
        assertEquals("请选择产品", toast());
        choose(a, R.id.cards, 0);
        assertEquals("北辰全球支付卡", text(a, R.id.cards));
        a.findViewById(R.id.input_information_button).performClick();
        assertEquals("请输入身份证号", toast());

        // the server refuses a malformed ID number; the form stays open
        int orders = server().store().table("orders").size();
        // Ten digits pass the form's own checks; only the server refuses them.
        type(a, "王磊", "13912345678", "1101051990");
        a.findViewById(R.id.input_information_button).performClick();
        waitToast("身份证号码有误");
        assertFalse(a.isFinishing());
        assertEquals(orders, server().store().table("orders").size());
        // The chosen bank stays on the form after the refusal.
        assertTrue(text(a, R.id.banks).equals("北辰银行"));
    }
}
