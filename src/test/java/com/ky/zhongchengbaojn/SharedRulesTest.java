/*
 * Checks, without the server, the utility rules that screens share: the form field checks, the
 * password digest and map distance, JSON parsing into beans, and the footer that PageListView
 * shows. Each test calls the utilities directly, so a failure here points at a rule and not at a
 * screen.
 */
package com.ky.zhongchengbaojn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.ky.zhongchengbaojn.entity.GiftCardResponseDTO;
import com.ky.zhongchengbaojn.entity.UpdateVersion;
import com.ky.zhongchengbaojn.utils.FastJsonUtils;
import com.ky.zhongchengbaojn.utils.MyMd5;
import com.ky.zhongchengbaojn.utils.StringTools;
import com.ky.zhongchengbaojn.view.LoadingFooter;
import com.ky.zhongchengbaojn.view.MapDistance;
import com.ky.zhongchengbaojn.view.PageListView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The shared rules the screens' checks and lists rest on. */
@RunWith(RobolectricTestRunner.class)
public class SharedRulesTest {

    @Test
    public void formChecks() {
        assertTrue(StringTools.isMobile("13912345678"));
        // The same length with 2 as the second digit fails where 3 passes, and ten digits fail on
        // length.
        assertFalse(StringTools.isMobile("12912345678"));
        assertFalse(StringTools.isMobile("1391234567"));

        // the 18th character is the check digit of the first 17
        assertTrue(StringTools.checkIdCard("11010519491231002X"));
        // A lower-case x is accepted as the check character, like the upper-case one.
        assertTrue(StringTools.checkIdCard("11010519491231002x"));
        // The same first 17 digits with a different last digit fail the check.
        assertFalse(StringTools.checkIdCard("110105194912310021"));
        assertFalse(StringTools.checkIdCard("1101051949123100"));

        // bank cards: 15 to 19 digits passing the Luhn check
        assertTrue(StringTools.checkBankCard("6222021234567890128"));
        // Changing only the last digit by one breaks the Luhn sum.
        assertFalse(StringTools.checkBankCard("6222021234567890127"));
        assertFalse(StringTools.checkBankCard("62220212345"));
    }

    @Test
    public void passwordDigestAndDistance() {
        // the login sends this digest, and the server keeps it
        assertEquals("e10adc3949ba59abbe56e057f20f883e", MyMd5.getMD5Code("123456"));
        // one degree of latitude, in whole metres
        assertEquals("111319", MapDistance.getDistance("39.0", "116.0", "40.0", "116.0"));
        // The same point twice gives "0".
        assertEquals("0", MapDistance.getDistance("39.9", "116.4", "39.9", "116.4"));
    }

    @Test
    public void jsonListAndBean() {
        List<GiftCardResponseDTO> list = FastJsonUtils.getList(
                "[{\"productId\":\"GC1\",\"productName\":\"卡一\",\"realValue\":\"98\"},{\"productId\":\"GC2\"}]",
                GiftCardResponseDTO.class);
        // The second object has only productId, yet it still becomes a list element.
        assertEquals(2, list.size());
        assertEquals("卡一", list.get(0).getProductName());
        assertEquals("98", list.get(0).getRealValue());
        UpdateVersion v = FastJsonUtils.getBean("{\"version\":\"1.1\",\"url\":\"http://x/a.apk\"}", UpdateVersion.class);
        assertEquals("1.1", v.getVersion());
        assertEquals("http://x/a.apk", v.getUrl());
    }

    @Test
    public void listFooterStates() {
        PageListView list = new PageListView(RuntimeEnvironment.getApplication(), null);
        list.setAdapter(new android.widget.ArrayAdapter<String>(RuntimeEnvironment.getApplication(), 0));
        // with no rows, the only row is the footer
        LoadingFooter footer = (LoadingFooter) list.getAdapter().getView(0, null, list);
        list.setState(LoadingFooter.State.Loading);
        assertEquals("正在加载...", TestHelper.texts(footer).trim());
        list.setState(LoadingFooter.State.TheEnd);
        assertEquals("没有更多了", TestHelper.texts(footer).trim());
        list.setState(LoadingFooter.State.NoFooter);
        // texts() skips views that are not visible, so NoFooter leaves no text at all.
        assertEquals("", TestHelper.texts(footer).trim());
    }
}
