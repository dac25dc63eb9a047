/*
 * Sends the push SDK's MessageReceiver broadcast into the app and checks what follows. A system
 * notice updates MainActivity's message-tab row, and an opened notice routes to the message tab
 * depending on login state and operation. The vendor-channel PopupPushActivity forwards its
 * notice, and a user-sso or user-ban message logs the user out. The test registers itself on the
 * default EventBus to catch EVENT_ALI_PUSH_SYSTEM events, and unregisters before the harness stops
 * so no later test's events reach it. Each push idles the looper so the receiver has run before
 * anything is checked.
 */
package com.talnobex.krypton.push;

import static com.talnobex.krypton.Harness.popup;
import static com.talnobex.krypton.Harness.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.talnobex.krypton.Harness;
import com.talnobex.krypton.R;
import com.talnobex.krypton.bean.IEvent;
import com.talnobex.krypton.ui.main.MainActivity;
import com.talnobex.krypton.ui.my.login.LoginActivity;
import com.talnobex.krypton.utils.LxStorageUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Push notices reach the message tab; clicks open it when logged in. A user-sso /
 * user-ban pass-through push signs the user out and warns on the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AliPushReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Harness h;
    /**
     * Controller of the main screen, kept so a test can deliver a new intent to the running
     * activity.
     */
    private ActivityController<MainActivity> main;
    /**
     * The last EVENT_ALI_PUSH_SYSTEM event seen on the bus. Events of other types are ignored.
     */
    private IEvent notice;

    @Before
    public void setUp() throws Exception {
        h = Harness.start();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        h.stop();
    }

    @Subscribe
    public void onEvent(IEvent event) {
        if ("EVENT_ALI_PUSH_SYSTEM".equals(event.getType())) notice = event;
    }

    /** The push SDK's broadcast (format at the top of the MessageReceiver stand-in). */
    private void push(String type, String extraMap) {
        // setPackage limits delivery to this app's receivers. The type extra names the SDK
        // callback, and extraMap carries the JSON with the operation.
        app.sendBroadcast(new Intent(MessageReceiver.ACTION).setPackage(app.getPackageName())
                .putExtra("type", type).putExtra("title", "通知").putExtra("extraMap", extraMap));
        Harness.idle();
    }

    private Intent started() {
        // Removes and returns the next started activity, or null when none is left. The loops
        // below rely on that null to drain the queue.
        return shadowOf(app).getNextStartedActivity();
    }

    private TextView text(int id) {
        return main.get().findViewById(id);
    }

    @Test
    public void noticeShownAndClickOpensMessageTab() {
        h.loginAs("13800000001");
        main = Harness.controller(MainActivity.class, null);
        // Waits until the tab shows its loaded last notice, so the push below visibly replaces it.
        assertTrue(Harness.waitFor(() -> text(R.id.tv_last_system) != null && text(R.id.tv_last_system).length() > 0));
        while (started() != null) ;

        // A notification with operation system_notice should update the last notice text, its time
        // and the unread badge.
        push("notification", "{\"operation\":\"system_notice\",\"id\":\"3013\",\"time\":\"2024-06-20 10:00:00\",\"content\":\"您的提现已到账\"}");
        assertEquals("您的提现已到账", text(R.id.tv_last_system).getText().toString());
        assertEquals("2024-06-20 10:00:00", text(R.id.tv_time_system).getText().toString());
        assertEquals(View.VISIBLE, text(R.id.tv_unread).getVisibility());

        // An opened callback is a tap on the notice. It should start MainActivity with go_type set
        // to message.
        push("opened", "{\"operation\":\"system_notice\"}");
        Intent click = started();
        assertEquals(MainActivity.class.getName(), click.getComponent().getClassName());
        assertEquals("message", click.getStringExtra("go_type"));
        int selected = app.getResources().getColor(R.color.color_main_tab);
        // Until the intent is delivered, the home tab still has the selected colour; only
        // newIntent switches tabs.
        assertEquals(selected, text(R.id.tv_tab_home).getCurrentTextColor());
        // Hands the click intent to the running activity as a new intent, then idles so the tab
        // switch runs.
        main.newIntent(click);
        Harness.idle();
        assertEquals(selected, text(R.id.tv_tab_message).getCurrentTextColor());
        assertTrue(selected != text(R.id.tv_tab_home).getCurrentTextColor());
    }

    @Test
    public void clicksByLoginAndChannel() {
        // Without a login, a click starts no activity.
        push("opened", "{\"operation\":\"system_notice\"}");
        assertNull("logged out: nothing opens", started());

        h.loginAs("13800000001");
        // order_notice also routes to the message tab, while goods_sold starts nothing.
        push("opened", "{\"operation\":\"order_notice\"}");
        assertEquals("message", started().getStringExtra("go_type"));
        push("opened", "{\"operation\":\"goods_sold\"}");
        assertNull(started());

        // The vendor channel's screen hands the notice on, opens the message tab and closes.
        Intent vendor = new Intent(app, PopupPushActivity.class).putExtra("title", "通知")
                .putExtra("extraMap", "{\"operation\":\"system_notice\",\"id\":\"3014\",\"content\":\"活动奖励已发放\"}");
        PopupPushActivity popup = Harness.launch(PopupPushActivity.class, vendor);
        Intent click = started();
        assertEquals(MainActivity.class.getName(), click.getComponent().getClassName());
        assertEquals("message", click.getStringExtra("go_type"));
        // The event built from extraMap carries the notice id, with the content under the key
        // title.
        assertEquals("{\"id\":\"3014\",\"title\":\"活动奖励已发放\"}", notice.getObject().toString());
        // The screen finishes only after a delay, so the clock is advanced before the check.
        Harness.idleFor(500);
        assertTrue(popup.isFinishing());
    }

    @Test
    public void forcedLogoutByPush() throws Exception {
        Harness.consented();
        // Each operation is paired with the warning text expected in the popup on the login
        // screen.
        String[][] cases = {{"user-sso", "您的账号已在其他设备登录，如非本人操作请注意账号信息安全"}, {"user-ban", "您的账号已被封禁"}};
        for (String[] c : cases) {
            h.loginAs("13800000001");
            // User info is stored as well, so the empty mobile value below shows the user data was
            // wiped, not just the token.
            LxStorageUtils.saveUserInfo(app, h.api.user("13800000001"));
            app.sendBroadcast(new Intent(MessageReceiver.ACTION).setPackage(app.getPackageName())
                    .putExtra("type", "message").putExtra("content", "{\"operation\":\"" + c[0] + "\"}"));
            Harness.idle();
            assertFalse(LxStorageUtils.isLogin(app));
            assertEquals("", LxStorageUtils.getUserInfo(app, "mobile"));
            // peek leaves the intent queued, so Harness.next can still build the login screen
            // after the flag check.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
            assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
            Harness.next();
            assertTrue(texts(popup()).contains(c[1]));
            // Clicking the popup closes it, so the next loop round starts with no popup.
            popup().performClick();
            Harness.idleFor(300); // the popup's dismiss animation
            assertNull(popup());
        }
    }
}
