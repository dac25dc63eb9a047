package com.talnobex.krypton.ui.goods;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.OkGo;
import com.talnobex.krypton.Harness;
import com.talnobex.krypton.R;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Test helper of the market screens (home list, filters, search, poster, H5 pages): the form
 * fields of the last request sent to each path, a user's tap on a list row, the page a web view
 * screen loads.
 */
public final class Market {
    private static final Map<String, Map<String, String>> SENT = new ConcurrentHashMap<>();
    private static OkHttpClient plain;

    /** Keeps the form fields of each request the app sends from now on, until {@link #stopRecording}. */
    public static void recordRequests() {
        SENT.clear();
        plain = OkGo.getInstance().getOkHttpClient();
        OkGo.getInstance().setOkHttpClient(plain.newBuilder().addInterceptor(chain -> {
            Request r = chain.request();
            if (r.body() instanceof FormBody) {
                FormBody body = (FormBody) r.body();
                Map<String, String> form = new HashMap<>();
                for (int i = 0; i < body.size(); i++) form.put(body.name(i), body.value(i));
                SENT.put(r.url().encodedPath(), form);
            }
            return chain.proceed(r);
        }).build());
    }

    public static void stopRecording() {
        OkGo.getInstance().setOkHttpClient(plain);
    }

    /** The fields of the last request to this API address (a WebUrl value), or null. */
    public static Map<String, String> sent(String url) {
        return SENT.get(HttpUrl.parse(url).encodedPath());
    }

    /** A finger's tap on the row at this adapter position. */
    public static void tapRow(RecyclerView list, int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        Harness.idle();
    }

    /**
     * Builds the web view screen the app opened last; returns the address its web view loaded,
     * followed by " [title]" when its action bar shows.
     */
    public static String page() throws ClassNotFoundException {
        Activity activity = Harness.next();
        View web = activity.getWindow().getDecorView();
        String url = shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
        if (web.findViewById(R.id.actionbar).getVisibility() != View.VISIBLE) return url;
        return url + " [" + Harness.texts(web.findViewById(R.id.tv_actionbar_title)).trim() + "]";
    }
}
