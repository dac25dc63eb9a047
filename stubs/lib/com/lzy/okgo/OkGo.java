// Stand-in for OkGo 3.x (com.lzy.okgo), which no registry serves: the entry point LxApplication
// configures and LxRequest posts through. Requests run on a background thread through the
// OkHttpClient handed in; callbacks are posted to the main thread.
package com.lzy.okgo;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class OkGo {
    private static final OkGo INSTANCE = new OkGo();

    /** Main-thread handler the callbacks are posted to. */
    public final Handler delivery = new Handler(Looper.getMainLooper());
    /** Runs the blocking calls. */
    public final ExecutorService executor = Executors.newCachedThreadPool();
    /** Requests that have not finished yet, for cancelTag. */
    private final List<Request<?, ?>> pending = new ArrayList<>();

    private OkHttpClient client = new OkHttpClient.Builder()
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .connectTimeout(60, TimeUnit.SECONDS)
            .build();
    private int retryCount = 3;

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    /** Nothing here needs the application: there is no cache. */
    public OkGo init(Application app) {
        return this;
    }

    public OkGo setOkHttpClient(OkHttpClient okHttpClient) {
        client = okHttpClient;
        return this;
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    /** Only NO_CACHE exists here: nothing is cached, so mode and time change nothing. */
    public OkGo setCacheMode(CacheMode mode) {
        return this;
    }

    public OkGo setCacheTime(long time) {
        return this;
    }

    /** How often a timed-out request is sent again. */
    public OkGo setRetryCount(int count) {
        retryCount = count;
        return this;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void cancelTag(Object tag) {
        synchronized (pending) {
            for (Request<?, ?> request : pending) {
                if (tag != null && tag.equals(request.getTag())) {
                    request.cancel();
                }
            }
        }
    }

    public void addPending(Request<?, ?> request) {
        synchronized (pending) {
            pending.add(request);
        }
    }

    public void removePending(Request<?, ?> request) {
        synchronized (pending) {
            pending.remove(request);
        }
    }
}
