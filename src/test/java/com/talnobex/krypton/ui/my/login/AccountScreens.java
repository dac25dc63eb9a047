package com.talnobex.krypton.ui.my.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.talnobex.krypton.Harness;
import com.talnobex.krypton.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Test helper of the account tests (login, password, phone, logout): starts screens as Harness.next()
 * does but keeps their controllers, so that end() can destroy them after a test (their EventBus
 * subscriptions, handlers and timers would otherwise outlive it in the shared sandbox).
 */
public final class AccountScreens {
    private static final List<ActivityController<?>> STARTED = new ArrayList<>();

    private AccountScreens() {
    }

    /** A fresh process: the preferences helper takes this run's application, as LxApplication gives it at start. */
    public static void begin() {
        SharedPreferencesUtil.initialize(RuntimeEnvironment.getApplication());
    }

    /** The consent was given on an earlier start. */
    public static void consented() {
        SharedPreferencesUtil.setPrefBoolean(RuntimeEnvironment.getApplication(), "is_first_in_app1", false);
    }

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        STARTED.add(c);
        Harness.idle();
        return c.get();
    }

    /** Waits for the app to start an activity, then starts it (the way Android would). */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next() throws ClassNotFoundException {
        Harness.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) throw new AssertionError("no activity was started");
        return start((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static void end() {
        for (int i = STARTED.size() - 1; i >= 0; i--) {
            try {
                STARTED.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already destroyed
            }
        }
        STARTED.clear();
    }
}
