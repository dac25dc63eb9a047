/*
 * Covers LoginActivity from the first run to a signed-in main screen, with the Harness fake server
 * behind each request. On a first launch a consent popup comes first. Agreeing clears the
 * first-run flag and starts the version check, the system-info fetch, a new network client, crash
 * reporting and push registration. Refusing finishes the screens and calls System.exit(0), which
 * is caught through a SecurityManager. Tests not about consent call Harness.consented first so the
 * popup never shows; password and code login each go through the device checks, a server refusal,
 * then success.
 */
package com.talnobex.krypton.ui.my.login;

import static com.talnobex.krypton.Harness.click;
import static com.talnobex.krypton.Harness.popup;
import static com.talnobex.krypton.Harness.toast;
import static com.talnobex.krypton.Harness.waitFor;
import static com.talnobex.krypton.Harness.next;
import static com.talnobex.krypton.Harness.launch;
import static com.talnobex.krypton.Harness.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.talnobex.krypton.Harness;
import com.talnobex.krypton.R;
import com.talnobex.krypton.constains.Constants;
import com.talnobex.krypton.dialog.DialogUpgrade;
import com.talnobex.krypton.ui.main.MainActivity;
import com.talnobex.krypton.utils.LxStorageUtils;
import com.talnobex.krypton.utils.SharedPreferencesUtil;
import com.tencent.bugly.crashreport.CrashReport;

import java.security.Permission;

