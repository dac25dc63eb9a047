// Stand-in for OkGo 3.x's request callback (com.lzy.okgo.callback). All methods are called on
// the main thread except convertResponse, which runs on the request thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public interface Callback<T> {
    void onStart(Request<T, ? extends Request> request);

    /** Any HTTP answer but 404 and 5xx. */
    void onSuccess(Response<T> response);

    /** HTTP 404, 5xx, or no answer at all (code -1). */
    void onError(Response<T> response);

    /** Last call of every request, also of a cancelled one. */
    void onFinish();

    T convertResponse(okhttp3.Response response) throws Throwable;
}
