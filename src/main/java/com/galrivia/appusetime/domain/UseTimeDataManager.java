/*
 * Queries UsageStatsManager for one window and builds a start-ordered session list and per-package
 * totals. These stay in fields until the next refresh. Callers must call refreshData first. The
 * getters and saveRefreshedDay then read whatever window was refreshed last. Because the instance
 * is shared, a refresh by one caller replaces what every other caller sees. saveRefreshedDay
 * writes that window to the database, keyed by its start time.
 */
package com.galrivia.appusetime.domain;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.PackageManager;

import com.galrivia.appusetime.Entity.AppDailyUsedData;
import com.galrivia.appusetime.Entity.TotalDailyUsedTimeData;
import com.galrivia.appusetime.MyApplication;
import com.galrivia.appusetime.gen.AppDailyUsedDataDao;
import com.galrivia.appusetime.gen.TotalDailyUsedTimeDataDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Reads the usage events of a time window and turns them into sessions and per-app totals.
 * One instance is shared by the screens, the adapters and BackgroundService.
 */
public class UseTimeDataManager {

    private static UseTimeDataManager mUseTimeDataManager;

    private Context mContext;
    /**
     * Key used by saveRefreshedDay as the stored date, so it must be the start of the window just
     * refreshed.
     */
    private long mStartTime;
    private ArrayList<OneTimeDetails> mOneTimeDetailList = new ArrayList<>();
    /**
     * Filled in session start order, so iteration goes by each package's first session.
     */
    private LinkedHashMap<String, PackageInfo> mPackageInfoMap = new LinkedHashMap<>();

    private UseTimeDataManager(Context context) {
        mContext = context;
    }

