package com.talnobex.krypton.push;

import static com.talnobex.krypton.Harness.popup;
import static com.talnobex.krypton.Harness.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.talnobex.krypton.Harness;
import com.talnobex.krypton.ui.my.login.AccountScreens;
import com.talnobex.krypton.ui.my.login.LoginActivity;
import com.talnobex.krypton.utils.LxStorageUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 7: a user-sso / user-ban pass-through push signs the user out and warns on the login screen. */
@RunWith(RobolectricTestRunner.class)
public class AliPushReceiverTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private Harness h;

    @Before
    public void setUp() throws Exception {
        h = Harness.start();
        AccountScreens.begin();
        AccountScreens.consented();
    }

    @After
    public void tearDown() {
        AccountScreens.end();
        h.stop();
    }

    @Test
    public void forcedLogoutByPush() throws Exception {
        String[][] cases = {{"user-sso", "您的账号已在其他设备登录，如非本人操作请注意账号信息安全"}, {"user-ban", "您的账号已被封禁"}};
        for (String[] c : cases) {
            h.loginAs("13800000001");
            LxStorageUtils.saveUserInfo(app, h.api.user("13800000001"));
            app.sendBroadcast(new Intent(MessageReceiver.ACTION).setPackage(app.getPackageName())
                    .putExtra("type", "message").putExtra("content", "{\"operation\":\"" + c[0] + "\"}"));
            Harness.idle();
            assertFalse(LxStorageUtils.isLogin(app));
            assertEquals("", LxStorageUtils.getUserInfo(app, "mobile"));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
            assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
            AccountScreens.next();
            assertTrue(texts(popup()).contains(c[1]));
            popup().performClick();
            assertTrue(Harness.waitFor(() -> popup() == null));
        }
    }
}
