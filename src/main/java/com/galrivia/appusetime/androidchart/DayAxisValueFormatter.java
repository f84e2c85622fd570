/*
 * Turns chart x values into day labels for a seven-slot axis. Slot 7 reads today, slot 6
 * yesterday, and slots 1 to 5 the weekday names of the five days before that, counted from the
 * current day of the week. getFormattedValue truncates the value, reads today's weekday from the
 * default Calendar and picks a string resource. It also calls calendar helpers that turn a day
 * count into a month and year from fixed day ranges, using 0-based months and a leap-year rule
 * that switches at 1582.
 */
package com.galrivia.appusetime.androidchart;

import android.content.Context;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.galrivia.screentime.R;

import java.util.Calendar;
import java.util.Date;

public class DayAxisValueFormatter extends ValueFormatter {

    private final BarLineChartBase<?> chart;
    private Context mContext;

    public DayAxisValueFormatter(Context mContext, BarLineChartBase<?> chart) {
        this.chart = chart;
        this.mContext = mContext;
    }

    /**
     * Month abbreviations indexed by a 0-based month. The caller reduces the index modulo 12.
     */
    private final String[] mMonths = new String[]{
            "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"
    };

    /**
     * Slot d names the day 7 - d days ago. For example, on a Wednesday slot 1 is six days back, a
     * Thursday; slot 5 is two days back, a Monday; slot 6 is yesterday and slot 7 is today.
     */
    @Override
    public String getFormattedValue(float value) {

        // The cast truncates toward zero, so 3.9 is treated as slot 3 and 0.5 as 0.
        int days = (int) value;

        int year = determineYear(days);

        int month = determineMonth(days);
        String monthName = mMonths[month % mMonths.length];
        String yearName = String.valueOf(year);
        Date today = new Date();

        Calendar cal = Calendar.getInstance();
        cal.setTime(today);
        // Read fresh on each call, so the labels follow the device clock and shift when the day
        // changes.
        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
        // Each case lists weekdays in the order they occurred, starting six days back. Only slots
        // 1 to 5 get weekday names, because slots 6 and 7 are always yesterday and today.
        switch (dayOfWeek) {
            case Calendar.SUNDAY:
                if (days == 1) {
                    return mContext.getResources().getString(R.string.mon);
                } else if (days == 2) {
                    return mContext.getResources().getString(R.string.tue);
                } else if (days == 3) {
                    return mContext.getResources().getString(R.string.wed);
                } else if (days == 4) {
                    return mContext.getResources().getString(R.string.thur);
                } else if (days == 5) {
                    return mContext.getResources().getString(R.string.fri);
                } else if (days == 6) {
                    return mContext.getResources().getString(R.string.yesterday);
                } else if (days == 7) {
                    return mContext.getResources().getString(R.string.today);
                }
                // Any slot outside 1 to 7, including 0 and negatives, falls through to the today
                // label in every case.
                return mContext.getResources().getString(R.string.today);

            case Calendar.MONDAY:
                if (days == 1) {
                    return mContext.getResources().getString(R.string.tue);
                } else if (days == 2) {
                    return mContext.getResources().getString(R.string.wed);
                } else if (days == 3) {
                    return mContext.getResources().getString(R.string.thur);
                } else if (days == 4) {
                    return mContext.getResources().getString(R.string.fri);
                } else if (days == 5) {
                    return mContext.getResources().getString(R.string.sat);
                } else if (days == 6) {
                    return mContext.getResources().getString(R.string.yesterday);
                } else if (days == 7) {
                    return mContext.getResources().getString(R.string.today);
                }
                return mContext.getResources().getString(R.string.today);

            case Calendar.TUESDAY:
                if (days == 1) {
                    return mContext.getResources().getString(R.string.wed);
                } else if (days == 2) {
                    return mContext.getResources().getString(R.string.thur);
                } else if (days == 3) {
                    return mContext.getResources().getString(R.string.fri);
                } else if (days == 4) {
                    return mContext.getResources().getString(R.string.sat);
                } else if (days == 5) {
                    return mContext.getResources().getString(R.string.sun);
                } else if (days == 6) {
                    return mContext.getResources().getString(R.string.yesterday);
                } else if (days == 7) {
                    return mContext.getResources().getString(R.string.today);
                }
                return mContext.getResources().getString(R.string.today);

            case Calendar.WEDNESDAY:
                if (days == 1) {
                    return mContext.getResources().getString(R.string.thur);
                } else if (days == 2) {
                    return mContext.getResources().getString(R.string.fri);
                } else if (days == 3) {
                    return mContext.getResources().getString(R.string.sat);
                } else if (days == 4) {
                    return mContext.getResources().getString(R.string.sun);
                } else if (days == 5) {
                    return mContext.getResources().getString(R.string.mon);
                } else if (days == 6) {
                    return mContext.getResources().getString(R.string.yesterday);
                } else if (days == 7) {
                    return mContext.getResources().getString(R.string.today);
                }
                return mContext.getResources().getString(R.string.today);

            case Calendar.THURSDAY:
                if (days == 1) {
                    return mContext.getResources().getString(R.string.fri);
                } else if (days == 2) {
                    return mContext.getResources().getString(R.string.sat);
                } else if (days == 3) {
                    return mContext.getResources().getString(R.string.sun);
                } else if (days == 4) {
                    return mContext.getResources().getString(R.string.mon);
                } else if (days == 5) {
                    return mContext.getResources().getString(R.string.tue);
                } else if (days == 6) {
                    return mContext.getResources().getString(R.string.yesterday);
                } else if (days == 7) {
                    return mContext.getResources().getString(R.string.today);
                }
                return mContext.getResources().getString(R.string.today);

            case Calendar.FRIDAY:
                if (days == 1) {
                    return mContext.getResources().getString(R.string.sat);
                } else if (days == 2) {
                    return mContext.getResources().getString(R.string.sun);
                } else if (days == 3) {
                    return mContext.getResources().getString(R.string.mon);
                } else if (days == 4) {
                    return mContext.getResources().getString(R.string.tue);
                } else if (days == 5) {
                    return mContext.getResources().getString(R.string.wed);
                } else if (days == 6) {
                    return mContext.getResources().getString(R.string.yesterday);
                } else if (days == 7) {
                    return mContext.getResources().getString(R.string.today);
                }
                return mContext.getResources().getString(R.string.today);

            case Calendar.SATURDAY:
                if (days == 1) {
                    return mContext.getResources().getString(R.string.sun);
                } else if (days == 2) {
                    return mContext.getResources().getString(R.string.mon);
                } else if (days == 3) {
                    return mContext.getResources().getString(R.string.tue);
                } else if (days == 4) {
                    return mContext.getResources().getString(R.string.wed);
                } else if (days == 5) {
                    return mContext.getResources().getString(R.string.thur);
                } else if (days == 6) {
                    return mContext.getResources().getString(R.string.yesterday);
                } else if (days == 7) {
                    return mContext.getResources().getString(R.string.today);
                }
                return mContext.getResources().getString(R.string.today);

            default:
        }
        // Gives the same labels as the Friday case.
        if (days == 1) {
            return mContext.getResources().getString(R.string.sat);
        } else if (days == 2) {
            return mContext.getResources().getString(R.string.sun);
        } else if (days == 3) {
            return mContext.getResources().getString(R.string.mon);
        } else if (days == 4) {
            return mContext.getResources().getString(R.string.tue);
        } else if (days == 5) {
            return mContext.getResources().getString(R.string.wed);
        } else if (days == 6) {
            return mContext.getResources().getString(R.string.yesterday);
        } else if (days == 7) {
            return mContext.getResources().getString(R.string.today);
        }
        return mContext.getResources().getString(R.string.today);
    }

