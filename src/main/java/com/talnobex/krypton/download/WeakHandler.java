package com.talnobex.krypton.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-thread Handler whose queued messages reach the callback only through a weak reference,
 * so a pending message does not keep a closed dialog alive. The WeakHandler itself holds the
 * callback for as long as its owner holds the WeakHandler.
 */
public class WeakHandler {
    private final Handler.Callback callback;
    private final Handler handler;

    public WeakHandler(Handler.Callback callback) {
        this.callback = callback;
        final WeakReference<Handler.Callback> ref = new WeakReference<>(callback);
        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                Handler.Callback cb = ref.get();
                return cb != null && cb.handleMessage(msg);
            }
        });
    }

    public boolean sendEmptyMessage(int what) {
        return handler.sendEmptyMessage(what);
    }

    public boolean sendEmptyMessageDelayed(int what, long delayMillis) {
        return handler.sendEmptyMessageDelayed(what, delayMillis);
    }
}
