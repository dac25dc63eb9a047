/*
 * Tests the settings screen and what it opens, signed in as 13800000001 with consent given. setUp
 * launches SetupActivity and waits for the bound phone to load. checkMobile passes the identity
 * check with a code to that phone and returns the screen the chosen row leads to, a path shared by
 * the password and phone changes. Other tests cover logout closing open screens, the info rows and
 * web pages, and the test menu with the environment switch, whose System.exit is caught by a
 * SecurityManager. The fake server's user record is read after each change to show it reached the
 * server.
 */
package com.talnobex.krypton.ui.my.setup;

import static com.talnobex.krypton.Harness.click;
import static com.talnobex.krypton.Harness.toast;
import static com.talnobex.krypton.Harness.waitFor;
import static com.talnobex.krypton.Harness.next;
import static com.talnobex.krypton.Harness.launch;
import static com.talnobex.krypton.Harness.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.talnobex.krypton.Harness;
import com.talnobex.krypton.R;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.ui.goods.CreateGoodsPosterActivity;
import com.talnobex.krypton.ui.main.MainActivity;
import com.talnobex.krypton.ui.my.login.ChangeMobileActivity;
import com.talnobex.krypton.ui.my.login.CheckMobileActivity;
import com.talnobex.krypton.ui.my.login.LoginActivity;
import com.talnobex.krypton.ui.my.login.LoginPwdChangeActivity;
import com.talnobex.krypton.utils.LxStorageUtils;
import com.talnobex.krypton.utils.SharedPreferencesUtil;
import com.talnobex.krypton.widget.webViewUtils.fadada.WebViewFaDaDaActivity;

import java.security.Permission;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Change password, change phone (each after a code to the bound phone), logout.
 * Settings shows the account and version and opens its pages; the test menu and the
 * environment switch.
 */
@RunWith(RobolectricTestRunner.class)
public class SetupActivityTest {
    private static final String PHONE = "13800000001";
    private final Application app = RuntimeEnvironment.getApplication();
    private Harness h;
    private SetupActivity setup;

    @Before
    public void setUp() throws Exception {
        h = Harness.start();
        Harness.consented();
        h.loginAs(PHONE);
        setup = launch(SetupActivity.class, null);
        // The phone is filled in from the server after launch, so the tests wait for it before
        // tapping anything.
        assertTrue(waitFor(() -> PHONE.equals(((TextView) setup.findViewById(R.id.tv_mobile)).getText().toString())));
    }

    @After
    public void tearDown() {
        h.stop();
    }

    /** The identity check: a code to the bound phone, typed into the six boxes. */
    private <T extends Activity> T checkMobile(int row) throws Exception {
        click(setup.findViewById(row));
        CheckMobileActivity check = next();
        assertEquals(PHONE, ((TextView) check.findViewById(R.id.tv_mobile)).getText().toString());
        click(check.findViewById(R.id.tv_countdown));
        assertTrue(waitFor(() -> "验证码已发送".equals(toast())));
        EditText digits = check.findViewById(R.id.ed_captcha);
        // Entering the digits one by one submits the check without a button, after which the
        // target screen opens and the check screen finishes.
        for (char c : h.api.lastCaptcha(PHONE).toCharArray()) digits.append(String.valueOf(c));
        T nextScreen = next();
        assertTrue(check.isFinishing());
        return nextScreen;
    }

    @Test
    public void changePassword() throws Exception {
        LoginPwdChangeActivity change = checkMobile(R.id.ll_password);
        type(change, R.id.ed_password, "new-pass1");
        type(change, R.id.ed_password_again, "new-pass1");
        click(change.findViewById(R.id.btn_sure));
        assertTrue(waitFor(change::isFinishing));
        assertEquals("new-pass1", h.api.user(PHONE).getString("password"));
        // the password change signs the user out
        assertFalse(LxStorageUtils.isLogin(RuntimeEnvironment.getApplication()));
        // Signing out closes settings and opens login.
        assertTrue(setup.isFinishing());
        assertSame(LoginActivity.class, next().getClass());
    }

