/*
 * Launches HomeActivity from its launcher intent after seeding two sessions today through
 * UsageTestSupport. It then checks the list rows and the total label, and the greenDAO rows stored
 * for today. It also checks that the foreground service was started and the background job
 * scheduled, and that each of the five buttons opens its screen.
 */
package com.galrivia.appusetime.activity;

import static com.galrivia.appusetime.UsageTestSupport.MINUTE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galrivia.appusetime.Entity.AppDailyUsedData;
import com.galrivia.appusetime.Entity.TotalDailyUsedTimeData;
import com.galrivia.appusetime.MyApplication;
import com.galrivia.appusetime.UsageTestSupport;
import com.galrivia.appusetime.gen.AppDailyUsedDataDao.Properties;
import com.galrivia.appusetime.gen.TotalDailyUsedTimeDataDao;
import com.galrivia.appusetime.service.BackgroundService;
import com.galrivia.appusetime.service.ForeGroundService;
import com.galrivia.appusetime.utils.DateTransUtils;
import com.galrivia.screentime.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /** Launcher start lists and stores today, starts both services; each button opens its screen. */
    @Test
    public void launchShowsAndStoresTodayAndOpensScreens() {
        Context context = UsageTestSupport.context();
        // 8:00 today (480 minutes after today()), so both sessions fall inside today's range.
        long morning = UsageTestSupport.today() + 8 * 60 * MINUTE;
        UsageTestSupport.install("com.example.mail", "Mail");
        UsageTestSupport.install("com.example.game", "Game");
        UsageTestSupport.session("com.example.mail", morning, morning + 20 * MINUTE);
        UsageTestSupport.session("com.example.game", morning + 30 * MINUTE, morning + 75 * MINUTE);
        // Uses the launcher intent so the activity starts as it would from the home screen.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();

        ListView list = activity.findViewById(R.id.AppStatisticsList);
        assertEquals(2, list.getAdapter().getCount());
        String[] names = {"Mail", "Game"};
        // The expected last use of each row is its session's start, not its end.
        long[] lastUse = {morning, morning + 30 * MINUTE};
        for (int i = 0; i < 2; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(names[i], ((TextView) row.findViewById(R.id.appName)).getText().toString());
            assertEquals(DateTransUtils.stampToDate(lastUse[i]),
                    ((TextView) row.findViewById(R.id.lastUseTimeTv)).getText().toString());
        }
        assertEquals("1 h 5 min", ((TextView) activity.findViewById(R.id.time)).getText().toString());

        // The day key that stored rows carry for today, as the app computes it.
        long day = DateTransUtils.getStartTime(0);
        MyApplication app = MyApplication.getInstances();
        TotalDailyUsedTimeData total = app.getTotalDailyUsedTimeDataDao().queryBuilder()
                .where(TotalDailyUsedTimeDataDao.Properties.Date.eq(day)).unique();
        assertEquals(65 * MINUTE, total.getTotalUsedTime());
        // Ascending by used time, so Mail at 20 min comes before Game at 45 min.
        List<AppDailyUsedData> apps = app.getAppDailyUsedDataDao().queryBuilder()
                .where(Properties.Date.eq(day)).orderAsc(Properties.TotalUsedTime).list();
        assertEquals(2, apps.size());
        assertEquals("com.example.mail", apps.get(0).getPackageName());
        assertEquals(20 * MINUTE, apps.get(0).getTotalUsedTime());

        // getNextStartedService pops the first service started during launch.
        assertEquals(ForeGroundService.class.getName(),
                shadowOf(activity.getApplication()).getNextStartedService().getComponent().getClassName());
        boolean scheduled = false;
        // Scans every pending job rather than looking one up by id; the |= keeps the flag true
        // once a match is seen.
        for (JobInfo job : context.getSystemService(JobScheduler.class).getAllPendingJobs()) {
            scheduled |= job.getService().getClassName().equals(BackgroundService.class.getName());
        }
        assertTrue(scheduled);

        ShadowActivity shadow = shadowOf(activity);
        // Drops activities started during launch so each getNextStartedActivity below belongs to
        // the click just made.
        shadow.clearNextStartedActivities();
        // Parallel with screens: button i must open screens[i].
        int[] buttons = {R.id.btn_start_count, R.id.btn_start_queue, R.id.btn_every_day, R.id.btn_week_chart, R.id.btn_quota};
        Class<?>[] screens = {AppStartCountActivity.class, AppStartQueueListActivity.class,
                EveryDayTotalTimeListActivity.class, DaysTotalTimeLineActivity.class, AddQuotaActivity.class};
        for (int i = 0; i < 5; i++) {
            activity.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        }
    }
}
