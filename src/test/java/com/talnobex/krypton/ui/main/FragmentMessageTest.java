/*
 * Exercises the message tab of MainActivity: its system, order and customer-service rows, the
 * session list, the system notice screen and the IM socket. startMain logs in, starts MainActivity
 * through a controller, opens the message tab and drains every queued activity start, so started()
 * later sees only the intents a test triggers. Each test registers itself on the default EventBus
 * to learn when SocketIoUtils connects, and tearDown unregisters and disconnects the shared
 * SocketIoUtils instance before the harness stops. Read markers are shared preferences keyed by
 * account id plus session id; the tests both wait on and write them.
 */
package com.talnobex.krypton.ui.main;

import static com.talnobex.krypton.Harness.click;
import static com.talnobex.krypton.Harness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.talnobex.krypton.Harness;
import com.talnobex.krypton.R;
import com.talnobex.krypton.bean.IEvent;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.push.PushUtils;
import com.talnobex.krypton.ui.message.MessageSystemActivity;
import com.talnobex.krypton.utils.SharedPreferencesUtil;
import com.talnobex.krypton.utils.SocketIoUtils;
import com.talnobex.krypton.widget.webViewUtils.WebViewImListActivity;
import com.talnobex.krypton.widget.webViewUtils.WebViewKfActivity;
import com.talnobex.krypton.widget.webViewUtils.fadada.WebViewFaDaDaActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The message tab, the system notice list, IM sessions and customer service. */
@RunWith(RobolectricTestRunner.class)
public class FragmentMessageTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Harness h;
    /**
     * Kept as a controller so imAndCustomerService can move MainActivity to the background and
     * back.
     */
    private ActivityController<MainActivity> main;
    /**
     * Volatile because EventBus by default delivers on the posting thread, while waitFor reads the
     * flag on the test thread.
     */
    private volatile boolean socketConnected;

    @Before
    public void setUp() throws Exception {
        h = Harness.start();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        SocketIoUtils.getInstance().disMyConnect();
        h.stop();
    }

    /** SocketIoUtils posts this on each connect while it has no rooms to rejoin. */
    @Subscribe
    public void onEvent(IEvent event) {
        // Only the reconnect-wait event type counts as connected; other events are ignored.
        if ("event_bus_socket_reconnect_wait".equals(event.getType())) socketConnected = true;
    }

    /** A view of the message tab MainActivity shows (the FragmentMessage it added last), else of the activity. */
    private View view(int id) {
        // The loop keeps the match from the last FragmentMessage in the list, assuming each such
        // fragment has a view; ids not found there, such as the bottom tab buttons, are looked up
        // in the activity.
        View tab = null;
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentMessage) tab = f.getView().findViewById(id);
        }
        return tab != null ? tab : main.get().findViewById(id);
    }

    private String text(int id) {
        return String.valueOf(((TextView) view(id)).getText());
    }

    private int visibility(int id) {
        return view(id).getVisibility();
    }

    private RecyclerView sessions() {
        return (RecyclerView) view(R.id.recyclerView);
    }

    private void startMain() {
        h.loginAs("13800000001");
        main = Harness.controller(MainActivity.class, null);
        click(view(R.id.ll_tab_message));
        // Waits until both the session list and the latest system notice have loaded.
        assertTrue(waitFor(() -> sessions().getAdapter().getItemCount() > 0 && text(R.id.tv_last_system).length() > 0));
        while (shadowOf(app).getNextStartedActivity() != null) ;
    }

    private Intent started() {
        // Waits for the next start the test caused and removes it from the queue.
        assertTrue(waitFor(() -> shadowOf(app).peekNextStartedActivity() != null));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void messageTab() throws Exception {
        startMain();
        assertEquals("平台活动上线", text(R.id.tv_last_system));
        assertEquals("2024-06-12 09:44:00", text(R.id.tv_time_system));
        assertEquals("卖家已发货，请查收", text(R.id.tv_last_order));
        assertEquals(2, sessions().getAdapter().getItemCount());
        // Both the system row and the overall unread badge start out visible.
        assertEquals(View.VISIBLE, visibility(R.id.tv_unread_system));
        assertEquals(View.VISIBLE, visibility(R.id.tv_unread));

        click(view(R.id.ll_system));
        // Tapping the system row hides its badge at once, before the notice screen is checked.
        assertEquals(View.GONE, visibility(R.id.tv_unread_system));
        Activity system = Harness.next();
        assertEquals(MessageSystemActivity.class, system.getClass());
        RecyclerView list = system.findViewById(R.id.recyclerView);
        SmartRefreshLayout refresh = system.findViewById(R.id.refreshLayout);
        // The first page of system notices has ten entries.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 10));
        // A page the server refuses is asked for again.
        Harness.staleSign(true);
        refresh.autoLoadMore();
        Harness.settle();
        Harness.staleSign(false);
        Harness.idleFor(1000);
        assertEquals(10, list.getAdapter().getItemCount());
        // So is a page whose request gets no answer: nothing listens on port 9 here.
        String url = WebUrl.MESSAGE_SYSTEM_LIST;
        // The URL is put back only after the network error toast has shown, so the dead-port
        // request is the one that errored.
        WebUrl.MESSAGE_SYSTEM_LIST = url.replace(h.api.baseUrl(), "http://127.0.0.1:9/");
        refresh.autoLoadMore();
        assertTrue(waitFor(() -> "网络异常,请检查您的网络连接!".equals(Harness.toast())));
        WebUrl.MESSAGE_SYSTEM_LIST = url;
        Harness.idleFor(1000);
        assertEquals(10, list.getAdapter().getItemCount());
        refresh.autoLoadMore();
        Harness.idleFor(1000);
        // The next page adds two notices, twelve in all.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 12));
        Harness.idleFor(1000);
        refresh.autoRefresh();
        Harness.idleFor(1000);
        // A refresh starts over at page 1 with ten notices.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 10));

        // Scrolling to the top binds holder 0 so it can be clicked.
        list.scrollToPosition(0);
        Harness.idle();
        click(list.findViewHolderForAdapterPosition(0).itemView);
        Intent page = started();
        // The notice opens WebViewFaDaDaActivity with the notice's link and title as extras.
        assertEquals(WebViewFaDaDaActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(h.api.baseUrl() + "app/activity", page.getStringExtra("url"));
        assertEquals("平台活动上线", page.getStringExtra("title"));
    }

    @Test
    public void imAndCustomerService() throws Exception {
        startMain();
        assertTrue("socket connected with the user's IM token", waitFor(() -> socketConnected));
        // A new message in ticket T5002 reaches the app over the socket, updating the order row
        // and showing its unread badge.
        h.im.newMessage("T5002", "请尽快发货");
        assertTrue(waitFor(() -> text(R.id.tv_last_order).equals("请尽快发货")));
        assertEquals(View.VISIBLE, visibility(R.id.tv_unread_order));

        click(view(R.id.ll_order));
        Intent chat = started();
        assertEquals(WebViewImListActivity.class.getName(), chat.getComponent().getClassName());
        // The chat URL carries the session title URL-encoded as a query parameter.
        assertEquals(WebUrl.H5_KF + "/T5002?title=%E8%AE%A2%E5%8D%95%20O9002", chat.getStringExtra("url"));
        assertEquals("T5002", chat.getStringExtra("tid"));
        // MainActivity goes to the background, as when the chat screen covers it.
        main.pause().stop();
        ActivityController<WebViewImListActivity> screen = Harness.controller(WebViewImListActivity.class, chat);
        // A message arriving while the chat is open is stored as read: the chat screen writes its
        // message_id under the account id plus session id key.
        String id = h.im.newMessage("T5002", "在吗").getJSONObject("last_msg").getString("message_id");
        assertTrue(waitFor(() -> id.equals(SharedPreferencesUtil.getPrefString(app, "10001S5002", ""))));
        screen.pause().stop().destroy();
        // Back on the tab, the row shows the newest text but no badge, since the stored marker
        // matches that message.
        main.restart().resume();
        Harness.idle();
        assertEquals("在吗", text(R.id.tv_last_order));
        assertEquals(View.GONE, visibility(R.id.tv_unread_order));

        click(view(R.id.ll_message));
        Intent kf = started();
        assertEquals(WebViewKfActivity.class.getName(), kf.getComponent().getClassName());
        // The customer-service page is the H5 customer-service URL followed by the ticket id
        // passed as tid.
        assertEquals(WebUrl.H5_KF + "/" + kf.getStringExtra("tid"), kf.getStringExtra("url"));
        // The new ticket's greeting lists it first; the order row keeps the newest order session.
        assertTrue(waitFor(() -> sessions().getAdapter().getItemCount() == 3));
        assertEquals("在吗", text(R.id.tv_last_order));
    }

    /** Joining a room leaves the others, also before the socket exists (no token yet). */
    @Test
    public void joiningARoomWithoutASocket() {
        // A fresh instance rather than the shared one, so this test leaves the singleton
        // untouched; map_sub's keys are the joined rooms.
        SocketIoUtils rooms = new SocketIoUtils();
        rooms.joinChannel("R1", null);
        rooms.joinChannel("R2", null);
        assertEquals(Collections.singleton("R2"), rooms.map_sub.keySet());
    }

    @Test
    public void unreadRules() {
        startMain();
        assertEquals(View.VISIBLE, visibility(R.id.tv_unread_order));

        // A tapped system row stays read while the same latest notice loads again.
        click(view(R.id.ll_system));
        assertEquals(View.VISIBLE, visibility(R.id.tv_unread));
        // Read markers as the chat screen stores them: account_id + session_id = last message_id.
        SharedPreferencesUtil.setPrefString(app, "10001S5001", "7001");
        SharedPreferencesUtil.setPrefString(app, "10001S5002", "7002");
        // Switching tabs away and back reloads the tab, which now finds everything read.
        click(view(R.id.ll_tab_home));
        click(view(R.id.ll_tab_message));
        assertTrue(waitFor(() -> visibility(R.id.tv_unread) == View.GONE));
        assertEquals(View.GONE, visibility(R.id.tv_unread_system));
        assertEquals(View.GONE, visibility(R.id.tv_unread_order));

        // A newer message in a session: unread again and listed first, here and on the tab.
        JSONObject data = new JSONObject();
        data.put("tid", "T5002");
        data.put("session_id", "S5002");
        data.put("order_id", "O9002");
        data.put("title", "订单 O9002");
        data.put("last_msg", JSONObject.parseObject("{\"message_id\":\"7003\",\"content\":\"已付款\",\"time\":\"2024-06-19 08:00:00\"}"));
        JSONObject push = new JSONObject();
        push.put("operation", "sessionUpdate");
        push.put("data", data);
        SocketIoUtils.getInstance().getMessage(app, push);
        assertEquals("已付款", text(R.id.tv_last_order));
        assertEquals(View.VISIBLE, visibility(R.id.tv_unread_order));
        assertEquals(View.VISIBLE, visibility(R.id.tv_unread));
        // The idle lets the session list rebind; the updated session has moved to position 0 with
        // its badge, while the other stays read.
        Harness.idleFor(100);
        assertEquals(View.VISIBLE, sessions().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_unread_session).getVisibility());
        assertEquals(View.GONE, sessions().findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_unread_session).getVisibility());

        // A notice with a new id is unread again.
        Map<String, String> notice = new HashMap<>();
        notice.put("operation", "system_notice");
        notice.put("id", "3013");
        notice.put("content", "新的系统通知");
        // Saving a system notice with a new id updates the system row and makes it unread again.
        PushUtils.saveNotification(app, notice);
        assertEquals("新的系统通知", text(R.id.tv_last_system));
        assertEquals(View.VISIBLE, visibility(R.id.tv_unread_system));
    }
}
