package com.talnobex.krypton;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.talnobex.krypton.base.ActivityContainer;
import com.talnobex.krypton.constains.Constants;
import com.talnobex.krypton.utils.ClickUtils;
import com.talnobex.krypton.utils.LxStorageUtils;
import com.talnobex.krypton.utils.PermissionGetUtil;
import com.talnobex.krypton.utils.SharedPreferencesUtil;
import com.talnobex.krypton.constains.WebUrl;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import io.socket.client.IO;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import standin.ApiServer;
import standin.ImServer;

/**
 * Starts the stand-in servers on this machine and points the app at them, for the start and the
 * tests alike: WebUrl's URL settings get the local API server's base, the IM session list its
 * local endpoint, and socket.io's default OkHttp client maps the socket host to the local
 * socket.io server. No run calls the hosts the code names.
 */
public final class Harness {
    private static final String API_HOST = "https://brand-b.example/";
    private static final String SOCKET_HOST = "im.example";
    /** WebUrl's values as the class set them, kept across tests that share a sandbox. */
    private static final Map<Field, String> ORIGINAL = new HashMap<>();
    private static final List<ActivityController<?>> STARTED = new ArrayList<>();

    /**
     * Libraries that report home on their own (Bugly, Umeng) are sent to a closed local port:
     * nothing leaves this machine.
     */
    private static final ProxySelector LOCAL_ONLY = new ProxySelector() {
        @Override
        public List<Proxy> select(URI uri) {
            String host = uri.getHost();
            return Collections.singletonList("127.0.0.1".equals(host) || "localhost".equals(host) ? Proxy.NO_PROXY
                    : new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 9)));
        }

        @Override
        public void connectFailed(URI uri, SocketAddress address, IOException e) {
        }
    };

    public final ApiServer api = new ApiServer();
    public final ImServer im = new ImServer(api);

    public static Harness start() throws Exception {
        ProxySelector.setDefault(LOCAL_ONLY);
        Harness h = new Harness();
        String base = h.api.start();
        h.im.start();
        h.pointApp(base);
        // Once-per-process state of the app: each test is a fresh start of the app.
        Constants.IS_RE_SHOW_UPDATE = true;
        Constants.IS_RE_SHOW_UPDATE_LOGIN = true;
        ActivityContainer.getInstance().exit();
        SharedPreferencesUtil.initialize(RuntimeEnvironment.getApplication());
        Field asked = PermissionGetUtil.class.getDeclaredField("isAskedUpdate");
        asked.setAccessible(true);
        asked.setBoolean(null, false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return h;
    }

    private void pointApp(String base) throws IllegalAccessException {
        for (Field f : WebUrl.class.getDeclaredFields()) {
            int m = f.getModifiers();
            if (!Modifier.isStatic(m) || Modifier.isFinal(m) || f.getType() != String.class) continue;
            if (!ORIGINAL.containsKey(f)) ORIGINAL.put(f, (String) f.get(null));
            String url = ORIGINAL.get(f);
            if (url.startsWith(API_HOST)) f.set(null, base + url.substring(API_HOST.length()));
        }
        WebUrl.RECENT_MESSAGE_ORDER = im.sessionListUrl();
        HttpUrl socket = HttpUrl.parse(im.socketUrl());
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            HttpUrl url = chain.request().url();
            if (url.host().equals(SOCKET_HOST)) {
                url = url.newBuilder().scheme("http").host(socket.host()).port(socket.port()).build();
            }
            return chain.proceed(chain.request().newBuilder().url(url).build());
        }).build();
        IO.setDefaultOkHttpWebSocketFactory(client);
        IO.setDefaultOkHttpCallFactory(client);
    }

    /** Logs the seeded user in without the login screen: a token from the server, stored as the app stores it. */
    public String loginAs(String phone) {
        String token = api.session(api.user(phone));
        LxStorageUtils.saveUserToken(RuntimeEnvironment.getApplication(), token);
        return token;
    }

    /** While on, the app signs its requests for another version, so the server refuses them (status 10001). */
    public static void staleSign(boolean on) {
        SharedPreferencesUtil.setPrefString(RuntimeEnvironment.getApplication(), "android_version_name", on ? "0.0.1" : "");
    }

    /** The consent was given on an earlier start. */
    public static void consented() {
        SharedPreferencesUtil.setPrefBoolean(RuntimeEnvironment.getApplication(), "is_first_in_app1", false);
    }

    /** Stops the screens the test started (their EventBus subscriptions and handlers would outlive it), then the servers. */
    public void stop() {
        for (int i = STARTED.size() - 1; i >= 0; i--) {
            try {
                STARTED.get(i).pause().stop().destroy();
            } catch (RuntimeException alreadyDestroyed) {
                // the test or the app ended it
            }
        }
        STARTED.clear();
        im.stop();
        api.stop();
    }

    /** Runs what is due on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper's clock run on, e.g. past a splash delay. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Idles the main looper until the condition holds (answers arrive from the servers' threads). */
    public static boolean waitFor(BooleanSupplier condition) {
        return waitFor(condition, 10_000);
    }

    /** Lets answers arrive for a while when there is nothing particular to wait for. */
    public static void settle() {
        waitFor(() -> false, 1_000);
    }

    private static boolean waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /** Starts a screen the way Android would; stop() ends it. */
    public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        return controller(cls, intent).get();
    }

    /** launch(), for a test that drives the screen's life cycle itself. */
    public static <T extends Activity> ActivityController<T> controller(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        STARTED.add(controller);
        idle();
        return controller;
    }

    /** Waits for the app to start an activity, then starts it (the way Android would) and returns it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next() throws ClassNotFoundException {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) throw new AssertionError("no activity was started");
        return launch((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Taps a view as a user would after a pause. The app's debounces would let the tap through by
     * then, but ClickUtils reads the wall clock and ButterKnife re-enables its clicks through a post
     * that an earlier test may have left unrun, so both are set as a pause leaves them.
     */
    public static void click(View view) {
        pause();
        view.performClick();
        idle();
    }

    private static void pause() {
        try {
            for (String name : new String[]{"lastClickTime", "lastTime"}) {
                Field f = ClickUtils.class.getDeclaredField(name);
                f.setAccessible(true);
                f.setLong(null, 0);
            }
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The text of the app's last toast (ToastUtils shows its text in a custom view). */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        if (toast.getView() == null) return ShadowToast.getTextOfLatestToast();
        return String.valueOf(((TextView) toast.getView().findViewById(R.id.tv_toast)).getText());
    }

    /** The content of the popup that is showing, or null. */
    public static View popup() {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return window != null && window.isShowing() ? window.getContentView() : null;
    }

    /** The visible texts under a view, one per line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view == null || view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) out.append(text).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }
}
