package com.galbevio.app.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity栈管理: BaseActivity adds each activity as it is created; finishActivity closes the
 * current one and finishAllActivity closes them all.
 */
public class ActivityManager {
    private static final ActivityManager INSTANCE = new ActivityManager();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityManager getAppManager() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * 结束当前Activity: the last added one that is still open (activities that ended by
     * themselves are dropped first).
     */
    public void finishActivity() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.remove(i);
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                activity.finish();
                return;
            }
        }
    }

    public void finishAllActivity() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
