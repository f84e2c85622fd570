/*
 * Tests the screens that read and write the app's greenDAO tables. These are the per-app limit
 * editor, the list of daily totals with marking and deleting, one day's app list, the week bar
 * chart and its tap marker, two cursor adapters used directly, and the date helpers around a
 * daylight saving change. The helpers open an activity and then drain the main looper, or read the
 * limit rows of PKG. Each test first calls or reads UsageTestSupport.today(), so the test zone is
 * set before any date is computed.
 */
package com.galrivia.appusetime.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.galrivia.appusetime.Entity.AppDailyUsedData;
import com.galrivia.appusetime.Entity.TimeQuotaData;
import com.galrivia.appusetime.Entity.TotalDailyUsedTimeData;
import com.galrivia.appusetime.MyApplication;
import com.galrivia.appusetime.UsageTestSupport;
import com.galrivia.appusetime.adapter.EveryDaysTotalTimeCursorAdapter2;
import com.galrivia.appusetime.adapter.SpeedResultCursorAdapter;
import com.galrivia.appusetime.androidchart.MonthDayAxisValueFormatter;
import com.galrivia.appusetime.gen.AppDailyUsedDataDao;
import com.galrivia.appusetime.gen.TimeQuotaDataDao;
import com.galrivia.appusetime.gen.TotalDailyUsedTimeDataDao;
import com.galrivia.appusetime.utils.DateTransUtils;
import com.galrivia.screentime.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class DatabaseScreensTest {

    /**
     * The package whose limit the TimePick tests set, change and delete.
     */
    private static final String PKG = "com.example.game";

    /**
     * Runs everything posted to the main thread. It is needed after setup and after clicks that
     * post loads or fragment work.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setClass fills in the component, so an intent carrying only extras can be passed. Setup runs
     * create, start and resume, then idle() runs the posted work.
     */
    private static <T extends AppCompatActivity> T open(Class<T> cls, Intent intent) {
        T a = Robolectric.buildActivity(cls, intent.setClass(UsageTestSupport.context(), cls)).setup().get();
        idle();
        return a;
    }

    /**
     * Only moves the clock picker; nothing is saved until the add button is tapped.
     */
    private static TimePickActivity pick(int hour, int minute) {
        TimePickActivity a = open(TimePickActivity.class, new Intent().putExtra("packagename", PKG));
        TimePicker picker = a.findViewById(R.id.time_picker_clock);
        picker.setHour(hour);
        picker.setMinute(minute);
        return a;
    }

    /**
     * All limit rows for PKG. Checking the size shows that a second save updated the row instead
     * of adding one.
     */
    private static List<TimeQuotaData> quotas() {
        return MyApplication.getInstances().getTimeQuotaDataDao().queryBuilder()
                .where(TimeQuotaDataDao.Properties.Packagename.eq(PKG)).list();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Setting, reopening, changing, refusing 0:00 and deleting an app's limit. */
    @Test
    public void timePickSavesUpdatesAndDeletesLimit() {
        UsageTestSupport.today();
        // 1 h 30 min is saved as 5400 s.
        TimePickActivity a = pick(1, 30);
        a.findViewById(R.id.add).performClick();
        assertTrue(a.isFinishing());
        List<TimeQuotaData> rows = quotas();
        assertEquals(1, rows.size());
        assertEquals(5400, rows.get(0).getTime());
        // The id is kept to prove that the next save changes this same row.
        long id = rows.get(0).getId();

        a = open(TimePickActivity.class, new Intent().putExtra("packagename", PKG));
        TimePicker picker = a.findViewById(R.id.time_picker_clock);
        // The reopened picker starts at the stored 5400 s, shown as 1:30.
        assertEquals(1, picker.getHour());
        assertEquals(30, picker.getMinute());
        // 0:45 is 2700 s.
        picker.setHour(0);
        picker.setMinute(45);
        a.findViewById(R.id.add).performClick();
        rows = quotas();
        assertEquals(1, rows.size());
        assertEquals(id, (long) rows.get(0).getId());
        assertEquals(2700, rows.get(0).getTime());

        // 0:00 is refused with a toast. The screen stays open and the stored 2700 s is unchanged.
        a = pick(0, 0);
        a.findViewById(R.id.add).performClick();
        assertEquals(a.getString(R.string.time_more_than_one_minute), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertEquals(2700, quotas().get(0).getTime());

        // The delete layout removes the row. A second delete with no row left shows the
        // set_time_first toast instead.
        a.findViewById(R.id.delLimitLayout).performClick();
        assertTrue(quotas().isEmpty());
        a = open(TimePickActivity.class, new Intent().putExtra("packagename", PKG));
        a.findViewById(R.id.delLimitLayout).performClick();
        assertEquals(a.getString(R.string.set_time_first), ShadowToast.getTextOfLatestToast());
    }

    private static TotalDailyUsedTimeDataDao totals() {
        return MyApplication.getInstances().getTotalDailyUsedTimeDataDao();
    }

    /** The day list: newest first, a tap opens that day, edit + mark + delete removes only it. */
    @Test
    public void everyDayListOpensAndDeletesDays() {
        UsageTestSupport.today();
        // d runs from 2 down to 0, so the oldest day is inserted first. The totals are (d+1)×10
        // min: 30 min two days ago, 20 yesterday, 10 today.
        for (int d = 2; d >= 0; d--) {
            totals().insert(new TotalDailyUsedTimeData(null, (d + 1) * 600_000L, DateTransUtils.getDayTime(d)));
        }
        EveryDayTotalTimeListActivity a = open(EveryDayTotalTimeListActivity.class, new Intent());
        ListView list = a.findViewById(R.id.AppStatisticsList);
        // The list is newest first, so the day offsets are 0, 1, 2.
        assertDays(list, 0, 1, 2);

        // Child 1 is yesterday, and the intent must carry yesterday's start in "daystimes".
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(AppUsedTimeListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(DateTransUtils.getDayTime(1), next.getLongExtra("daystimes", 0));

        assertEquals(View.VISIBLE, a.findViewById(R.id.edit).getVisibility());
        // In edit mode the same tap marks the row instead of opening it, and delete shows once a
        // row is marked.
        a.findViewById(R.id.edit).performClick();
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals(View.VISIBLE, a.findViewById(R.id.delete).getVisibility());
        a.findViewById(R.id.delete).performClick();
        idle();
        // The confirmation is a DialogFragment tagged "circle". Its positive button confirms, then
        // idle() runs the delete and the list reload.
        DialogFragment dialog = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("circle");
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // Only yesterday is gone; today and two days ago remain.
        List<TotalDailyUsedTimeData> left = totals().queryBuilder()
                .orderDesc(TotalDailyUsedTimeDataDao.Properties.Date).list();
        assertEquals(2, left.size());
        assertEquals(DateTransUtils.getDayTime(0), left.get(0).getDate());
        assertEquals(DateTransUtils.getDayTime(2), left.get(1).getDate());
        assertDays((ListView) a.findViewById(R.id.AppStatisticsList), 0, 2);
        // Delete hides again once the marked row is removed.
        assertEquals(View.GONE, a.findViewById(R.id.delete).getVisibility());
    }

    /**
     * Checks that the row count matches and that each row's dateTv shows the formatted start of
     * the given day offset.
     */
    private static void assertDays(ListView list, int... days) {
        assertEquals(days.length, list.getAdapter().getCount());
        for (int i = 0; i < days.length; i++) {
            assertEquals(DateTransUtils.stampToDateYYMMDD(DateTransUtils.getDayTime(days[i])),
                    text(list.getAdapter().getView(i, null, list), R.id.dateTv));
        }
    }

    /** One day's apps, longest first, their total in the header; a tap opens the app's detail. */
    @Test
    public void appUsedTimeListShowsOneDay() {
        UsageTestSupport.today();
        // The start of yesterday.
        long day = DateTransUtils.getDayTime(1);
        long m = UsageTestSupport.MINUTE;
        UsageTestSupport.install("com.a", "A");
        UsageTestSupport.install("com.b", "B");
        // com.a has 10 min and com.b 40 min yesterday. com.c's 100 min are dated today and must
        // not be listed. The app names are null, so the labels come from install().
        MyApplication.getInstances().getAppDailyUsedDataDao().insertInTx(
                new AppDailyUsedData(null, "com.a", null, 10 * m, day + m, 1, day),
                new AppDailyUsedData(null, "com.b", null, 40 * m, day + m, 2, day),
                new AppDailyUsedData(null, "com.c", null, 100 * m, day + m, 3, DateTransUtils.getDayTime(0)));
        AppUsedTimeListActivity a = open(AppUsedTimeListActivity.class, new Intent().putExtra("daystimes", day));
        ListView list = a.findViewById(R.id.AppStatisticsList);
        assertEquals(2, list.getAdapter().getCount());
        // Longest first, so B comes before A. getChildAt works because setup and idle() have laid
        // the list out.
        assertEquals("B", text(list.getChildAt(0), R.id.appName));
        assertEquals("A", text(list.getChildAt(1), R.id.appName));
        // The header total is 10 + 40 = 50 min, passed to the formatter as 3000 s.
        assertEquals(DateTransUtils.formatElapsedTime(a, 50 * 60), text(a.getWindow().getDecorView(), R.id.time));

        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(AppDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("com.b", next.getStringExtra("packagename"));
    }

    /** The week chart: seven bars from the stored totals, a tap on today's bar shows its marker. */
    @Test
    public void weekChartShowsTotalsAndMarker() throws Exception {
        UsageTestSupport.today();
        // 90 min today and 30 min two days ago; both are stored in milliseconds.
        totals().insert(new TotalDailyUsedTimeData(null, 5_400_000L, DateTransUtils.getDayTime(0)));
        totals().insert(new TotalDailyUsedTimeData(null, 1_800_000L, DateTransUtils.getDayTime(2)));
        DaysTotalTimeLineActivity a = open(DaysTotalTimeLineActivity.class, new Intent());
        BarChart chart = a.findViewById(R.id.chart1);
        IBarDataSet set = chart.getData().getDataSetByIndex(0);
        assertEquals(7, set.getEntryCount());
        // The bars are placed by their x value. Slot 0 stays -1, so x runs from 1 to 7, today is
        // at x 7 and two days ago at x 5, and the values are in minutes.
        float[] y = {-1, -1, -1, -1, -1, -1, -1, -1};
        for (int i = 0; i < 7; i++) {
            y[(int) set.getEntryForIndex(i).getX()] = set.getEntryForIndex(i).getY();
        }
        assertArrayEquals(new float[] {-1, 0, 0, 0, 0, 30, 0, 90}, y, 0f);

        // With a fixed size of 690×600 and no padding, the touch at x 645 lands on the rightmost
        // bar, which is today's.
        chart.setPadding(0, 0, 0, 0);
        chart.measure(View.MeasureSpec.makeMeasureSpec(690, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 690, 600);
        long t = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at the same point make a tap, which the chart answers by
        // highlighting that bar.
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 645, 300, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 645, 300, 0));
        // mMarker is not public, so reflection reads the marker view set on the chart. Its text
        // must read today's label, then ": 90" and the minute word.
        Field f = BarLineChartBase.class.getDeclaredField("mMarker");
        f.setAccessible(true);
        assertEquals(a.getString(R.string.today) + ": 90" + a.getString(R.string.minute),
                text((View) f.get(chart), R.id.tvContent));
    }

    /** Select-all marks every row; coming back to the screen leaves edit mode and its icons. */
    @Test
    public void everyDayListSelectAllAndResume() {
        UsageTestSupport.today();
        totals().insert(new TotalDailyUsedTimeData(null, 600_000L, DateTransUtils.getDayTime(0)));
        totals().insert(new TotalDailyUsedTimeData(null, 600_000L, DateTransUtils.getDayTime(1)));
        // The controller is kept so that the activity can be taken through pause, stop and back to
        // resume.
        ActivityController<EveryDayTotalTimeListActivity> c =
                Robolectric.buildActivity(EveryDayTotalTimeListActivity.class).setup();
        EveryDayTotalTimeListActivity a = c.get();
        a.findViewById(R.id.edit).performClick();
        // Edit mode with nothing marked keeps delete hidden; select-all marks the rows and shows
        // it.
        assertEquals(View.GONE, a.findViewById(R.id.delete).getVisibility());
        a.findViewById(R.id.select_all).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.delete).getVisibility());
        // Leaving and coming back must drop edit mode: edit shows again, and select-all and delete
        // hide.
        c.pause().stop().restart().start().resume();
        assertEquals(View.VISIBLE, a.findViewById(R.id.edit).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.select_all).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.delete).getVisibility());
    }

    /** Select-all then delete removes every marked day, also the rows the list never drew. */
    @Test
    public void deleteRemovesRowsNeverDrawn() {
        UsageTestSupport.today();
        totals().insert(new TotalDailyUsedTimeData(null, 600_000L, DateTransUtils.getDayTime(0)));
        totals().insert(new TotalDailyUsedTimeData(null, 600_000L, DateTransUtils.getDayTime(1)));
        // A plain cursor over the whole totals table. The adapter is never attached to a list, so
        // getView is never called for any row.
        Cursor cursor = MyApplication.getInstances().getDb().query(totals().getTablename(),
                totals().getAllColumns(), null, null, null, null, null);
        EveryDaysTotalTimeCursorAdapter2 adapter = new EveryDaysTotalTimeCursorAdapter2(UsageTestSupport.context(), cursor);
        // Everything is marked and then deleted, and both rows must go even though none was ever
        // bound.
        adapter.selectAllClick(true);
        adapter.deleteData();
        assertEquals(0, totals().count());
    }

    /** A stored day of an app no longer installed, bound into another app's row, shows its own package. */
    @Test
    public void storedDayOfUninstalledAppShowsItsPackage() {
        // The start of today, used both as the time and as the date of the rows.
        long day = UsageTestSupport.today();
        UsageTestSupport.install("com.a", "A");
        AppDailyUsedDataDao dao = MyApplication.getInstances().getAppDailyUsedDataDao();
        dao.insertInTx(new AppDailyUsedData(null, "com.a", null, 60_000L, day, 1, day),
                new AppDailyUsedData(null, "com.gone", null, 60_000L, day, 1, day));
        // Ordered by _id, so com.a is at position 0 and com.gone at position 1.
        SpeedResultCursorAdapter adapter = new SpeedResultCursorAdapter(UsageTestSupport.context(),
                MyApplication.getInstances().getDb().query(dao.getTablename(), dao.getAllColumns(), null, null, null, null, "_id"));
        ListView list = new ListView(UsageTestSupport.context());
        // Row 0 (com.a) is passed back as the convertView for row 1. A ColorDrawable left on it
        // would be com.a's blue icon from install().
        View row = adapter.getView(1, adapter.getView(0, null, list), list);
        assertEquals("com.gone", text(row, R.id.appName));
        assertFalse(((ImageView) row.findViewById(R.id.appIcon)).getDrawable() instanceof ColorDrawable);
    }

    /** The day before a recent spring-forward change keeps its own date in labels and day ranges. */
    @Test
    public void dayBeforeSpringForwardKeepsItsDate() {
        // The default zone is global and later tests rely on the test zone, so the finally block
        // restores it.
        TimeZone saved = TimeZone.getDefault();
        boolean checked = false;
        try {
            // At any time of year one of the two is on summer time.
            for (String id : new String[] {"America/New_York", "Australia/Sydney"}) {
                TimeZone zone = TimeZone.getTimeZone(id);
                // Only a zone that is on summer time today has a spring-forward change to walk
                // back to.
                if (!zone.inDaylightTime(new Date())) {
                    continue;
                }
                TimeZone.setDefault(zone);
                // Noon avoids the hour that is skipped on the change day. The loop steps back
                // while noon is still in summer time, so it stops on the day before the change,
                // and days is that day's offset. For example, if the change was 5 days ago the
                // loop runs 6 times and days is 6.
                Calendar day = Calendar.getInstance();
                day.set(Calendar.HOUR_OF_DAY, 12);
                int days = 0;
                while (zone.inDaylightTime(day.getTime())) {
                    day.add(Calendar.DATE, -1);
                    days++;
                }
                // Midnight of that day in this zone, the expected start.
                day.set(Calendar.HOUR_OF_DAY, 0);
                day.set(Calendar.MINUTE, 0);
                day.set(Calendar.SECOND, 0);
                day.set(Calendar.MILLISECOND, 0);
                // The change day has only 23 hours, so subtracting days×24 h from today's midnight
                // would land at 23:00 of the day before. That would give the wrong date, and all
                // three helpers must avoid it.
                assertEquals(id, DateTransUtils.stampToDateMMDD(day.getTimeInMillis()), MonthDayAxisValueFormatter.getStartTime(days));
                assertEquals(id, day.getTimeInMillis(), DateTransUtils.getStartTime(days));
                assertEquals(id, day.getTimeInMillis(), DateTransUtils.getDayTime(days));
                checked = true;
            }
        } finally {
            TimeZone.setDefault(saved);
        }
        // Proves at least one of the two zones was actually checked.
        assertTrue(checked);
    }
}
