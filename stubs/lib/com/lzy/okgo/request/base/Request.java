// Stand-in for OkGo 3.x's request base (com.lzy.okgo.request.base): collects url, form params,
// headers and tag, then execute() sends it on a background thread, retrying a time-out up to
// OkGo's retry count, and posts onStart, onSuccess (any code but 404 and 5xx) or onError (404,
// 5xx, or code -1 when no answer came) and onFinish to the main thread. A request cancelled
// through OkGo.cancelTag gets only onFinish.
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public abstract class Request<T, R extends Request> {
    protected final String url;
    /** Form fields in order, each a {name, value} pair. */
    protected final List<String[]> params = new ArrayList<>();
    protected final HttpHeaders headers = new HttpHeaders();
    private Object tag;
    private volatile boolean canceled;
    private volatile Call call;

    protected Request(String url) {
        this.url = url;
    }

    /** Adds the fields; unless isReplace is false, a field replaces earlier ones of its name. */
    @SuppressWarnings("unchecked")
    public R params(Map<String, String> map, boolean... isReplace) {
        boolean replace = isReplace.length == 0 || isReplace[0];
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (replace) {
                for (Iterator<String[]> it = params.iterator(); it.hasNext(); ) {
                    if (it.next()[0].equals(entry.getKey())) it.remove();
                }
            }
            params.add(new String[]{entry.getKey(), entry.getValue()});
        }
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R headers(HttpHeaders h) {
        headers.headersMap.putAll(h.headersMap);
        return (R) this;
    }

    public Object getTag() {
        return tag;
    }

    public void cancel() {
        canceled = true;
        Call c = call;
        if (c != null) c.cancel();
    }

    /** The OkHttp request to send. */
    protected abstract okhttp3.Request build();

    public void execute(final Callback<T> callback) {
        final OkGo okGo = OkGo.getInstance();
        okGo.addPending(this);
        okGo.delivery.post(new Runnable() {
            public void run() {
                callback.onStart(Request.this);
            }
        });
        okGo.executor.execute(new Runnable() {
            public void run() {
                Response<T> result = new Response<>(null, -1);
                boolean error = true;
                for (int attempt = 0; !canceled; attempt++) {
                    try {
                        call = okGo.getOkHttpClient().newCall(build());
                        try (okhttp3.Response raw = call.execute()) {
                            int code = raw.code();
                            result = new Response<>(callback.convertResponse(raw), code);
                            error = code == 404 || code >= 500;
                        }
                        break;
                    } catch (SocketTimeoutException e) {
                        if (attempt < okGo.getRetryCount()) continue;
                        break;
                    } catch (Throwable e) {
                        break;
                    }
                }
                okGo.removePending(Request.this);
                final Response<T> response = canceled ? null : result;
                final boolean failed = error;
                okGo.delivery.post(new Runnable() {
                    public void run() {
                        if (response != null && failed) callback.onError(response);
                        else if (response != null) callback.onSuccess(response);
                        callback.onFinish();
                    }
                });
            }
        });
    }
}
