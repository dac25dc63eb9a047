/*
 * Drives the app's real screens to check which H5 address each entry point opens. When logged in,
 * the My tab's sell and order rows and the settings rows for privacy, rules and unregister must
 * each append the login token. On the login screen, the two agreement links carry an empty token.
 * The expected page() text for the agreement pages also carries the title in brackets after the
 * address.
 */
package com.talnobex.krypton.widget.webViewUtils.fadada;

import static com.talnobex.krypton.Harness.click;
import static com.talnobex.krypton.Harness.waitFor;
import static com.talnobex.krypton.ui.goods.Market.page;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.talnobex.krypton.Harness;
import com.talnobex.krypton.R;
import com.talnobex.krypton.ui.main.FragmentMy;
import com.talnobex.krypton.ui.main.MainActivity;
import com.talnobex.krypton.ui.my.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each H5 page opens in the web view with the stored token and, where the opener asks, its title bar. */
@RunWith(RobolectricTestRunner.class)
public class WebViewFaDaDaActivityTest {
    private Harness h;
    private String base;

    @Before
    public void setUp() throws Exception {
        h = Harness.start();
        base = h.api.baseUrl();
    }

    @After
    public void tearDown() {
        h.stop();
    }

    @Test
    public void pagesOpenedFromTheMyTabAndSettings() throws Exception {
        // The token that loginAs returns is the value every later address must carry.
        String token = h.loginAs("13800000001");
        MainActivity main = Harness.launch(MainActivity.class, null);
        // Waits until more than one fragment is attached, so the tab fragments exist before the My
        // tab is clicked and searched.
        waitFor(() -> main.getSupportFragmentManager().getFragments().size() > 1);
        click(main.findViewById(R.id.ll_tab_my));
        View my = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // The My tab is found by type, not by position. If no fragment matches, my stays null
            // and the next click throws a NullPointerException.
            if (f instanceof FragmentMy) my = f.getView();
        }
        click(my.findViewById(R.id.ll_sell));
        assertEquals(base + "m/#/goods/list/sell?token=" + token, page());
        click(my.findViewById(R.id.ll_order));
        assertEquals(base + "m/#/order/list/buy?token=" + token, page());

        click(my.findViewById(R.id.ll_setup));
        // Settings is a separate activity, so its rows are looked up on the activity that next()
        // returns, not in my.
        Activity setup = Harness.next();
        click(setup.findViewById(R.id.ll_privacy));
        assertEquals(base + "app/private?token=" + token + " [隐私政策]", page());
        click(setup.findViewById(R.id.ll_rule));
        assertEquals(base + "app/rule?token=" + token + " [用户协议]", page());
        click(setup.findViewById(R.id.ll_unregister));
        assertEquals(base + "m/#/user/unregister?token=" + token, page());
    }

    @Test
    public void agreementsBeforeLoginCarryNoToken() throws Exception {
        LoginActivity login = Harness.launch(LoginActivity.class, null);
        click(login.findViewById(R.id.tv_login_privacy));
        // No one is logged in, so the token parameter is present but empty.
        assertEquals(base + "app/private?token= [隐私政策]", page());
        click(login.findViewById(R.id.tv_login_rule));
        assertEquals(base + "app/rule?token= [用户协议]", page());
    }
}
