package com.galrivia.appusetime.domain;

/**
 * One app's use in the queried window: launch count and total time in milliseconds.
 */
public class PackageInfo {

    private String mPackageName;
    private long mUsedTime;
    private int mUsedCount;

    public PackageInfo(String packageName) {
        this.mPackageName = packageName;
    }

    /**
     * Adds one session.
     */
    public void addUse(long useTime) {
        mUsedTime += useTime;
        mUsedCount++;
    }

    public String getmPackageName() {
        return mPackageName;
    }

    public long getmUsedTime() {
        return mUsedTime;
    }

    public int getmUsedCount() {
        return mUsedCount;
    }
}
