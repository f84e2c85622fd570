/*
 * Tests that AppDetailActivity, given a package in the "packagename" extra, shows that app's
 * label. It must also list only that package's stored daily rows, newest first, with each row's
 * date, time and launch count.
 */
package com.galrivia.appusetime.activity;

import static com.galrivia.appusetime.UsageTestSupport.MINUTE;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galrivia.appusetime.Entity.AppDailyUsedData;
import com.galrivia.appusetime.MyApplication;
import com.galrivia.appusetime.UsageTestSupport;
import com.galrivia.appusetime.gen.AppDailyUsedDataDao;
import com.galrivia.screentime.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class AppDetailActivityTest {

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** One row per stored day of the package, newest first, under the app's label. */
    @Test
    public void listsStoredDaysNewestFirst() {
        long today = UsageTestSupport.today();
        // One day in milliseconds.
        long day = 24 * 60 * MINUTE;
        UsageTestSupport.install("com.example.game", "Game");
        AppDailyUsedDataDao dao = MyApplication.getInstances().getAppDailyUsedDataDao();
        // The rows are inserted out of date order (two days ago, today, yesterday), so the
        // newest-first order must come from the screen. The mail row belongs to another package
        // and must not be listed, which leaves 3 rows.
        dao.insert(new AppDailyUsedData(null, "com.example.game", "Game", 20 * MINUTE, 0, 2, today - 2 * day));
        dao.insert(new AppDailyUsedData(null, "com.example.game", "Game", 90 * MINUTE, 0, 5, today));
        dao.insert(new AppDailyUsedData(null, "com.example.game", "Game", 45 * MINUTE, 0, 3, today - day));
        dao.insert(new AppDailyUsedData(null, "com.example.mail", "Mail", 10 * MINUTE, 0, 1, today));
        Intent intent = new Intent(UsageTestSupport.context(), AppDetailActivity.class)
                .putExtra("packagename", "com.example.game");
        AppDetailActivity activity = Robolectric.buildActivity(AppDetailActivity.class, intent).setup().get();

        assertEquals("Game", text(activity.getWindow().getDecorView(), R.id.appName));
        ListView list = activity.findViewById(R.id.AppStatisticsList);
        assertEquals(3, list.getAdapter().getCount());
        // The dates are formatted in the default zone, which UsageTestSupport set when today() was
        // first called.
        SimpleDateFormat mmdd = new SimpleDateFormat("MM-dd");
        long[] dates = {today, today - day, today - 2 * day};
        // 90 min is shown as "1 h 30 min", while 45 and 20 min are shown without an hour part. The
        // counts come from the sixth constructor argument.
        String[] times = {"1 h 30 min", "45 min", "20 min"};
        String[] counts = {"5 times", "3 times", "2 times"};
        for (int i = 0; i < 3; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(mmdd.format(new Date(dates[i])), text(row, R.id.dateTv));
            assertEquals(times[i], text(row, R.id.totalTimeTv));
            assertEquals(counts[i], text(row, R.id.count));
        }
    }
}