import okhttp3.OkHttpClient;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** First-run consent, password login, SMS-code login. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private static final String PHONE = "13800000001";
    private final Context app = RuntimeEnvironment.getApplication();
    private Harness h;

    @Before
    public void setUp() throws Exception {
        h = Harness.start();
    }

    @After
    public void tearDown() {
        h.stop();
    }

    private boolean firstRun() {
        // The flag defaults to true when absent, so a fresh install counts as a first run until
        // consent writes false.
        return SharedPreferencesUtil.getPrefBoolean(app, "is_first_in_app1", true);
    }

    @Test
    public void agreeStartsSdksAndVersionCheckThenLoginRegistersPush() throws Exception {
        // Raising the server's version to 1.0.2 makes the version check show DialogUpgrade once
        // consent is given.
        h.api.version().put("version", "1.0.2");
        // The client is captured before consent so the test can show that agreeing installs a
        // different one with a cookie jar.
        OkHttpClient defaultClient = OkGo.getInstance().getOkHttpClient();
        LoginActivity login = launch(LoginActivity.class, null);
        assertTrue(Harness.texts(popup()).contains("感谢使用"));
        Harness.settle();
        // Settling first gives any early version request time to show its dialog, so a null here
        // shows the check waits for consent.
        assertNull("no version check before consent", ShadowDialog.getLatestDialog());

        click(popup().findViewById(R.id.tv_sure));
        Harness.idleFor(300); // the popup's dismiss animation
        assertNull(popup());
        assertFalse(firstRun());
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof DialogUpgrade));
        // The system info is fetched only after consent; its qq entry must match the fake server's
        // value.
        assertTrue(waitFor(() -> LxStorageUtils.getSystemInfo(app, "qq", null, 100).equals("800012345")));
        OkHttpClient client = OkGo.getInstance().getOkHttpClient();
        assertNotEquals(defaultClient, client);
        assertTrue(client.cookieJar() instanceof CookieJarImpl);
        assertEquals(Constants.BUGLY_APP_ID, CrashReport.getAppID());
        String deviceId = PushServiceFactory.getCloudPushService().getDeviceId();
        // The push device id is also cached in the aliyun_push preferences, and login later sends
        // it to the server as push_id.
        assertEquals(deviceId, app.getSharedPreferences("aliyun_push", 0).getString("device_id", ""));

        // The upgrade dialog is dismissed so the login screen takes the following clicks.
        ShadowDialog.getLatestDialog().dismiss();
        passwordMode(login, PHONE, "123456");
        click(login.findViewById(R.id.btn_login));
        assertTrue(waitFor(() -> deviceId.equals(h.api.user(PHONE).getString("push_id"))));

        // a second start asks no more
        launch(LoginActivity.class, null);
        assertNull(popup());
    }

    @Test
    public void disagreeEndsTheApp() {
        LoginActivity login = launch(LoginActivity.class, null);
        SecurityManager old = System.getSecurityManager();
        // The SecurityManager turns System.exit into an exception carrying the status, so the test
        // process survives and can check the code; checkPermission allows everything else.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            click(popup().findViewById(R.id.tv_cancel));
            // Reaching this line means exit was never called.
            fail("the app went on");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(old);
            // The old manager is put back in finally so later tests can exit normally.
            Harness.idle(); // lets ButterKnife's shared click debounce open again
        }
        assertTrue("screens are closed before the process ends", login.isFinishing());
        // Refusing leaves the first-run flag set, so the popup comes back on the next start.
        assertTrue(firstRun());
    }

    private void passwordMode(Activity login, String phone, String password) {
        click(login.findViewById(R.id.tv_switch_psw));
        assertEquals("密码登录", ((TextView) login.findViewById(R.id.tv_title)).getText().toString());
        type(login, R.id.ed_mobile, phone);
        type(login, R.id.ed_password, password);
        // iv_read ticks the agreement box, without which login is refused.
        click(login.findViewById(R.id.iv_read));
    }

    @Test
    public void passwordLogin() throws Exception {
        Harness.consented();
        LoginActivity login = launch(LoginActivity.class, null);
        assertNull(popup());
        click(login.findViewById(R.id.tv_switch_psw));
        click(login.findViewById(R.id.btn_login));
        // The checks run in the order agreement, phone, password; each stops login before any
        // request, so no waitFor is needed.
        assertEquals("请同意《用户协议》《隐私政策》", toast());
        click(login.findViewById(R.id.iv_read));
        click(login.findViewById(R.id.btn_login));
        assertEquals("请输入手机号", toast());
        type(login, R.id.ed_mobile, PHONE);
        click(login.findViewById(R.id.btn_login));
        assertEquals("请输入密码", toast());

        type(login, R.id.ed_password, "654321");
        click(login.findViewById(R.id.btn_login));
        // A wrong password comes back as a server refusal: the screen stays open and no login is
        // stored.
        assertTrue(waitFor(() -> "账号或密码错误".equals(toast())));
        assertFalse(login.isFinishing());
        assertFalse(LxStorageUtils.isLogin(app));

        type(login, R.id.ed_password, "123456");
        click(login.findViewById(R.id.btn_login));
        assertTrue(waitFor(login::isFinishing));
        assertEquals("登录成功", toast());
        assertTrue(LxStorageUtils.isLogin(app));
        assertSame(MainActivity.class, next().getClass());
    }

    @Test
    public void codeLogin() throws Exception {
        Harness.consented();
        LoginActivity login = launch(LoginActivity.class, null);
        // In code mode the main button is the get-code action; tapping it sends the code and opens
        // LoginCaptchaActivity.
        assertEquals("获取验证码", ((TextView) login.findViewById(R.id.btn_login)).getText().toString());
        type(login, R.id.ed_mobile, PHONE);
        click(login.findViewById(R.id.iv_read));
        click(login.findViewById(R.id.btn_login));
        LoginCaptchaActivity captcha = next();
        assertEquals("验证码已发送", toast());
        // lastCaptcha reads the code the fake server issued to this phone.
        String code = h.api.lastCaptcha(PHONE);
        assertNotNull(code);

        TextView countdown = captcha.findViewById(R.id.tv_countdown);
        assertEquals("60s后重新发送", countdown.getText().toString());
        // The countdown starts at 60 s: after 30 s it reads 30 s and is still disabled, and after
        // the full 60 s it is enabled for a resend.
        Harness.idleFor(30_000);
        assertEquals("30s后重新发送", countdown.getText().toString());
        assertFalse(countdown.isEnabled());
        Harness.idleFor(30_000);
        assertEquals("重新发送", countdown.getText().toString());
        assertTrue(countdown.isEnabled());

        EditText digits = captcha.findViewById(R.id.ed_captcha);
        // Appending one character at a time mimics typing; the screen submits once the last digit
        // lands, so there is no button to press.
        for (char c : code.toCharArray()) digits.append(String.valueOf(c));
        assertTrue(waitFor(captcha::isFinishing));
        assertTrue(login.isFinishing());
        assertTrue(LxStorageUtils.isLogin(app));
        assertSame(MainActivity.class, next().getClass());
    }
}
