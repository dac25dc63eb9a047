/*
 * Exercises the app's request layer against the harness's local API server. It covers
 * LxUtils.getSign over request fields, LxRequest posting a signed request, HTTP failures reported
 * by toast, a rejected token clearing the login and opening the login screen, and the shared
 * loading dialog. Each test starts a fresh harness with consent recorded and stops it afterwards,
 * so the server and the stored login do not carry over between tests. Requests finish
 * asynchronously, so results are polled with waitFor rather than read right after the call.
 */
package com.talnobex.krypton.network;

import static com.talnobex.krypton.Harness.toast;
import static com.talnobex.krypton.Harness.waitFor;
import static com.talnobex.krypton.Harness.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.talnobex.krypton.Harness;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.ui.main.MainActivity;
import com.talnobex.krypton.ui.my.login.LoginActivity;
import com.talnobex.krypton.ui.my.setup.SetupActivity;
import com.talnobex.krypton.utils.LxStorageUtils;
import com.talnobex.krypton.utils.LxUtils;
import com.talnobex.krypton.utils.ProgressDialogHelper;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The rules under the account screens: the request sign, HTTP errors, and 401 (the forced logout). */
@RunWith(RobolectricTestRunner.class)
public class LxRequestTest {
    /**
     * The application context serves two purposes: it feeds the sign computation, and it acts as a
     * caller of requests that is not an activity.
     */
    private final Context app = RuntimeEnvironment.getApplication();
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
     * Builds a JSONObject from alternating key and value arguments. An odd argument count throws
     * ArrayIndexOutOfBoundsException when it reaches the missing last value.
     */
    private static JSONObject params(Object... kv) {
        JSONObject o = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    @Test
    public void sign() {
        // Pins the sign for a lone timestamp with an empty token, so any change to the sign
        // computation shows up here.
        assertEquals("56ef6a9", LxUtils.getSign(params("timestamp", 1700000000000L), "", app));
        String signed = LxUtils.getSign(params("passport", "13800000001", "timestamp", 1L), "", app);
        // The same fields inserted in the other order give the same sign, so field order does not
        // matter.
        assertEquals(signed, LxUtils.getSign(params("timestamp", 1L, "passport", "13800000001"), "", app));
        // An extra image field leaves the sign unchanged, so that field is kept out of the sign.
        assertEquals(signed, LxUtils.getSign(params("passport", "13800000001", "timestamp", 1L, "image", "data:..."), "", app));
        // Both the token and each signed field's value change the result.
        assertNotEquals(signed, LxUtils.getSign(params("passport", "13800000001", "timestamp", 1L), "token", app));
        assertNotEquals(signed, LxUtils.getSign(params("passport", "13800000002", "timestamp", 1L), "", app));

        // a request carries its timestamp and the sign over it, and the server takes it
        String token = h.loginAs("13800000001");
        JSONObject p = params("nickname", "新名字");
        AtomicReference<JSONObject> answer = new AtomicReference<>();
        // LxRequest writes into p itself, so once the answer arrives p holds the fields that were
        // actually sent.
        LxRequest.getInstance().request(launch(LoginActivity.class, null), WebUrl.SET_NICKNAME, p, answer::set);
        assertTrue(waitFor(() -> answer.get() != null));
        String sign = p.getString("sign");
        // The sign was computed over the fields without itself, so it is removed before
        // recomputing with the token that loginAs returned.
        p.remove("sign");
        assertEquals(LxUtils.getSign(p, token, app), sign);
        // Status 0 marks success, and the nickname stored on the server confirms that the request
        // took effect.
        assertEquals(0, answer.get().getIntValue("status"));
        assertEquals("新名字", h.api.user("13800000001").getString("nickname"));
    }

    @Test
    public void httpErrorsAreToasted() {
        LoginActivity host = launch(LoginActivity.class, null);
        AtomicReference<JSONObject> answer = new AtomicReference<>();
        // An unknown path on the running server returns HTTP 404, which should appear as a toast
        // carrying that code.
        LxRequest.getInstance().request(host, h.api.baseUrl() + "api/no/such", null, answer::set);
        assertTrue(waitFor(() -> "错误码=404,请联系客服处理".equals(toast())));
        // With the server stopped the request cannot connect, which gives the network-failure
        // toast instead.
        h.api.stop();
        LxRequest.getInstance().request(host, WebUrl.VERSION, null, answer::set);
        assertTrue(waitFor(() -> "网络异常,请检查您的网络连接!".equals(toast())));
        // Neither failure reaches the callback, so answer stays null.
        assertEquals(null, answer.get());
    }

    @Test
    public void unknownTokenLogsOut() throws Exception {
        // The server does not know this token, so the requests made by the screens launched next
        // are rejected.
        LxStorageUtils.saveUserToken(app, "not-a-session");
        MainActivity main = launch(MainActivity.class, null);
        SetupActivity setup = launch(SetupActivity.class, null);
        // Both screens must finish and the stored login must be cleared, not only the screen that
        // made a request.
        assertTrue(waitFor(() -> main.isFinishing() && setup.isFinishing()));
        assertFalse(LxStorageUtils.isLogin(app));
        assertSame(LoginActivity.class, Harness.next().getClass());

        // a request made with the application context opens the login screen in a new task
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        LxStorageUtils.saveUserToken(app, "not-a-session");
        LxRequest.getInstance().request(app, WebUrl.USER_INFO, null, object -> { });
        Activity login = Harness.next();
        assertSame(LoginActivity.class, login.getClass());
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an activity.
        assertTrue((login.getIntent().getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    /** The shared loading dialog: one closed by Back is not shown again over a later screen's request. */
    @Test
    public void loadingDialogClosedByBackIsNotReused() {
        LoginActivity first = launch(LoginActivity.class, null);
        ProgressDialogHelper.show(first);
        // cancel is what Back does to a dialog. The helper must then build a new dialog for the
        // next screen.
        ShadowDialog.getLatestDialog().cancel();
        LoginActivity second = launch(LoginActivity.class, null);
        ProgressDialogHelper.show(second);
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        // A dialog's context wraps its host activity, so unwrapping it shows which screen the
        // dialog belongs to.
        assertSame(second, ((ContextWrapper) shown.getContext()).getBaseContext());
    }
}
