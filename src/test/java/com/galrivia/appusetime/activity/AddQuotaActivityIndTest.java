/*
 * Tests AddQuotaActivityInd when it is opened because a limit was reached. The extras carry the
 * package, today's seconds, the limit in seconds, a service flag and an id. start() installs the
 * game and runs the activity through setup, after which the quota dialog is the latest dialog
 * shown. The tests press its buttons or a list row and read the next intent the activity started.
 */
package com.galrivia.appusetime.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galrivia.appusetime.Entity.TimeQuotaData;
import com.galrivia.appusetime.MyApplication;
import com.galrivia.appusetime.UsageTestSupport;
import com.galrivia.appusetime.utils.DateTransUtils;
import com.galrivia.screentime.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AddQuotaActivityIndTest {

    /**
     * Tests call this after their database inserts, so those rows already exist when the activity
     * is created.
     */
    private static AddQuotaActivityInd start() {
        UsageTestSupport.install("com.example.game", "Game");
        // 3725 s (1 h 2 min 5 s) is past the 3600 s limit.
        Intent intent = new Intent(UsageTestSupport.context(), AddQuotaActivityInd.class)
                .putExtra("packagename", "com.example.game").putExtra("todaytime", 3725L)
                .putExtra("quotatime", 3600L).putExtra("service", true).putExtra("id", 1L);
        return Robolectric.buildActivity(AddQuotaActivityInd.class, intent).setup().get();
    }

    /** The limit dialog shows the app and both times; No opens TimePick for it and finishes. */
    @Test
    public void dialogShowsLimitAndNoOpensTimePick() {
        AddQuotaActivityInd activity = start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Game", ((TextView) dialog.findViewById(R.id.quota_name)).getText().toString());
        // The expected text is built with the same formatter and separator, so the test does not
        // depend on the exact time format.
        assertEquals(DateTransUtils.formatElapsedTime(activity, 3725) + " / "
                        + DateTransUtils.formatElapsedTime(activity, 3600),
                ((TextView) dialog.findViewById(R.id.quota_time)).getText().toString());

        // No must start TimePick for the game, finish the activity and close the dialog.
        dialog.findViewById(R.id.no).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(TimePickActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals("com.example.game", pick.getStringExtra("packagename"));
        assertTrue(activity.isFinishing());
        assertFalse(dialog.isShowing());
    }

    /** Yes closes the dialog and the screen without opening anything. */
    @Test
    public void yesFinishes() {
        AddQuotaActivityInd activity = start();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertTrue(activity.isFinishing());
        // Null means Yes started no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** A tap on a limit row opens TimePick for that row's app. */
    @Test
    public void rowTapOpensTimePickForThatRow() {
        long today = UsageTestSupport.today();
        // Mail is dated before today and game today. Position 0 is expected to be game, so the
        // list is newest first.
        MyApplication.getInstances().getTimeQuotaDataDao().insertInTx(
                new TimeQuotaData(null, 600, today - 1000, "com.example.mail"),
                new TimeQuotaData(null, 3600, today, "com.example.game"));
        AddQuotaActivityInd activity = start();
        ListView list = activity.findViewById(R.id.AppStatisticsList);
        View first = list.getAdapter().getView(0, null, list);
        // Row 1 (mail) is bound after row 0. The click on position 0 must still open game, not the
        // last bound row.
        list.getAdapter().getView(1, null, list);
        list.performItemClick(first, 0, 0);
        assertEquals("com.example.game", shadowOf(activity).getNextStartedActivity().getStringExtra("packagename"));
    }
}
