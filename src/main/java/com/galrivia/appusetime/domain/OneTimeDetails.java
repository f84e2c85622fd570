package com.galrivia.appusetime.domain;

import android.app.usage.UsageEvents;

import com.galrivia.appusetime.utils.DateTransUtils;

import java.util.ArrayList;

/**
 * One session: its MOVE_TO_FOREGROUND event and, once it has left, its MOVE_TO_BACKGROUND
 * event; the use time is in milliseconds.
 */
public class OneTimeDetails {

    private long mUseTime;
    private ArrayList<UsageEvents.Event> mOneTimeDetailEventList;

    public OneTimeDetails(long useTime, ArrayList<UsageEvents.Event> oneTimeDetailEventList) {
        this.mUseTime = useTime;
        this.mOneTimeDetailEventList = oneTimeDetailEventList;
    }

    public ArrayList<UsageEvents.Event> getOneTimeDetailEventList() {
        return mOneTimeDetailEventList;
    }

    public long getUseTime() {
        return mUseTime;
    }

    public String getStartTime() {
        return DateTransUtils.stampToDate(mOneTimeDetailEventList.get(0).getTimeStamp());
    }
}
