/*
 * Feeds a fixed sequence of usage events into UseTimeDataManager and checks the sessions and
 * per-app counts and totals it derives. It then saves the day twice and checks the stored rows.
 * Traced: b.app runs 8:00 to 8:40 (40 min, one use). a.app runs 8:10 to 8:20, then 8:40 to 9:05 is
 * wrong; it runs 9:00 to 9:05, then from 9:30 to the 10:00 end with no background event (30 min),
 * giving 45 min over three uses. The day total is 85 min.
 */
package com.galrivia.appusetime.domain;

import static com.galrivia.appusetime.UsageTestSupport.MINUTE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.usage.UsageEvents.Event;

import com.galrivia.appusetime.Entity.AppDailyUsedData;
import com.galrivia.appusetime.Entity.TotalDailyUsedTimeData;
import com.galrivia.appusetime.MyApplication;
import com.galrivia.appusetime.UsageTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UseTimeDataManagerTest {

    /** Events become sessions and per-app totals, and a saved day replaces its history rows. */
    @Test
    public void sessionsTotalsAndSavedDay() {
        long day = UsageTestSupport.today();
        long h8 = day + 8 * 60 * MINUTE;
        UsageTestSupport.install("a.app", "Alpha");
        UsageTestSupport.install("b.app", "Beta");
        // b.app comes to the front with no matching background event until 8:40, so its session
        // spans a.app's first session.
        UsageTestSupport.event("b.app", h8, Event.MOVE_TO_FOREGROUND);
        UsageTestSupport.session("a.app", h8 + 10 * MINUTE, h8 + 20 * MINUTE);
        UsageTestSupport.event("b.app", h8 + 40 * MINUTE, Event.MOVE_TO_BACKGROUND);
        UsageTestSupport.session("a.app", h8 + 60 * MINUTE, h8 + 65 * MINUTE);
        // Left open, so the session is closed at the refresh end of 10:00 and counts 30 min.
        UsageTestSupport.event("a.app", h8 + 90 * MINUTE, Event.MOVE_TO_FOREGROUND);

        UseTimeDataManager m = UseTimeDataManager.getInstance(UsageTestSupport.context());
        m.refreshData(0, day, h8 + 120 * MINUTE);

        // a.app leads with three uses against one.
        ArrayList<PackageInfo> byCount = m.getmPackageInfoListOrderByCount();
        assertEquals(2, byCount.size());
        assertEquals("a.app", byCount.get(0).getmPackageName());
        assertEquals(3, byCount.get(0).getmUsedCount());
        assertEquals(45 * MINUTE, byCount.get(0).getmUsedTime());
        assertEquals(1, m.getPackageInfoByPackage("b.app").getmUsedCount());
        assertEquals(40 * MINUTE, m.getPackageInfoByPackage("b.app").getmUsedTime());
        assertNull(m.getPackageInfoByPackage("c.app"));

        ArrayList<OneTimeDetails> a = m.getPkgOneTimeDetailList("a.app");
        long[] starts = {10, 60, 90};
        long[] uses = {10, 5, 30};
        for (int i = 0; i < 3; i++) {
            // A session's first event is its start.
            assertEquals(h8 + starts[i] * MINUTE, a.get(i).getOneTimeDetailEventList().get(0).getTimeStamp());
            assertEquals(uses[i] * MINUTE, a.get(i).getUseTime());
        }
        // All four sessions by start: b.app at 8:00 comes first, then a.app at 8:10.
        ArrayList<OneTimeDetails> all = m.getOrderPkgOneTimeDetailList();
        assertEquals(4, all.size());
        assertEquals("b.app", all.get(0).getOneTimeDetailEventList().get(0).getPackageName());
        assertEquals(h8 + 10 * MINUTE, all.get(1).getOneTimeDetailEventList().get(0).getTimeStamp());

        m.saveRefreshedDay();
        // Saving the same day twice still leaves one row per app and one total row, so a save
        // replaces rather than appends.
        m.saveRefreshedDay();
        List<AppDailyUsedData> rows = MyApplication.getInstances().getAppDailyUsedDataDao().loadAll();
        assertEquals(2, rows.size());
        for (AppDailyUsedData r : rows) {
            boolean isA = r.getPackageName().equals("a.app");
            assertEquals(isA ? "Alpha" : "Beta", r.getAppName());
            assertEquals((isA ? 45 : 40) * MINUTE, r.getTotalUsedTime());
            // The last use is the start of the latest session: 9:30 for a.app, 8:00 for b.app.
            assertEquals(isA ? h8 + 90 * MINUTE : h8, r.getLastUseTime());
            assertEquals(isA ? 3 : 1, r.getCount());
            assertEquals(day, r.getDate());
        }
        List<TotalDailyUsedTimeData> totals = MyApplication.getInstances().getTotalDailyUsedTimeDataDao().loadAll();
        assertEquals(1, totals.size());
        assertEquals(85 * MINUTE, totals.get(0).getTotalUsedTime());
        assertEquals(day, totals.get(0).getDate());
    }
}
