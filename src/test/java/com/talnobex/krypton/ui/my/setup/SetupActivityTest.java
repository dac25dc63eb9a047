package com.talnobex.krypton.ui.my.setup;

import static com.talnobex.krypton.Harness.click;
import static com.talnobex.krypton.Harness.next;
import static com.talnobex.krypton.Harness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import com.talnobex.krypton.Harness;
import com.talnobex.krypton.R;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.ui.goods.CreateGoodsPosterActivity;
import com.talnobex.krypton.ui.main.MainActivity;
import com.talnobex.krypton.utils.SharedPreferencesUtil;
import com.talnobex.krypton.widget.webViewUtils.fadada.WebViewFaDaDaActivity;

import java.security.Permission;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 21: settings shows the account and version and opens its pages; the test menu and the environment switch. */
@RunWith(RobolectricTestRunner.class)
public class SetupActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Harness h;

    @Before
    public void setUp() throws Exception {
        h = Harness.start();
        h.loginAs("13800000001");
    }

    @After
    public void tearDown() {
        h.stop();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void setupShowsAccountAndVersionAndOpensItsPages() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.ll_tab_my));
        Harness.settle();
        shadowOf(app).clearNextStartedActivities();
        click(main.findViewById(R.id.ll_setup));
        SetupActivity setup = next();
        assertTrue(waitFor(() -> "13800000001".equals(text(setup, R.id.tv_mobile))));
        assertEquals("已认证", text(setup, R.id.tv_real_name_status));
        assertEquals("1.0.1", text(setup, R.id.tv_version));

        Object[][] pages = {{R.id.ll_privacy, WebUrl.H5_PRIVACY, "隐私政策"}, {R.id.ll_rule, WebUrl.H5_RULE, "用户协议"},
                {R.id.ll_unregister, WebUrl.H5_UNREGISTER, ""}};
        for (Object[] page : pages) {
            click(setup.findViewById((Integer) page[0]));
            Intent intent = shadowOf(app).getNextStartedActivity();
            assertEquals(WebViewFaDaDaActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(page[1], intent.getStringExtra("url"));
            assertEquals(page[2], intent.getStringExtra("title"));
        }
    }

    @Test
    public void testMenuOpensItsScreensAndEnvironmentStoresTheChoiceThenExits() throws Exception {
        // The test flag is off in this build: the menu closes itself at once, its entries still work.
        TestActivity menu = Robolectric.buildActivity(TestActivity.class).setup().get();
        assertTrue(menu.isFinishing());
        click(menu.findViewById(R.id.ll_create_poster));
        assertEquals(CreateGoodsPosterActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        click(menu.findViewById(R.id.ll_environment));
        EnvironmentActivity env = next();

        assertEquals(WebUrl.HTTP_WWW_KJS, text(env, R.id.tv_account_www));
        assertTrue(((RadioButton) env.findViewById(R.id.radiobutton_dev)).isChecked());
        click(env.findViewById(R.id.ll_account_www));
        assertFalse(((RadioButton) env.findViewById(R.id.radiobutton_dev)).isChecked());
        assertTrue(((RadioButton) env.findViewById(R.id.radiobutton_www)).isChecked());

        int[] exit = {-1};
        SecurityManager old = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exit[0] = status;
                throw new SecurityException("exit");
            }
        });
        try {
            click(env.findViewById(R.id.btn_sure));
        } catch (RuntimeException expected) {
            // System.exit refused, as the restart ends the process.
        } finally {
            System.setSecurityManager(old);
        }
        assertEquals(0, exit[0]);
        assertTrue(env.isFinishing());
        assertEquals(WebUrl.HTTP_WWW_KJS, SharedPreferencesUtil.getPrefString(app, "web_url", null));
        assertEquals("", SharedPreferencesUtil.getPrefString(app, "access_token", null));
        assertEquals("", SharedPreferencesUtil.getPrefString(app, "system_info", null));
    }
}
