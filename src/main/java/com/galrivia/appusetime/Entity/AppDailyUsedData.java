/*
 * Holds one stored row of per-app daily use: which package, its label, summed foreground time,
 * session count and the day it belongs to. UseTimeDataManager.saveRefreshedDay builds these rows,
 * and AppDetailActivity and ToolsHelper.getTotalTime read them back.
 */
package com.galrivia.appusetime.Entity;

/**
 * 每个app每天的使用数据，时间以毫秒为单位
 */

public class AppDailyUsedData {

    /**
     * saveRefreshedDay passes null here for every new row.
     */
    private Long id;
    private String packageName;
    /**
     * Null when the package could not be found on the device at save time.
     */
    private String appName;
    private long totalUsedTime;
    /**
     * Start timestamp of the package's latest-starting session that day, not the moment it was
     * left.
     */
    private long lastUseTime;
    /**
     * Number of sessions that day, counted from foreground-to-background pairs.
     */
    private int count;
    /**
     * The start time of the refreshed window, used as the day key; saveRefreshedDay deletes and
     * re-inserts by this exact value.
     */
    private long date;

    public AppDailyUsedData(Long id, String packageName, String appName, long totalUsedTime,
                            long lastUseTime, int count, long date) {
        this.id = id;
        this.packageName = packageName;
        this.appName = appName;
        this.totalUsedTime = totalUsedTime;
        this.lastUseTime = lastUseTime;
        this.count = count;
        this.date = date;
    }

    public AppDailyUsedData(){
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public long getTotalUsedTime() {
        return totalUsedTime;
    }

    public void setTotalUsedTime(long totalUsedTime) {
        this.totalUsedTime = totalUsedTime;
    }

    public long getLastUseTime() {
        return lastUseTime;
    }

    public void setLastUseTime(long lastUseTime) {
        this.lastUseTime = lastUseTime;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }
}
