/*
 * Scans the usage events from the start of today up to now and reports the component of the last
 * event that moved an app to the foreground.
 */
package com.galrivia.appusetime.utils;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;

/**
 * Finds the activity in front from today's usage events.
 */
public class RunningTaskUtil {

    private Context mContext;

    public RunningTaskUtil(Context context) {
        mContext = context;
    }

    /**
     * The component of today's latest MOVE_TO_FOREGROUND event, or null when there is none.
     */
    public ComponentName getTopRunningTasksOrigin() {
        UsageStatsManager usageStatsManager = (UsageStatsManager) mContext.getSystemService(Context.USAGE_STATS_SERVICE);
        UsageEvents events = usageStatsManager.queryEvents(DateTransUtils.getTodayTime(), DateTransUtils.getCurrentTime());
        ComponentName componentName = null;
        // One object is reused because only its package and class names are copied out.
        UsageEvents.Event event = new UsageEvents.Event();
        while (events.hasNextEvent()) {
            events.getNextEvent(event);
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                // Each later match overwrites the earlier one, so the last foreground event of
                // today wins.
                componentName = new ComponentName(event.getPackageName(), event.getClassName());
            }
        }
        return componentName;
    }
}
