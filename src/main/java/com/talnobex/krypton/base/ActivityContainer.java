package com.talnobex.krypton.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's live activities in the order they last came to the front. BaseActivity adds
 * itself in onCreate and on every onResume and removes itself in onDestroy.
 */
public class ActivityContainer {

    private static ActivityContainer instance = null;

    private final List<Activity> activityStack = new ArrayList<>();

    private ActivityContainer() {
    }

    public static ActivityContainer getInstance() {
        if (instance == null) {
            synchronized (ActivityContainer.class) {
                if (instance == null) {
                    instance = new ActivityContainer();
                }
            }
        }
        return instance;
    }

    /**
     * Adding an activity that is already held moves it to the top instead of holding it twice.
     */
    public synchronized void add(Activity activity) {
        activityStack.remove(activity);
        activityStack.add(activity);
    }

    public synchronized void remove(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * The activity that came to the front last, or null when none is held.
     */
    public synchronized Activity getTop() {
        if (activityStack.isEmpty()) {
            return null;
        }
        return activityStack.get(activityStack.size() - 1);
    }

    /**
     * Finishes every held activity, newest first.
     */
    public synchronized void exit() {
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            activityStack.get(i).finish();
        }
        activityStack.clear();
    }
}
