/*
 * Starts ForeGroundService through Robolectric. It checks that the service posts a foreground
 * notification titled with the app name, on a channel that exists, whose tap opens HomeActivity. A
 * second case fakes Android 7.1 and checks the service goes foreground without starting itself
 * again.
 */
package com.galrivia.appusetime.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;

import com.galrivia.appusetime.activity.HomeActivity;
import com.galrivia.screentime.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowService;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ForeGroundServiceTest {

    /** A start puts the service in the foreground with a notification that opens HomeActivity. */
    @Test
    public void startCommandGoesForeground() {
        // startCommand(0, 1) passes no flags and start id 1.
        ForeGroundService service = Robolectric.buildService(ForeGroundService.class).create().startCommand(0, 1).get();
        ShadowService shadow = shadowOf(service);
        Notification notification = shadow.getLastForegroundNotification();
        assertNotNull(notification);
        assertFalse(shadow.isForegroundStopped());
        assertEquals(service.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
        // The channel must be registered with NotificationManager; from Android 8 a notification
        // on an unknown channel is not shown.
        assertNotNull(service.getSystemService(NotificationManager.class).getNotificationChannel(notification.getChannelId()));
        // The PendingIntent's saved intent is what a tap on the notification would send.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), open.getComponent().getClassName());
    }

    /** Below Android 8 a start also goes foreground, and the service does not start itself again. */
    @Test
    public void startBelowOreoDoesNotRestartItself() {
        int sdk = Build.VERSION.SDK_INT;
        // Fakes SDK 25 by reflection; the finally block puts the real value back so later tests
        // see the true level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.N_MR1);
        try {
            ForeGroundService service = Robolectric.buildService(ForeGroundService.class).create().startCommand(0, 1).get();
            assertNull(shadowOf(service.getApplication()).getNextStartedService());
            assertNotNull(shadowOf(service).getLastForegroundNotification());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