    /**
     * Returns the length of a 0-based month in a given year. February has 28 or 29 days; April,
     * June, September and November have 30; every other value has 31, including values outside 0
     * to 11.
     */
    private int getDaysForMonth(int month, int year) {

        // month is 0-based

        if (month == 1) {
            boolean is29Feb = false;

            // Before 1582 every fourth year is a leap year, and years below 1 are shifted up by
            // one first, so year 0 is tested as 1. After 1582 a century year is a leap year only
            // when divisible by 400, so 1900 gets 28 days and 2000 gets 29. Year 1582 matches
            // neither branch and keeps 28.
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
     * Finds the 0-based month holding a day count by adding month lengths until the running total
     * reaches the count. Example: for 40, January's 31 is added, then February's 29, because 31
     * days falls in 2016, a leap year. The total reaches 60, giving month 1. The month wraps to 0
     * after 11, so counts past a year map back to January onward.
     */
    private int determineMonth(int dayOfYear) {

        int month = -1;
        int days = 0;

        while (days < dayOfYear) {
            month = month + 1;

            if (month >= 12)
                month = 0;

            // The year used for each month's length comes from the days counted so far, not from
            // dayOfYear.
            int year = determineYear(days);
            days += getDaysForMonth(month, year);
        }

        // When dayOfYear is 0 or negative the loop never runs and month stays -1, so it is clamped
        // to 0.
        return Math.max(month, 0);
    }

    /**
     * Subtracts the lengths of the first month months from days, giving the day within that month.
     * With days 40 and month 1 it returns 40 - 31 = 9. A month of 0 returns days unchanged.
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
     * Maps a day count to a year by fixed upper bounds: up to 366 is 2016, up to 730 is 2017, up
     * to 1094 is 2018 and up to 1458 is 2019. Anything larger is 2020, and negative counts give
     * 2016.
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
