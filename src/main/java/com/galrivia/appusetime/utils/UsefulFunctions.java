package com.galrivia.appusetime.utils;

import android.content.ComponentName;
import android.content.Context;

public class UsefulFunctions {

    /**
     * The package in front, or "" when none is known.
     */
    public static String getForegroundApp(Context context) {
        ComponentName componentName = new RunningTaskUtil(context).getTopRunningTasksOrigin();
        return componentName == null ? "" : componentName.getPackageName();
    }
}
