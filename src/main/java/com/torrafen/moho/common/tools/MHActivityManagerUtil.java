package com.torrafen.moho.common.tools;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of open activities: the base activities add themselves when created and remove
 * themselves when they finish. finishAll and finishAllActivities close every one of them.
 */
public class MHActivityManagerUtil {

    private static MHActivityManagerUtil instance;

    private final List<Activity> activities = new ArrayList<>();

    private MHActivityManagerUtil() {
    }

    public static synchronized MHActivityManagerUtil getInstance() {
        if (instance == null) {
            instance = new MHActivityManagerUtil();
        }
        return instance;
    }

    public synchronized void add(Activity activity) {
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public synchronized void remove(Activity activity) {
        activities.remove(activity);
    }

    /** The open activities, oldest first (a copy). */
    public synchronized List<Activity> getActivities() {
        return new ArrayList<>(activities);
    }

    public void finishAll() {
        for (Activity activity : getActivities()) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        synchronized (this) {
            activities.clear();
        }
    }

    public void finishAllActivities() {
        finishAll();
    }
}
