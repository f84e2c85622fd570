package com.galrivia.appusetime;

import static org.robolectric.Shadows.shadowOf;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * What the phone gives the app in the tests: installed apps and their usage events. The clock's
 * zone is set so that it is about noon here now, and the sessions of a test fall inside today.
 */
public final class UsageTestSupport {

    public static final long MINUTE = 60_000L;

    static {
        long hour = 3_600_000L;
        long offset = (12 * hour - System.currentTimeMillis() % (24 * hour)) / hour * hour;
        TimeZone.setDefault(new SimpleTimeZone((int) offset, "TestNoon"));
    }

    private UsageTestSupport() {
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Start of today, local time (about 12 hours ago).
     */
    public static long today() {
        return com.galrivia.appusetime.utils.DateTransUtils.getTodayTime();
    }

    public static void install(String pkg, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(context().getPackageManager()).installPackage(info);
        shadowOf(context().getPackageManager()).setApplicationIcon(pkg, new ColorDrawable(Color.BLUE));
    }

    public static void event(String pkg, long time, int type) {
        UsageStatsManager usm = context().getSystemService(UsageStatsManager.class);
        shadowOf(usm).addEvent(ShadowUsageStatsManager.EventBuilder.buildEvent().setPackage(pkg)
                .setClass(pkg + ".Main").setTimeStamp(time).setEventType(type).build());
    }

    /**
     * One session: in front at start, gone to the background at end.
     */
    public static void session(String pkg, long start, long end) {
        event(pkg, start, UsageEvents.Event.MOVE_TO_FOREGROUND);
        event(pkg, end, UsageEvents.Event.MOVE_TO_BACKGROUND);
    }
}
