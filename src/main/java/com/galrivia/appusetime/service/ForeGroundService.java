/*
 * Keeps the app running as a foreground service that shows a minimum-importance notification.
 * Tapping the notification opens HomeActivity. Each onStartCommand checks for a "STOP_SERVICE"
 * action, registers the channels on API 26 and above, and calls startForeground with id 1.
 */
package com.galrivia.appusetime.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.galrivia.appusetime.activity.HomeActivity;
import com.galrivia.screentime.R;

/**
 * 后台常驻
 */
public class ForeGroundService extends Service {

    /**
     * Registers a channel named "Background Service" with the id "example.permanence". The
     * notification below is posted to a different channel.
     */
    private void startMyOwnForeground() {
        NotificationChannel chan = null;
        // NotificationChannel exists only from API 26 (O), so chan stays null on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            chan = new NotificationChannel("example.permanence", "Background Service", NotificationManager.IMPORTANCE_MIN);
        }
        NotificationManager service = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        //创建通知属于特定频道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            service.createNotificationChannel(chan);
        }
    }

    private void startForegroundService(Context context, String title) {
        NotificationManager mNotificationManager;
        // With a null context, the service's own NotificationManager is used.
        if (context != null) {
            mNotificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);

        } else {
            mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        }


        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id is the string "139810", and the builder on the next line must use the
            // same id.
            mNotificationManager.createNotificationChannel(new NotificationChannel(String.valueOf(139810), "screen_time", NotificationManager.IMPORTANCE_MIN));
            builder = new Notification.Builder(context, String.valueOf(139810));
        } else {
            builder = new Notification.Builder(context);
        }
        Intent notificationIntent = new Intent(context, HomeActivity.class);
        PendingIntent pendingIntent;
        // API 31 (S) and above require a mutability flag, so FLAG_IMMUTABLE is used there. Older
        // versions use FLAG_UPDATE_CURRENT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        builder.setContentIntent(pendingIntent);
        builder.setSmallIcon(R.drawable.apptime_widget)
                .setContentTitle(title)//标题
                .setContentText(getResources().getString(R.string.app_name))
                .setContentIntent(pendingIntent);
        Notification notification = builder.build();

        // Every start command calls this again with the same id 1, which replaces the notification
        // instead of adding a second one.
        startForeground(1, notification);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // a sticky restart delivers a null intent
        if (intent != null && intent.getAction() != null) {
            switch (intent.getAction()) {
                case "STOP_SERVICE":
                    stopSelf();
                    break;
            }
        }
        // Both branches post the same notification. On O and above the extra channel is registered
        // first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startMyOwnForeground();
            startForegroundService(this, getResources().getString(R.string.app_name));
        } else {
            startForegroundService(this, getResources().getString(R.string.app_name));
        }
        // The default Service result asks for a sticky restart, which is why the intent can be
        // null above.
        return super.onStartCommand(intent, flags, startId);
    }


    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind to this service.
        return null;
    }

}
