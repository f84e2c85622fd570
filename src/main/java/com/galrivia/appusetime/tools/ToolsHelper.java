package com.galrivia.appusetime.tools;

import android.content.Context;
import android.content.Intent;

import com.galrivia.appusetime.Entity.AppDailyUsedData;
import com.galrivia.appusetime.domain.PackageInfo;
import com.galrivia.screentime.R;

import java.util.ArrayList;
import java.util.List;

public class ToolsHelper {

    /**
     * Key of the paid flag in the "data" preferences file. The app itself never sets it.
     */
    public static final String PAID = "paid";

    /**
     * Ads show unless the paid flag is stored as true.
     */
    public static boolean canOpenAD(SharedPreferencesHelper sharedPreferencesHelper) {
        return !sharedPreferencesHelper.getBoolean(PAID, false);
    }

    public static void goToActivity(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    /**
     * Sum of the launch counts.
     */
    public static int getStartCount(ArrayList<PackageInfo> packageInfoList) {
        int count = 0;
        for (PackageInfo packageInfo : packageInfoList) {
            count += packageInfo.getmUsedCount();
        }
        return count;
    }

    /**
     * Sum of the used times, in milliseconds.
     */
    public static long getTotalTime(List<AppDailyUsedData> appDailyUsedDataList) {
        long totalTime = 0;
        for (AppDailyUsedData appDailyUsedData : appDailyUsedDataList) {
            totalTime += appDailyUsedData.getTotalUsedTime();
        }
        return totalTime;
    }

    /**
     * A limit as hours and minutes, for example "1 h 30 min".
     */
    public static String getTimeString(Context context, int hour, int minute) {
        return hour + context.getResources().getString(R.string.hour)
                + minute + context.getResources().getString(R.string.minute);
    }
}