    public static UseTimeDataManager getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // a new application (process) gets a new manager
        if (mUseTimeDataManager == null || mUseTimeDataManager.mContext != appContext) {
            mUseTimeDataManager = new UseTimeDataManager(appContext);
        }
        return mUseTimeDataManager;
    }

    /**
     * Pairs each MOVE_TO_FOREGROUND event with the next MOVE_TO_BACKGROUND event of the same
     * package into one session. A session still open at endTime counts until endTime.
     */
    public void refreshData(int dataType, long startTime, long endTime) {
        mStartTime = startTime;
        // Fresh objects instead of clear(), so a list returned earlier by
        // getOrderPkgOneTimeDetailList keeps its old contents.
        mOneTimeDetailList = new ArrayList<>();
        mPackageInfoMap = new LinkedHashMap<>();

        UsageStatsManager usageStatsManager = (UsageStatsManager) mContext.getSystemService(Context.USAGE_STATS_SERVICE);
        UsageEvents events = usageStatsManager.queryEvents(startTime, endTime);
        // At most one pending foreground event per package.
        HashMap<String, UsageEvents.Event> openEvents = new HashMap<>();
        while (events.hasNextEvent()) {
            // A new Event each time because stored start events would be overwritten if one object
            // were reused.
            UsageEvents.Event event = new UsageEvents.Event();
            events.getNextEvent(event);
            String packageName = event.getPackageName();
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                // A repeated foreground with no background in between keeps the first start:
                // foreground at 10:00, again at 10:05, background at 10:20 gives one 20-minute
                // session.
                if (!openEvents.containsKey(packageName)) {
                    openEvents.put(packageName, event);
                }
            } else if (event.getEventType() == UsageEvents.Event.MOVE_TO_BACKGROUND) {
                // A background with no pending start comes from an app already in front before
                // startTime; it is dropped, so that earlier time is not counted.
                UsageEvents.Event start = openEvents.remove(packageName);
                if (start != null) {
                    addSession(start, event, event.getTimeStamp());
                }
            }
        }
        // Still in front at the window end: a start at 23:50 with endTime 24:00 counts 10 minutes.
        // HashMap order is arbitrary, so sorting follows.
        for (UsageEvents.Event start : openEvents.values()) {
            addSession(start, null, endTime);
        }

        Collections.sort(mOneTimeDetailList, new Comparator<OneTimeDetails>() {
            @Override
            public int compare(OneTimeDetails o1, OneTimeDetails o2) {
                // Sorted by start event time, which later fixes package order in mPackageInfoMap.
                return Long.compare(o1.getOneTimeDetailEventList().get(0).getTimeStamp(),
                        o2.getOneTimeDetailEventList().get(0).getTimeStamp());
            }
        });
        for (OneTimeDetails details : mOneTimeDetailList) {
            String packageName = details.getOneTimeDetailEventList().get(0).getPackageName();
            if (!mPackageInfoMap.containsKey(packageName)) {
                mPackageInfoMap.put(packageName, new PackageInfo(packageName));
            }
            // Each session adds its time and one to the package's count.
            mPackageInfoMap.get(packageName).addUse(details.getUseTime());
        }
    }

    private void addSession(UsageEvents.Event start, UsageEvents.Event end, long endTime) {
        ArrayList<UsageEvents.Event> eventList = new ArrayList<>();
        eventList.add(start);
        if (end != null) {
            eventList.add(end);
        }
        // Use time in milliseconds, end minus start.
        mOneTimeDetailList.add(new OneTimeDetails(endTime - start.getTimeStamp(), eventList));
    }

    /**
     * Null when the package has no session in the last refreshed window.
     */
    public PackageInfo getPackageInfoByPackage(String packageName) {
        return mPackageInfoMap.get(packageName);
    }

    /**
     * Most launches first.
     */
    public ArrayList<PackageInfo> getmPackageInfoListOrderByCount() {
        // Copied so that sorting does not reorder the map.
        ArrayList<PackageInfo> packageInfoList = new ArrayList<>(mPackageInfoMap.values());
        Collections.sort(packageInfoList, new Comparator<PackageInfo>() {
            @Override
            public int compare(PackageInfo o1, PackageInfo o2) {
                // Equal counts keep the map's first-session order because the sort is stable.
                return o2.getmUsedCount() - o1.getmUsedCount();
            }
        });
        return packageInfoList;
    }

    /**
     * Every session, in start order.
     */
    public ArrayList<OneTimeDetails> getOrderPkgOneTimeDetailList() {
        // Returns the live list, which the next refreshData replaces.
        return mOneTimeDetailList;
    }

    /**
     * The package's sessions, in start order.
     */
    public ArrayList<OneTimeDetails> getPkgOneTimeDetailList(String packageName) {
        ArrayList<OneTimeDetails> pkgOneTimeDetailList = new ArrayList<>();
        for (OneTimeDetails details : mOneTimeDetailList) {
            // Keeps start order because it walks the sorted list.
            if (details.getOneTimeDetailEventList().get(0).getPackageName().equals(packageName)) {
                pkgOneTimeDetailList.add(details);
            }
        }
        return pkgOneTimeDetailList;
    }

    /**
     * Stores the day last refreshed in the history: its AppDailyUsedData rows and its
     * TotalDailyUsedTimeData row replace the ones stored before for the same date.
     */
    public void saveRefreshedDay() {
        AppDailyUsedDataDao appDailyUsedDataDao = MyApplication.getInstances().getAppDailyUsedDataDao();
        TotalDailyUsedTimeDataDao totalDailyUsedTimeDataDao = MyApplication.getInstances().getTotalDailyUsedTimeDataDao();
        // Deleting the window's rows first makes repeated saves of the same day replace rather
        // than duplicate.
        appDailyUsedDataDao.deleteInTx(appDailyUsedDataDao.queryBuilder()
                .where(AppDailyUsedDataDao.Properties.Date.eq(mStartTime)).list());
        totalDailyUsedTimeDataDao.deleteInTx(totalDailyUsedTimeDataDao.queryBuilder()
                .where(TotalDailyUsedTimeDataDao.Properties.Date.eq(mStartTime)).list());

        PackageManager packageManager = mContext.getPackageManager();
        long totalTime = 0;
        for (PackageInfo packageInfo : mPackageInfoMap.values()) {
            String packageName = packageInfo.getmPackageName();
            // Stays null for a package not found on the device, and is stored as null.
            String appName = null;
            try {
                appName = packageManager.getApplicationInfo(packageName, 0).loadLabel(packageManager).toString();
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            ArrayList<OneTimeDetails> pkgOneTimeDetailList = getPkgOneTimeDetailList(packageName);
            // Never empty, since each map entry came from at least one session; the last one in
            // start order gives the latest start.
            long lastUseTime = pkgOneTimeDetailList.get(pkgOneTimeDetailList.size() - 1)
                    .getOneTimeDetailEventList().get(0).getTimeStamp();
            appDailyUsedDataDao.insert(new AppDailyUsedData(null, packageName, appName,
                    packageInfo.getmUsedTime(), lastUseTime, packageInfo.getmUsedCount(), mStartTime));
            totalTime += packageInfo.getmUsedTime();
        }
        // Written even when no app was used, with a total of 0.
        totalDailyUsedTimeDataDao.insert(new TotalDailyUsedTimeData(null, totalTime, mStartTime));
    }
}
