/*
 * Checks the centre sell button of MainActivity for a verified and an unverified account. start
 * logs in with the given account, starts MainActivity through a controller and settles. sell then
 * walks the popups from sell way to game choice and returns the URL the opened web page loaded, so
 * each sell way can be matched with its H5 page and game id. The unverified account instead meets
 * the real-name warning and, through it, the real-name popup.
 */
package com.talnobex.krypton.ui.main;

import static com.talnobex.krypton.Harness.click;
import static com.talnobex.krypton.Harness.popup;
import static com.talnobex.krypton.Harness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.talnobex.krypton.Harness;
import com.talnobex.krypton.R;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.utils.LxStorageUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The centre sell button. */
@RunWith(RobolectricTestRunner.class)
public class MainActivitySellTest {
    private Harness h;
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        h = Harness.start();
    }

    @After
    public void tearDown() {
        h.stop();
    }

    private void start(String phone) {
        h.loginAs(phone);
        controller = Harness.controller(MainActivity.class, null);
        main = controller.get();
        Harness.settle();
    }

    /** Sell button -> PopSellWay -> PopMoreGame -> game -> the sell page; its URL as loaded. */
    private String sell(int way, String game) throws Exception {
        click(main.findViewById(R.id.ll_tab_center));
        assertTrue(waitFor(() -> popup() != null && popup().findViewById(way) != null));
        click(popup().findViewById(way));
        assertTrue(waitFor(() -> popup() != null && withText(popup(), game) != null));
        // The parent of the matching game label is clicked, not the label itself.
        click((View) withText(popup(), game).getParent());
        Activity page = Harness.next();
        return shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    @Test
    public void verifiedUserSellsThroughTheChosenGamesPage() throws Exception {
        start("13800000001");
        String token = LxStorageUtils.getToken(main);
        // Selling it yourself opens the normal order page for game 6 with history=1; quick sell
        // opens the bid description page for game 7.
        assertEquals(WebUrl.H5_ORDER_NORMAL + "?game_id=6&history=1&token=" + token, sell(R.id.ll_sell_myself, "方块世界"));
        assertEquals(WebUrl.H5_BID_DESC + "?game_id=7&token=" + token, sell(R.id.ll_sell_quick, "守望前线"));
    }

    /** BUY_CHECK answers 100001: PopWarming, whose 去认证 opens PopRealName; no sell way offered. */
    @Test
    public void unverifiedUserMeetsTheRealNameGate() {
        // This account has not passed real-name verification, so the sell button shows a warning
        // instead of sell ways.
        start("13800000002");
        click(main.findViewById(R.id.ll_tab_center));
        assertTrue(waitFor(() -> popup() != null));
        View warning = popup();
        assertEquals("实名认证", ((TextView) warning.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("您还未完成实名认证，请先完成实名认证", ((TextView) warning.findViewById(R.id.tv_desc)).getText().toString());
        assertEquals("去认证", ((TextView) warning.findViewById(R.id.tv_sure_only)).getText().toString());
        click(warning.findViewById(R.id.tv_sure_only));
        // The real-name popup is recognised by its ID number field.
        assertNotNull(popup().findViewById(R.id.ed_id));
    }

    /**
     * Depth-first search for the first TextView whose whole text equals the given string, or null
     * when none matches.
     */
    private static TextView withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
