/*
 * Holds one stored time limit: how long a package may be used, tied to a date value, with a
 * database id.
 */
package com.galrivia.appusetime.Entity;

/**
 * 每个app的每日时间配额，time以秒为单位
 */

public class TimeQuotaData {

    private Long id;
    /**
     * Compare against AppDailyUsedData.totalUsedTime only after converting units, since that field
     * is in milliseconds.
     */
    private long time;
    private long date;
    /**
     * Lower-case name, unlike AppDailyUsedData.packageName.
     */
    private String packagename;

    public TimeQuotaData(Long id, long time, long date, String packagename) {
        this.id = id;
        this.time = time;
        this.date = date;
        this.packagename = packagename;
    }

    public TimeQuotaData(){
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getPackagename() {
        return packagename;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }
}
