/*
 * Plain data holder for one day's total used time and that day's date, both kept as longs, with a
 * boxed id.
 */
package com.galrivia.appusetime.Entity;

/**
 * 每天总时间数据
 */

public class TotalDailyUsedTimeData {

    /**
     * Boxed so it can stay null until an id is assigned; the no-argument constructor leaves it
     * null and both longs at zero.
     */
    private Long id;
    private long totalUsedTime;
    private long date;

    public TotalDailyUsedTimeData(Long id, long totalUsedTime,long date) {
        this.id = id;
        this.totalUsedTime = totalUsedTime;
        this.date = date;
    }

    public TotalDailyUsedTimeData(){
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getTotalUsedTime() {
        return totalUsedTime;
    }

    public void setTotalUsedTime(long totalUsedTime) {
        this.totalUsedTime = totalUsedTime;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }
}
