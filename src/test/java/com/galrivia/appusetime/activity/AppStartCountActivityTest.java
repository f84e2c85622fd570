/*
 * Tests the launch-count screen. A launch is counted from each session's foreground event: today
 * Alpha has two launches and Beta one. The rows must be sorted by count with their sum in the
 * header. The day arrows are also tested, and the ad bar must hide once the paid flag is stored in
 * the "data" preferences.
 */
package com.galrivia.appusetime.activity;

import static com.galrivia.appusetime.UsageTestSupport.MINUTE;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galrivia.appusetime.UsageTestSupport;
import com.galrivia.appusetime.domain.PackageInfo;
import com.galrivia.appusetime.tools.ToolsHelper;
import com.galrivia.appusetime.utils.DateTransUtils;
import com.galrivia.screentime.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AppStartCountActivityTest {

    /** Today's launches per app, most first, with their sum; the arrows move between days. */
    @Test
    public void launchCountsAndDayArrows() {
        // 8:00 today.
        long h8 = UsageTestSupport.today() + 8 * 60 * MINUTE;
        UsageTestSupport.install("a.app", "Alpha");
        UsageTestSupport.install("b.app", "Beta");
        // Beta is started once and Alpha twice, giving counts 1 and 2 and a sum of 3, so Alpha is
        // listed first.
        UsageTestSupport.session("b.app", h8, h8 + MINUTE);
        UsageTestSupport.session("a.app", h8 + 10 * MINUTE, h8 + 11 * MINUTE);
        UsageTestSupport.session("a.app", h8 + 20 * MINUTE, h8 + 21 * MINUTE);

        AppStartCountActivity activity = Robolectric.buildActivity(AppStartCountActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.AppStatisticsList);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("a.app", ((PackageInfo) list.getAdapter().getItem(0)).getmPackageName());
        assertEquals("b.app", ((PackageInfo) list.getAdapter().getItem(1)).getmPackageName());
        // The text is trimmed, so spaces around the number do not matter.
        assertEquals("3", ((TextView) activity.findViewById(R.id.time)).getText().toString().trim());

        // There is no day after today, so the right arrow only shows the no_data toast.
        activity.findViewById(R.id.rightDateImg).performClick();
        assertEquals(activity.getString(R.string.no_data), ShadowToast.getTextOfLatestToast());

        // The left arrow moves to yesterday. The label changes at once, but the list reloads
        // later, so 300 ms of main looper time are run before the count is checked. There are no
        // sessions yesterday, so the list is empty.
        activity.findViewById(R.id.leftDateImg).performClick();
        assertEquals(DateTransUtils.getDateStringByDay(1), ((TextView) activity.findViewById(R.id.day)).getText().toString());
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(0, list.getAdapter().getCount());
    }

    /** The ad bar shows until the paid flag is stored. */
    @Test
    public void adHiddenWhenPaid() {
        // Called only so that UsageTestSupport's static block sets the zone before the activity
        // reads any dates.
        UsageTestSupport.today();
        AppStartCountActivity free = Robolectric.buildActivity(AppStartCountActivity.class).setup().get();
        assertEquals(View.VISIBLE, free.findViewById(R.id.adView).getVisibility());
        // commit() writes synchronously, so the second activity reads the flag.
        UsageTestSupport.context().getSharedPreferences("data", 0).edit().putBoolean(ToolsHelper.PAID, true).commit();
        AppStartCountActivity paid = Robolectric.buildActivity(AppStartCountActivity.class).setup().get();
        assertEquals(View.GONE, paid.findViewById(R.id.adView).getVisibility());
    }
}
