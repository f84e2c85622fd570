/*
 * Converts epoch-millisecond timestamps into formatted date strings and local day boundaries, and
 * turns usage durations into display text or minute counts. Day boundaries come from a
 * default-zone Calendar: its current time-of-day fields are read and then subtracted, sometimes
 * after a shift by whole calendar days. This lets getStartTime or getDayTime and getEndTime or
 * getDayTimeEnd bound the same day counted back from today. Formatting uses SimpleDateFormat with
 * the default locale and time zone. Every method is static, and the only shared state is two
 * formatter fields.
 */
package com.galrivia.appusetime.utils;

import android.content.Context;
import android.util.Log;

import com.galrivia.screentime.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class DateTransUtils {

    /**
     * Range selectors for getBeginTime and UseTimeDataManager.refreshData.
     */
    public static final int DAY = 0;
    public static final int WEEK = 1;
    public static final int MONTH = 2;
    public static final int YEAR = 3;

    /**
     * Used by getDateString. Month and day have no leading zeros and are followed by a four-digit
     * year.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("M-d-yyyy");
    /**
     * Used by getDateStringByDay. Gives a zero-padded year, month and day.
     */
    private static final SimpleDateFormat dateFormatMonthYear = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * A fixed 24-hour span, so subtracting multiples of it steps back elapsed time rather than
     * calendar days.
     */
    public static final long DAY_IN_MILLIS = 24 * 60 * 60 * 1000L;

    /**
     * Parses s as a decimal count of epoch milliseconds, and a non-numeric string throws
     * NumberFormatException. The result is local time on a 24-hour clock.
     */
    public static String stampToDate(String s) {
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long lt = new Long(s);
        Date date = new Date(lt);
        res = simpleDateFormat.format(date);
        return res;
    }

    /**
     * Gives the same output as the String overload without parsing.
     */
    public static String stampToDate(long s) {
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(s);
        res = simpleDateFormat.format(date);
        return res;
    }

    /**
     * 时间转字符串
     */
    public static String stampToDateYYMMDD(long s) {
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(s);
        res = simpleDateFormat.format(date);
        return res;
    }

    /**
     * 时间转字符串
     */
    public static String stampToDateHHMM(long s) {
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        Date date = new Date(s);
        res = simpleDateFormat.format(date);
        return res;
    }

    /**
     * 时间转字符串
     */
    public static String stampToDateMMDD(long s) {
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd");
        Date date = new Date(s);
        res = simpleDateFormat.format(date);
        return res;
    }

    /**
     * 获取当日某个时间的时间戳
     *
     * @param hour
     * @param minute
     * @param second
     * @return 当日某个时间的时间戳
     */
    public static long getTodayStartStamp(int hour, int minute, int second) {
        Calendar tmpCal = Calendar.getInstance();
        tmpCal.setTimeInMillis(System.currentTimeMillis());
        // Only hour, minute and second are set, so the date and the millisecond field stay as they
        // are now. For example, 8, 0, 0 gives 08:00:00 today. Calendar is lenient by default, so
        // hour 25 rolls over to 01:00 the next day.
        tmpCal.set(Calendar.HOUR_OF_DAY, hour);
        tmpCal.set(Calendar.MINUTE, minute);
        tmpCal.set(Calendar.SECOND, second);
        long timeInMillis = tmpCal.getTimeInMillis();
        Log.i("Wingbu", " DateTransUtils-getTodayStartStamp() " + " 获取当日" + hour + ":" + minute + ":" + second + "的时间戳 :" + timeInMillis);
        return timeInMillis;
    }

    /**
     * Gets the start of the timestamp's local day by subtracting its own time-of-day fields.
     * Milliseconds are untouched, so 14:30:15.250 becomes 00:00:00.250 on the same day.
     */
    public static long getZeroClockTimestamp(long timestamp) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        calendar.add(Calendar.SECOND, second * (-1));
        calendar.add(Calendar.MINUTE, minute * (-1));
        calendar.add(Calendar.HOUR, hour * (-1));
        return calendar.getTimeInMillis();
    }

    /**
     * 获取最近七天的时间字符串。
     */
    public static ArrayList<String> getSearchDays() {
        ArrayList<String> dateStringList = new ArrayList<>();

        // Index 0 is today and index 6 is six days ago, so the list runs newest first.
        for (int i = 0; i < 7; i++) {
            String dateString = getDateString(i);
            dateStringList.add(dateString);
        }

        return dateStringList;
    }

    public static String getDateString(final int daysUntilToday) {
        final long now = System.currentTimeMillis();
        // For example, daysUntilToday=3 gives now minus 259,200,000 ms, keeping the current time
        // of day.
        long date = now - daysUntilToday * DAY_IN_MILLIS;
        Log.i("Wingbu", " DateTransUtils-getDateString() " + " 获取查询的日期 :" + dateFormat.format(date));
        return dateFormat.format(date);
    }

    /**
     * get current time
     */
    public static long getCurrentTime() {
        long end = System.currentTimeMillis();
        return end;
    }

    /**
     * get start date time
     *
     * @param day 时间时间一天，返回指定时间天的起始时间
     */
    public static long getStartTime(int day) {
        //Calendar是一个抽象类，并且构造方法为protected，
        //不能使用new关键字初始化
        Calendar cal = Calendar.getInstance();
        //使用get获取时间
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        //获取当前的分钟
        int minute = cal.get(Calendar.MINUTE);
        //获取当前的秒，直接使用get（参数）也可以
        int second = cal.get(Calendar.SECOND);
        int milliSecond = cal.get(Calendar.MILLISECOND);

        // The day offset is applied first, in calendar days. The time-of-day fields read above are
        // then subtracted to land on that day's midnight.
        cal.add(Calendar.DATE, day * (-1));

        // For example, day=2 at 15:20:10.500: after the date shift, subtracting 10 s, 20 min, 15 h
        // and 500 ms gives 00:00:00.000 two calendar days back.
        cal.add(Calendar.SECOND, -second);
        cal.add(Calendar.MINUTE, -minute);
        cal.add(Calendar.HOUR, -hour);
        cal.add(Calendar.MILLISECOND, -milliSecond);

        long start = cal.getTimeInMillis();
        //日期使用SimpleDateFormat的format方法将一个日期格式化成字符串
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
        // Logs the computed start at error level as a side effect. getDayTime returns the same
        // value without logging.
        Log.e("gucdxj", "getStartTime=" + sdf.format(cal.getTime()));
        return start;
    }

    /**
     * get End date time
     *
     * @param day 时间时间一天，返回指定时间天的结束时间
     */
    public static long getEndTime(int day) {
        Calendar cal = Calendar.getInstance();
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        int second = cal.get(Calendar.SECOND);

        // With day 0 the range ends at the current instant rather than at midnight. The time
        // fields read above go unused in this case.
        if (day == 0) {
            return getCurrentTime();
        }

        // For example, day=1: these steps reach today's midnight, the date shift is zero, and the
        // minus one second gives 23:59:59 yesterday. With day=2 the result moves one more day
        // back, matching the day that getStartTime(2) starts. The millisecond field keeps the
        // current value.
        cal.add(Calendar.SECOND, -second);
        cal.add(Calendar.MINUTE, -minute);
        cal.add(Calendar.HOUR, -hour);
        //回退到当天0点
        cal.add(Calendar.DATE, -(day - 1));
        //然后减一秒得到前一天的结束时间
        cal.add(Calendar.SECOND, -1);

        long end = cal.getTimeInMillis();
        {
            //日期使用SimpleDateFormat的format方法将一个日期格式化成字符串
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
            Log.e("gucdxj", "getEndTime=" + sdf.format(cal.getTime()));
        }
        return end;
    }

    public static long getBeginTime(int dataType) {
        Calendar cal = Calendar.getInstance();
        //设置在当前日期上的逻辑日历字段加上或减去指定的时间量。
        if (dataType == WEEK) {
            // WEEK and MONTH count back 7 and 30 calendar days from now and keep the current time
            // of day. YEAR steps back one calendar year and leaves Calendar to handle leap days.
            cal.add(Calendar.DATE, -7);
            return cal.getTimeInMillis();
        } else if (dataType == MONTH) {
            cal.add(Calendar.DATE, -30);
            return cal.getTimeInMillis();
        } else if (dataType == YEAR) {
            cal.add(Calendar.YEAR, -1);
            return cal.getTimeInMillis();
        } else {
            // Any other value, including DAY, lands here and gives today's midnight. The
            // millisecond field keeps the current value.
            int hour = cal.get(Calendar.HOUR_OF_DAY);
            int minute = cal.get(Calendar.MINUTE);
            int second = cal.get(Calendar.SECOND);
            cal.add(Calendar.SECOND, (second * (-1)));
            cal.add(Calendar.MINUTE, (minute * (-1)));
            cal.add(Calendar.HOUR, (hour * (-1)));
            return cal.getTimeInMillis();
        }
    }

    /**
     * duration 以秒为单位，返回整分钟数，不足一分钟返回 1。
     */
    public static float formatMinute(Context c, long duration) {
        final int MINUTE_IN_SECONDS = 60;

        long minutes = 0;

        // Minutes are whole and truncated, so 150 s gives 2. For 59 s, 0 or a negative value,
        // minutes stays 0 and 1 is returned, so the result is never below 1.
        if (duration >= MINUTE_IN_SECONDS) {
            minutes = duration / MINUTE_IN_SECONDS;
        }

        if (minutes >= 1) {
            return minutes;
        } else {
            return 1f;
        }

    }

    /**
     * duration 以秒为单位。
     */
    public static String formatElapsedTime(Context c, long duration) {
        final int MINUTE_IN_SECONDS = 60;
        final int HOUR_IN_SECONDS = MINUTE_IN_SECONDS * 60;

        long hours = 0;
        long minutes = 0;
        long seconds = 0;

        // Hours are taken first and the remainder is split into minutes. Leftover seconds are
        // shown only when there are no hours or minutes.
        if (duration >= HOUR_IN_SECONDS) {
            hours = duration / HOUR_IN_SECONDS;
            duration -= hours * HOUR_IN_SECONDS;
        }

        if (duration >= MINUTE_IN_SECONDS) {
            minutes = duration / MINUTE_IN_SECONDS;
            duration -= minutes * MINUTE_IN_SECONDS;
        }
        if (hours > 0) {
            if (minutes == 0) {
                // For example, 7200 s gives 2 followed by the hour string. Any leftover seconds
                // are dropped.
                return hours + c.getResources().getString(R.string.hour);
            } else {
                // Example: 3725 s gives 1 hour and 2 minutes, and the leftover 5 s is dropped.
                return hours + c.getResources().getString(R.string.hour) + minutes + c.getResources().getString(R.string.minute);
            }
        } else if (minutes > 0) {
            return minutes + c.getResources().getString(R.string.minute);
        } else {
            // Reached for durations under 60 s, including 0 and negatives.
            seconds = duration;
            return "" + seconds + c.getResources().getString(R.string.seconds);
        }
    }


    /**
     * duration 以毫秒为单位，返回分钟数，不足一分钟返回 1。
     */
    public static float formatElapsedTimeToFloat(Context c, long duration) {
        final int SECOND_IN_MILLIS = 1000;
        final int MINUTE_IN_SECONDS = 60;
        final int HOUR_IN_SECONDS = MINUTE_IN_SECONDS * 60;

        float hours = 0;
        float minutes = 0;
        long seconds = 0;

        // Integer division drops sub-second milliseconds, so 59,999 ms counts as 59 s.
        seconds = duration / SECOND_IN_MILLIS;

        if (seconds >= HOUR_IN_SECONDS) {
            // The division is done in long before widening to float, so hours is whole. The
            // compound subtraction narrows the result back into the long.
            hours = seconds / HOUR_IN_SECONDS;
            seconds -= hours * HOUR_IN_SECONDS;
        }

        if (seconds >= MINUTE_IN_SECONDS) {
            minutes = seconds / MINUTE_IN_SECONDS;
        }

        if (hours > 0) {
            // For example, 3,725,000 ms gives 3725 s, which is 1 hour with 125 s left, which is 2
            // minutes. The result is 1*60+2 = 62.
            return hours * 60 + minutes;

        } else {
            if (minutes > 0) {
                return minutes;
            } else {
                // Durations under a minute, including 0, give 1.
                return 1f;
            }
        }
    }

    /**
     * 获取今日时间戳，0点。
     */
    public static long getTodayTime() {

        // Gives the same midnight as getDayTime(0), including clearing milliseconds.
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        int milliSecond = calendar.get(Calendar.MILLISECOND);

        calendar.add(Calendar.SECOND, second * (-1));
        calendar.add(Calendar.MINUTE, minute * (-1));
        calendar.add(Calendar.HOUR, hour * (-1));

        calendar.add(Calendar.MILLISECOND, milliSecond * (-1));
        return calendar.getTimeInMillis();
    }

    /**
     * get start date time
     *
     * @param day 时间时间一天，返回指定时间天的起始时间
     */
    public static long getDayTime(int day) {
        //Calendar是一个抽象类，并且构造方法为protected，
        //不能使用new关键字初始化
        Calendar cal = Calendar.getInstance();
        //使用get获取时间
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        //获取当前的分钟
        int minute = cal.get(Calendar.MINUTE);
        //获取当前的秒，直接使用get（参数）也可以
        int second = cal.get(Calendar.SECOND);
        int milliSecond = cal.get(Calendar.MILLISECOND);

        // Matches getStartTime's arithmetic but does not log.
        cal.add(Calendar.DATE, day * (-1));

        cal.add(Calendar.SECOND, -second);
        cal.add(Calendar.MINUTE, -minute);
        cal.add(Calendar.HOUR, -hour);
        cal.add(Calendar.MILLISECOND, -milliSecond);

        long start = cal.getTimeInMillis();
        return start;
    }

    /**
     * get end date time
     *
     * @param day 时间时间一天，返回指定时间天的结束时间（次日0点）
     */
    public static long getDayTimeEnd(int day) {
        //Calendar是一个抽象类，并且构造方法为protected，
        //不能使用new关键字初始化
        Calendar cal = Calendar.getInstance();

        //使用get获取时间
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        //获取当前的分钟
        int minute = cal.get(Calendar.MINUTE);
        //获取当前的秒，直接使用get（参数）也可以
        int second = cal.get(Calendar.SECOND);
        int milliSecond = cal.get(Calendar.MILLISECOND);

        // Adding a day makes the result the exclusive end of the target day. With day=0 it is
        // the coming midnight, which pairs with getDayTime(0) as a half-open range.
        cal.add(Calendar.DATE, day * (-1));
        cal.add(Calendar.DATE, 1);

        // For example, day=1 at 15:20 shifts back one day and forward one, so it stays on today.
        // Stripping the time then gives today's 00:00, which is the exclusive end of yesterday.
        cal.add(Calendar.SECOND, -second);
        cal.add(Calendar.MINUTE, -minute);
        cal.add(Calendar.HOUR, -hour);
        cal.add(Calendar.MILLISECOND, -milliSecond);

        long start = cal.getTimeInMillis();
        return start;
    }

    public static String getDateStringByDay(final int daysUntilToday) {
        final long now = System.currentTimeMillis();
        // Works like getDateString but uses the zero-padded year-month-day form and does not log.
        // 0 gives today's date.
        long date = now - daysUntilToday * DAY_IN_MILLIS;
        return dateFormatMonthYear.format(date);
    }

}
