package com.talnobex.krypton.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A Handler on the main looper that hands each message to its callback while its owner (an
 * activity, fragment, popup or any object) is still there. The owner is held weakly; a message
 * that arrives after the owner was collected, or after an owning activity was destroyed, is
 * dropped.
 */
public class UiHandler<T> extends Handler {

    private final WeakReference<T> owner;
    private final HandleCallback callback;

    public UiHandler(T owner, HandleCallback callback) {
        super(Looper.getMainLooper());
        this.owner = new WeakReference<>(owner);
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        T t = owner.get();
        if (t == null || callback == null) {
            return;
        }
        if (t instanceof Activity && ((Activity) t).isDestroyed()) {
            return;
        }
        callback.handle(msg);
    }

    public interface HandleCallback {
        void handle(Message msg);
    }
}
