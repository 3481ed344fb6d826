/*
 * Keeps a lazily created singleton list of open activities, which screens add themselves to and
 * remove themselves from. exit() finishes every listed activity and then empties the list.
 */
package com.brirotra.smarthome;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * Keeps the open screens so that exit and change of user can close them all.
 */
public class ExitApplication {
    private static ExitApplication instance;
    private List<Activity> activityList = new LinkedList<Activity>();

    public static ExitApplication getInstance() {
        if (instance == null) {
            instance = new ExitApplication();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    public void exit() {
        // Walks a copy, so a removeActivity call made while finishing cannot change the list being
        // iterated.
        for (Activity activity : new LinkedList<Activity>(activityList)) {
            activity.finish();
        }
        activityList.clear();
    }
}
