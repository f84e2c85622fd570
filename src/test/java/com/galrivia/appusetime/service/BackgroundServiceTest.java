/*
 * Checks BackgroundService's limit check on a.app, which has been in front for 30 minutes. A
 * one-hour quota lets it run on. A ten-minute quota opens AddQuotaActivityInd, with extras for the
 * package, seconds used today, the quota, a service flag and the quota id.
 */
package com.galrivia.appusetime.service;

import static com.galrivia.appusetime.UsageTestSupport.MINUTE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.UsageEvents.Event;
import android.content.Intent;

import com.galrivia.appusetime.Entity.TimeQuotaData;
import com.galrivia.appusetime.MyApplication;
import com.galrivia.appusetime.UsageTestSupport;
import com.galrivia.appusetime.activity.AddQuotaActivityInd;
import com.galrivia.appusetime.utils.DateTransUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BackgroundServiceTest {

    /** A limited app in front past its limit opens AddQuotaActivityInd; under it, nothing opens. */
    @Test
    public void limitedAppInFront() {
        Application app = (Application) UsageTestSupport.context();
        UsageTestSupport.install("a.app", "Alpha");
        UsageTestSupport.event("a.app", DateTransUtils.getCurrentTime() - 30 * MINUTE, Event.MOVE_TO_FOREGROUND);
        // The limits here are in seconds: 3600 is one hour, above the 30 minutes used.
        TimeQuotaData quota = new TimeQuotaData(null, 3600, UsageTestSupport.today(), "a.app");
        MyApplication.getInstances().getTimeQuotaDataDao().insert(quota);

        BackgroundService service = Robolectric.buildService(BackgroundService.class).create().get();
        service.onStartJob(null);
        // Stops the worker thread that onStartJob started, so only the direct isBackground calls
        // below do the checking.
        service.thread.interrupt();

        service.isBackground(app);
        assertNull(shadowOf(app).getNextStartedActivity());

        // 600 s is ten minutes, under the 30 minutes already used.
        quota.setTime(600);
        MyApplication.getInstances().getTimeQuotaDataDao().update(quota);
        service.isBackground(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(AddQuotaActivityInd.class.getName(), intent.getComponent().getClassName());
        assertEquals("a.app", intent.getStringExtra("packagename"));
        long today = intent.getLongExtra("todaytime", 0);
        // 30 minutes is 1800 s; the bound up to 1860 leaves a minute for the clock moving during
        // the test.
        assertTrue(String.valueOf(today), today >= 1800 && today < 1860);
        assertEquals(600, intent.getLongExtra("quotatime", 0));
        assertTrue(intent.getBooleanExtra("service", false));
        assertEquals(quota.getId(), intent.getExtras().get("id"));
    }
}
