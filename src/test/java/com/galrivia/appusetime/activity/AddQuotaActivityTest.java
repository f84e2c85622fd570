/*
 * Tests the limit list screen against TimeQuotaData rows in the app database. The tests cover the
 * order, each row's name and limit text, the empty layout shown when there are no rows, and the
 * intents for a row tap and for the add button. A row for a package that is not installed must
 * show its own package name and must not keep the icon of the row it reuses. Each test inserts its
 * rows before building the activity, so they are present when the screen loads.
 */
package com.galrivia.appusetime.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galrivia.appusetime.Entity.TimeQuotaData;
import com.galrivia.appusetime.MyApplication;
import com.galrivia.appusetime.UsageTestSupport;
import com.galrivia.appusetime.gen.TimeQuotaDataDao;
import com.galrivia.screentime.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AddQuotaActivityTest {

    /**
     * Reads the text of the TextView with the given id inside a row or layout.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Lists the stored limits newest first; a row tap opens TimePick for that row, add opens AppList. */
    @Test
    public void listsLimitsAndOpensScreens() {
        long today = UsageTestSupport.today();
        UsageTestSupport.install("com.example.mail", "Mail");
        UsageTestSupport.install("com.example.game", "Game");
        TimeQuotaDataDao dao = MyApplication.getInstances().getTimeQuotaDataDao();
        // Mail's 600 s limit is dated just before today and game's 5400 s limit is dated today, so
        // game sorts first.
        dao.insert(new TimeQuotaData(null, 600, today - 1000, "com.example.mail"));
        dao.insert(new TimeQuotaData(null, 5400, today, "com.example.game"));
        AddQuotaActivity activity = Robolectric.buildActivity(AddQuotaActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.AppStatisticsList);
        assertEquals(View.GONE, activity.findViewById(R.id.historyEmpty).getVisibility());
        assertEquals(2, list.getCount());
        View first = list.getAdapter().getView(0, null, list);
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("Game", text(first, R.id.appName));
        // 5400 s is 1 h 30 min and 600 s is 0 h 10 min; this row shows the hour even when it is
        // zero.
        assertEquals("1 h 30 min", text(first, R.id.appLaunchCount));
        assertEquals("Mail", text(second, R.id.appName));
        assertEquals("0 h 10 min", text(second, R.id.appLaunchCount));

        // Position 0 and id 0 stand for game's row.
        list.performItemClick(first, 0, 0);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(TimePickActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals("com.example.game", pick.getStringExtra("packagename"));
        // Intents are returned in start order, and the TimePick intent was already taken above, so
        // this one comes from the add button.
        activity.findViewById(R.id.add_quota).performClick();
        assertEquals(AppListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** With no limits the empty layout shows instead of the list. */
    @Test
    public void showsEmptyLayoutWithoutLimits() {
        // With no rows inserted, the empty layout is visible and the list is gone.
        AddQuotaActivity activity = Robolectric.buildActivity(AddQuotaActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.historyEmpty).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.AppStatisticsList).getVisibility());
    }

    /** A limit of an app no longer installed, bound into another app's row, shows its own package. */
    @Test
    public void uninstalledAppRowShowsItsPackage() {
        long today = UsageTestSupport.today();
        UsageTestSupport.install("com.example.game", "Game");
        TimeQuotaDataDao dao = MyApplication.getInstances().getTimeQuotaDataDao();
        // com.example.gone is never installed, so no label or icon can be found for it.
        dao.insert(new TimeQuotaData(null, 600, today - 1000, "com.example.gone"));
        dao.insert(new TimeQuotaData(null, 5400, today, "com.example.game"));
        AddQuotaActivity activity = Robolectric.buildActivity(AddQuotaActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.AppStatisticsList);
        // Row 0 (game) is passed back as the convertView for row 1. Game's icon is the blue
        // ColorDrawable from install(), so a ColorDrawable left on the reused row would mean the
        // gone app kept game's icon.
        View row = list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list);
        assertEquals("com.example.gone", text(row, R.id.appName));
        assertFalse(((ImageView) row.findViewById(R.id.appIcon)).getDrawable() instanceof ColorDrawable);
    }
}
