/*
 * Labels chart x values as month and day strings counted back from today: value 1 is today's date,
 * value 2 is yesterday's, and so on, each shown as "MM-dd". getFormattedValue truncates the value
 * and passes days - 1 to getStartTime. getStartTime moves a Calendar back to midnight of that day
 * and formats its millisecond stamp. The month and year helpers work on day counts from fixed
 * ranges, and the returned label depends only on the value and the current date.
 */
package com.galrivia.appusetime.androidchart;

import android.content.Context;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MonthDayAxisValueFormatter extends ValueFormatter {

    private final BarLineChartBase<?> chart;
    private Context mContext;

    public MonthDayAxisValueFormatter(Context mContext, BarLineChartBase<?> chart) {
        this.chart = chart;
        this.mContext = mContext;
    }

    private final String[] mMonths = new String[]{
            "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"
    };

    @Override
    public String getFormattedValue(float value) {

        int days = (int) value;

        int year = determineYear(days);

        int month = determineMonth(days);
        String monthName = mMonths[month % mMonths.length];
        String yearName = String.valueOf(year);
        Date today = new Date();

        Calendar cal = Calendar.getInstance();
        cal.setTime(today);
        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
        return getStartTime(days - 1);
    }

    /**
     * Static, so it can be called without a formatter instance. A negative days value moves
     * forward in time.
     */
    public static String getStartTime(int days) {
        Calendar todayStart = Calendar.getInstance();
        int hour = todayStart.get(Calendar.HOUR_OF_DAY);
        int minute = todayStart.get(Calendar.MINUTE);
        int second = todayStart.get(Calendar.SECOND);
        int mm = todayStart.get(Calendar.MILLISECOND);
        // The clock fields are read before the day shift and subtracted after it, so the result
        // lands on 00:00:00.000. For example, 14:30:05.250 today with days 2 becomes midnight two
        // days earlier. The shift is in calendar days, so a daylight-saving change keeps the clock.
        todayStart.add(Calendar.DATE, days * -1);
        todayStart.add(Calendar.SECOND, second * -1);
        todayStart.add(Calendar.MINUTE, minute * -1);
        todayStart.add(Calendar.HOUR, hour * -1);
        todayStart.add(Calendar.MILLISECOND, mm * -1);
        return stampToDateMMDD(todayStart.getTimeInMillis());
    }

    /**
     * Formats epoch milliseconds as zero-padded month and day joined by a dash, in the default
     * time zone, with a new formatter per call.
     */
    public static String stampToDateMMDD(long s) {
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd");
        Date date = new Date(s);
        res = simpleDateFormat.format(date);
        return res;
    }

    /**
     * Returns the length of a 0-based month. The leap rule switches at 1582 and leaves 1582 itself
     * at 28 days.
     */
    private int getDaysForMonth(int month, int year) {

        // month is 0-based

        if (month == 1) {
            boolean is29Feb = false;

            if (year < 1582)
                is29Feb = (year < 1 ? year + 1 : year) % 4 == 0;
            else if (year > 1582)
                is29Feb = year % 4 == 0 && (year % 100 != 0 || year % 400 == 0);

            return is29Feb ? 29 : 28;
        }

        if (month == 3 || month == 5 || month == 8 || month == 10)
            return 30;
        else
            return 31;
    }

    /**
     * Adds month lengths until the running total reaches dayOfYear. A value of 0 or less skips the
     * loop and returns 0.
     */
    private int determineMonth(int dayOfYear) {

        int month = -1;
        int days = 0;

        while (days < dayOfYear) {
            month = month + 1;

            if (month >= 12)
                month = 0;

            int year = determineYear(days);
            days += getDaysForMonth(month, year);
        }

        return Math.max(month, 0);
    }

    /**
     * Returns days minus the lengths of the first month months. For example, days 40 with month 1
     * gives 9.
     */
    private int determineDayOfMonth(int days, int month) {

        int count = 0;
        int daysForMonths = 0;

        while (count < month) {

            int year = determineYear(daysForMonths);
            daysForMonths += getDaysForMonth(count % 12, year);
            count++;
        }

        return days - daysForMonths;
    }

    /**
     * Maps a day count to a year by fixed bounds: up to 366 days is 2016, each later bound adds
     * one year, and anything above 1458 is 2020.
     */
    private int determineYear(int days) {

        if (days <= 366)
            return 2016;
        else if (days <= 730)
            return 2017;
        else if (days <= 1094)
            return 2018;
        else if (days <= 1458)
            return 2019;
        else
            return 2020;
    }
}
