package com.ky.zhongchengbaojn;

import static com.ky.zhongchengbaojn.TestHelper.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ky.zhongchengbaojn.activity.CardCreditActivity;
import com.ky.zhongchengbaojn.activity.CardCreditChangeActivity;
import com.ky.zhongchengbaojn.activity.CradInfoDetailActivity;
import com.ky.zhongchengbaojn.activity.InputInformationActivity;
import com.ky.zhongchengbaojn.activity.WebPageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Credit cards: the channels and recommended cards, their application pages, and the card news detail. */
@RunWith(RobolectricTestRunner.class)
public class CreditCardTest {

    @Before
    public void setUp() {
        login("13800000004", PASSWORD);
    }

    /** The row's view as the list shows it, laid out so that nested grids have their cells. */
    private static View row(ListView list, int position) {
        // The adapter arrives only after the channel list loads, so wait for it; a count above
        // position makes position a valid index.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > position);
        // A null convertView gives a fresh row, never one recycled from another position.
        View v = list.getAdapter().getView(position, null, list);
        // The row is attached to no window, so it is measured at a fixed width with unbounded
        // height and laid out by hand; without this the nested grid has no size to place its cells
        // in.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        v.layout(0, 0, 1080, v.getMeasuredHeight());
        return v;
    }

    @Test
    public void creditCardChannelsOpenTheirApplicationPages() {
        // HomePayActivity opens the credit card business (101) so
        CardCreditChangeActivity a = launch(CardCreditChangeActivity.class, new Intent().putExtra("businessType", "101"));
        ListView list = a.findViewById(R.id.listView);
        waitUntil(() -> list.getAdapter() != null);
        // three bank channels; the app store entry of the home grid is no card channel
        assertEquals(3, list.getAdapter().getCount());
        // Index 1 is the second of the three channels.
        View second = row(list, 1);
        assertEquals("南山信用卡中心", ((TextView) second.findViewById(R.id.name)).getText().toString());
        GridView cards = second.findViewById(R.id.gridView);
        assertEquals(2, cards.getAdapter().getCount());
        assertTrue(texts(cards.getAdapter().getView(1, null, cards)).contains("南山经典白金卡"));

        // a card of the channel opens its application page, the channel row the channel's page
        cards.getAdapter().getView(0, null, cards).performClick();
        // nextStarted takes the next started activity, so each click is checked against its own
        // intent and the order of the clicks matters.
        assertTrue(nextStarted(a, WebPageActivity.class).getStringExtra("url").endsWith("/card/apply/P2001.html"));
        row(list, 2).performClick();
        assertTrue(nextStarted(a, WebPageActivity.class).getStringExtra("url").endsWith("/card/north.html"));
    }

    @Test
    public void recommendedCardsInGridAndListAndOrderEntry() {
        // left while it loads, the screen takes its loading dialog with it
        dropRequest(() -> {
            // Built by hand rather than with launch, so the test can drive the rest of the
            // lifecycle itself.
            org.robolectric.android.controller.ActivityController<CardCreditActivity> left = org.robolectric.Robolectric
                    .buildActivity(CardCreditActivity.class, new Intent().putExtra("businessType", "101")).setup();
            // Taken right after setup, while the screen is still loading, so this is the loading
            // dialog.
            android.app.Dialog loading = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            left.pause().stop().destroy();
            // Destroying the screen must dismiss its dialog; one left showing would outlive its
            // window.
            assertFalse(loading.isShowing());
            // The block has to return a value; nothing is needed from it.
            return null;
        });

        // A second, normal launch; the one above was destroyed.
        CardCreditActivity a = launch(CardCreditActivity.class, new Intent().putExtra("businessType", "101"));
        GridView grid = a.findViewById(R.id.gridView);
        ListView list = a.findViewById(R.id.listView);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(3, grid.getAdapter().getCount());
        // the recommended cards of all channels
        assertEquals(3, list.getAdapter().getCount());
        View young = row(list, 1);
        String shown = texts(young);
        assertTrue(shown, shown.contains("南山青春卡") && shown.contains("2046") && shown.contains("毕业前免年费"));
        // a card without a second feature hides its button
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.describe2).getVisibility());

        young.findViewById(R.id.linearLayout1).performClick();
        assertTrue(nextStarted(a, WebPageActivity.class).getStringExtra("url").endsWith("/card/apply/P2001.html"));
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.gridItemId).performClick();
        assertTrue(nextStarted(a, WebPageActivity.class).getStringExtra("url").endsWith("/card/east.html"));
        // 录入 opens the order input of this business
        a.findViewById(R.id.top_right_tv).performClick();
        // The business type arrives as the extra businessType and is passed on as bsType.
        assertEquals("101", nextStarted(a, InputInformationActivity.class).getStringExtra("bsType"));
    }

    @Test
    public void webPageWithAndWithoutTitleBar() {
        // HomePayActivity's functions open pages with a title bar
        WebPageActivity page = launch(WebPageActivity.class, new Intent().putExtra("head", true)
                .putExtra("title", "社保健康").putExtra("url", "http://203.0.113.10:9001/page/health.html"));
        assertEquals("社保健康", ((TextView) page.findViewById(R.id.top_title)).getText().toString());
        assertEquals("http://203.0.113.10:9001/page/health.html",
                shadowOf((android.webkit.WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        page.findViewById(R.id.top_back_btn).performClick();
        assertTrue(page.isFinishing());

        // a card's application page comes with its url alone: no title bar
        WebPageActivity card = launch(WebPageActivity.class, new Intent().putExtra("url", "http://203.0.113.10:9001/card/south.html"));
        // Without the head extra the title bar is hidden.
        assertEquals(View.GONE, card.findViewById(R.id.title_bar).getVisibility());
        assertEquals("http://203.0.113.10:9001/card/south.html",
                shadowOf((android.webkit.WebView) card.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void newsDetailsAndAnUnknownItem() {
        // the news list's adapter opens an item with its id and the tab's name
        CradInfoDetailActivity a = launch(CradInfoDetailActivity.class, new Intent().putExtra("id", "F502").putExtra("title", "金融资讯"));
        waitText(a, "个人征信报告查询指南");
        assertEquals("金融资讯", ((TextView) a.findViewById(R.id.top_title)).getText().toString());
        // Compared trimmed, so whitespace around the day in the view does not matter.
        assertEquals("10-30", ((TextView) a.findViewById(R.id.day)).getText().toString().trim());
        assertEquals("16:05", ((TextView) a.findViewById(R.id.date_time)).getText().toString());

        CradInfoDetailActivity b = launch(CradInfoDetailActivity.class, new Intent().putExtra("id", "Z901").putExtra("title", "芝麻信用"));
        waitText(b, "芝麻信用分提升小技巧");
        assertEquals("12:00", ((TextView) b.findViewById(R.id.date_time)).getText().toString());

        // an insurance news item, as InsuranceNewsActivity's list opens it: its text too
        CradInfoDetailActivity c = launch(CradInfoDetailActivity.class, new Intent().putExtra("id", "N712").putExtra("title", "保险"));
        waitText(c, "自燃损失险适合哪些车");
        // The article body is loaded as HTML data rather than from a URL, so it is read from the
        // last loadDataWithBaseURL call.
        String page = shadowOf((android.webkit.WebView) c.findViewById(R.id.card_content)).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("线路老化"));

        // An id the server does not know ends in a toast instead of content.
        launch(CradInfoDetailActivity.class, new Intent().putExtra("id", "F999").putExtra("title", "金融资讯"));
        waitToast("资讯不存在");
    }
}
