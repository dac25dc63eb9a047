package com.talnobex.krypton;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.talnobex.krypton.constains.Constants;
import com.talnobex.krypton.constains.WebUrl;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import io.socket.client.IO;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import org.robolectric.RuntimeEnvironment;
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

    public final ApiServer api = new ApiServer();
    public final ImServer im = new ImServer(api);

    public static Harness start() throws Exception {
        Harness h = new Harness();
        String base = h.api.start();
        h.im.start();
        h.pointApp(base);
        // Once-per-process flags of the app: each test is a fresh start of the app.
        Constants.IS_RE_SHOW_UPDATE = true;
        Constants.IS_RE_SHOW_UPDATE_LOGIN = true;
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

    public void stop() {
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
        long end = System.currentTimeMillis() + 10_000;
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
}
