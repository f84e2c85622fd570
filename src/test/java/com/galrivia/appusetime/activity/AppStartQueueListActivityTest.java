/*
 * Tests the session queue screen. It loads its rows on a delay, so each test moves the main looper
 * ahead 300 ms before checking. The rows must follow session start order and show the app label
 * and the length in seconds. A day tap made before the first load must not leave a loading dialog
 * showing.
 */
package com.galrivia.appusetime.activity;

import static com.galrivia.appusetime.UsageTestSupport.MINUTE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galrivia.appusetime.UsageTestSupport;
import com.galrivia.screentime.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AppStartQueueListActivityTest {

    /** After the delayed load, one row per session in start order with its label and seconds. */
    @Test
    public void sessionRowsInStartOrder() {
        // 8:00 today.
        long h8 = UsageTestSupport.today() + 8 * 60 * MINUTE;
        UsageTestSupport.install("a.app", "Alpha");
        UsageTestSupport.install("b.app", "Beta");
        // Beta runs 8:00 to 8:10 (600 s) and Alpha runs 8:02 to 8:07 (300 s). Alpha ends first,
        // but Beta started first, so Beta's row comes first.
        UsageTestSupport.session("b.app", h8, h8 + 10 * MINUTE);
        UsageTestSupport.session("a.app", h8 + 2 * MINUTE, h8 + 7 * MINUTE);

        AppStartQueueListActivity activity = Robolectric.buildActivity(AppStartQueueListActivity.class).setup().get();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        ListView list = activity.findViewById(R.id.AppStatisticsList);
        assertEquals(2, list.getAdapter().getCount());
        String[][] rows = {{"Beta", "600s"}, {"Alpha", "300s"}};
        for (int i = 0; i < 2; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(rows[i][0], ((TextView) row.findViewById(R.id.appNameTv)).getText().toString());
            assertEquals(rows[i][1], ((TextView) row.findViewById(R.id.usagetimeTv)).getText().toString());
        }
    }

    /** A day tap before the delayed load: once both loads ran, no loading view is left on screen. */
    @Test
    public void quickDayTapLeavesNoLoadingView() {
        // Called only so that the test zone is set before the activity reads any dates.
        UsageTestSupport.today();
        AppStartQueueListActivity activity = Robolectric.buildActivity(AppStartQueueListActivity.class).setup().get();
        // The tap comes before the delayed first load has run, so two loads are pending. Each
        // showed a dialog, 2 in all, and after both run neither may still be showing.
        activity.findViewById(R.id.leftDateImg).performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }
}
