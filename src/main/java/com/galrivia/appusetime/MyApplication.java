/*
 * Opens the app's single greenDAO database when the process starts and keeps one DaoSession. Other
 * classes reach it through the static instance. UseTimeDataManager and AppDetailActivity use it to
 * read and write history. Every DAO getter goes through that same session.
 */
package com.galrivia.appusetime;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.galrivia.appusetime.gen.AppDailyUsedDataDao;
import com.galrivia.appusetime.gen.DaoMaster;
import com.galrivia.appusetime.gen.DaoSession;
import com.galrivia.appusetime.gen.TimeQuotaDataDao;
import com.galrivia.appusetime.gen.TotalDailyUsedTimeDataDao;

/**
 * Opens the greenDAO database once; the screens and services reach its DAOs through here.
 */
public class MyApplication extends Application {

    /**
     * Set in onCreate; null until the system has created the Application.
     */
    private static MyApplication instances;
    private SQLiteDatabase db;
    private DaoSession mDaoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be assigned before setDatabase so that anything touched during setup can already
        // reach the instance.
        instances = this;
        setDatabase();
    }

    public static MyApplication getInstances() {
        return instances;
    }

    public static Context getContext() {
        return instances;
    }

    /**
     * One database file with three tables: per-app daily use, daily totals and time limits.
     */
    private void setDatabase() {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "appusetime-db");
        // Creates the database file and tables on first use.
        db = helper.getWritableDatabase();
        // All three DAO getters below read from this one session, so the DAOs share its entity
        // cache.
        mDaoSession = new DaoMaster(db).newSession();
    }

    public SQLiteDatabase getDb() {
        return db;
    }

    public TimeQuotaDataDao getTimeQuotaDataDao() {
        return mDaoSession.getTimeQuotaDataDao();
    }

    public AppDailyUsedDataDao getAppDailyUsedDataDao() {
        return mDaoSession.getAppDailyUsedDataDao();
    }

    public TotalDailyUsedTimeDataDao getTotalDailyUsedTimeDataDao() {
        return mDaoSession.getTotalDailyUsedTimeDataDao();
    }
}
