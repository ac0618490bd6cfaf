/*
 * Keeps one shared stack of open activities, which screens push on creation and remove on
 * destruction, and finishes them by class or all at once.
 */
package com.example.kottlinbaselib.utils;

import android.app.Activity;

import java.util.Iterator;
import java.util.Stack;

/**
 * 应用内 Activity 栈
 */
public class AppManager {
    private static final AppManager instance = new AppManager();
    private final Stack<Activity> activityStack = new Stack<>();

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    public Stack<Activity> getAllActivity() {
        return activityStack;
    }

    /** Finishes every tracked activity of the given class. */
    public void finishActivity(Class<?> cls) {
        Iterator<Activity> it = activityStack.iterator();
        while (it.hasNext()) {
            Activity activity = it.next();
            if (activity.getClass().equals(cls)) {
                // Removed through the iterator so the loop does not throw
                // ConcurrentModificationException; the later removeActivity call then finds
                // nothing to remove.
                it.remove();
                activity.finish();
            }
        }
    }

    public void finishAllActivity() {
        for (Activity activity : activityStack) {
            activity.finish();
        }
        // finish only schedules destruction, so the stack does not change during the loop;
        // clearing it afterwards turns the later removeActivity calls into no-ops.
        activityStack.clear();
    }
}
