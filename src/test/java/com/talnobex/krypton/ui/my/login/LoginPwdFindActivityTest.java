/*
 * Tests password recovery. From LoginActivity the user asks LoginPwdFindActivity for a code to a
 * registered phone, confirms it, and sets a new password in LoginPwdChangeActivity, after which
 * only the new password logs in. The second test goes through each refusal on the way: empty
 * fields on the device, then server answers for an unregistered phone, a wrong code and a stale
 * verify_code, ending with the stored password unchanged. setUp marks consent given so no
 * first-run popup covers the screens.
 */
package com.talnobex.krypton.ui.my.login;

import static com.talnobex.krypton.Harness.click;
import static com.talnobex.krypton.Harness.toast;
import static com.talnobex.krypton.Harness.waitFor;
import static com.talnobex.krypton.Harness.next;
import static com.talnobex.krypton.Harness.launch;
import static com.talnobex.krypton.Harness.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.talnobex.krypton.Harness;
import com.talnobex.krypton.R;
import com.talnobex.krypton.ui.main.MainActivity;
import com.talnobex.krypton.utils.LxStorageUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Forgot password, by a code to the phone, then login with the new password. */
@RunWith(RobolectricTestRunner.class)
public class LoginPwdFindActivityTest {
    private static final String PHONE = "13800000002";
    private Harness h;

    @Before
    public void setUp() throws Exception {
        h = Harness.start();
        Harness.consented();
    }

    @After
    public void tearDown() {
        h.stop();
    }

    /**
     * Only the password is retyped; the phone and the agreement tick carry over between attempts.
     */
    private void login(LoginActivity login, String password) {
        type(login, R.id.ed_password, password);
        click(login.findViewById(R.id.btn_login));
    }

    @Test
    public void newPasswordLogsInOldDoesNot() throws Exception {
        LoginActivity login = launch(LoginActivity.class, null);
        click(login.findViewById(R.id.tv_switch_psw));
        click(login.findViewById(R.id.tv_find_password));
        LoginPwdFindActivity find = next();
        type(find, R.id.ed_mobile, PHONE);
        click(find.findViewById(R.id.tv_countdown));
        assertTrue(waitFor(() -> "验证码已发送".equals(toast())));
        // Once a code is sent the send button stays disabled for the countdown.
        assertFalse(find.findViewById(R.id.tv_countdown).isEnabled());
        type(find, R.id.ed_captcha, h.api.lastCaptcha(PHONE));
        click(find.findViewById(R.id.btn_sure));
        LoginPwdChangeActivity change = next();
        // Confirming the code closes the recovery screen, so finishing the change screen returns
        // straight to login.
        assertTrue(find.isFinishing());
        assertEquals("修改密码", ((TextView) change.findViewById(R.id.tv_actionbar_title)).getText().toString());
        type(change, R.id.ed_password, "abc12345");
        type(change, R.id.ed_password_again, "abc12345");
        click(change.findViewById(R.id.btn_sure));
        assertTrue(waitFor(change::isFinishing));
        assertEquals("密码修改成功", toast());
        // The fake server keeps the password as plain text in its user record, so the new one is
        // compared directly.
        assertEquals("abc12345", h.api.user(PHONE).getString("password"));

        type(login, R.id.ed_mobile, PHONE);
        click(login.findViewById(R.id.iv_read));
        login(login, "654321");
        assertTrue(waitFor(() -> "账号或密码错误".equals(toast())));
        login(login, "abc12345");
        assertTrue(waitFor(login::isFinishing));
        assertTrue(LxStorageUtils.isLogin(RuntimeEnvironment.getApplication()));
        assertSame(MainActivity.class, next().getClass());
    }

    @Test
    public void emptyFieldsAndServerRefusals() throws Exception {
        LoginPwdFindActivity find = launch(LoginPwdFindActivity.class, null);
        click(find.findViewById(R.id.tv_countdown));
        assertEquals("请输入手机号", toast());
        type(find, R.id.ed_mobile, "13900000000");
        click(find.findViewById(R.id.tv_countdown));
        assertTrue(waitFor(() -> "该手机号未注册".equals(toast())));
        // A refused send starts no countdown, so the button stays usable.
        assertTrue(find.findViewById(R.id.tv_countdown).isEnabled());
        click(find.findViewById(R.id.btn_sure));
        assertEquals("请输入验证码", toast());
        type(find, R.id.ed_mobile, PHONE);
        click(find.findViewById(R.id.tv_countdown));
        assertTrue(waitFor(() -> "验证码已发送".equals(toast())));
        // Picks a code sure to differ from the issued one: 000000, or 111111 if 000000 is what the
        // server sent.
        type(find, R.id.ed_captcha, "000000".equals(h.api.lastCaptcha(PHONE)) ? "111111" : "000000");
        click(find.findViewById(R.id.btn_sure));
        assertTrue(waitFor(() -> "验证码错误".equals(toast())));
        assertFalse(find.isFinishing());

        // Launching the change screen directly with a verify_code the server never issued reaches
        // the server-side check without a valid code.
        Intent intent = new Intent().putExtra("come_from", "find_login_pwd").putExtra("verify_code", "stale");
        LoginPwdChangeActivity change = launch(LoginPwdChangeActivity.class, intent);
        // Each row holds the password, the confirmation and the expected toast; the device checks
        // fire in the order empty password, empty confirmation, mismatch.
        String[][] cases = {{"", "", "请输入密码"}, {"abc123", "", "请输入确认密码"}, {"abc123", "abc124", "两次密码不一致"}};
        for (String[] c : cases) {
            type(change, R.id.ed_password, c[0]);
            type(change, R.id.ed_password_again, c[1]);
            click(change.findViewById(R.id.btn_sure));
            assertEquals(c[2], toast());
        }
        // With both fields set to abc123 the device checks pass and the request reaches the
        // server, which rejects the stale code.
        type(change, R.id.ed_password_again, "abc123");
        click(change.findViewById(R.id.btn_sure));
        assertTrue(waitFor(() -> "验证已失效，请重新获取验证码".equals(toast())));
        assertFalse(change.isFinishing());
        assertEquals("654321", h.api.user(PHONE).getString("password"));
    }
}