    @Test
    public void changeMobile() throws Exception {
        ChangeMobileActivity change = checkMobile(R.id.ll_mobile);
        String newPhone = "13900000009";
        click(change.findViewById(R.id.btn_sure));
        assertEquals("请输入手机号", toast());
        type(change, R.id.ed_mobile, "13800000002");
        click(change.findViewById(R.id.tv_countdown));
        // A number already bound to another account is refused before any code is sent.
        assertTrue(waitFor(() -> "该手机号已被注册".equals(toast())));
        type(change, R.id.ed_mobile, newPhone);
        click(change.findViewById(R.id.tv_countdown));
        assertTrue(waitFor(() -> "验证码已发送".equals(toast())));
        click(change.findViewById(R.id.btn_sure));
        // A sent code does not let the form submit with an empty code field; that check runs on
        // the device.
        assertEquals("请输入验证码", toast());
        type(change, R.id.ed_captcha, h.api.lastCaptcha(newPhone));
        click(change.findViewById(R.id.btn_sure));
        assertTrue(waitFor(change::isFinishing));
        assertEquals("绑定成功", toast());
        // The account moves to the new number: the old phone has no record left and the new one
        // keeps account 10001.
        assertNull(h.api.user(PHONE));
        assertEquals("10001", h.api.user(newPhone).getString("account_id"));
    }

    @Test
    public void logout() throws Exception {
        // MainActivity is launched so the test can show that logout closes it as well as settings.
        MainActivity main = launch(MainActivity.class, null);
        click(setup.findViewById(R.id.tv_logout));
        assertTrue(waitFor(setup::isFinishing));
        assertEquals("退出成功", toast());
        assertFalse(LxStorageUtils.isLogin(RuntimeEnvironment.getApplication()));
        // Logout clears the stored user info, so mobile reads as empty.
        assertEquals("", LxStorageUtils.getUserInfo(RuntimeEnvironment.getApplication(), "mobile"));
        assertTrue(main.isFinishing());
        assertSame(LoginActivity.class, next().getClass());
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void setupShowsAccountAndVersionAndOpensItsPages() throws Exception {
        MainActivity main = launch(MainActivity.class, null);
        click(main.findViewById(R.id.ll_tab_my));
        Harness.settle();
        // Clearing the queue drops intents from the tab switch, so next() picks up the settings
        // screen.
        shadowOf(app).clearNextStartedActivities();
        click(main.findViewById(R.id.ll_setup));
        SetupActivity setup = next();
        assertTrue(waitFor(() -> "13800000001".equals(text(setup, R.id.tv_mobile))));
        assertEquals("已认证", text(setup, R.id.tv_real_name_status));
        // 1.0.1 is the app version the settings screen shows.
        assertEquals("1.0.1", text(setup, R.id.tv_version));

        // Each row holds the view id, the expected url and the expected title; the unregister page
        // is opened with an empty title.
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
        TestActivity menu = launch(TestActivity.class, null);
        assertTrue(menu.isFinishing());
        click(menu.findViewById(R.id.ll_create_poster));
        assertEquals(CreateGoodsPosterActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        click(menu.findViewById(R.id.ll_environment));
        EnvironmentActivity env = next();

        // The environment screen shows the www address and starts with the dev choice checked, and
        // tapping the www row moves the check.
        assertEquals(WebUrl.HTTP_WWW_KJS, text(env, R.id.tv_account_www));
        assertTrue(((RadioButton) env.findViewById(R.id.radiobutton_dev)).isChecked());
        click(env.findViewById(R.id.ll_account_www));
        assertFalse(((RadioButton) env.findViewById(R.id.radiobutton_dev)).isChecked());
        assertTrue(((RadioButton) env.findViewById(R.id.radiobutton_www)).isChecked());

        // The one-slot array lets the anonymous SecurityManager record the exit status; -1 would
        // mean exit was never called.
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
            // Confirming stores the chosen base url, empties the token and system info, then exits
            // so the process restarts.
            click(env.findViewById(R.id.btn_sure));
        } catch (RuntimeException expected) {
            // System.exit refused, as the restart ends the process.
        } finally {
            System.setSecurityManager(old);
        }
        assertEquals(0, exit[0]);
        assertTrue(env.isFinishing());
        // The choice persists under web_url while the token and system info are emptied, so the
        // next start begins signed out and fetches fresh info.
        assertEquals(WebUrl.HTTP_WWW_KJS, SharedPreferencesUtil.getPrefString(app, "web_url", null));
        assertEquals("", SharedPreferencesUtil.getPrefString(app, "access_token", null));
        assertEquals("", SharedPreferencesUtil.getPrefString(app, "system_info", null));
    }
}
